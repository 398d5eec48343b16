// Stand-in for Play services' client connection-progress callback.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public interface c_2 {
    void a(ConnectionResult result);
}
