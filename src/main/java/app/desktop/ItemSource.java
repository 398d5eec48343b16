package app.desktop;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of the activity started for the launcher's pending item.
 */
public interface ItemSource extends ActivityResultCallback {
}
