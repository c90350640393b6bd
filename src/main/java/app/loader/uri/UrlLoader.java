/*
 * Glide model loader that takes http and https Uris and hands them, converted to GlideUrl, to the
 * loader Glide has registered for GlideUrl to InputStream. HttpUrlFactory looks that loader up
 * when Glide builds this one.
 */
package app.loader.uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UrlLoader implements ModelLoader {

    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "http", "https")));

    private final ModelLoader delegate;

    public UrlLoader(ModelLoader urlLoader) {
        delegate = urlLoader;
    }

    /**
     * The Uri is rebuilt from its string form, so fetching and caching of the URL are left
     * entirely to the delegate.
     */
    public LoadData buildLoadData(Uri model, int width, int height, Options options) {
        GlideUrl glideUrl = new GlideUrl(model.toString());
        return delegate.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isSupported((Uri) model);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    public boolean isSupported(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class HttpUrlFactory implements ModelLoaderFactory {
        @Override
        public void teardown() {
        }


        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Resolved through the multi factory at build time, so the delegate reflects the
            // registry as it stands then.
            ModelLoader stringStream =
                multiFactory.build(GlideUrl.class, InputStream.class);

            return new UrlLoader(stringStream);
        }
    }
}
