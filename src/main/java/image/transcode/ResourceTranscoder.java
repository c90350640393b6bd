/*
 * A single-method contract that turns one Glide Resource into another, given the load's Options.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface ResourceTranscoder {

    Resource transcode(Resource toTranscode, Options options);
}
