/*
 * Opens a zoom view of a comment's picture when it is tapped. The click builds a zoom fragment
 * whose arguments hold the picture URL and the host fragment's title, then pushes it onto the
 * host's navigation stack.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.nh.CommentVO;

final class CommentPicClickListener implements View.OnClickListener {
	final OtherUserHomeAdapter adapter;
	private final AppsFragment fragment;
	private final CommentVO comment;
	
	CommentPicClickListener(OtherUserHomeAdapter adapter, AppsFragment fragment,CommentVO comment) {
		this.adapter = adapter;
		this.fragment=fragment;
		this.comment=comment;
	}
	
	@Override
	public final void onClick(View view) {
		
		
	// The zoom fragment is given the host's navigationFragment, so it is pushed onto the same
	// stack the host lives in.
	SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 fragment_layout1 = new SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1(fragment.navigationFragment);
	Bundle params = new Bundle();
	params.putString("url", comment.getPic());
	params.putString("showTitle", fragment.fragmentInfo.getTitle());
	fragment_layout1.setArguments(params);
	fragment.navigationFragment.pushNext(fragment_layout1, true);
		
	}

}
