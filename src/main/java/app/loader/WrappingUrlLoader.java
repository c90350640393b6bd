/*
 * Adapts java.net.URL models to Glide by wrapping each in a GlideUrl and passing the request to
 * whichever loader the registry provides for GlideUrl to InputStream. The Factory looks that
 * delegate up on each build. The delegate alone decides the load data, including a null result.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

public class WrappingUrlLoader implements ModelLoader
{
    private final ModelLoader delegate;
    
    public WrappingUrlLoader(ModelLoader uriLoader)
    {
        this.delegate = uriLoader;
    }
    
    @Override
    public boolean handles(Object object)
    {
        // Every URL is accepted here; the cast means only URL models may be routed to this loader.
        return handlesUrl(((URL) object));
    }
    
    @Nullable
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        return buildUrlLoadData(((URL) model), width, height, options);
    }
    
    @Nullable
    public ModelLoader.LoadData buildUrlLoadData(URL url, int outWidth, int outHeight, Options options)
    {
        // Width, height and options pass through unchanged; only the model type is converted.
        return this.delegate.buildLoadData(new GlideUrl(url), outWidth, outHeight, options);
    }
    
    public boolean handlesUrl(URL url)
    {
        return true;
    }
    
    public static class Factory implements ModelLoaderFactory
    {
        @Override
        public void teardown() {
        }

        @NonNull
        @Override
        public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory)
        {
            return new WrappingUrlLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
