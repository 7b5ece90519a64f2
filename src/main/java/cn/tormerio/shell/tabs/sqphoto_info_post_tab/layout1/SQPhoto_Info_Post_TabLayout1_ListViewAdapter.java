/*
 * Fills the posts lists with one row for each SQPageInfo in listObject. A recycled convertView is
 * reused, but its views are looked up again on every bind. Each row's call button gets a new
 * listener for the post shown in that row.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * Rows of the posts lists: title, date, brief description and a call button for the post's phone.
 */
public class SQPhoto_Info_Post_TabLayout1_ListViewAdapter extends ObjectListAdapter {

	public SQPhoto_Info_Post_TabLayout1_ListViewAdapter() {
	}

	public SQPhoto_Info_Post_TabLayout1_ListViewAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent and only when no row can be recycled.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqphoto_info_post_tab_layout1_cell, null);
		}
		// Each element of listObject must be an SQPageInfo, or the cast throws.
		SQPageInfo info = (SQPageInfo) listObject.get(position);
		((TextView) convertView.findViewById(R.id.sq_post_cell_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.sq_post_cell_date)).setText(info.getCreateDate());
		((TextView) convertView.findViewById(R.id.sq_post_cell_brief)).setText(info.getBriefDescription());
		TextView call = (TextView) convertView.findViewById(R.id.sq_post_cell_phone);
		// The call button is hidden when the post has no phone. Its listener is replaced on every
		// bind, so a recycled row always dials the post it currently shows.
		call.setVisibility(TextUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);
		call.setText(info.getPhone());
		call.setOnClickListener(new CallPhoneClickListener(this, info));
		return convertView;
	}
}
