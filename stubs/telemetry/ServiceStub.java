// Stand-in for Play services' telemetry service proxy.
package telemetry;

import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub {
    public Parcel zaa() {
        return Parcel.obtain();
    }

    public void zad(int code, Parcel data) throws RemoteException {
    }
}
