/*
 * Listens to the folder-close animation. At the start it clears the launcher's background view and
 * the folder's icon image. At the end it shows the target view and hides the folder, and first
 * updates the target's item, label and icon when the target is a FolderIconView.
 */
package app.desktop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.brisatec.winterwavelauncher.Launcher;

public final class IconSwapAnimationListener implements Animation.AnimationListener {

    public final ImageView image;
    public final View targetView;
    public final FolderView folder;

    public IconSwapAnimationListener(ImageView image, AnimatedItemView targetView, FolderView folder) {
        this.image = image;
        this.targetView = targetView;
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Removes the background drawable for the whole close animation.
        Launcher.instance.getBackgroundView().setBackground(null);
        image.setImageDrawable(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only FolderIconView targets take the folder's item, label and refreshed icon. Any other
        // target is just made visible.
        if (targetView instanceof FolderIconView) {
            FolderIconView target = (FolderIconView) targetView;
            // The item comes from the launcher's folderView, not from the folder passed to this
            // listener.
            target.setItem(Launcher.instance.folderView.getItem());
            target.setLabel(Launcher.instance.folderView.getItem().title);
            target.refreshIcon();
            targetView.invalidate();
        }
        targetView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the folder's layout space while it stops being drawn.
        folder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
