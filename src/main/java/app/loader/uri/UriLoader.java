/*
 * Glide model loaders for local Uris. UriLoader accepts only the file, android.resource and
 * content schemes, and turns each Uri into LoadData keyed by the Uri itself, with the fetcher
 * supplied by a FetcherFactory. The three nested factories each build a UriLoader around
 * themselves. They differ only in the Glide fetcher they create from their ContentResolver: a
 * stream, a file descriptor or an asset file descriptor.
 */
package app.loader.uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader implements ModelLoader {

    /**
     * Matched exactly against Uri.getScheme(). A Uri without a scheme yields null, which the set
     * does not contain, so it is rejected.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "file", "android.resource", ContentResolver.SCHEME_CONTENT)));

    public interface FetcherFactory {

        com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri);
    }

    private final FetcherFactory uriFactory;

    public UriLoader(FetcherFactory uriFactory) {
        this.uriFactory = uriFactory;
    }

    /**
     * The cache key is an ObjectKey over the Uri, so equal Uris share cached results at any
     * requested width and height. The size and options are not passed to the fetcher.
     */
    public LoadData buildLoadData(Uri model, int width, int height, Options options) {
        return new LoadData(new ObjectKey(model), uriFactory.createFetcher(model));
    }

    @Override
    public boolean handles(Object model) {
        // The model must be a Uri: any other type throws ClassCastException here, and a null model
        // makes isSupported throw.
        return isSupported((Uri) model);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    public boolean isSupported(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class StreamFactory implements ModelLoaderFactory, FetcherFactory {
        /**
         * Nothing to release, since the factory holds only the resolver.
         */
        @Override
        public void teardown() {
        }


        private final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // The factory passes itself as the FetcherFactory, so every loader it builds shares
            // its ContentResolver.
            return new UriLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(contentResolver, uri);
        }
    }

    public static final class FileDescriptorFactory implements ModelLoaderFactory, FetcherFactory {
        @Override
        public void teardown() {
        }


        private final ContentResolver contentResolver;

        public FileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }

    public static class ThumbnailFactory implements ModelLoaderFactory, FetcherFactory {
        @Override
        public void teardown() {
        }


        private final ContentResolver contentResolver;

        public ThumbnailFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(this);
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }
}
