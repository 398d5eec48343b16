package app.iconpack;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Clicks on the icon-pack page: code 0 the header arrow (back), code 1 the "Icon pack" link shown
 * when no pack is installed (searches the store for icon packs).
 */
public final class IconPackClickListener implements View.OnClickListener {
    public final IconPackPage page;
    public final int code;

    public IconPackClickListener(IconPackPage page, int code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
                page.onBackPressed();
                break;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon%20pack&c=apps"));
                try {
                    page.activity.startActivity(intent);
                } catch (Exception e) {
                    page.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=icon%20pack&c=apps")));
                }
                break;
        }
    }
}
