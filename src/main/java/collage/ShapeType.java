package collage;

/**
 * The outline of a collage cell; quadrangle cells get the extra border controls.
 */
public enum ShapeType {
    QUADRANGLE
}
