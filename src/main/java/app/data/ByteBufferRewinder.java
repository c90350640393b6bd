/*
 * Lets Glide read the same ByteBuffer more than once. The nested factory wraps each buffer in a
 * rewinder, and each rewindAndGet call moves the position back to zero and returns that same
 * buffer.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {

    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        /**
         * Builds a new rewinder for each buffer; rewinders share no state.
         */
        public DataRewinder<ByteBuffer> create(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer ob) {
            // Hands the buffer straight to create.
            return create((ByteBuffer) ob);
        }
    }
}
