// Stand-in for Play services' telemetry data parcel.
package com.google.android.gms.common.internal;

public class TelemetryData {
}
