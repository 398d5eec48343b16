// Stand-in for the Mobile Ads SDK's out-of-context tester.
package com.google.android.gms.ads.internal.client;

public class zzdj {
}
