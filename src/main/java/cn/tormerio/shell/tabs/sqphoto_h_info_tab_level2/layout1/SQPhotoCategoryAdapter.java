/*
 * Renders each CategoryVO from the inherited list as a row with its item name and an arrow image
 * loaded from the bundled assets path. Rows are inflated only when the list view has no recycled
 * row to pass in. Each row's text and arrow are then set fresh, so a reused row never shows stale
 * data.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public final class SQPhotoCategoryAdapter extends ObjectListAdapter {
	public SQPhotoCategoryAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(this.mContext);
			convertView = inflater.inflate(
					R.layout.adapter_tabs_sqphoto_h_info_tab_level2_layout1_categery_cell,
					null);
		}
		// Position indexes straight into listObject, so the adapter's count must match the list
		// handed to it.
		CategoryVO category = (CategoryVO) this.listObject
				.get(position);
		((TextView) convertView.findViewById(R.id.textview_title))
				.setText(category.getItemName());

		ImageView arrowView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		BitmapStore.getInstance();
		// The arrow comes through BitmapStore's cache on every getView call. Each call wraps it in
		// a new BitmapDrawable set as the row background.
		Bitmap arrowBitmap = BitmapStore.loadCachedBitmap(this.mContext,
				"assets/projectinfo/www/css/more_base_arrow_img.png");
		arrowView.setBackgroundDrawable(new BitmapDrawable(arrowBitmap));
		return convertView;
	}
}
