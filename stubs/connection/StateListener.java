// Stand-in for Play services' remote call (runs a call on a client, completes a task).
package connection;

import android.os.RemoteException;

public interface StateListener {
    void accept(Object client, Object task) throws RemoteException;
}
