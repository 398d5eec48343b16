package app.desktop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * Listener for the folder close animation. At the start it clears the images, and at the end it
 * shows the target cell and hides the folder.
 */
public final class IconSwapAnimationListener implements Animation.AnimationListener {

    public final ImageView image;
    public final View targetView;
    public final FolderView folder;

    public IconSwapAnimationListener(ImageView image2, AnimatedItemView targetView2, FolderView folder2) {
        this.image = image2;
        this.targetView = targetView2;
        this.folder = folder2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Launcher.Companion.getClass();
        // Clears the launcher background and the icon image before the shrink runs.
        Launcher.instance.getBackgroundView().setBackground(null);
        image.setImageDrawable(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only ActionHandler targets take the folder's item, label and refreshed icon. Any other
        // target is just made visible.
        if (targetView instanceof ActionHandler) {
            ActionHandler targetView2 = (ActionHandler) targetView;
            Launcher.Companion.getClass();
            targetView2.setItem(Launcher.instance.folderView.getItem());
            ActionHandler targetView3 = (ActionHandler) targetView;
            Launcher.Companion.getClass();
            targetView3.setLabel(Launcher.instance.folderView.getItem().title);
            ((ActionHandler) targetView).refreshIcon();
            targetView.invalidate();
        }
        // The visibility swap comes last, after the target has been updated.
        targetView.setVisibility(View.VISIBLE);
        folder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
