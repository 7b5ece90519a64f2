/*
 * Opens a zoom view of a comment's picture when it is tapped. Each click creates a new zoom
 * fragment on the host fragment's navigation stack. The fragment gets the picture URL and the
 * host's title as arguments and is pushed.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.nh.CommentVO;

/**
 * 首页图片点击事件监听器
 *
 */
final class CommentImageClickListener implements OnClickListener {
	final CommentListAdapter3 adapter;
	private final AppsFragment fragment;
	private final CommentVO comment;

	CommentImageClickListener(CommentListAdapter3 adapter, AppsFragment fragment,
			CommentVO vo) {
		this.adapter = adapter;
		this.fragment = fragment;
		comment = vo;
	}

	@Override
	public void onClick(View v) {
		SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 ootFragment = new SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1(
				fragment.navigationFragment);
		Bundle bundle = new Bundle();
		// The keys "url" and "showTitle" are what the zoom fragment receives, so renaming one here
		// means renaming it where it is read.
		bundle.putString("url", comment.getPic());
		bundle.putString("showTitle",fragment.fragmentInfo.getTitle());
		ootFragment.setArguments(bundle);
		fragment.navigationFragment.pushNext(ootFragment, true);
	}
}
