/*
 * Immutable code and text pair; the constructor takes the code first.
 */
package events;

public final class Status {
  public final String text;
  public final int code;

  public Status(int count, String title) {
    code = count;
    text = title;
  }
}
