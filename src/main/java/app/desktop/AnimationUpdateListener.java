package app.desktop;

import android.animation.ValueAnimator;

import com.brisatec.winterwavelauncher.LauncherBaseView;

/**
 * Code 0: moves the dragged bitmap the overlay draws to the animated "x"/"y" values.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LauncherBaseView owner;
    public final int code;

    public AnimationUpdateListener(LauncherBaseView owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (code) {
            default:
                owner.animStartX = (Float) animation.getAnimatedValue("x");
                owner.animStartY = (Float) animation.getAnimatedValue("y");
                owner.overlayView.invalidate();
                break;
        }
    }
}
