// Stand-in for Glide's ResourceDecoder.
package loading;

import java.io.IOException;

import engine.Resource;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, TransformContext options) throws IOException;

    boolean handles(Object source, TransformContext options) throws IOException;
}
