package com.fenvaro.lib.cameracompat;

/**
 * A picture or video size in pixels, with the aspect ratio it falls in (null when none fits).
 * Sizes order by pixel count, largest first.
 */
public class Size implements Comparable<Size> {
    private final int width;
    private final int height;
    public final AspectRatio aspectRatio;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
        this.aspectRatio = AspectRatio.of(Math.max(width, height), Math.min(width, height));
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public int compareTo(Size other) {
        return Long.compare((long) other.width * other.height, (long) width * height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
