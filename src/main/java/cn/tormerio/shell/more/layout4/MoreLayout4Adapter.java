/*
 * Binds each grid cell for the "more" screen: it inflates a cell when no recycled view is passed,
 * sets the title of the AppsFragmentInfo at that position, and loads the icon named first in the
 * matching slot of AppsDataInfo's more-icon list through BitmapStore. Unlike the layout3 adapter,
 * it has no fixed system-tab icons and no per-cell background.
 */
package cn.tormerio.shell.more.layout4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 
 * More 布局 MoreLayout4Adapter
 * 
 */
public final class MoreLayout4Adapter extends AppsArrayAdapter {

	public MoreLayout4Adapter(Context c, List list, View view) {
		super(c, list,view);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; a recycled cell is rebound by the rest of this
		// method.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_more_layout4, null);
		}
		AppsFragmentInfo info = (AppsFragmentInfo) items.get(position);
		
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_more_layout4);
		tv_name.setText(info.getTitle());
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.lv_more_layout4);

		// The icon list is read by the same position as the items; positions at or past its size
		// get no icon set.
		if (position < AppsDataInfo.getInstance(context).getAllMoreIconsList()
				.size()) {
			if (((List) AppsDataInfo.getInstance(context)
							.getAllMoreIconsList().get(position)).size() > 0
					&& AppsDataInfo.getInstance(context)
					.getAllMoreIconsList().get(position) != null) {

				String img = (String) ((List) AppsDataInfo.getInstance(context)
						.getAllMoreIconsList().get(position)).get(0);

				// Writes the size of this position's icon list to the info log under tag "gg" each
				// time a cell with an icon is bound.
				Log.i("gg","AppsDataInfo.getInstance(context).getAllTabIconsList().get(position).size()**********"+((List) AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position)).size());

				Bitmap tempBitmap = null;
				BitmapStore store = BitmapStore.getInstance();
				tempBitmap = store.loadCachedBitmap(context,"assets/projectinfo/www/images/icon/"+img);
				iv.setBackgroundDrawable(new BitmapDrawable(tempBitmap));
			}
		}

		return convertView;
	}

}
