/*
 * Callback receiving a Status that carries an int code and text.
 */
package events;

public interface Listener {
  void onEvent(Status event);
}
