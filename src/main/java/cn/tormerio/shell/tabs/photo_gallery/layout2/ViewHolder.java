package cn.tormerio.shell.tabs.photo_gallery.layout2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsImageView;

/**
 * Views of one grid row: two albums, each with its cover and title.
 */
final class ViewHolder {
	AppsImageView firstImage;
	TextView firstTitle;
	AppsImageView secondImage;
	TextView secondTitle;
	RelativeLayout firstLayout;
	RelativeLayout secondLayout;

	/**
	 * The adapter argument is not kept; every field starts null.
	 */
	ViewHolder(PhotoGalleryAdapter adapter) {
	}
}
