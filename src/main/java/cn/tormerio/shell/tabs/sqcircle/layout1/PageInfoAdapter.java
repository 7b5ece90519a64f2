/*
 * Renders rows of page-info entries, each with a thumbnail, title, brief description, creation
 * date and comment count. A ListCellHolder stored as the row's tag lets a reused row skip
 * inflation and view lookups. Any non-null recycled view is expected to carry one.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class PageInfoAdapter extends ObjectListAdapter {
	/**
	 * Image loader
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();
	/**
	 * Tag HashMap
	 */
	HashMap tagMap = new HashMap();

	public PageInfoAdapter(List arrList, Context context) {
		super(arrList, context);
	}

	@Override
	public final View getView(int position, View cellView, ViewGroup viewGroup) {
		View currentView = cellView;
		// Determine if the cell needs to be initialized
		ListCellHolder holder;
		if (cellView == null) {
			holder = new ListCellHolder(this);
			currentView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_tabs_sqcircle_layout1_list_cell, null);
			holder.image = (ImageView) currentView
					.findViewById(R.id.imageView1);
			holder.title = (TextView) currentView
					.findViewById(R.id.textview_title);
			holder.description = (TextView) currentView
					.findViewById(R.id.textview_desc);
			holder.createTime = (TextView) currentView
					.findViewById(R.id.textview_create_time);
			holder.postsNumber = (TextView) currentView
					.findViewById(R.id.textview_posts_number);
			currentView.setTag(holder);
		} else {
			holder = (ListCellHolder) currentView.getTag();
		}
		final PageInfo pageInfo = (PageInfo) listObject.get(position);
		//初始化图片
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {
			// Store the position in the tag
			holder.image.setTag(new Integer(position));
			imageLoader.displayResizedImage(mContext,
					pageInfo.getPicture1(), 160, 120,position,
					(ImageView) holder.image,
					new ListImageCallback(this));
		} else {
			// Without a picture, the image view's background drawable is cleared instead of
			// loading anything.
			holder.image.setBackgroundDrawable(null);
		}
		//标题
		holder.title.setText(pageInfo.getTitle());
		//简介
		holder.description.setText(pageInfo.getBriefDescription());
		//时间
		holder.createTime.setText(pageInfo.getCreateDate());
		//主题帖
		holder.postsNumber.setText(pageInfo.getCommentNum());
		return currentView;
	}

}
