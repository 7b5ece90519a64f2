/*
 * Binds each grid cell for the "more" screen: it inflates a cell when no recycled view is passed,
 * then shows the title of the AppsFragmentInfo at that position and picks its icon. Three fixed
 * sysTabName values get bundled drawables. Any other entry uses the first file name in the
 * matching slot of AppsDataInfo's more-icon list, loaded through BitmapStore from the assets icon
 * folder. Every cell also gets one of twelve background images chosen by position.
 */
package cn.tormerio.shell.more.layout3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 
 * 
 * More 布局 MoreLayout3Adapter
 * 
 */
public final class MoreLayout3Adapter extends AppsArrayAdapter {

	public MoreLayout3Adapter(Context c, List list, View view) {
		super(c, list,view);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; recycled cells keep their old contents, so
		// title, icon and background are all set again on every call.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.adapter_more_layout3, null);
		}
		AppsFragmentInfo info = (AppsFragmentInfo) items.get(position);
		
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_more_layout3);
		tv_name.setText(info.getTitle());
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.lv_more_layout3);
		if (info.getSysTabName().equals("SQCollect_Info_Tab")) {
			iv.setBackgroundResource(R.drawable.image_collect);
		
		} else if (info.getSysTabName().equals(
				"ZXMarketModuleCart")) {
			iv.setBackgroundResource(R.drawable.image_shopingcar);

		}  else if (info.getSysTabName().equals(
				"SQScan_QRCode")) {
			iv.setBackgroundResource(R.drawable.image_erwei);
		
		}else {

			// The icon list is read by the same position as the item list; positions at or past
			// its size get no icon set here.
			if (position < AppsDataInfo.getInstance(context)
					.getAllMoreIconsList().size()) {
				if (((List) AppsDataInfo.getInstance(context)
								.getAllMoreIconsList().get(position)).size() > 0
						&& AppsDataInfo.getInstance(context).getAllMoreIconsList()
						.get(position) != null) {
					// Only the first file name in the per-position list is used, appended to the
					// assets icon folder path.
					String img = (String) ((List) AppsDataInfo.getInstance(context)
							.getAllMoreIconsList().get(position)).get(0);
					Bitmap tempBitmap = null;
					BitmapStore store = BitmapStore.getInstance();
					tempBitmap = store.loadCachedBitmap(context,"assets/projectinfo/www/images/icon/"+img);
					iv.setBackgroundDrawable(new BitmapDrawable(tempBitmap));
				}
			}
		}

		// 获取imageview背景
		LinearLayout imgLayout = (LinearLayout) convertView
				.findViewById(R.id.lin_more_img_layout3);

		StringBuffer sb = new StringBuffer();
		// position % 12 cycles the cells through backgrounds numbered 1 to 12; for example,
		// position 13 gives index 1 and loads more_layout3_icon_bg2.png.
		int index = position%12;
		sb.append("assets/projectinfo/www/css/more_layout3_icon_bg").append(index+1).append(".png");
		String imgStr = sb.toString();
		Bitmap bitMap = null;
		BitmapStore stroe = BitmapStore.getInstance();
		bitMap = stroe.loadCachedBitmap(context,imgStr);
		imgLayout.setBackgroundDrawable(new BitmapDrawable(bitMap));

		return convertView;
	}

}
