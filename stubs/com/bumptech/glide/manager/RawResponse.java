// Stand-in for a Glide manager internal (success flag, message, metadata).
package com.bumptech.glide.manager;

public class RawResponse {
    public Object meta;
    public boolean success;
    public Object message;
}
