// Stand-in for Glide's ByteBufferUtil.fromStream.
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class StreamUtils {
    public static ByteBuffer toByteBuffer(InputStream stream) throws IOException {
        return ByteBuffer.wrap(stream.readAllBytes());
    }
}
