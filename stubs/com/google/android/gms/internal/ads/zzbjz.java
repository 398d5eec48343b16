// Stand-in for the Mobile Ads SDK's H5 ads manager.
package com.google.android.gms.internal.ads;

public class zzbjz {
}
