package util;

public class FileNameUtils {

    /**
     * The last segment of a path or URL: "STICKER/cat/a.png" gives "a.png". Null stays null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }
}
