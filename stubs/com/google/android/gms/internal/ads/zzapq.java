// Stand-in for the Mobile Ads SDK's offline utilities result.
package com.google.android.gms.internal.ads;

public class zzapq {
}
