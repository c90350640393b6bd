package image.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import loading.LoadOptions;

import util.Checks;

/**
 * Wraps a bitmap resource in Glide's lazy BitmapDrawable resource, bound to the given Resources.
 */
public class ResourceBitmapTransformer implements ResourceTranscoder {

    private final Resources resources;

    public ResourceBitmapTransformer(Resources resources) {
        this.resources = (Resources) Checks.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, LoadOptions options) {
        // Glide's obtain returns null when the input resource is null.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
