// Stand-in for Glide's ArrayPool.
package com.bumptech.glide.load.engine.bitmap_recycle;

public class ArrayPool {
}
