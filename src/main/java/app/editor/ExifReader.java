/*
 * Builds an Android ExifInterface that reads EXIF metadata from a stream.
 */
package app.editor;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public abstract class ExifReader {
    public static ExifInterface readExif(InputStream stream) throws IOException {
        // Parsing happens in the constructor, so read errors come out as the IOException.
        ExifInterface exif = new ExifInterface(stream);
        return exif;
    }
}
