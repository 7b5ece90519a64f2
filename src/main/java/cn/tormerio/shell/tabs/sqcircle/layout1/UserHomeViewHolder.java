/*
 * Holds the views of one comment row in the user home list, so CommentListAdapter can rebind
 * recycled rows. The header row never uses it.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.widget.TextView;

import cn.tormerio.base.views.AppsFitnessImageView;

final class UserHomeViewHolder {
	TextView title;
	TextView body;
	AppsFitnessImageView image;
	TextView date;
	TextView distance;
	TextView city;
	TextView commentNum;
	TextView publishOperation;
}
