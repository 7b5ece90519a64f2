package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsImageView;

/**
 * Views of one album row: two albums, each with its cover and title.
 */
final class GalleryViewHolder {
	AppsImageView imageView;
	TextView titleView;
	AppsImageView image2View;
	TextView title2View;
	RelativeLayout relative1;
	RelativeLayout relative2;

	/**
	 * The adapter argument is not kept; every field starts null.
	 */
	GalleryViewHolder(PhotoGalleryLayout5Adapter adapter) {
	}
}
