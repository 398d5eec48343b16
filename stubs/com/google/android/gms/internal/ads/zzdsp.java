// Stand-in for the Mobile Ads SDK's signal-generation event logger.
package com.google.android.gms.internal.ads;

public class zzdsp {
}
