/*
 * Binds a list of PageInfo items to list rows, each showing a thumbnail, a title and a brief
 * description. A row is inflated only when no recycled view is passed in, and only then gets its
 * background from the skin image. Each call then fills the row from the item at its position.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoTabLevel2BaseAdapter extends AppsArrayAdapter {
    public PhotoInfoTabLevel2BaseAdapter(Context context, List object) {
        super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_sp,object);
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A recycled row already carries the skin background, so the image file is read only when
        // a new row is created.
        if (paramView == null){
            paramView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_list, null);
            Bitmap mBitmap = BitmapStore.getInstance().loadCachedBitmap(this.context, AppsDataInfo.getInstance(getContext()).getSkinPath()+"/images/more-bg.png");
            BitmapDrawable mBitmapDrawable = new BitmapDrawable(mBitmap);
            paramView.setBackgroundDrawable(mBitmapDrawable);
        }
        // The position indexes the inherited items list directly, so it must be below the list
        // size.
        PageInfo item = (PageInfo)this.items.get(paramInt);
        ImageView imageView = (ImageView)paramView.findViewById(R.id.imageView1);
        if(item != null){
            // The image is requested only for a non-null, non-empty picture URL, with 80 and 60
            // passed through to ImageCache unchanged.
            if(item.getPicture1()!=null&&!item.getPicture1().equals("")){
                ImageCache.loadImage(imageView, item.getPicture1(), 80, 60);
            }
            TextView m_svTitle = (TextView)paramView.findViewById(R.id.textview_title);
            m_svTitle.setText(item.getTitle());
            
            TextView m_svDesc = (TextView)paramView.findViewById(R.id.textview_desc);
            m_svDesc.setText(item.getBriefDescription());
        }
        return paramView;
    }
}
