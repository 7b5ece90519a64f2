/*
 * Opens a user page when a comment's avatar is tapped. It compares the comment author's id with
 * the memberId saved in the loginFile preferences. A trimmed match pushes the user's own home
 * fragment; otherwise the other-user fragment is pushed with the author's id. Both fragments are
 * built from the plaza's navigation stack and photo tab id and receive the plaza's customize tab
 * id.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.vo.nh.CommentVO;

/** 
 * 用户头像点击事件监听器
 * 
 */  
final class UserAvatarClickListener implements OnClickListener {
	private final CommentVO comment;
	final CommentListAdapter3 adapter;
	private final AppsFragment fragment;

	UserAvatarClickListener(CommentListAdapter3 adapter, CommentVO vo, AppsFragment fragment) {
		this.adapter = adapter;
		comment = vo;
		this.fragment = fragment;
	}
 
	@Override
	public void onClick(View v) {
		
		//如果点击的是自己
		String commentMemberId = comment.getmMemberVo().getId();
		String memberId = (String)PreferenceUtils.getPreference(adapter.mContext, "loginFile", "memberId", null, 5);
		
		// A null or empty id on either side counts as another user, so without a stored memberId
		// the other-user page always opens.
		if(!CommonUtils.isNullOrEmpty(commentMemberId) && !CommonUtils.isNullOrEmpty(memberId) && CommonUtils.isEqualTrimmed(commentMemberId, memberId)){//点击自己
			
			SQCircleLayout1UserHomeFragment tabs_sqcircle_layout1_userHomeFragment = new SQCircleLayout1UserHomeFragment(adapter.plaza.navigationFragment,adapter.plaza.photoInfoTabId);
			Bundle bundle = new Bundle();
			bundle.putString("title", adapter.plaza.fragmentInfo.getTitle());
			tabs_sqcircle_layout1_userHomeFragment.setArguments(bundle);
			adapter.plaza.navigationFragment.pushNext(tabs_sqcircle_layout1_userHomeFragment,true);
			// The own-home fragment gets the customize tab id only after pushNext.
			tabs_sqcircle_layout1_userHomeFragment.fragmentInfo
						.setCustomizeTabId(adapter.plaza.fragmentInfo.getCustomizeTabId());
			
		}else{  //点击别人
			SQCircleLayout1ShowOtherUserFragment tabs_sqcircle_layout1_showOtherUserFragment = new SQCircleLayout1ShowOtherUserFragment(adapter.plaza.navigationFragment,adapter.plaza.photoInfoTabId);
			Bundle bundle = new Bundle();
			// This branch takes the current fragment's title and pushes onto its navigation stack,
			// whereas the own-page branch uses the plaza's. The tab id goes both into the
			// arguments and onto fragmentInfo after the push.
			bundle.putString("showTitle",fragment.fragmentInfo.getTitle());
			bundle.putString("customizeTabId",adapter.plaza.fragmentInfo.getCustomizeTabId());
			bundle.putString("memberId", comment.getmMemberVo().getId());
			tabs_sqcircle_layout1_showOtherUserFragment.setArguments(bundle);
			fragment.navigationFragment.pushNext(tabs_sqcircle_layout1_showOtherUserFragment, true);
			tabs_sqcircle_layout1_showOtherUserFragment.fragmentInfo
			.setCustomizeTabId(adapter.plaza.fragmentInfo.getCustomizeTabId());
		}
	}

}
