// Stand-in for Glide's Resource.
package com.bumptech.glide.load.engine;

public interface Resource {
}
