/*
 * Fills list rows for article summaries: getView reuses the row it is given or inflates the
 * layout2 cell, then writes the item's title, brief description and date into it.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class Layout2ListAdapter extends AppsArrayAdapter {

	public Layout2ListAdapter(Context context, List datas) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level1_layout2_cell, datas);
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( 
					R.layout.adapter_tabs_photo_info_tab_level1_layout2_cell, null);
		}
		// Items come from the base adapter's list and must be PageInfo or the cast throws; every
		// text field is rewritten, so a recycled row keeps no values from its previous item.
		PageInfo vo = (PageInfo)items.get(position);
		TextView titleView=(TextView) convertView.findViewById(R.id.textview_title);
		titleView.setText(vo.getTitle());
		TextView briefDescriptionView=(TextView)convertView.findViewById(R.id.textview_desc);
		briefDescriptionView.setText(vo.getBriefDescription());
		TextView dateTime=(TextView)convertView.findViewById(R.id.textview_date);
		dateTime.setText(vo.getDate());
		return convertView;
	}
}
