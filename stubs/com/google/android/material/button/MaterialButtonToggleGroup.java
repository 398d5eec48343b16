// Stand-in for Material's button toggle group.
package com.google.android.material.button;

public class MaterialButtonToggleGroup {
}
