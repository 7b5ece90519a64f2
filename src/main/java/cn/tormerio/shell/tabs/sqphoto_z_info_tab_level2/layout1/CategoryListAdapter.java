/*
 * Adapter that shows each category as a cell with the category's item name and an arrow image
 * loaded from a bundled asset through BitmapStore; it relies on the list and context held by
 * ObjectListAdapter.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * Adapter for the category list
 */
public final class CategoryListAdapter extends ObjectListAdapter {

    /**
     * Init a new CategoryListAdapter object
     *
     */
    public CategoryListAdapter(List infoPortalVOList, Context context) {
        // The list is passed to the superclass as listObject, which getView reads by index and
        // casts to CategoryVO, so it must hold only CategoryVO entries.
        super(infoPortalVOList, context);
    }

    /*
    * (non-Javadoc)
    *
    * @see android.widget.BaseAdapter#getView(int, android.view.View,
    * android.view.ViewGroup)
    */
    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A recycled cell is reused as is; only a null convertView inflates a new one, and it is
        // inflated with no parent attached.
        if (convertView == null) {
            // return the expanded cell in adapter_tabs_sqphoto_z_info_tab_level2_layout1_categery_cell.xml
            LayoutInflater inflater = LayoutInflater.from(mContext);
            vi = inflater.inflate(R.layout.adapter_tabs_sqphoto_z_info_tab_level2_layout1_categery_cell, null);
        }
        CategoryVO categoryVO = (CategoryVO) listObject.get(index);

        // set views
        TextView titleText = (TextView) vi.findViewById(R.id.textview_title);
        ImageView image1 = (ImageView) vi.findViewById(R.id.imageView1);

        BitmapStore bitmapStore = BitmapStore.getInstance();
        // The arrow bitmap is fetched through BitmapStore on every bind, and the same image is set
        // as the background of every row.
        Bitmap bitmap2 = bitmapStore.loadCachedBitmap(mContext, "assets/projectinfo/www/css/more_base_arrow_img.png");
        Drawable drawable2 = new BitmapDrawable(bitmap2);
        image1.setBackgroundDrawable(drawable2);

        titleText.setText(categoryVO.getItemName());
        return vi;
    }
}
