package model;

/** The crop frame the crop tool reports while the user drags it. */
public class CropRect {
}
