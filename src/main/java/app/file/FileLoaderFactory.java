package app.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import imaging.DecodeOptions;
import imaging.Decoder;

import java.io.File;

/**
 * Accepts every File and returns it wrapped unchanged. Width, height and options are ignored.
 */
public class FileLoaderFactory implements Decoder<File> {

    @Override
    public boolean handles(@NonNull File model, @NonNull DecodeOptions options) {
        return canHandle(model, options);
    }

    @Nullable
    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull DecodeOptions options) {
        return createFetcher(model, width, height, options);
    }

    @Nullable
    public Resource<File> createFetcher(@NonNull File model, int width, int height, @NonNull DecodeOptions options) {
        return new FileFetcher(model);
    }

    public boolean canHandle(@NonNull File model, @NonNull DecodeOptions options) {
        // Always true, so this decoder claims every file.
        return true;
    }
}
