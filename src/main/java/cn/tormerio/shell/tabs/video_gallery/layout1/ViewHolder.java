package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the video list: two cells, each with its picture, play mark, title and the
 * layout that takes the tap.
 */
final class ViewHolder {
	final VideoGalleryAdapter adapter;
	/**
	 * Fields ending in 1 belong to the row's first cell, those ending in 2 to its second.
	 */
	ImageView image1, open1, image2, open2;
	TextView text1, text2;
	LinearLayout layout1, layout2;

	ViewHolder(VideoGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
