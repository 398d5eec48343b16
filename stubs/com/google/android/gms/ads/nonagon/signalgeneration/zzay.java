// Stand-in for the Mobile Ads SDK's signal generator webview result.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzay {
}
