package model;

/**
 * The shape a cutout was made with; carried along with the saved cutout.
 */
public class ShapeInfo {
}
