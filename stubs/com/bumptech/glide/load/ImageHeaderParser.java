// Stand-in for Glide's ImageHeaderParser (its image types).
package com.bumptech.glide.load;

public interface ImageHeaderParser {
    enum ImageType {
        ANIMATED_WEBP,
        ANIMATED_AVIF,
        UNKNOWN
    }
}
