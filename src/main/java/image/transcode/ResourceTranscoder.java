package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import loading.LoadOptions;

/**
 * Converts one resource into another. Implementations here may return the input itself or null.
 */
public interface ResourceTranscoder {

    Resource transcode(Resource toTranscode, LoadOptions options);
}
