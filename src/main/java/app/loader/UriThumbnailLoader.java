package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.UriDataFetcher;
import app.loader.uri.ModelLoader;
import app.loader.uri.ModelLoaderFactory;
import app.loader.uri.MultiModelLoaderFactory;
import app.mediastore.ThumbnailFetchers;
import app.mediastore.UriTypes;
import app.options.Options;

/**
 * Loads image Uris only for thumbnail-sized requests, through the media store image fetcher.
 */
public class UriThumbnailLoader implements ModelLoader
{
    private final Context appContext;
    
    public UriThumbnailLoader(Context context)
    {
        // Keeps the application context, so the loader does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
    }
    
    @Nullable
    public ModelLoader.LoadData buildUriLoadData(Uri uri, int outWidth, int outHeight, Options options)
    {
        // Returns null when UriTypes.isThumbnailSize rejects the requested size, so this loader
        // yields nothing for larger requests.
        return UriTypes.isThumbnailSize(outWidth, outHeight) ?
               new ModelLoader.LoadData(new UriDataFetcher(uri), ThumbnailFetchers.buildImageFetcher(appContext, uri)) : null;
    }
    
    @Override
    public boolean handles(Object object)
    {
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
        return UriTypes.isImageUri(uri);
    }
    
    public static class Factory implements ModelLoaderFactory
    {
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
