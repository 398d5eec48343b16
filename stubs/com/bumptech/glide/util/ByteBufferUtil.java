// Stand-in for Glide's ByteBufferUtil.fromStream.
package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferUtil {
    public static ByteBuffer fromStream(InputStream stream) throws IOException {
        // Gives a heap buffer; Glide's version copies the bytes into a direct one.
        return ByteBuffer.wrap(stream.readAllBytes());
    }
}
