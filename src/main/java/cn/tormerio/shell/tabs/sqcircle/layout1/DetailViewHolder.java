/*
 * Caches the views of one detail-list row, so CommentListAdapter2 can rebind a recycled row
 * without repeating the view lookups.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsFitnessImageView;

final class DetailViewHolder {
	LinearLayout imageLayout;
	AppsFitnessImageView image;
	TextView title;
	TextView subtitle;
	TextView body;
	TextView date;
	TextView distance;
	TextView city;
}
