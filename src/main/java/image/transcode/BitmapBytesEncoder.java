package image.transcode;

import android.graphics.Bitmap;

import app.data.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

/**
 * Compresses the Bitmap held by a Glide resource into a byte array resource, using a format and
 * quality fixed at construction, and recycles the input resource.
 */
public class BitmapBytesEncoder implements ResourceTranscoder {

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesEncoder() {
        // The no-argument form uses JPEG at quality 100.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Any content other than a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) toTranscode.get();
        bitmap.compress(format, quality, os);
        // The input is recycled only after compress has written every byte to os, so the returned
        // bytes no longer depend on the bitmap.
        toTranscode.recycle();
        byte[] bytes = os.toByteArray();
        return new ByteArrayResource(bytes);
    }
}
