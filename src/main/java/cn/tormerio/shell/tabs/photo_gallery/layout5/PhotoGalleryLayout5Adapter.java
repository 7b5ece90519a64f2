/*
 * Binds a list of rows, each an AppsPhotoInforsList, to two-cell views: entry 0 of a row fills the
 * left cell and entry 1 the right, each with a title and an image loaded through the shared
 * imageCache map. getView reuses views through a GalleryViewHolder kept in the view tag. On every
 * bind it attaches a FirstItemClickListener and a SecondItemClickListener for the row, which read
 * listObject and fragment back from this adapter to open the detail screen. release empties the
 * list and drops the context.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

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
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class PhotoGalleryLayout5Adapter extends ObjectListAdapter {
	/**
	 * Hosting fragment; the click listeners push detail screens onto it and read its fragmentInfo.
	 */
	final Photo_GalleryLayout5Fragment fragment;
	/**
	 * One map is handed to every loadMappedImage call, so both cells of all rows share it.
	 */
	HashMap imageCache = new HashMap();

	public PhotoGalleryLayout5Adapter(Photo_GalleryLayout5Fragment fragment, List<AppsPhotoInforsList> photoInfors, Context context) {
		super(photoInfors, context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder galleryViewHolder;
		// Cell views are looked up only when a new view is inflated; recycled views get the same
		// holder back from their tag.
		if (convertView == null) {
			galleryViewHolder = new GalleryViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_layout5_cell, null);
			galleryViewHolder.imageView = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level1_layout5_image_view);
			galleryViewHolder.titleView = (TextView) convertView.findViewById(R.id.photo_gallery_level1_layout5_text_view);
			galleryViewHolder.image2View = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level1_layout5_image2_view);
			galleryViewHolder.title2View = (TextView) convertView.findViewById(R.id.photo_gallery_level1_layout5_text2_view);
			galleryViewHolder.relative1 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level1_layout5_relative1);
			galleryViewHolder.relative2 = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level1_layout5_relative2);
			convertView.setTag(galleryViewHolder);
		} else {
			galleryViewHolder = (GalleryViewHolder) convertView.getTag();
		}

		if (listObject != null && position < listObject.size()) {
			AppsPhotoInforsList rowInfors = (AppsPhotoInforsList) listObject.get(position);
			if (rowInfors.getAppsPhotoInforsList() != null
					&& rowInfors.getAppsPhotoInforsList().size() > 0 && rowInfors.getAppsPhotoInforsList().get(0) != null) {
				// Visibility is set on both branches because a recycled view may still show the
				// cell state of a different row.
				galleryViewHolder.relative1.setVisibility(View.VISIBLE);

				galleryViewHolder.titleView.setText(((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(0)).getTitle());
				if (((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(0)).getmPhotoGalleryDetailVO() != null) {
					String imageUrl = ((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(0)).getmPhotoGalleryDetailVO().getPictureURL();
					if (!TextUtils.isEmpty(imageUrl)) {
						galleryViewHolder.imageView.setVisibility(View.VISIBLE);
						imageUrl = ImageCache.addSuffix(imageUrl, "");
						galleryViewHolder.imageView.loadMappedImage(imageUrl, imageCache);
					} else {
						// Clearing the background keeps a recycled cell from showing the previous
						// row's picture when this entry has no URL.
						galleryViewHolder.imageView.setBackgroundDrawable(null);
						galleryViewHolder.imageView.setVisibility(View.INVISIBLE);
					}
				} else {
					galleryViewHolder.imageView.setBackgroundDrawable(null);
					galleryViewHolder.imageView.setVisibility(View.INVISIBLE);
				}
			} else {
				galleryViewHolder.relative1.setVisibility(View.INVISIBLE);
			}

			if (rowInfors.getAppsPhotoInforsList() != null
					&& rowInfors.getAppsPhotoInforsList().size() >= 2
					&& rowInfors.getAppsPhotoInforsList().get(1) != null) {
				galleryViewHolder.relative2.setVisibility(View.VISIBLE);

				galleryViewHolder.title2View.setText(((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(1)).getTitle());
				if (((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(1)).getmPhotoGalleryDetailVO() != null) {
					String imageUrl = ((AppsPhotoInfors) rowInfors.getAppsPhotoInforsList().get(1)).getmPhotoGalleryDetailVO().getPictureURL();
					if (!TextUtils.isEmpty(imageUrl)) {
						galleryViewHolder.image2View.setVisibility(View.VISIBLE);
						imageUrl = ImageCache.addSuffix(imageUrl, "");
						galleryViewHolder.image2View.loadMappedImage(imageUrl, imageCache);
					} else {
						galleryViewHolder.image2View.setBackgroundDrawable(null);
						galleryViewHolder.image2View.setVisibility(View.INVISIBLE);
					}
				} else {
					galleryViewHolder.image2View.setBackgroundDrawable(null);
					galleryViewHolder.image2View.setVisibility(View.INVISIBLE);
				}
			} else {
				// INVISIBLE rather than GONE keeps the slot's space in the layout; for example, a
				// row with only one entry shows its left cell and leaves the right slot blank.
				galleryViewHolder.relative2.setVisibility(View.INVISIBLE);
			}
		}
		// New listeners are made on each bind, since a recycled view may now stand for a different
		// position.
		galleryViewHolder.relative1.setOnClickListener(new FirstItemClickListener(this, position));
		galleryViewHolder.relative2.setOnClickListener(new SecondItemClickListener(this, position));

		return convertView;
	}

	@Override
	public final void release() {
			// Clearing and notifying before dropping the reference lets any attached list redraw
			// empty first.
			if (listObject != null) {
				listObject.clear();
				notifyDataSetChanged();
				listObject = null;
			}
			this.mContext = null;
	}
}
