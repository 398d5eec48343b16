// Stand-in for Play services' telemetry client (gives its bound service).
package telemetry;

public class ClientHost {
    public Object getService() {
        return null;
    }
}
