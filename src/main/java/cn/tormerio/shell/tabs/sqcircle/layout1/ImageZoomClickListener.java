/*
 * Opens a full-screen zoom page for a comment's picture. It builds the zoom fragment on the
 * calling fragment's navigation stack, passes the picture URL and the current page title as
 * arguments, and pushes the page.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.nh.CommentVO;

final class ImageZoomClickListener implements View.OnClickListener {
	
	private final AppsFragment fragment;
	private final CommentVO comment;
	
	ImageZoomClickListener(final AppsFragment fragment, final CommentVO comment) {
		this.fragment = fragment;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 fragment_tabs_Comment_Zoom_layout1=new SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1(this.fragment.navigationFragment);
		Bundle bundle = new Bundle();
		// The stored picture URL is passed as it is, not the resized list thumbnail.
		bundle.putString("url",comment.getPic());
		bundle.putString("showTitle", this.fragment.fragmentInfo.getTitle());
		fragment_tabs_Comment_Zoom_layout1.setArguments(bundle);
		this.fragment.navigationFragment.pushNext(fragment_tabs_Comment_Zoom_layout1, true);
	}

}
