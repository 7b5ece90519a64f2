/*
 * Binds a photo list in which the first row is a large feature cell and every later row is a
 * compact cell. The feature cell has a full-width image and a title. Each compact cell has a
 * title, a plain-text brief description and a resized thumbnail. The root view's tag tells the two
 * layouts apart: 1 marks the feature cell and null a compact one, so recycled views are reused
 * only for compact rows.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 
 * @Description 列表适配器
 * 
 */
public final class Layout6PhotoInfoListAdapter extends AppsArrayAdapter {

	private ImageLoader2 imageLoader = new ImageLoader2();

	public Layout6PhotoInfoListAdapter(Context context, List list) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, list);
		imageLoader = new ImageLoader2();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		//第一条记录标识
		boolean isFirst = false;
		// Only position 0 gets the feature layout.
		if (position == 0) isFirst = true;
		View view = convertView;
		// A cell is inflated when no recycled view is offered, when a later row is offered the
		// tagged feature view, or always at position 0. For example, position 3 given a view
		// tagged 1 gets a fresh compact cell, while position 3 given a null-tagged view reuses it.
		if (view == null || (position != 0 && view.getTag()!=null)|| (position == 0)) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (isFirst) {
				view = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, null);
				// Tag 1 marks the feature layout so that later rows never reuse it.
				view.setTag(Integer.valueOf(1));
			} else {
				view = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell2, null);
				// A null tag marks a compact cell as reusable by any later row.
				view.setTag(null);
			}
		}

		PageInfo item = (PageInfo) items.get(position);
		
		if(isFirst){
			// The feature cell's parent layout gets full width, replacing the layout's own
			// parameters.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			View parentView = view.findViewById(R.id.parentLayout);
			//按比例设置高
			params.height = CommonUtils.getScreenWidthDp(context, 1.3333334F);
			parentView.setLayoutParams(params);
			TextView textViewName = (TextView) view.findViewById(R.id.mbase_frist_textiew);
			textViewName.setText(item.getTitle());
			AppsImageView appsImageView = (AppsImageView)view.findViewById(R.id.mbase_frist_imageview);
			// The feature image loads itself through AppsImageView with the row position, not
			// through this adapter's loader.
			appsImageView.loadImage(item.getPicture1(), position);
		} else {
			TextView textViewName = (TextView) view.findViewById(R.id.textview_title);
			textViewName.setText(item.getTitle());
			TextView textViewDesc = (TextView) view.findViewById(R.id.textview_desc);
			// The description is cleared when empty, so a recycled row does not keep text from an
			// earlier item.
			if(!TextUtils.isEmpty(item.getBriefDescription())){
				// HTML tags are removed from the brief description before it is displayed.
				textViewDesc.setText(MainTools.delHTMLTag(item.getBriefDescription()));
			} else {
				textViewDesc.setText("");
			}
			ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageView1);
			// The thumbnail is tagged with its position, matching the position given to the
			// loader, and is requested at 160 by 120.
			imageviewIcon.setTag(Integer.valueOf(position));
			imageLoader.displayResizedImage(context, item.getPicture1(), 160, 120, position, imageviewIcon, new Layout6ThumbnailImageCallback(this));
		}
		return view;
	}

}
