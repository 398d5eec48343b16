// Stand-in for Glide's Lifecycle.
package com.bumptech.glide.manager;

public class Lifecycle {
    public void addListener(Object listener) {
    }
}
