/*
 * Binds PageInfo items to list rows. getView reuses or inflates the row layout, loads the picture
 * at 160 by 120 through ImageCache or falls back to a background colour, then fills the title and
 * the brief description. The constructor hands both layout ids and the list to the base adapter.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoTabLevel2Layout2Adapter extends AppsArrayAdapter
{
	
	public PhotoInfoTabLevel2Layout2Adapter(Context context, List list)
    {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_layout2_cellsp, R.layout.adapter_tabs_photo_info_tab_level2_layout2, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a null convertView is inflated, so a recycled row keeps its layout. Inflating with
        // a null root ignores the layout params of the row's root.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout2_cellsp, null);
        // items is the base adapter's list, and the cast expects every element to be a PageInfo.
        PageInfo pageInfo = (PageInfo)items.get(position);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.level2_layout2_imageView);

		// getPicture1 must not be null. When it is empty, the row's image is cleared.
		if (!pageInfo.getPicture1().equals("")) {
			ImageCache.loadImage(imageView, pageInfo.getPicture1(), 160, 120);
		} else {
			imageView.setBackgroundResource(R.color.articles_picture_bg);
		}
        // Both text views are looked up on each call and overwritten, so a reused row never keeps
        // an earlier item's text.
        TextView textView = (TextView)convertView.findViewById(R.id.level2_layout2_textview_name);
        TextView textView1 = (TextView)convertView.findViewById(R.id.level2_layout2_textview_description);
        textView.setText(pageInfo.getTitle());
        textView1.setText(pageInfo.getBriefDescription());
        return convertView;
    }
    
}
