/*
 * Lists AppsDocProENtity items in the area picker, inflating a province row for each position and
 * setting its title to the province name.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.nh.AppsDocProENtity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * Province rows of the area picker.
 */
final class MerchantLayout1ListAdapter extends BaseListAdapter {

	MerchantLayout1ListAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row with no parent; an element of another type throws
		// ClassCastException.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_pro, null);
		((TextView) view.findViewById(R.id.pro_textview_title)).setText(((AppsDocProENtity) list.get(position)).getProvinceName());
		return view;
	}
}
