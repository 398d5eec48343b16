/*
 * Runs as a zzb task whose zza takes a bitmap from zzu.zzu().zza and wraps it in a BitmapDrawable,
 * blurred with RenderScript when requested. It then posts a zzj holding this task and the drawable
 * to zzt.zza. When the bitmap is null, nothing is posted.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzu;

public final class BackgroundBlurTask extends zzb {
    
    public final zzm overlay;
    
    public BackgroundBlurTask(zzm adOverlay) {
        super();
        overlay = adOverlay;
    }
    
    @Override
    public final void zza() {
        Bitmap bitmapFromSurface = zzu.zzu().zza(overlay.adOverlayInfo.zzo.zzf);
        if (bitmapFromSurface != null) {
            zzu.zzp();
            boolean blurEnabled = overlay.adOverlayInfo.zzo.zzd;
            float blurRadius = overlay.adOverlayInfo.zzo.zze;
            Context context = overlay.activity;
            BitmapDrawable drawable;
            if (blurEnabled) {
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25. When the radius is
                // outside that range or the blur flag is off, the unblurred bitmap is used, so a
                // radius of 30 shows the original image.
                if (blurRadius > 0.0f && blurRadius <= 25.0f) {
                    try {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapFromSurface, bitmapFromSurface.getWidth(), bitmapFromSurface.getHeight(), false);
                        // The blur reads from the scaled bitmap and writes into this second
                        // bitmap, so input and output use separate allocations.
                        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);
                        RenderScript renderScript = RenderScript.create(context);
                        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
                        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
                        blurScript.setRadius(blurRadius);
                        blurScript.setInput(inputAllocation);
                        blurScript.forEach(outputAllocation);
                        outputAllocation.copyTo(blurredBitmap);
                        inputAllocation.destroy();
                        outputAllocation.destroy();
                        blurScript.destroy();
                        renderScript.destroy();
                        drawable = new BitmapDrawable(context.getResources(), blurredBitmap);
                    } catch (RuntimeException e) {
                        drawable = new BitmapDrawable(context.getResources(), bitmapFromSurface);
                    }
                } else {
                    drawable = new BitmapDrawable(context.getResources(), bitmapFromSurface);
                }
            } else {
                drawable = new BitmapDrawable(context.getResources(), bitmapFromSurface);
            }
            // The drawable is handed on through a post instead of being applied inside this
            // method.
            zzt.zza.post(new zzj(this, drawable));
        }
    }
}
