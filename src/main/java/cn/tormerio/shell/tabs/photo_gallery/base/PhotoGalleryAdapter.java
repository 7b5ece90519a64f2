/*
 * Shows a flat photo list as rows of three thumbnails and forwards thumbnail taps to a
 * PhotoClickListener. getCount and getView both map row n to items 3n, 3n+1 and 3n+2. Each filled
 * thumbnail carries its photo as its tag, which onClick reads back.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoGalleryAdapter extends AppsArrayAdapter implements
		View.OnClickListener {

	private PhotoClickListener listener;

	public PhotoGalleryAdapter(Context context, List items) {
		super(context, R.layout.adapter_tabs_photo_gallery_base_cell, items);
	}

	public final void setListener(PhotoClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows. For example, 7 items give (7+2)/3 = 3 rows, and 0 items give 0.
		return (items.size() + 2) / 3;
	}

	/**
	 * Resets a recycled row's image, tag and listener, so a slot left unfilled for this position
	 * shows no stale photo and ignores taps.
	 */
	private void clearSlot(View row, int id) {
		ImageView slot = (ImageView) row.findViewById(id);
		slot.setImageDrawable(null);
		slot.setTag(null);
		slot.setOnClickListener(null);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_photo_gallery_base_cell, null);
		}
		System.out.println("data size =" + items.size());

		PhotoGalleryDetailVO pic;
		ImageView imageView;
		// Row 2 starts at item 6. With 7 items only imageview1 is filled there, and the other two
		// slots stay cleared.
		int index = position * 3;
		clearSlot(convertView, R.id.imageview1);
		clearSlot(convertView, R.id.imageview2);
		clearSlot(convertView, R.id.imageview3);

		// Each slot is filled only while its index is below items.size(). Later slots are left empty.
		if (index < items.size()) {
			pic = (PhotoGalleryDetailVO) items.get(index);
			imageView = (ImageView) convertView.findViewById(R.id.imageview1);
			// Thumbnails are requested at 200 by 200 through ImageCache.
			ImageCache.loadImage(imageView, pic.getPictureURL(), 200, 200);
			imageView.setTag(pic);
			imageView.setOnClickListener(this);

			if (index + 1 < items.size()) {
				pic = (PhotoGalleryDetailVO) items.get(index + 1);
				imageView = (ImageView) convertView.findViewById(R.id.imageview2);
				ImageCache.loadImage(imageView, pic.getPictureURL(), 200, 200);
				imageView.setTag(pic);
				imageView.setOnClickListener(this);

				if (index + 2 < items.size()) {
					pic = (PhotoGalleryDetailVO) items.get(index + 2);
					imageView = (ImageView) convertView.findViewById(R.id.imageview3);
					ImageCache.loadImage(imageView, pic.getPictureURL(), 200,
							200);
					imageView.setTag(pic);
					imageView.setOnClickListener(this);
				}
			}
		}

		return convertView;
	}

	@Override
	public final void onClick(View view) {
		// The tag holds the photo set in getView. A tap is ignored when no listener is set or the
		// slot has no photo.
		PhotoGalleryDetailVO photo = (PhotoGalleryDetailVO) view.getTag();
		if (listener != null && photo != null)
			listener.onPhotoClick(photo);
	}
}
