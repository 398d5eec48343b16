// Stand-in for Glide's AnimatedImageDecoder (header parsers, array pool, decode).
package com.bumptech.glide.load.resource.drawable;

import android.graphics.ImageDecoder;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class AnimatedImageDecoder {
    public Object headerParsers;
    public Object arrayPool;

    public static Resource decodeSource(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        return null;
    }
}
