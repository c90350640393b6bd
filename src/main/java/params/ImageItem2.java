package params;

public class ImageItem2 {
}
