package callbacks;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an activity the launcher started.
 */
public interface ResultCallback extends ActivityResultCallback {
}
