/*
 * A list adapter in which each row shows up to three photos from one PhotoGalleryDetailVOList
 * entry. getView inflates a row once, caches its three image views and column layouts in a
 * DetailCellViewHolder, and reuses them when a view is recycled. For each of slots 0 to 2 it then
 * shows or hides the column and the image, and loads the picture through
 * AppsImageView.loadMappedImage. release empties the list and drops it and the context, so that
 * later getView calls bind no data.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVOList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class PhotoGalleryLayout5Adapter2
  extends ObjectListAdapter
{
  final Photo_GalleryLayout5_Detail_Fragment fragment;
  /**
   * This map is passed to every loadMappedImage call, so all cells of the adapter use one shared
   * map.
   */
  HashMap bitmapCache = new HashMap();
  
  public PhotoGalleryLayout5Adapter2(Photo_GalleryLayout5_Detail_Fragment fragment, List list, Context context)
  {
    super(list, context);
    this.fragment = fragment;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    DetailCellViewHolder holder;
    if (convertView == null)
    {
      holder = new DetailCellViewHolder(this);
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_tabs_photo_gallery_layout5_detail_cell, null);
      holder.firstImage = ((AppsImageView)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_image_view));
      holder.secondImage = ((AppsImageView)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_image2_view));
      holder.thirdImage = ((AppsImageView)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_image3_view));
      holder.firstLayout = ((LinearLayout)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_linear1));
      holder.secondLayout = ((LinearLayout)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_linear2));
      holder.thirdLayout = ((LinearLayout)convertView.findViewById(R.id.show_photo_gallery_layout5_detail_linear3));
      // Each image is as tall as 1.4 times a third of the display width minus 20, using integer
      // division first. For example, width 1080 gives 1060 / 3 = 353, then 494.2, truncated to
      // 494. The cast requires mContext to be an Activity.
      int imageHeight = (int)(1.4 * ((((Activity)this.mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth() - 20) / 3));
      // Width -1 is MATCH_PARENT. Each image gets its own LayoutParams instance rather than
      // sharing one.
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, imageHeight);
      holder.firstImage.setLayoutParams(layoutParam);
      layoutParam = new LinearLayout.LayoutParams(-1, imageHeight);
      holder.secondImage.setLayoutParams(layoutParam);
      layoutParam = new LinearLayout.LayoutParams(-1, imageHeight);
      holder.thirdImage.setLayoutParams(layoutParam);
      // The holder is stored as the tag so a recycled convertView skips inflation and the
      // findViewById lookups.
      convertView.setTag(holder);
    }
    else
    {
      holder = (DetailCellViewHolder)convertView.getTag();
    }
    // For a position outside the list, or after release, a recycled view is returned unchanged and
    // keeps whatever it showed before.
    if ((this.listObject != null) && (position < this.listObject.size()))
    {
      // A slot counts as present only if the inner list exists, is long enough and has a non-null
      // entry at that index. A missing slot hides the whole column.
      if ((((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList() != null) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().size() > 0) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(0) != null))
      {
        holder.firstLayout.setVisibility(View.VISIBLE);
        // With an empty picture URL the column stays visible, and still receives a click listener,
        // but its image is hidden.
        if (!TextUtils.isEmpty(((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(0)).getPictureURL()))
        {
          holder.firstImage.setVisibility(View.VISIBLE);
          String pictureURL = ((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(0)).getPictureURL();
          // The URL is passed through ImageCache.addSuffix before loading, and the image is loaded
          // against the shared bitmapCache.
          holder.firstImage.loadMappedImage(ImageCache.addSuffix(pictureURL, ""), this.bitmapCache);
        }
        else
        {
          // INVISIBLE rather than GONE keeps the column's space, so the other columns do not
          // shift.
          holder.firstImage.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        // An absent first slot is hidden the same way, so a short row still keeps its three-column
        // layout.
        holder.firstLayout.setVisibility(View.INVISIBLE);
      }
      if ((((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList() != null) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().size() >= 2) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(1) != null))
      {
        holder.secondLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(1)).getPictureURL()))
        {
          holder.secondImage.setVisibility(View.VISIBLE);
          String pictureURL = ((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(1)).getPictureURL();
          holder.secondImage.loadMappedImage(ImageCache.addSuffix(pictureURL, ""), this.bitmapCache);
        }
        else
        {
          holder.secondImage.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        holder.secondLayout.setVisibility(View.INVISIBLE);
      }
      if ((((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList() != null) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().size() >= 3) && (((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(2) != null))
      {
        holder.thirdLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(2)).getPictureURL()))
        {
          holder.thirdImage.setVisibility(View.VISIBLE);
          String pictureURL = ((PhotoGalleryDetailVO)((PhotoGalleryDetailVOList)this.listObject.get(position)).getPhotoGalleryDetailVOList().get(2)).getPictureURL();
          holder.thirdImage.loadMappedImage(ImageCache.addSuffix(pictureURL, ""), this.bitmapCache);
        }
        else
        {
          holder.thirdImage.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        holder.thirdLayout.setVisibility(View.INVISIBLE);
      }
      // New listeners are created on every bind. All three columns get a FirstPhotoClickListener
      // built only from the adapter; its constructor receives no position or slot index.
      holder.firstLayout.setOnClickListener(new FirstPhotoClickListener(this));
      holder.secondLayout.setOnClickListener(new FirstPhotoClickListener(this));
      holder.thirdLayout.setOnClickListener(new FirstPhotoClickListener(this));
    }
    return convertView;
  }
  
  @Override
  public final void release()
  {
    // The list is cleared and the view notified before the reference is dropped, so the attached
    // list view shows no rows. After this, getView finds listObject null and binds nothing.
    if (this.listObject != null)
    {
      this.listObject.clear();
      notifyDataSetChanged();
      this.listObject = null;
    }
    this.mContext = null;
  }
}
