package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.m0_2;

import app.data.UriDataFetcher;
import app.loader.uri.ModelLoader;
import app.loader.uri.ModelLoaderFactory;
import app.loader.uri.MultiModelLoaderFactory;
import app.mediastore.ThumbnailFetchers;
import app.mediastore.UriTypes;
import app.options.Options;

/**
 * Loads video Uris through the media store video fetcher. It applies only to thumbnail-sized
 * requests whose TARGET_FRAME option is -1.
 */
public class VideoUriLoader implements ModelLoader
{
    private final Context appContext;
    
    public VideoUriLoader(Context context)
    {
        this.appContext = context.getApplicationContext();
    }
    
    /**
     * An absent TARGET_FRAME gives false, so no load data is built.
     */
    private boolean hasUnknownDuration(Options options)
    {
        Long duration = (Long) options.get(m0_2.TARGET_FRAME);
        // The null check comes first because unboxing a null Long would throw.
        return duration != null && duration == -1L;
    }
    
    @Nullable
    public ModelLoader.LoadData buildUriLoadData(Uri uri, int outWidth, int outHeight, Options options)
    {
        // Both conditions must hold; otherwise null is returned and this loader yields nothing.
        return UriTypes.isThumbnailSize(outWidth, outHeight) && this.hasUnknownDuration(options) ?
               new ModelLoader.LoadData(new UriDataFetcher(uri), ThumbnailFetchers.buildVideoFetcher(appContext, uri)) : null;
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
        return UriTypes.isVideoUri(uri);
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
            return new VideoUriLoader(context);
        }
    }
}
