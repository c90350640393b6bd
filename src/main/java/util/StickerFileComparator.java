package util;

import java.io.File;
import java.util.Comparator;

/**
 * Newest sticker first, as a sticker just made is put at the front of the grid.
 */
public class StickerFileComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
