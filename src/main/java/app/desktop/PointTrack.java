/*
 * Records an ordered list of points for one AnimatedItemView. addPoint appends a new Point,
 * getLastPoint reads the newest, and getPoints returns the live list.
 */
package app.desktop;

import android.graphics.Point;

import java.util.ArrayList;

public final class PointTrack {
    public final AnimatedItemView item;

    public final ArrayList points = new ArrayList();

    public PointTrack(AnimatedItemView item) {
        this.item = item;
    }

    public final void addPoint(int x, int y) {
        Point point = new Point(x, y);
        points.add(point);
    }

    public final AnimatedItemView getItem() {
        return item;
    }

    /**
     * Throws IndexOutOfBoundsException when no point has been added yet.
     */
    public final Point getLastPoint() {
        return (Point) points.get(points.size() - 1);
    }

    public final ArrayList getPoints() {
        return points;
    }
}
