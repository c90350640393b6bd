/*
 * Asks a list of image header parsers, in list order, for an image's EXIF-style orientation or its
 * image type, and returns the first answer that is not -1 or UNKNOWN. Each public entry point
 * accepts one kind of source: an InputStream, a ByteBuffer or a file descriptor rewinder. It wraps
 * that source in a callback that restores the read position after each parser, so the next parser
 * starts from the same place. The shared search loops in firstOrientation and firstType only know
 * the callback, not the source.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import recycle.ArrayPool;

import util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {


    /**
     * A null stream yields -1 without consulting any parser; otherwise every parser reads the same
     * stream in turn.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream is,
                                     final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        // Streams without mark support are wrapped in a pool-backed buffered stream so that reset
        // can rewind them between parsers.
        final InputStream markedStream = (is.markSupported()) ? is : new RecyclableBufferedInputStream(is,
                byteArrayPool);
        // Mark up to 5MB so that each parser can reset the stream to where it started.
        markedStream.mark(5242880);

        // The reset sits in finally, so a parser that throws still leaves the stream at the mark,
        // though the exception ends the search.
        int orientation = firstOrientation(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    markedStream.reset();
                }
            }
        });

        return orientation;
    }

    /**
     * Returns the first parser result other than -1; e.g. parsers [A, B] where A gives -1 and B
     * gives 6 yields 6, and no parser after B runs. An empty list returns -1.
     */
    private static int firstOrientation(List<ImageHeaderParser> parsers, OrientationParser parser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);

            int result = parser.parse(imageHeaderParser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * Same mark-and-reset scheme as getOrientation, but parsers are asked for a type and receive
     * only the stream, not the pool; a null stream gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final InputStream is,
                                                      final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream markedStream = (is.markSupported()) ? is : new RecyclableBufferedInputStream(is,
                byteArrayPool);
        // Mark up to 5MB so that each parser can reset the stream to where it started.
        markedStream.mark(5242880);

        return firstType(parsers, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * No marking is needed here; the buffer is handed to ByteBufferUtil.rewind after every parser,
     * even one that throws, before the next parser sees it.
     */
    public static ImageHeaderParser.ImageType getTypeFromBuffer(
            List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return firstType(parsers, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * UNKNOWN counts as "not recognised", so the loop moves on; an empty list or all-UNKNOWN
     * answers return UNKNOWN.
     */
    private static ImageHeaderParser.ImageType firstType(List<ImageHeaderParser> parsers, TypeParser parser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);

            ImageHeaderParser.ImageType result = parser.parse(imageHeaderParser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Unlike the stream and buffer variants there is no null check; each parser gets a freshly
     * opened FileInputStream on the rewound descriptor, buffered through the pool.
     */
    public static int getOrientationFromDescriptor(List<ImageHeaderParser> parsers,
                                                   final ParcelFileDescriptorRewinder descriptorRewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return firstOrientation(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                // Starts null so the finally block releases only a stream that was actually
                // created, e.g. not when rewindAndGet or the FileInputStream constructor throws.
                RecyclableBufferedInputStream pooledStream = null;
                try {
                    FileInputStream is =
                            new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor());
                    pooledStream = new RecyclableBufferedInputStream(is, byteArrayPool);
                    return parser.getOrientation(pooledStream, byteArrayPool);
                } finally {
                    if (pooledStream != null) {
                        // Hands the pooled buffer back to the array pool after this parser is
                        // done.
                        pooledStream.release();
                    }
                    // Rewinds again after the parser so the descriptor is repositioned for the
                    // next parser or caller; the returned descriptor is not needed here.
                    descriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null buffer yields -1; the pool is passed through to parsers that need scratch arrays.
     */
    public static int getOrientationFromBuffer(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool)
            throws IOException {
        if (buffer == null) {
            return -1;
        }
        return firstOrientation(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });

    }

    /**
     * Type counterpart of getOrientationFromDescriptor: fresh pooled stream per parser, released
     * and rewound in finally.
     */
    public static ImageHeaderParser.ImageType getTypeFromDescriptor(List<ImageHeaderParser> parsers,
                                                                    final ParcelFileDescriptorRewinder descriptorRewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return firstType(parsers, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream pooledStream = null;
                try {
                    FileInputStream is =
                            new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor());
                    pooledStream = new RecyclableBufferedInputStream(is, byteArrayPool);
                    return parser.getType(pooledStream);
                } finally {
                    if (pooledStream != null) {
                        pooledStream.release();
                    }
                    descriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Lets firstOrientation loop over parsers without knowing which source kind is being read or
     * how it is restored.
     */
    private interface OrientationParser {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    private interface TypeParser {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
    }
}
