package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.data.ByteArrayResource;

import gif.BitmapHolder;

import loading.LoadOptions;

import util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource toTranscode, LoadOptions options) {
        // Any content other than a BitmapHolder throws ClassCastException; the bytes come from its
        // buffer.
        BitmapHolder gifData = (BitmapHolder) toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
