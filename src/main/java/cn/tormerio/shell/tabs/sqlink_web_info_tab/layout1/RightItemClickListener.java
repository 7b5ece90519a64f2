/*
 * Handles taps on a row's right tile: when the row's second child entry has a non-empty URL, it
 * builds a link fragment with the page title and that URL and pushes it onto the navigation stack.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.shell.shanxidianli.R;

final class RightItemClickListener implements View.OnClickListener{

    private final int position;
	final WebInfoAdapter adapter;
	
	RightItemClickListener(WebInfoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Reacts only when the tapped view is the right tile container.
		if (v.getId() == R.id.sqlink_web_info_layout1_right) {
			// size() >= 2 guards get(1). A row whose child list holds one entry fails here, so
			// tapping its right side does nothing. A null second entry or an empty URL is ignored
			// the same way.
			if (((PageListChildList)adapter.listObject.get(position)).getPageChildList() != null && ((PageListChildList)adapter.listObject.get(position)).getPageChildList().size() >= 2 && ((PageListChildList)adapter.listObject.get(position)).getPageChildList().get(1) != null && !TextUtils.isEmpty(((PageListChildst)((PageListChildList)adapter.listObject.get(position)).getPageChildList().get(1)).getURL())) {
				SQLink_Web_Info_TabLayout1LinkFragment mcFragment = new SQLink_Web_Info_TabLayout1LinkFragment();
				Bundle args = new Bundle();
				args.putSerializable("title", adapter.fragment.fragmentInfo.getTitle());
				args.putSerializable("link", ((PageListChildst)((PageListChildList)adapter.fragment.mPageChildList.get(position)).getPageChildList().get(1)).getURL());
				mcFragment.setArguments(args);
				args.putSerializable("mVideoInforsList", adapter.fragment.mPageChildList);
				adapter.fragment.navigationFragment.pushNext(mcFragment, true);
			}
		}
	}
	
}
