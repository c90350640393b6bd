/*
 * Wraps a bitmap resource into a Glide LazyBitmapDrawableResource, using the Resources given at
 * construction.
 */
package image.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.util.Preconditions;

public class ResourceBitmapTransformer implements ResourceTranscoder {

    private final Resources resources;

    public ResourceBitmapTransformer(Resources resources) {
        // Preconditions.checkNotNull throws on a null Resources, so the constructor reports it
        // rather than a later transcode.
        this.resources = (Resources) Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The BitmapDrawable is built only when get is called on the returned resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
