// Stand-in for the Mobile Ads SDK's "remote creator unavailable" exception.
package com.google.android.gms.ads.internal.util.client;

public class zzp extends Exception {
}
