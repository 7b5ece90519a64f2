/*
 * Handles taps on a row's left tile: when the row's first child entry has a non-empty URL, it
 * builds a link fragment with the page title and that URL and pushes it onto the navigation stack.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.shell.shanxidianli.R;

final class LeftItemClickListener implements View.OnClickListener{

    private final int position;
	final WebInfoAdapter adapter;
	
	LeftItemClickListener(WebInfoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Reacts only when the tapped view is the left tile container.
		if (v.getId() == R.id.sqlink_web_info_layout1_left) {
			// The checks short-circuit from left to right, so size() > 0 guards get(0). A null
			// list, an empty list or a null first entry never reaches the URL test, and the tap is
			// ignored.
			if (((PageListChildList)adapter.listObject.get(position)).getPageChildList() != null && ((PageListChildList)adapter.listObject.get(position)).getPageChildList().size() > 0 && ((PageListChildList)adapter.listObject.get(position)).getPageChildList().get(0) != null && ! TextUtils.isEmpty(((PageListChildst)((PageListChildList)adapter.listObject.get(position)).getPageChildList().get(0)).getURL())) {
				SQLink_Web_Info_TabLayout1LinkFragment mcFragment = new SQLink_Web_Info_TabLayout1LinkFragment();
				Bundle args = new Bundle();
				args.putSerializable("title", adapter.fragment.fragmentInfo.getTitle());
				args.putSerializable("link", ((PageListChildst)((PageListChildList)adapter.fragment.mPageChildList.get(position)).getPageChildList().get(0)).getURL());
				mcFragment.setArguments(args);
				args.putSerializable("mVideoInforsList", adapter.fragment.mPageChildList);
				adapter.fragment.navigationFragment.pushNext(mcFragment, true);
			}
			
		}
	}
	
}
