package com.google.android.gms.internal.ads;

/**
 * The launcher's outlined static helpers (geometry and small conversions) that its views call.
 */
public final class e_2 {
    private e_2() {
    }
}
