/*
 * Binds PageInfo items to list rows that show a thumbnail, a rating, the title, a price and a
 * currency/unit caption. getView reuses convertView when it is given one. It loads the picture at
 * 80 by 60 through ImageCache, and uses a plain background colour when the picture string is
 * empty.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PageListCellAdapter extends AppsArrayAdapter {
	
	public PageListCellAdapter(Context context, List dataList){
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_layout7_cell, dataList);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// Rows are built from the base_list_cell layout, not from the layout id passed to the
			// superclass constructor.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_list_cell, null);
		}
		PageInfo pageInfo = (PageInfo) items.get(position);

		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
		// getPicture1 must not be null; a row with an empty picture shows no thumbnail.
		if (!pageInfo.getPicture1().equals("")) {
			ImageCache.loadImage(imageView1, pageInfo.getPicture1(), 80, 60);
		} else {
			imageView1.setBackgroundResource(R.color.articles_picture_bg);
		}

		// 评分
		AppsRatingView appsRatingView = (AppsRatingView) convertView.findViewById(R.id.rating_view);
		appsRatingView.setRating(pageInfo.getRating1());

		// 名字赋值title
		TextView nameView = (TextView) convertView.findViewById(R.id.textview_title);
		// 价格
		TextView packagenameView = (TextView) convertView.findViewById(R.id.textview_price);
		//单位
		TextView unitView = (TextView) convertView.findViewById(R.id.textview_unit);
		//货币
		TextView textview_curreny = (TextView) convertView.findViewById(R.id.textview_curreny);
		
		// The label in front of the price reuses the rating label, so a label of "Score" shows as
		// "Score:".
		unitView.setText(pageInfo.getRating1Lable() + ":");
		nameView.setText(pageInfo.getTitle());
		packagenameView.setText(pageInfo.getPrice());

		// Joins the filtered currency and the filtered unit with a slash, giving text such as
		// "yuan/kg" when MainTools maps the currency to "yuan" and the unit to "kg".
		textview_curreny.setText(MainTools.filterCurrency(pageInfo.getCurrency(), context) + "/" + MainTools.filterUnit(pageInfo.getUnit(), context));
		
		
		return convertView;
	}
	
}
