package util;

import java.util.Locale;

/**
 * Which files in the custom-sticker folder are stickers: images the grid can show.
 */
public class StickerFileChecker {

    public static boolean isSupported(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".jpg") || name.endsWith(".jpeg");
    }
}
