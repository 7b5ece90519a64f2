package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsImageView;

/**
 * Views of one grid row of two cells (a category or an album), each with its picture and title;
 * the category list and the album list name them differently.
 */
final class ViewHolder {
	AppsImageView imageView;
	TextView textView;
	AppsImageView image2View;
	TextView text2View;
	RelativeLayout layout1;
	RelativeLayout layout2;
	AppsImageView imageView2;
	TextView textView2;
	RelativeLayout relativeLayout1;
	RelativeLayout relativeLayout2;

	ViewHolder(Photo_Gallery_Level2_Layout1_Adapter adapter) {
	}

	/**
	 * Same empty body as the other constructor; only the parameter type differs, so either adapter
	 * can make one.
	 */
	ViewHolder(Layout1DetailAdapter adapter) {
	}
}
