package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.widget.LinearLayout;

import cn.tormerio.base.views.AppsImageView;

/**
 * Views of one photo row: three photos of the album.
 */
final class DetailCellViewHolder {
	AppsImageView firstImage;
	AppsImageView secondImage;
	AppsImageView thirdImage;
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	LinearLayout thirdLayout;

	/**
	 * The adapter argument is not kept; all six fields start null.
	 */
	DetailCellViewHolder(PhotoGalleryLayout5Adapter2 adapter) {
	}
}
