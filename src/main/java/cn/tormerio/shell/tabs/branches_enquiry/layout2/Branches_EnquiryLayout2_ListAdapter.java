/*
 * Fills each branch row with name, address and phone from a list of BranchesInfors. The row layout
 * is inflated only when no recycled view is supplied.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class Branches_EnquiryLayout2_ListAdapter extends AppsArrayAdapter {

	public Branches_EnquiryLayout2_ListAdapter(Context context, List objects) {
		super(context, R.layout.adapter_tabs_branches_enquiry_layout2_item, objects);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused as is. New rows are inflated without a parent, and the three
		// text views are looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_branches_enquiry_layout2_item, null);
		} 
		
		// The cast assumes every list element is a BranchesInfors; any other type throws
		// ClassCastException.
		BranchesInfors branches = (BranchesInfors) items.get(position);
		
		((TextView) convertView.findViewById(R.id.branches_enquiry_layout2_title)).setText(branches.getBranchName());
		((TextView) convertView.findViewById(R.id.branches_enquiry_address)).setText(getContext().getString(R.string.adress_title) + branches.getAddress());
		((TextView) convertView.findViewById(R.id.branches_enquiry_phone)).setText(getContext().getString(R.string.phone_title) + branches.getPhone());
		
		return convertView;
	}
}
