package model;

/**
 * A gradient fill for a colour swatch; CircleColorView takes it as a parameter only.
 */
public class GradientItem {
}
