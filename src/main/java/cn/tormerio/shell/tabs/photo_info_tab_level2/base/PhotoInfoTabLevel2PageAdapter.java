/*
 * Binds PageInfo items to cells that show a thumbnail, a rating, the title and a "price/unit"
 * line. The skin background image is applied only when a cell is first inflated, so reused cells
 * keep it. The picture, rating and text are set on every call.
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
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoTabLevel2PageAdapter extends AppsArrayAdapter {

	public PhotoInfoTabLevel2PageAdapter(Context context, List dataList) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_cell_sp, dataList);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Cells come from the base_cell layout rather than the cell_sp layout given to the
			// superclass.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_cell, null);
			// Loaded from the skin folder as "/images/more-bg.png". Doing this inside the null
			// check fetches the bitmap once per inflated cell, not once per bind.
			Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context, AppsDataInfo.getInstance(getContext()).getSkinPath() + "/images/more-bg.png");
			convertView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		PageInfo pageInfo = (PageInfo) items.get(position);
		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView);
		if (!pageInfo.getPicture1().equals("")) {
			ImageCache.loadImage(imageView1, pageInfo.getPicture1(), 80, 60);
		}

		// 评分
		AppsRatingView appsRatingView = (AppsRatingView) convertView.findViewById(R.id.rating_view);
		appsRatingView.setRating(pageInfo.getRating1());

		// 名字赋值title
		TextView nameView = (TextView) convertView.findViewById(R.id.textview_name);
		// 价格
		TextView packagenameView = (TextView) convertView.findViewById(R.id.textview_price);

		nameView.setText(pageInfo.getTitle());

		// For price "12" and unit "kg" the text reads "12/kg"; the unit is the raw value and is
		// not passed through any filter.
		packagenameView.setText(pageInfo.getPrice() + "/" + pageInfo.getUnit());
		return convertView;
	}
}
