/*
 * Acts as a Glide ResourceDecoder from File to File that accepts every file and returns it wrapped
 * in a FileFetcher, unchanged. handles delegates to canHandle and decode delegates to
 * createFetcher, so either one can be overridden. The requested width, height and options are
 * ignored.
 */
package app.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        // canHandle returns true, so this decoder claims every File model it is offered.
        return canHandle(model, options);
    }

    @Nullable
    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        return createFetcher(model, width, height, options);
    }

    @Nullable
    public Resource<File> createFetcher(@NonNull File model, int width, int height, @NonNull Options options) {
        // The file is wrapped as it is; no reading or resizing takes place.
        return new FileFetcher(model);
    }

    public boolean canHandle(@NonNull File model, @NonNull Options options) {
        return true;
    }
}
