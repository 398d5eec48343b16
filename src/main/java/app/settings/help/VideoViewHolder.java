/*
 * Holds one help-video row and opens that row's video when it is clicked.
 */
package app.settings.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.HelpVideoAdapter;

import com.brisatec.winterwavelauncher.R;

import launcher.layout.SettingsViewHolder;

public final class VideoViewHolder extends SettingsViewHolder implements View.OnClickListener {

	public final HelpVideoAdapter adapter;
	public final ImageView thumb;
	public final TextView label;

	// opens the video in the YouTube app, falling back to the web page
	@Override
	public final void onClick(View v) {
		// The listener is set on the row, so the id must already be stored on the row view under
		// the R.string.TAG_WALLPAPER_NUMBER key.
		String id = (String) v.getTag(R.string.TAG_WALLPAPER_NUMBER);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
		// If no app handles the vnd.youtube scheme, startActivity throws and the web intent is
		// started instead; adapter.context must be an Activity.
		try {
			((Activity) adapter.context).startActivity(intent);
		} catch (Exception e) {
			((Activity) adapter.context).startActivity(web);
		}
	}

	public VideoViewHolder(HelpVideoAdapter adapter, LinearLayout view) {
		super(view);
		this.adapter = adapter;
		// The row must hold an ImageView as child 0 and a TextView as child 1, or these casts
		// throw.
		thumb = (ImageView) view.getChildAt(0);
		label = (TextView) view.getChildAt(1);
		view.setOnClickListener(this);
	}
}
