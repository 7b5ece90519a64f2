/*
 * Shows each gallery category as a single text cell, filling its title from the PageChild at that
 * position.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class SpeciesAdapter extends AppsArrayAdapter {

	/**
	 * 构造函数
	 */
	public SpeciesAdapter(Context context, List items) {
		super(context, R.layout.fragment_tabs_photo_gallery_level2_layout2_species, items);
	}

	/**
	 * 获取每项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 取得视图
		View view = convertView;
		// A recycled row is reused as it is; a new one is inflated from the cell layout, which
		// differs from the layout id passed to super.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(
					R.layout.adapter_tabs_photo_gallery_level2_layout2_cell_species, null);
		}
		// 获取项目
		PageChild item = (PageChild) items.get(position);
		// Each item must be a PageChild; its category text becomes the row title.
		TextView titleLabel = (TextView) view.findViewById(R.id.textview_title);
		titleLabel.setText(item.getCategory());
		return view;
	}

}
