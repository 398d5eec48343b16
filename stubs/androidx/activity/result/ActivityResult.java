// Stand-in for AndroidX activity's ActivityResult (the result code and data of a finished activity).
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final int resultCode;

    /**
     * The data is dropped here, unlike AndroidX, which keeps it for getData.
     */
    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
