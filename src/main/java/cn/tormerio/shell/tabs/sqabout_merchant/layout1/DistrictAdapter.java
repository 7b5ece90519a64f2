/*
 * Feeds AppsDocDistrictsENtity items to a list, inflating the city row layout for each position
 * and showing only the district name; a swaps in a new list and refreshes the view.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.nh.AppsDocDistrictsENtity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * District rows of the area picker.
 */
final class DistrictAdapter extends BaseListAdapter {

	DistrictAdapter(List list, Context context) {
		super(list, context);
	}

	/**
	 * Shows these districts.
	 */
	void a(List districts) {
		// Both fields get the same list, so getView, which reads list, and any code reading items
		// see the new districts.
		this.list = districts;
		this.items = districts;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row without a parent; an element that is not
		// AppsDocDistrictsENtity throws ClassCastException.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_city, null);
		((TextView) view.findViewById(R.id.city_textview_title)).setText(((AppsDocDistrictsENtity) list.get(position)).getDistrictsName());
		return view;
	}
}
