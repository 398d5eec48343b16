// Stand-in for Play services' parcel writer helper.
package com.google.android.gms.internal.base;

import android.os.Parcel;

public class zac {
    public static void zac(Parcel parcel, Object value) {
    }
}
