// Stand-in for Play services' connection-failed listener.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener {
    void onConnectionFailed(ConnectionResult result);
}
