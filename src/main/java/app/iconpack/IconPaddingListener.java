package app.iconpack;

import com.brisatec.winterwavelauncher.R;

/**
 * Stores the icon padding chosen on the icon-colour page.
 */
public final class IconPaddingListener {
    public final ColorPageSource page;

    public IconPaddingListener(ColorPageSource page) {
        this.page = page;
    }

    public void onIconPaddingChanged(float value) {
        page.palette.padding = value;
        page.preferences.putFloat(R.string.pref_key__icon_padding, value);
    }
}
