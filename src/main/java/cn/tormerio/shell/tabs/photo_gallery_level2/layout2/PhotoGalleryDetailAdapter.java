/*
 * Backs a list in which each row shows up to two pictures from one
 * Photo_Gallery_FirstPictureVOList. Entry 0 of its inner list fills layout1 and entry 1 fills
 * layout2. Rows are recycled through a ViewHolder kept as the view tag, and pictures load through
 * AppsImageView.loadMappedImage with one bitmapCache map shared by all rows. Taps go to
 * FirstItemClickListener and SecondItemClickListener, which read listObject and fragment back from
 * this adapter. release empties the list and drops the context.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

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
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 图片列表适配器
 *
 */
public final class PhotoGalleryDetailAdapter extends ObjectListAdapter {
	
	/**
	 * fragment父类
	 */
	final Photo_Gallery_Level2_Layout2_Detail_Fragment fragment;
	
	/**
	 * Shared by every image view in every row and kept for the adapter's whole life; nothing here
	 * removes entries from it.
	 */
	HashMap bitmapCache;

	
	public PhotoGalleryDetailAdapter(Photo_Gallery_Level2_Layout2_Detail_Fragment fragment, List listObject, Context context) {
		super(listObject, context);
		bitmapCache = new HashMap();
		this.fragment = fragment;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row; recycled rows reuse the holder stored in the
		// tag.
		if(convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout2__detail_cell, null);
			holder.imageView = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout2_detail_image_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout2_detail_text_view);
			holder.imageView2 = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout2_detail_image2_view);
			holder.titleView2 = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout2_detail_text2_view);
			holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout2_detail_relative1);
			holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout2_detail_relative2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With no list, or a position past its end, the row keeps its old contents, though the
		// click listeners below are still replaced.
		if((listObject != null)&&(position<listObject.size())) {
			
			
			// A missing half is hidden as INVISIBLE rather than GONE, so the other half keeps its
			// place in the row.
			if (((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() != null
					&& ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() > 0 && ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0) != null
					) {
				holder.layout1.setVisibility(View.VISIBLE);
				holder.titleView.setText(((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0).getTitle());
				// An empty picture URL hides only the image; the title is still set.
				if(!TextUtils.isEmpty(((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0).getPictureURL())){
					String url = ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(0).getPictureURL();
					holder.imageView.setVisibility(View.VISIBLE);
					String imgUrl = ImageCache.addSuffix(url, "");
					holder.imageView.loadMappedImage(imgUrl, bitmapCache);
				}else{
					holder.imageView.setBackgroundDrawable(null);
					holder.imageView.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.layout1.setVisibility(View.INVISIBLE);
			}
			
			
			// This half needs two entries, so an inner list holding one picture shows only the
			// left half.
			if (null !=((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() 
					&& ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() >= 2 && ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1) != null
					) {
				holder.layout2.setVisibility(View.VISIBLE);
				holder.titleView2.setText(((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1).getTitle());
				if(!TextUtils.isEmpty(((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1).getPictureURL())){
					String url2 = ((Photo_Gallery_FirstPictureVOList)listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1).getPictureURL();
					holder.imageView2.setVisibility(View.VISIBLE);
					String imgUrl2 = ImageCache.addSuffix(url2, "");
					holder.imageView2.loadMappedImage(imgUrl2, bitmapCache);
				}else{
					holder.imageView2.setBackgroundDrawable(null);
					holder.imageView2.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.layout2.setVisibility(View.INVISIBLE);
			}
			
		} 
		
 	  // Listeners are replaced on every call, so a recycled row always opens its current position.
 	  // Each listener repeats the entry check, so a tap on a missing entry does nothing.
 	  holder.layout1.setOnClickListener(new FirstItemClickListener(this, position));
 	  holder.layout2.setOnClickListener(new SecondItemClickListener(this, position));
		
		return convertView;
	}

	@Override
	public final void release() {
		if(listObject != null) {
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}
	

}
