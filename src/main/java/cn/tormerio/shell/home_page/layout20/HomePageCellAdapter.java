/*
 * Shows each tab as one cell with its title, the shared menu background, an icon for its position
 * and a fixed arrow image. getCount and getItem read the tabs list passed to the constructor.
 * getView reuses convertView when one is given and otherwise inflates the cell layout. It then
 * takes the icon name from AppsDataInfo's tab-icon list at the same position, so that list and
 * tabs must list the tabs in the same order.
 */
package cn.tormerio.shell.home_page.layout20;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class HomePageCellAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list: getView casts each element to AppsFragmentInfo, so any other element type fails
     * there with a ClassCastException.
     */
    List tabs;

    public HomePageCellAdapter(Context context, List tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the tabs list is
        // reordered.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout_* attributes on the cell layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_page_layout20_cell, null);
        }
        TextView textview = (TextView) convertView.findViewById(R.id.homepage20_content);
        try {
            textview.setTextColor(0xff000000);
        } catch (Exception e) {
        }// 字体颜色
        RelativeLayout relayout = (RelativeLayout) convertView.findViewById(R.id.homepage20_nar);
        Bitmap bitmap = AppsDataInfo.getInstance(context).getHomepageMenuBackground();
        // With no stored background, a recycled cell keeps whatever background it was last given.
        if (bitmap != null) {
            relayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }// 背景图设置
        ImageView imageview = (ImageView) convertView.findViewById(R.id.homepage20_img);
        try {
            // Each entry of the icon list is itself a list whose element 0 is a file name. For
            // position 2, element 0 of entry 2 is appended to the icons folder path. Any failure
            // along the way leaves the image's earlier background in place.
            String icon = (String) ((List) AppsDataInfo.getInstance(context).getAllTabIconsListNoMore().get(position)).get(0);
            Bitmap bit = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/images/icon/" + icon);
            imageview.setBackgroundDrawable(new BitmapDrawable(bit));
        } catch (Exception e) {

        }
        Bitmap bitmap2 = BitmapStore.getInstance().loadCachedBitmap(context,
                "assets/projectinfo/www/css/more_base_arrow_img.png");
        ImageView jiantou = (ImageView) convertView.findViewById(R.id.homepage20_jian);
        jiantou.setBackgroundDrawable(new BitmapDrawable(bitmap2));

        // The title is set last, after the images.
        textview.setText(((AppsFragmentInfo) tabs.get(position)).getTitle());
        return convertView;
    }
}
