/*
 * Caches the views of one item row, so CommentListAdapter3 looks them up once per inflated row and
 * reuses them through the view tag.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsFitnessImageView;

final class CommentViewHolder {
	AppsFitnessImageView avatar;// 头像
	TextView nameText;// 用户名
	TextView otherUserText;
	TextView bodyText;
	AppsFitnessImageView pictureView; // 图标
	TextView dateText;
	TextView distanceText;
	TextView cityText;
	TextView publishText;
	TextView commentNumText;
	/**
	 * Its visibility tells the adapter whether to attach the avatar click listener.
	 */
	LinearLayout imageLayout;
	final CommentListAdapter3 adapter;

	CommentViewHolder(CommentListAdapter3 adapter) {
		this.adapter = adapter;
	} 

}
