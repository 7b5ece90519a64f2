/*
 * Binds PageInfo items to list rows. Each row shows the item's first picture, fetched through the
 * image cache, and the item's title; rows reuse convertView when Android passes one in.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 照片分享Tab（Layout5列表Adapter）
 * <p>
 * Title: PhotoInfoAdapter.java
 * </p>
 * 
 */
public final class PhotoInfoAdapter extends AppsArrayAdapter {

	public PhotoInfoAdapter(Context context, int textViewResourceId,
			List list) {
		super(context, textViewResourceId, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			// Rows always come from the list-cell layout, whatever resource id the constructor
			// received, so every caller gets the same row look; a recycled view is reused without
			// inflating again.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout5_list_cell,null);
		}
		// 设置照片和标题
		PageInfo item = (PageInfo) items.get(position);
		
		//设置左侧图片
		ImageView nsImageView = (ImageView) view.findViewById(R.id.imageView1);
		// The picture URL comes from getPicture1 and is passed to the cache along with the sizes
		// 160 and 120.
		ImageCache.loadImage(nsImageView, 
						item.getPicture1(), 
						160, 
						120);
		
		//设置标题
		TextView nsSubjectTextView = (TextView) view.findViewById(R.id.info_tab2_stextview_title);
		nsSubjectTextView.setText(item.getTitle());
		
		return view;
	}
	
}
