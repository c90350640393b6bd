package elements;

public class ImageElement {
}
