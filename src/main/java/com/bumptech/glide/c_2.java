package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.ImageHeaderParser;

import actions.ClickAction;

import app.desktop.FolderIconView;
import app.desktop.AnimatedItemView;
import app.desktop.IconView;
import app.desktop.ItemRemovalListener;

import items.CompactItemView;

import launcher.drag.DragItemLongClickListener;

import pools.HeaderParserPool;

import ui.input.WidgetConfig;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The launcher's item-view factory, and plain stand-ins for the image-type lookups of the image
 * library (s, t).
 */
public final class c_2 {
    private c_2() {
    }

    /**
     * Builds the view that shows item in the container owner (a Desktop, DockView, DesktopPager or
     * WidgetContainer): an IconView for apps (kinds 1 and 2), a FolderIconView for folders (3), a
     * CompactItemView for fixed icons (7), a widget for the launcher's own widgets (6). The view
     * carries the item as its tag; a long press starts a drag of the given mode that owner is told
     * of. showLabel is false in the dock.
     * Returns null for any other kind.
     */
    public static AnimatedItemView m(Context ctx, View owner, int mode, WidgetConfig item, boolean showLabel) {
        AnimatedItemView view;
        switch (item.kind) {
            case 1:
            case 2: {
                IconView iconView = new IconView(ctx, item, showLabel);
                iconView.setOnClickListener(iconView);
                view = iconView;
                break;
            }
            case 3:
                view = new FolderIconView(ctx, item, showLabel);
                view.setOnClickListener(new ClickAction(owner, 3));
                break;
            case 7:
                view = new CompactItemView(ctx, item, showLabel);
                view.setOnClickListener(new ClickAction(owner, 7));
                break;
            case 6:
                // The launcher's own widgets, by widget number; unknown numbers give no view.
                view = g5.ColorConstants.createPage(item.widgetNumber, ctx, item, false, false);
                if (view == null) {
                    return null;
                }
                break;
            default:
                return null;
        }
        view.setOnLongClickListener(new DragItemLongClickListener(item, mode, (ItemRemovalListener) owner));
        return view;
    }

    /** Stand-in for the image library's header lookup on a buffer: the type is never known. */
    public static ImageHeaderParser.ImageType s(List parsers, ByteBuffer buffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /** Stand-in for the image library's header lookup on a stream: the type is never known. */
    public static ImageHeaderParser.ImageType t(HeaderParserPool pool, InputStream stream, List parsers) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
