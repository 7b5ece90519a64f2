/*
 * Binds each row of the level-2 gallery list to up to two picture cells. A row's item is a
 * Photo_Gallery_FirstPictureVOList: element 0 fills the first cell and element 1 the second. Each
 * cell shows the picture's title, loads its image through AppsImageView with a map shared by the
 * whole adapter, and gets a click listener that opens the picture's detail via detailFragment.
 * release empties and drops the list and context, after which rows are no longer bound.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

/**
 * 云相册2级模板1适配器
 * 
 */
public final class Layout1DetailAdapter extends ObjectListAdapter {

	
	/**
	 * Read by both click listeners to push the detail show fragment.
	 */
	final Photo_Gallery_Level2_Layout1_Detail_Fragment detailFragment;
	/**
	 * One map for every row's image views, passed to loadMappedImage for each picture.
	 */
	HashMap imageCache = new HashMap();	

    public Layout1DetailAdapter(Photo_Gallery_Level2_Layout1_Detail_Fragment detailFragment, List objectList, Context context) {
        super(objectList, context);
		this.detailFragment = detailFragment;
    }

    @Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in the view's tag, so view lookups happen only
		// when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout1__detail_cell, null);
			holder.imageView = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_detail_image_view);
	    	holder.textView = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_text_view);
	    	holder.imageView2 = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_detail_image2_view);
	    	holder.textView2 = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_text2_view);
	    	holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_relative1);
	    	holder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_relative2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped when the list is null, as after release, or when the position is past
		// its end.
		if (listObject != null && position < listObject.size()) {
			if (((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() != null &&
					((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() > 0 &&
					((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0) != null) {
    			holder.relativeLayout1.setVisibility(View.VISIBLE);
    			holder.textView.setText(((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0)).getTitle());
    			if (!TextUtils.isEmpty(((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0)).getPictureURL())) {
	        		String pictureURL = ((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0)).getPictureURL();    				
	    			holder.imageView.setVisibility(View.VISIBLE);
	    			pictureURL = ImageCache.addSuffix(pictureURL, "");
	    			holder.imageView.loadMappedImage(pictureURL, imageCache);
    			} else {
    				// With no URL, the image's background is cleared and the view hidden, so a
    				// recycled cell does not keep another row's picture.
    				holder.imageView.setBackgroundDrawable(null);
    				holder.imageView.setVisibility(View.INVISIBLE);
    			}
        	} else {
        		// INVISIBLE keeps the cell's space in the row, so the other cell stays in its
        		// position.
        		holder.relativeLayout1.setVisibility(View.INVISIBLE);
        	}
			// The second cell needs at least two elements and a non-null element 1; e.g. a list of
			// size 1 shows only the first cell.
			if (((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() != null &&
        			((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() >= 2 &&
        			((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1) != null) {
    			holder.relativeLayout2.setVisibility(View.VISIBLE);
    			holder.textView2.setText(((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1)).getTitle());
    			if (!TextUtils.isEmpty(((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1)).getPictureURL())) {
	    			String pictureURL = ((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1)).getPictureURL();	
	    			holder.imageView2.setVisibility(View.VISIBLE);
	    			pictureURL = ImageCache.addSuffix(pictureURL, "");
	    			holder.imageView2.loadMappedImage(pictureURL, imageCache);   
    			} else {
    				holder.imageView2.setBackgroundDrawable(null);
    				holder.imageView2.setVisibility(View.INVISIBLE);
    			}
        	} else {
        		holder.relativeLayout2.setVisibility(View.INVISIBLE);
        	}
        }
		
		// Listeners are created on every call because a recycled view may now stand for a
		// different position. They are set even when binding was skipped.
		holder.relativeLayout1.setOnClickListener(new FirstPictureClickListener(this,position));
		holder.relativeLayout2.setOnClickListener(new SecondPictureClickListener(this,position));

		return convertView;
	}

	/**
	 * 释放资源
	 */
	@Override
	public final void release() {
		// Takes effect only once: after listObject becomes null, this block is skipped on later
		// calls, while mContext is cleared either way.
		if (listObject != null) {
			listObject.clear();
			this.notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}
}
