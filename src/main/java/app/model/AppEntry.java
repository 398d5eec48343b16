/*
 * Plain mutable record holding an app's package, label, version numbers, flags, state, icon and
 * item list.
 */
package app.model;

import java.util.ArrayList;
import base.WidgetType;

public final class AppEntry {
public int flags;
public int state;
public int versionCode;
public String label;
public String packageName;
public WidgetType icon;
public ArrayList items;
public int minVersion;
}
