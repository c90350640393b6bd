package util;

/**
 * Sizes for decoding an image that is about to be cut out.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    /**
     * The longest side to decode at: the image's own longest side, capped by max, and for a sticker
     * also by the screen width. Unknown image sizes (0) take the cap.
     */
    public static int getTargetSize(int width, int height, int density, int screenWidth, boolean sticker, int max) {
        int limit = sticker && screenWidth > 0 ? Math.min(max, screenWidth) : max;
        int longest = Math.max(width, height);
        return longest > 0 ? Math.min(longest, limit) : limit;
    }
}
