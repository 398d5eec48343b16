package events;

import com.bumptech.glide.manager.r_2;

public final class Response {
  public final boolean success;
  public final String message;
  public final LoadState meta;

  /**
   * The casts are checked at run time, and any other type throws ClassCastException.
   */
  public Response(r_2 result) {
    success = result.c;
    message = (String) result.d;
    meta = (LoadState) result.b;
  }
}
