/*
 * Holds the views of one post or comment row on another user's home page. It is stored as the row
 * view's tag, and a row without such a tag is inflated again.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.widget.TextView;

import cn.tormerio.base.views.AppsFitnessImageView;

final class OtherUserCellHolder{
	final OtherUserHomeAdapter adapter;
	TextView nameText;
	TextView titleText;
	TextView commentBody;
	AppsFitnessImageView picImage;
	TextView dateText;
	TextView distanceText;
	TextView cityText;
	TextView publishOperation;
	TextView commentNum;
	
	OtherUserCellHolder(OtherUserHomeAdapter adapter) {
		this.adapter = adapter;
	}
	
}
