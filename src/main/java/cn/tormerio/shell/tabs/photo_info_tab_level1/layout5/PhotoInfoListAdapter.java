/*
 * Binds each PageInfo of a photo list to a row showing a resized thumbnail and the item's title,
 * reusing recycled rows when the list offers them.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 
 * @Description 列表适配器
 * 
 */
public final class PhotoInfoListAdapter extends AppsArrayAdapter {

	private ImageLoader2 imageLoader = new ImageLoader2();

	public PhotoInfoListAdapter(Context context, List list) {
		super(context, R.layout.fragment_tabs_photo_info_tab_level1_layout5_detail_view, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as it is; only when none is offered is a new cell inflated,
		// with no parent attached.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout5_cell, null);

		PageInfo item = (PageInfo) items.get(position);
		
		ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageView1);
		// The icon is tagged with its row position, the same position handed to the loader in the
		// next call.
		imageviewIcon.setTag(Integer.valueOf(position));
		// Requests the first picture resized to 160 by 120, reporting to a new callback bound to
		// this adapter.
		imageLoader.displayResizedImage(context, item.getPicture1(), 160, 120, position, imageviewIcon, new ThumbnailImageCallback(this));
		
		TextView textViewName = (TextView) view.findViewById(R.id.textview_title);
		textViewName.setText(item.getTitle());
		return view;
	}

}
