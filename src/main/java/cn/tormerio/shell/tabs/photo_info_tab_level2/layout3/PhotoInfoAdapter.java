/*
 * Builds one list row per PageInfo, showing a thumbnail, a rating, a title, a price and a currency
 * line. Rows are reused through Android's convertView recycling and filled by position from the
 * items list held by the base adapter.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoAdapter extends AppsArrayAdapter {

	/**
	 * The items list is handed to the base adapter, and getView later reads rows from it by
	 * position.
	 */
	public PhotoInfoAdapter(Context context, List<PageInfo> items) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_sp, items);
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A new row is inflated only when no recycled view is offered.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout3_list_cell, null);
		}

		PageInfo pageInfo = (PageInfo) items.get(position);
		ImageView imageView1 = (ImageView) view.findViewById(R.id.leve2_layout3_imageView1);
		// A null or empty picture clears the image so a recycled cell does not show the old one.
		if (!TextUtils.isEmpty(pageInfo.getPicture1())){
			// The picture is requested with the size arguments 160 and 120.
			ImageCache.loadImage(imageView1, pageInfo.getPicture1(), 160, 120);
		} else {
			imageView1.setBackgroundResource(R.color.articles_picture_bg);
		}
		AppsRatingView ratingView = (AppsRatingView) view.findViewById(R.id.rating_view);
		// A rating of 0 means unrated and clears the view, so a recycled cell shows no old rating.
		ratingView.setRating(pageInfo.getRating1());
		TextView titleView = (TextView) view.findViewById(R.id.textview_title);
		TextView priceView = (TextView) view.findViewById(R.id.textview_price);
		TextView priceUnitView = (TextView) view.findViewById(R.id.textview_unit);
		TextView priceTitileView = (TextView) view.findViewById(R.id.textview_curreny);
		// The rating label gets a trailing colon, so "Score" shows as "Score:". An empty label
		// writes an empty string, so a reused row drops its old label.
		if (!TextUtils.isEmpty(pageInfo.getRating1Lable())) {
			priceUnitView.setText(pageInfo.getRating1Lable() + ":");
		} else {
			priceUnitView.setText("");
		}
		titleView.setText(pageInfo.getTitle());
		priceView.setText(pageInfo.getPrice());
		try{
			// With a unit, the text is the filtered currency, a slash and the quantifier for that
			// unit number. A non-numeric unit makes parseInt throw; the exception is dropped and
			// the view keeps its current text.
			if (!TextUtils.isEmpty(pageInfo.getUnit()))
				priceTitileView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context)+"/"+CommonUtils.getQuantifier(Integer.parseInt(pageInfo.getUnit())));
			else
				priceTitileView.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context));
			
		}catch(Exception e){
		}

		return view;
	}
}
