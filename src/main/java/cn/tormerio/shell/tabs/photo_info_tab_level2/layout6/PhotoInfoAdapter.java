/*
 * Binds each PageInfo in the list to one row of the layout6 list layout, showing its picture,
 * title and brief text and giving it a call button. Rows are recycled, so each field is set again
 * on every bind, and a row whose item is null is returned without any changes.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoAdapter extends AppsArrayAdapter {
	
	@SuppressWarnings("unchecked")
	public PhotoInfoAdapter(Context context, List dataSource) {
		// The same layout id is handed to the base class and inflated in getView.
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_layout6, dataSource);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final View resultView;
		// A new row is inflated only when no recycled view is offered.
		if (convertView == null) {
			resultView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout6, null);
		} else
			resultView = convertView;

		final PageInfo item = (PageInfo) items.get(position);
		ImageView imageView = (ImageView) resultView.findViewById(R.id.level2_layout6_imageView1);
		/** 以下数据直接显示在界面上 **/
		if (item != null) {
			// With no picture URL, the reused image view is cleared.
			if (null != item.getPicture1() && !item.getPicture1().equals("")) {
				// ImageCache loads the picture into the view with the 160 and 120 sizes, which the
				// detail screen also uses.
				ImageCache.loadImage(imageView, item.getPicture1(), 160, 120);
			} else {
				imageView.setBackgroundResource(R.color.articles_picture_bg);
			}
			TextView titleView = (TextView) resultView.findViewById(R.id.level2_layout6_textview_title);
			titleView.setText(item.getTitle());
			
			TextView descView = (TextView) resultView.findViewById(R.id.level2_layout6_textview_desc);
			// An empty brief text clears the previous row's text.
			if(!TextUtils.isEmpty(item.getBriefDescription())){
				// Tags are removed before entities are unescaped, the same order the detail screen
				// uses for its brief text.
				descView.setText(CommonUtils.unescapeHtmlEntities(MainTools.delHTMLTag(item.getBriefDescription())));
			} else {
				descView.setText("");
			}
			
			Button telButton = (Button) resultView.findViewById(R.id.level2_layout6_tel);
			// A new TelClickListener bound to this row's item replaces any listener left on a
			// recycled button.
			telButton.setOnClickListener(new TelClickListener(this, item));

		}
		return resultView;
	}
}
