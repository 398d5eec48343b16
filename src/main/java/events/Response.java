/*
 * Unpacks a RawResponse into typed fields; message must be a String and meta a LoadState, or the
 * constructor casts throw.
 */
package events;

import com.bumptech.glide.manager.RawResponse;

public final class Response {
  public final boolean success;
  public final String message;
  public final LoadState meta;

  public Response(RawResponse result) {
    success = result.success;
    message = (String) result.message;
    meta = (LoadState) result.meta;
  }
}
