// Stand-in for a Glide manager internal (success flag, message, metadata).
package com.bumptech.glide.manager;

public class r_2 {
    public Object b;
    public boolean c;
    public Object d;
}
