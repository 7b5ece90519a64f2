/*
 * Binds a list of rows to a two-cell layout, where each row object is an AppsPhotoInforsList whose
 * inner entries 0 and 1 fill the left and right cells with a title and a picture. getView reuses a
 * ViewHolder kept in the recycled view's tag and sets each cell's visibility from the data. It
 * loads pictures through AppsImageView with the shared imageCache, and attaches a fresh
 * FirstItemClickListener and SecondItemClickListener bound to the row position. Those listeners
 * read listObject and owner back from this adapter to push the detail fragment. release empties
 * and drops the list and the context.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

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

/**
 * 图集列表适配器，每行显示两个图集(图片和标题)
 */
public final class PhotoGalleryAdapter extends ObjectListAdapter {
    /**
     * Fragment hosting the list; the click listeners use its fragmentInfo and pushNext.
     */
    final Photo_GalleryLayout2Fragment owner;

    /**
     * 所有图片的缓存
     */
    HashMap imageCache = new HashMap();

    /**
     * 构造器.
     * 
     * @param owner
     *            列表区对象
     * @param list
     *            列表项的List
     * @param context
     *            上下文
     */
    public PhotoGalleryAdapter(Photo_GalleryLayout2Fragment owner, List list, Context context) {
        super(list, context);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listItemView;

        if (convertView == null) {
            // Child views are looked up once per inflated row and kept in the tag, so recycled
            // rows skip findViewById.
            listItemView = new ViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_layout2_cell, null);

            // 取得界面各控件
            listItemView.firstImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level1_layout2_image_view);
            listItemView.firstTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level1_layout2_text_view);
            listItemView.secondImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level1_layout2_image2_view);
            listItemView.secondTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level1_layout2_text2_view);
            listItemView.firstLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level1_layout2_relative1);
            listItemView.secondLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level1_layout2_relative2);

            // 关联数据
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }

        // Binding only happens for a position inside the list; otherwise the holder's views are
        // left as they are.
        if (listObject != null && position < listObject.size()) {
            // 第一个图集有内容
            if (((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList() != null && ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().size() > 0 && ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(0) != null) {
                // Entry 0 exists, so the left cell is shown; the else branch uses INVISIBLE rather
                // than GONE, which keeps the cell's space in the row.
                listItemView.firstLayout.setVisibility(View.VISIBLE);
                // 标题
                listItemView.firstTitle.setText(((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(0)).getTitle());

                // A picture is loaded only when the entry has a detail VO with a non-empty URL;
                // otherwise the image is hidden.
                if (((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(0)).getmPhotoGalleryDetailVO() != null && !TextUtils.isEmpty(((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(0)).getmPhotoGalleryDetailVO().getPictureURL())) {
                    String imagePath = ((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(0)).getmPhotoGalleryDetailVO().getPictureURL();
                    listItemView.firstImage.setVisibility(View.VISIBLE);
                    imagePath = ImageCache.addSuffix(imagePath, "");
                    listItemView.firstImage.loadMappedImage(imagePath, imageCache);
                } else {
                    // Clears any background left from the row this recycled view showed before,
                    // then hides the image.
                    listItemView.firstImage.setBackgroundDrawable(null);
                    listItemView.firstImage.setVisibility(View.INVISIBLE);
                }
            } else {
                listItemView.firstLayout.setVisibility(View.INVISIBLE);
            }

            // 第二个图集有内容
            if ((((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList() != null && ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().size() >= 2 && ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(1) != null)) {
                // The right cell needs at least two inner entries and a non-null entry 1; for
                // example, a row with one entry shows only the left cell.
                listItemView.secondLayout.setVisibility(View.VISIBLE);
                // 标题
                listItemView.secondTitle.setText(((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(1)).getTitle());

                if (((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(1)).getmPhotoGalleryDetailVO() != null && !TextUtils.isEmpty(((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(1)).getmPhotoGalleryDetailVO().getPictureURL())) {
                    String imagePath = ((AppsPhotoInfors) ((AppsPhotoInforsList) listObject.get(position)).getAppsPhotoInforsList().get(1)).getmPhotoGalleryDetailVO().getPictureURL();
                    listItemView.secondImage.setVisibility(View.VISIBLE);

                    imagePath = ImageCache.addSuffix(imagePath, "");
                    listItemView.secondImage.loadMappedImage(imagePath, imageCache);
                } else {
                    listItemView.secondImage.setBackgroundDrawable(null);
                    listItemView.secondImage.setVisibility(View.INVISIBLE);
                }
            } else {
                listItemView.secondLayout.setVisibility(View.INVISIBLE);
            }
        }
        // New listeners are set on every call because a recycled view may now stand for a
        // different position.
        listItemView.firstLayout.setOnClickListener(new FirstItemClickListener(this, position));
        listItemView.secondLayout.setOnClickListener(new SecondItemClickListener(this, position));

        return convertView;
    }

    @Override
    public void release() {
        // Clearing and notifying before dropping the reference lets the attached list view redraw
        // as empty.
        if (listObject != null) {
            listObject.clear();
            notifyDataSetChanged();
            listObject = null;
        }
        mContext = null;
    }
}
