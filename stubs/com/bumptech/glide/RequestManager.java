// Stand-in for Glide's RequestManager (its lifecycle).
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

public class RequestManager {
    public Lifecycle lifecycle;
}
