/*
 * Supplies Glide with MediaStore thumbnail fetches for image content URIs. handles admits only
 * URIs that MediaStoreUtil recognises as MediaStore images. buildLoadData returns a ThumbFetcher
 * keyed by the URI for thumbnail-sized requests. The Factory builds a new loader on each call,
 * around the context it was given.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.Options;

public class UriThumbnailLoader implements ModelLoader
{
    private final Context appContext;
    
    public UriThumbnailLoader(Context context)
    {
        // Only the application context is kept, so a loader never holds the activity or other
        // context passed in.
        this.appContext = context.getApplicationContext();
    }
    
    @Nullable
    public ModelLoader.LoadData buildUriLoadData(Uri uri, int outWidth, int outHeight, Options options)
    {
        // Returns null when MediaStoreUtil.isThumbnailSize rejects the requested size, so this loader
        // yields nothing for larger requests.
        return MediaStoreUtil.isThumbnailSize(outWidth, outHeight) ?
               new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(appContext, uri)) : null;
    }
    
    @Override
    public boolean handles(Object object)
    {
        // Casts without checking, so this loader must be registered for Uri models only;
        // buildLoadData relies on the same cast.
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
        return MediaStoreUtil.isMediaStoreImageUri(uri);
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
            return new UriThumbnailLoader(context);
        }
    }
}
