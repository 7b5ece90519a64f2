/*
 * Fills list rows for article summaries with a thumbnail, title and brief description. A row is
 * reused when one is given and otherwise inflated from the layout3 cell. Each row with a picture
 * asks the adapter's own loader for a resized image, tagged with its position.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class Layout3ListAdapter extends AppsArrayAdapter {
	/**
	 * One loader per adapter, shared by all of its rows.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();
	public Layout3ListAdapter(Context context, List datas) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level1_base_adapterlist, datas);
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( 
					R.layout.adapter_tabs_photo_info_tab_level1_layout3_cell, null);
		}
		PageInfo vo = (PageInfo)items.get(position);
		// A null item leaves the row as it was inflated or recycled.
		if(vo!=null){
			ImageView imageView=(ImageView) convertView.findViewById(R.id.imageView1);
			if( vo.getPicture1()!=null && ! vo.getPicture1().equals("")){
				// The position tag lets the loader check that a recycled ImageView still belongs
				// to this row. A row without a picture has its tag and image cleared.
				imageView.setTag(new Integer(position));
				// Requests a 160 by 120 image for this position into the row's ImageView.
				imageLoader.displayResizedImage(context,vo.getPicture1(), 160, 120,position, 
					imageView, new Layout3ImageLoadListener(this));
			} else {
				imageView.setTag(null);
				// A row without a picture shows the placeholder background colour instead.
				imageView.setBackgroundResource(R.color.articles_picture_bg);
			}
			TextView titleView=(TextView) convertView.findViewById(R.id.textview_title);
			titleView.setText(vo.getTitle());
			TextView briefDescriptionView=(TextView)convertView.findViewById(R.id.textview_desc);
			briefDescriptionView.setText(vo.getBriefDescription());
		}
		return convertView;
	}
}
