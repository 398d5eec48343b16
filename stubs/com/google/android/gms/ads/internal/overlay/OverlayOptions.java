// Stand-in for the Mobile Ads SDK's ad overlay background options (surface, blur on/off, blur radius).
package com.google.android.gms.ads.internal.overlay;

public class OverlayOptions {
    public Object zzf;
    public boolean zzd;
    public float zze;
}
