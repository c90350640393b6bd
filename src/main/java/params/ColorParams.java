package params;

public class ColorParams {
}
