/*
 * Binds gallery rows to a two-cell item layout, where each row is a VideoInforsList holding up to
 * two videos and each cell has a title, thumbnail and play icon. getView inflates or reuses a row
 * view and fills each cell only when its entry exists. It also attaches new FirstItemClickListener
 * and SecondItemClickListener objects carrying the row position; these read the fragment's row
 * list at click time. release empties and drops the row list and the image loader.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.nh.VideoInfors;
import cn.tormerio.base.vo.nh.VideoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoGalleryAdapter extends ObjectListAdapter {
    /**
     * Maps a row position to the view first inflated for it; the shown code only ever adds
     * entries.
     */
    HashMap viewCache = new HashMap();
    private ImageLoader helper;
    private Context context;
    final Video_GalleryLayout1Fragment fragment;

    public VideoGalleryAdapter(Video_GalleryLayout1Fragment fragment, ArrayList dataList, Context mContext) {
        super(dataList, mContext);
        this.fragment = fragment;
        context = mContext;
        helper = new ImageLoader();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row view, so the eight child views are looked up once and
        // kept in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_video_gallery_layout1_item, null);

            holder.image1 = (ImageView) convertView.findViewById(R.id.video_gallerylayout1_image_view1);
            holder.open1 = (ImageView) convertView.findViewById(R.id.video_galleryopen1);
            holder.text1 = (TextView) convertView.findViewById(R.id.video_gallerylayout1_show_text1);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.video_gallerylayout1_image_layout1);

            holder.image2 = (ImageView) convertView.findViewById(R.id.video_gallerylayout1_image_view2);
            holder.open2 = (ImageView) convertView.findViewById(R.id.video_galleryopen2);
            holder.text2 = (TextView) convertView.findViewById(R.id.video_gallerylayout1_show_text2);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.video_gallerylayout1_image_layout2);

            viewCache.put(position, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view is swapped for the view first inflated at this position when one is
            // cached. The holder is then read from whichever view is used.
            View cachedView = (View) viewCache.get(position);
            if (cachedView != null) {
                convertView = cachedView;
            }
            holder = (ViewHolder) convertView.getTag();
        }

        // A position outside the list leaves the row's views as they were, but the click listeners
        // below are still replaced.
        if (listObject != null && position < listObject.size()) {

            // The first cell is shown only when the row has a non-null entry at index 0; otherwise
            // the whole cell is made invisible, which keeps its space in the layout.
            if (((VideoInforsList) listObject.get(position)).getVideoInforsList() != null
                    && ((VideoInforsList) listObject.get(position)).getVideoInforsList().size() > 0
                    && ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(0) != null) {

                holder.layout1.setVisibility(View.VISIBLE);
                holder.text1.setText(((VideoInfors) ((VideoInforsList)listObject.get(position)).getVideoInforsList().get(0)).getTitle());

                if (((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(0)).getPicture1() != null
                        && !TextUtils.isEmpty(((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(0)).getPicture1())) {
                    String imageUrl = ((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(0)).getPicture1();
                    holder.image1.setVisibility(View.VISIBLE);
                    holder.open1.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(imageUrl)) {
                        // Thumbnails are requested from ImageCache at 232 by 232.
                        ImageCache.loadImage(holder.image1, imageUrl, 232, 232);
                    } else {
                        holder.image1.setBackgroundDrawable(null);
                    }
                    holder.text1.setText(((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(0)).getTitle());
                } else {
                    holder.image1.setBackgroundDrawable(null);
                    holder.image1.setVisibility(View.INVISIBLE);
                    holder.open1.setVisibility(View.VISIBLE);
                }

            } else {
                holder.layout1.setVisibility(View.INVISIBLE);
            }

            // The second cell needs at least two entries, so the last row of an odd-length list
            // shows only its first cell.
            if (((VideoInforsList) listObject.get(position)).getVideoInforsList() != null
                    && ((VideoInforsList) listObject.get(position)).getVideoInforsList().size() >= 2
                    && ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1) != null) {
                holder.layout2.setVisibility(View.VISIBLE);
                holder.text2.setText(((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1)).getTitle());
                if (((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1)).getPicture1() != null
                        && !TextUtils.isEmpty(((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1)).getPicture1())) {
                    String imageUrl = ((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1)).getPicture1();
                    holder.image2.setVisibility(View.VISIBLE);
                    holder.open2.setVisibility(View.VISIBLE);

                    holder.image2.setTag(imageUrl);
                    ImageCache.loadImage(holder.image2, imageUrl, 232, 232);
                    holder.text2.setText(((VideoInfors) ((VideoInforsList) listObject.get(position)).getVideoInforsList().get(1)).getTitle());
                } else {
                    holder.image2.setBackgroundDrawable(null);
                    holder.image2.setVisibility(View.INVISIBLE);
                    holder.open2.setVisibility(View.VISIBLE);
                }
            } else {
                holder.layout2.setVisibility(View.INVISIBLE);
            }

        }
        // Listeners are replaced on every bind because a recycled view may have shown another
        // position before.
        holder.layout1.setOnClickListener(new FirstItemClickListener(this, position));
        holder.layout2.setOnClickListener(new SecondItemClickListener(this, position));

        return convertView;
    }


    /**
     * Clears the list and notifies before dropping it, so an attached list view redraws with no
     * rows. The context and image loader are let go as well.
     */
    @Override
    public final void release() {
        if (this.listObject != null) {
            this.listObject.clear();
            this.notifyDataSetChanged();
            this.listObject = null;
        }
        mContext = null;
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }


}
