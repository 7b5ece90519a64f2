package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a row of the web info list, two links side by side, kept as the row's tag.
 */
final class ViewHolder {
	/**
	 * The adapter this holder was made for. Each row has a left and a right cell.
	 */
	final WebInfoAdapter adapter;
	LinearLayout leftLayout;
	ImageView leftImage;
	TextView leftTitle;
	LinearLayout rightLayout;
	ImageView rightImage;
	TextView rightTitle;

	ViewHolder(WebInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
