/*
 * Shows a list of CommentVO objects in the comment page's list view, one inflated row per comment;
 * setComments swaps in a new list and redraws. Each row gets the comment's text, date, address and
 * author line. A row whose comment has a picture shows a 114x114 thumbnail that opens the full
 * picture on tap, and a row without one hides the picture view.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * Rows of the comment page: text, picture (tap to zoom), date, address and author, as the latest
 * comments under a detail show them.
 */
final class CommentListAdapter extends ObjectListAdapter {
	/** Title of the item commented on. */
	String showTitle;

	CommentListAdapter(List comments, Context context) {
		super(comments, context);
	}

	/**
	 * The new list replaces the old one outright; notifyDataSetChanged is needed so the list view
	 * asks for its rows again.
	 */
	void setComments(List comments) {
		listObject = comments;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a reused view keeps its old text, picture listener and visibility,
		// which is why every branch below sets them again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_base_sqphoto_info_comment_cell, null);
		}
		CommentVO comment = (CommentVO) listObject.get(position);
		((TextView) convertView.findViewById(R.id.sq_level1_layout1_textview_comment_comment)).setText(comment.getComment());
		((TextView) convertView.findViewById(R.id.sq_level1_layout1_textview_comment_date)).setText(comment.getCreateDate());
		((TextView) convertView.findViewById(R.id.sq_level1_layout1_textview_comment_address)).setText(comment.getAddress());
		TextView from = (TextView) convertView.findViewById(R.id.sq_level1_layout1_textview_comment_local);
		// A comment without a member gets an empty author line, so a recycled row does not keep
		// another comment's author.
		from.setText(comment.getmMemberVo() != null ? mContext.getResources().getString(R.string.from_comment)
				+ comment.getmMemberVo().getSurname() : "");
		AppsFitnessImageView picture = (AppsFitnessImageView) convertView.findViewById(R.id.comment_cell_image);
		String picUrl = comment.getPic();
		if (!TextUtils.isEmpty(picUrl)) {
			picture.setVisibility(View.VISIBLE);
			// The thumbnail name puts "_r114x114" before the last dot, e.g. p/a.jpg becomes
			// p/a_r114x114.jpg.
			String thumbnail = picUrl.substring(0, picUrl.lastIndexOf(".")) + String.format("_r%dx%d", 114, 114)
					+ picUrl.substring(picUrl.lastIndexOf("."));
			int size = DisplayUtil.getScreenWidthDp(mContext, 57.0f);
			picture.loadImage(thumbnail, 0, new int[] { size, size });
			// The zoom listener gets the full picture URL, not the thumbnail.
			picture.setOnClickListener(new ZoomPhotoClickListener(new CommentCellTag(), mContext, picUrl));
		} else {
			// The listener is removed along with hiding the view, so a recycled row does not open
			// an earlier comment's picture.
			picture.setOnClickListener(null);
			picture.setVisibility(View.GONE);
		}
		return convertView;
	}
}
