/*
 * Opens the profile page of a comment's author. It builds the other-user fragment with the
 * navigation host and the adapter's userId, and copies the customize tab id onto the new page's
 * fragment info and into its arguments. It also passes the page title and the author's member id,
 * then pushes the page.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.nh.CommentVO;

final class ShowOtherUserClickListener implements View.OnClickListener {
	
	private final AppsFragment fragment;
	private final CommentVO comment;
	final CommentListAdapter2 outer;
	ShowOtherUserClickListener(final CommentListAdapter2 outer, final AppsFragment fragment, final CommentVO comment) {
		this.outer = outer;
		this.fragment = fragment;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		
		// The userId is read from the adapter at tap time, not when the listener was created.
		SQCircleLayout1ShowOtherUserFragment fragment_tabs_sqcircle_layout1_detail=new SQCircleLayout1ShowOtherUserFragment(this.fragment.navigationFragment,outer.userId);
		Bundle bundle = new Bundle();
		// The customize tab id is set both on fragmentInfo and in the arguments bundle, so the new
		// page has it through either route.
		fragment_tabs_sqcircle_layout1_detail.fragmentInfo.setCustomizeTabId(this.fragment.fragmentInfo.getCustomizeTabId());
		bundle.putString("customizeTabId", this.fragment.fragmentInfo.getCustomizeTabId());
		bundle.putString("showTitle", this.fragment.fragmentInfo.getTitle());
		// The comment must have a member here; its id identifies whose profile to load.
		bundle.putString("memberId",comment.getmMemberVo().getId());
		fragment_tabs_sqcircle_layout1_detail.setArguments(bundle);
		this.fragment.navigationFragment.pushNext(fragment_tabs_sqcircle_layout1_detail, true);
		
	}

}
