/*
 * Binds each PageInfo item of the photo-info list into one cell: picture, rating, title, price,
 * and a currency or currency-per-unit label. getView reuses the recycled row or inflates the cell
 * layout, takes the item at the row's position from items, and writes into every view it finds by
 * id. Each field is written on every call, so a recycled row does not keep stale values, except
 * where an exception is swallowed.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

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

public final class PageInfoAdapter extends AppsArrayAdapter {
	/**
	 * The same cell layout id is passed for both layout arguments of AppsArrayAdapter; the data
	 * list becomes the items that getView reads.
	 */
	public PageInfoAdapter(Context paramContext, List<?> paramList) {
		super(paramContext, // 上下文对象
				R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
				R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
				paramList);// 数据源
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		if (paramView == null) {
			// With a null root, the inflater ignores the layout params declared on the cell's top
			// element.
			paramView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
					null);
		}
		// The cast assumes the list holds only PageInfo objects; any other element throws
		// ClassCastException here.
		PageInfo localPageInfo = (PageInfo) items.get(paramInt);
		ImageView localImageView = (ImageView) paramView
				.findViewById(R.id.imageView1);
		// Loads the picture at 160 by 120; a null or empty picture clears the image.
		if (!TextUtils.isEmpty(localPageInfo.getPicture1())) {
			ImageCache.loadImage(localImageView, localPageInfo.getPicture1(),
					160, 120);
		} else {
			localImageView.setBackgroundResource(R.color.articles_picture_bg);
		}
		
		AppsRatingView m_AppsRatingView = (AppsRatingView) paramView.findViewById(R.id.rating_view);
		// A zero rating clears the view, so a recycled row shows the current rating.
		m_AppsRatingView.setRating(localPageInfo.getRating1());
		TextView m_vTitle = (TextView) paramView
				.findViewById(R.id.textview_title);
		TextView m_vPrice = (TextView) paramView
				.findViewById(R.id.textview_price);
		TextView m_vUnit = (TextView) paramView.findViewById(R.id.textview_unit);
		TextView m_vCurrency = (TextView) paramView
				.findViewById(R.id.textview_curreny);
		
		// The rating label goes into the view named textview_unit, and is cleared when empty.
		if (!TextUtils.isEmpty(localPageInfo.getRating1Lable())) {
			m_vUnit.setText(localPageInfo.getRating1Lable()+ ":");
		} else {
			m_vUnit.setText("");
		}
		m_vTitle.setText(localPageInfo.getTitle());
		m_vPrice.setText(localPageInfo.getPrice());
		// A numeric unit gives currency + "/" + quantifier, e.g. unit "2" gives the filtered
		// currency, "/", then getQuantifier(2). An empty unit gives the currency alone. A
		// non-numeric unit throws NumberFormatException, which is swallowed, so a recycled row
		// keeps its earlier currency text.
		try {
			if (!TextUtils.isEmpty(localPageInfo.getUnit())){
				m_vCurrency.setText(MainTools.filterCurrency(localPageInfo.getCurrency(), context) + "/" + CommonUtils.getQuantifier(Integer.parseInt(localPageInfo.getUnit())));
			}
			else {
				m_vCurrency.setText(MainTools.filterCurrency(localPageInfo.getCurrency(), context));
			}
		}
		catch (Exception e) {
		}
		return paramView;
	}
}
