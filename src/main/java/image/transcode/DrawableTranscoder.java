/*
 * Transcodes a Glide drawable resource by delegating to one of two other transcoders. A
 * bitmap-backed drawable is first rewrapped as a BitmapResource drawn from the pool, while a GIF
 * is handed on as the very resource received. Callers must handle a null result.
 */
package image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Routes by drawable type: a BitmapDrawable goes to bitmapTranscoder, a GifDrawable goes to
 * gifTranscoder, and anything else yields null.
 */
public final class DrawableTranscoder implements ResourceTranscoder {

    /**
     * The pool given to BitmapResource.obtain when a BitmapDrawable's bitmap is rewrapped.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder gifTranscoder;

    public DrawableTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder bitmapTranscoder,
            ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // Wraps the drawable's Bitmap in a BitmapResource tied to bitmapPool, so
            // bitmapTranscoder receives a bitmap resource rather than a drawable resource.
            return bitmapTranscoder.transcode(BitmapResource.obtain(bitmapDrawable.getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The GIF resource goes on unchanged; identity only returns its argument.
            return gifTranscoder.transcode(identity(toTranscode), options);
        } else {
            // Any other drawable type, such as a ColorDrawable, ends here with null.
            return null;
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Resource identity(Resource resource) {
        return resource;
    }
}
