// Stand-in for the Mobile Ads SDK's signal generator.
package com.google.android.gms.internal.ads;

public class zzbym {
}
