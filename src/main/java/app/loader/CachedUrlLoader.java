/*
 * Turns GlideUrl models into Glide load data that fetch over HTTP, and removes duplicate URLs
 * through a bounded ModelCache so that equal URLs reuse one instance. The nested Factory owns one
 * cache of 500 entries and passes it to every loader it builds, so all of those loaders share it.
 * handles accepts every model, and buildLoadData casts the model to GlideUrl before building.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

public class CachedUrlLoader implements ModelLoader
{
    
    /**
     * An integer option that is used to set the timeout for connection attempts.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final ModelCache modelCache;
    
    public CachedUrlLoader(ModelCache uncachedLoader)
    {
        this.modelCache = uncachedLoader;
    }
    
    public ModelLoader.LoadData buildCachedLoadData(GlideUrl url, int outWidth, int outHeight, Options options)
    {
        ModelCache cache = modelCache;
        if (cache != null) {
            // reuse the cached instance of an equal url, or remember this one
            GlideUrl cached = (GlideUrl) cache.get(url, 0, 0);
            if (cached == null) {
                modelCache.put(url, 0, 0, url);
            } else {
                url = cached;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT);
        // Both the key and the fetcher use the shared url instance, so equal URLs produce equal
        // keys.
        return new LoadData(url, new HttpUrlFetcher(url, timeout));
    }
    
    @Override
    public boolean handles(Object object)
    {
        // Every model is accepted, but the cast means only GlideUrl models may be routed to this
        // loader.
        return handlesUrl((GlideUrl) object);
    }
    
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        return buildCachedLoadData(((GlideUrl) model), width, height, options);
    }
    
    public boolean handlesUrl(GlideUrl url)
    {
        return true;
    }
    
    public static class Factory implements ModelLoaderFactory
    {
        @Override
        public void teardown() {
        }

        private final ModelCache modelCache;
        
        public Factory()
        {
            this.modelCache = new ModelCache(500);
        }
        
        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory)
        {
            return new CachedUrlLoader(modelCache);
        }
    }
}
