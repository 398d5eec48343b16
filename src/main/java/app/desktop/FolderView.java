/*
 * Runs the open folder panel: it shows the group's name, lets the user edit it, and closes the
 * folder by shrinking its background back onto a target view. A click on the panel calls
 * animateIntoGroup. That ends editing, stores the name in the home table, and plays a 200 ms scale
 * and translate on the background. IconSwapAnimationListener then shows the target and hides this
 * panel. pivotX, pivotY, startWidth, startHeight and dropTarget must be set before closing,
 * because the close animation is built from them.
 */
package app.desktop;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

public final class FolderView extends RelativeLayout implements View.OnClickListener {
    public GroupBackground groupBackDesign;
    public DesktopPager desktop;
    public int maxLabelWidth;
    public int maxLabelHeight;
    public EditText nameEditor;
    public RelativeLayout editContainer;
    /**
     * Preloaded into the editor by startEditing and put back on the label by stopEditing.
     */
    public String defaultName;
    public boolean editing;
    /**
     * View the folder shrinks onto. When it is a FolderIconView, it also sets the end size.
     */
    public AnimatedItemView dropTarget;
    public ImageView iconView;
    public TextView nameLabel;
    /**
     * Absolute pixel pivot for the closing scale, also the start point of the translate.
     */
    public float pivotX;
    public float pivotY;
    public int startX;
    public int startY;
    /**
     * Open size of the panel. The closing scale divides the target size by these, so they must be
     * non-zero.
     */
    public float startWidth;
    public float startHeight;
    public AnimatedItemView itemViewGrp;
    public View leftDragView;
    public View rightDragView;
    public float dragDeltaX;
    public float dragDeltaY;
    public int cellSpacing;
    public int cellSize;
    public WidgetConfig item;
    public PageIndicator pageIndicator;
    public FolderView(Context context) {
        super(context);
    }

    public DesktopPager getDesktop() {
        return this.desktop;
    }

    public GroupBackground getGroupBackDesign() {
        return this.groupBackDesign;
    }

    public WidgetConfig getItem() {
        return this.item;
    }

    public View getItemViewGrp() {
        return this.itemViewGrp;
    }

    public View getLeftDragViewGrp() {
        return this.leftDragView;
    }

    public View getRightDragViewGrp() {
        return this.rightDragView;
    }

    @Override
    public final void onClick(View v) {
        animateIntoGroup();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void animateIntoGroup() {
        this.editing = false;
        WidgetUtils.onFolderClosed();
        // Paging on the launcher pager is turned back on when the folder closes.
        Launcher.instance.pager.setPagingEnabled(true);

        float newCellSize;
        // Target size is the folder icon view's width, or the launcher icon size for any other target.
        if (this.dropTarget instanceof FolderIconView) {
            newCellSize = ((FolderIconView) this.dropTarget).getViewWidth();
        } else {
            newCellSize = Launcher.instance.iconSize;
        }

        GroupBackground background = this.groupBackDesign;
        // Reads the editor before stopEditing hides it.
        saveName();
        background.setVisibility(View.INVISIBLE);
        stopEditing();
        this.nameLabel.setVisibility(View.GONE);
        this.editContainer.setVisibility(View.GONE);
        // shrink the open folder back onto the cell it was opened from
        background.scaleIn = new ScaleAnimation(1.0f, newCellSize / this.startWidth, 1.0f, newCellSize / this.startHeight, Animation.ABSOLUTE, this.pivotX, Animation.ABSOLUTE, this.pivotY);
        // Moves by the offset from the pivot to the background's center point.
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, background.centerX - this.pivotX, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, background.centerY - this.pivotY);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(background.scaleIn);
        set.addAnimation(translate);
        // Keeps the shrunk, moved frame after the 200 ms, so the background does not snap back
        // before the listener hides the panel.
        set.setFillAfter(true);
        set.setDuration(200L);
        background.startAnimation(set);
        set.setAnimationListener(new IconSwapAnimationListener(this.iconView, this.dropTarget, this));
    }

    public final void saveName() {
        // Does nothing without an editor or with empty text. A name of only whitespace becomes
        // "Folder".
        if (this.nameEditor != null && !this.nameEditor.getText().toString().isEmpty()) {
            String newName = this.nameEditor.getText().toString();
            if (newName.trim().equals("") || newName.trim().isEmpty()) {
                newName = "Folder";
            }
            // Writes only when the name changed. The label, the item title and the label column of
            // the home row with this item's id are all updated.
            if (!newName.equals(this.item.title)) {
                this.nameLabel.setText(newName);
                this.item.title = newName;
                // Throws NullPointerException when itemDatabase is null, before any update runs.
                Launcher.itemDatabase.getClass();
                Launcher.itemDatabase.db.execSQL("update home set label = " + DatabaseUtils.sqlEscapeString(newName) + " where id = '" + this.item.id + "';");
            }
        }
    }

    public final void startEditing() {
        this.nameLabel.setVisibility(View.GONE);
        this.nameEditor.setText(this.defaultName);
        this.nameEditor.setPadding(0, 0, 0, 0);
        // Text size follows the column count: 7 or more gives 11, 5 or 6 gives 14, fewer gives 17.
        if (Launcher.instance.getColumnCount() >= 7) {
            this.nameEditor.setTextSize(11.0f);
        } else {
            if (Launcher.instance.getColumnCount() >= 5) {
                this.nameEditor.setTextSize(14.0f);
            } else {
                this.nameEditor.setTextSize(17.0f);
            }
        }
        this.editContainer.setVisibility(View.VISIBLE);
    }

    public final void stopEditing() {
        this.editContainer.setVisibility(View.GONE);
        this.nameLabel.setVisibility(View.VISIBLE);
        // Puts back defaultName, not the name just saved.
        this.nameLabel.setText(this.defaultName);
    }
}
