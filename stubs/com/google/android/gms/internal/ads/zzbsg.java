// Stand-in for the Mobile Ads SDK's offline utilities.
package com.google.android.gms.internal.ads;

public class zzbsg {
}
