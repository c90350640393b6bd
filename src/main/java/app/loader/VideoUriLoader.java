/*
 * Supplies Glide with MediaStore thumbnail fetches for video content URIs. handles admits only
 * MediaStore video URIs. buildLoadData produces a ThumbFetcher keyed by the URI only when the
 * request is thumbnail-sized and the VideoDecoder target-frame option equals -1, and otherwise
 * returns null. The Factory builds a new loader on each call.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.Options;

public class VideoUriLoader implements ModelLoader
{
    private final Context appContext;
    
    public VideoUriLoader(Context context)
    {
        // Keeps the application context rather than the one passed in, for the whole lifetime of
        // the loader.
        this.appContext = context.getApplicationContext();
    }
    
    private boolean hasUnknownDuration(Options options)
    {
        // True only when the target-frame option is present and exactly -1; a null value or any
        // other value, such as 1000, gives false.
        Long duration = (Long) options.get(VideoDecoder.TARGET_FRAME);
        return duration != null && duration == -1L;
    }
    
    @Nullable
    public ModelLoader.LoadData buildUriLoadData(Uri uri, int outWidth, int outHeight, Options options)
    {
        // Both checks must pass: a thumbnail-sized request with a target frame of 1000 still
        // yields null.
        return MediaStoreUtil.isThumbnailSize(outWidth, outHeight) && this.hasUnknownDuration(options) ?
               new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(appContext, uri)) : null;
    }
    
    @Override
    public boolean handles(Object object)
    {
        // Casts without checking, so only Uri models may be routed to this loader.
        return handlesUri(((Uri) object));
    }
    
    @Nullable
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        return buildUriLoadData(((Uri) model), width, height, options);
    }
    
    public boolean handlesUri(Uri uri)
    {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }
    
    public static class Factory implements ModelLoaderFactory
    {
        @Override
        public void teardown() {
        }

        private final Context context;
        
        public Factory(Context context)
        {
            this.context = context;
        }
        
        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory)
        {
            return new VideoUriLoader(context);
        }
    }
}
