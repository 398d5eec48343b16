// Stand-in for Play services' client connection-failed listener.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public interface d_2 {
    void onConnectionFailed(ConnectionResult result);
}
