// Stand-in for Glide's ImageHeaderParserUtils (image-type lookups; the type is never known here).
package com.bumptech.glide.load;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pools.HeaderParserPool;

public final class ImageHeaderParserUtils {
    private ImageHeaderParserUtils() {
    }

    /** Header lookup on a buffer: the type is never known. */
    public static ImageHeaderParser.ImageType getType(List parsers, ByteBuffer buffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /** Header lookup on a stream: the type is never known. */
    public static ImageHeaderParser.ImageType getType(List parsers, InputStream stream, HeaderParserPool pool) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
