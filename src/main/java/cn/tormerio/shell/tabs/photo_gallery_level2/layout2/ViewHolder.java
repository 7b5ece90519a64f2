package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsImageView;

/**
 * Views of one grid row: two albums, each with its cover and title.
 */
final class ViewHolder {
	AppsImageView imageView;
	TextView titleView;
	AppsImageView imageView2;
	TextView titleView2;
	RelativeLayout layout1;
	RelativeLayout layout2;

	/**
	 * The adapter argument is not kept; every field starts null.
	 */
	ViewHolder(PhotoGalleryDetailAdapter adapter) {
	}
}
