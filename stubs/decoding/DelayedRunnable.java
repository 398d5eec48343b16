// Stand-in for Glide's AnimatedImageDecoder (header parsers, array pool, decode).
package decoding;

import android.graphics.ImageDecoder;

import java.io.IOException;

import engine.Resource;
import loading.TransformContext;

public class DelayedRunnable {
    public Object headerParsers;
    public Object parserPool;

    public static Resource decodeSource(ImageDecoder.Source source, int width, int height, TransformContext options) throws IOException {
        return null;
    }
}
