// Stand-in for the Mobile Ads SDK's ad request parameters subtype.
package com.google.android.gms.internal.ads;

public class zzboi extends zzbom {
}
