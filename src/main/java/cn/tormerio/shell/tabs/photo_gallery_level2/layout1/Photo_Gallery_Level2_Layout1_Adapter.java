/*
 * Shows a list in which each row holds a PageChildList and displays up to two of its entries side
 * by side: entry 0 in layout1 and entry 1 in layout2, each with its category text and category
 * picture. getView reuses row views through a ViewHolder kept in the view's tag. It hides either
 * half when its entry is missing. It attaches fresh click listeners that carry the row position
 * and reach the owning fragment to open the tapped entry. release empties and drops the list and
 * the context.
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
import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.base.vo.nh.PageChildList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class Photo_Gallery_Level2_Layout1_Adapter extends ObjectListAdapter {

	/**
	 * Owning fragment; the click listeners read it through this field to store the tapped entry
	 * and push the next screen.
	 */
	final Photo_Gallery_Level2Layout1Fragment fragment;
	/**
	 * One map handed to every loadMappedImage call made by this adapter, so all cells share it.
	 */
	HashMap imageCache = new HashMap();
	public Photo_Gallery_Level2_Layout1_Adapter(Photo_Gallery_Level2Layout1Fragment fragment,ArrayList listObject, Context mContext) {
		super(listObject, mContext);
		this.fragment = fragment;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The six child views are inflated and looked up only for a new row; a recycled row brings
		// its ViewHolder back through the tag, so lookups happen once per row view.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout1_cell, null);
			holder.imageView = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_image_view);
			holder.textView = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_text_view);
			holder.image2View = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_image2_view);
			holder.text2View = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_text2_view);

			holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_relative1);
			holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_relative2);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is null or shorter than position, a recycled row keeps what its last
		// binding showed, and only the listeners below are replaced.
		if (listObject != null && position < listObject.size()) {
			// The left half needs a non-null entry at index 0; it is hidden when the child list is
			// null, empty or holds null there.
			if (((PageChildList) listObject.get(position)).getPageChildList() != null
					&& ((PageChildList) listObject.get(position)).getPageChildList().size() > 0
					&& ((PageChildList) listObject.get(position)).getPageChildList().get(
							0) != null) {
				holder.layout1.setVisibility(View.VISIBLE);
				holder.textView.setText(((PageChild) ((PageChildList) listObject.get(position))
						.getPageChildList().get(0)).getCategory());
				if (!TextUtils.isEmpty(((PageChild) ((PageChildList) listObject.get(position))
						.getPageChildList().get(0)).getCategoryPicture())) {
					String pictureUrl = ((PageChild) ((PageChildList) listObject
							.get(position)).getPageChildList().get(0))
							.getCategoryPicture();
										
					holder.imageView.setVisibility(View.VISIBLE);
					
					String pictureURL = ImageCache.addSuffix(pictureUrl, "");
					holder.imageView.loadMappedImage(pictureURL, imageCache);
				}else{
					holder.imageView.setBackgroundDrawable(null);
					// INVISIBLE rather than GONE keeps the picture's space, so rows with and
					// without a picture share the same layout.
					holder.imageView.setVisibility(View.INVISIBLE);
				}

			}else{
				// INVISIBLE keeps the left slot's space, so the right half stays on the right even
				// when only it has content.
				holder.layout1.setVisibility(View.INVISIBLE);
			}
			
			// The right half needs at least two entries; for example, a row whose child list holds
			// one entry shows only the left half.
			if (((PageChildList) listObject.get(position)).getPageChildList() != null
					&& ((PageChildList) listObject.get(position)).getPageChildList()
							.size() >= 2
					&& ((PageChildList) listObject.get(position)).getPageChildList()
							.get(1) != null) {
				holder.layout2.setVisibility(View.VISIBLE);
				holder.text2View.setText(((PageChild) ((PageChildList) listObject.get(position))
						.getPageChildList().get(1)).getCategory());
				if (!TextUtils.isEmpty(((PageChild) ((PageChildList) listObject.get(position))
						.getPageChildList().get(1)).getCategoryPicture())) {
					String pictureUrl = ((PageChild) ((PageChildList) listObject
							.get(position)).getPageChildList().get(1))
							.getCategoryPicture();
					holder.image2View.setVisibility(View.VISIBLE);
					String pictureURL = ImageCache.addSuffix(pictureUrl, "");
					holder.image2View.loadMappedImage(pictureURL, imageCache);
				}else{
					holder.image2View.setBackgroundDrawable(null);
					holder.image2View.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.layout2.setVisibility(View.INVISIBLE);
			}
		}



		// New listeners are made on every bind, so each carries the position this view is bound to
		// now, not the one a recycled view had before.
		holder.layout1.setOnClickListener(new Photo_Gallery_Level2_Layout1_First_Click_Listener(this, position));
		holder.layout2.setOnClickListener(new Photo_Gallery_Level2_Layout1_Second_Click_Listener(this, position));
		return convertView;
	}

	@Override
	public final void release() {
		// notifyDataSetChanged runs while the list is empty but still set, so an attached list
		// view redraws with no rows; after the reference is dropped, getView skips binding.
		if (listObject != null) {
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}

}
