/*
 * A shared no-op transcoder: getInstance always returns the one static instance, and transcode
 * returns the resource it receives, ignoring the options.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public class PassThroughTranscoder implements ResourceTranscoder {

    private static final PassThroughTranscoder instance = new PassThroughTranscoder();

    public static ResourceTranscoder getInstance() {
        return instance;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
