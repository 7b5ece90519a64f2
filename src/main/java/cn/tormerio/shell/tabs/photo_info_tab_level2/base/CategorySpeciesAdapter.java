/*
 * Fills each row of a category list with the item name of a PhotoInfoTabCategory and an arrow icon
 * read from the current skin folder. Rows are inflated only once and then reused through
 * convertView, and every call loads the icon again.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class CategorySpeciesAdapter extends AppsArrayAdapter {

	public CategorySpeciesAdapter(Context context, List dataList) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_cell_species, dataList);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated only when no recycled view is passed in; a reused row already has this same
			// layout, so only its text and icon are set below.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_cell_species, null);
		}

		PhotoInfoTabCategory pcategory = (PhotoInfoTabCategory) items.get(position);
		TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_title);
		textViewTitle.setText(pcategory.getItemName());

		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.imageView1);
		// The icon path is the skin path plus "/images/icon-arrow-01.png"; when the bitmap comes
		// back null the background is left as it was.
		Bitmap iconBitmap = BitmapStore.getInstance().loadCachedBitmap(context, AppsDataInfo.getInstance(getContext()).getSkinPath() + "/images/icon-arrow-01.png");
		if (iconBitmap != null) {
			iconImageView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
		}

		return convertView;
	}
}
