/*
 * Binds each "more" tab entry to a row showing its title, a left icon and a right arrow image. The
 * left icon comes from a drawable for three fixed sysTabName values. For any other entry it is the
 * first name in the icon list that AppsDataInfo keeps at the same position, loaded through
 * BitmapStore. Each row gets a RowClickListener built from this adapter and its position. The
 * layout-2 fragment registers itself through setItemClickListener as the ItemClickCallback.
 */
package cn.tormerio.shell.more.layout2;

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
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 更多页（布局2）列表的adapter
 */
public final class MoreLayout2Adapter extends AppsArrayAdapter {

	private boolean enabled = true;
	private View itemView;
	ItemClickCallback itemClickListener;

	public MoreLayout2Adapter(Context context, List data, View parentLayout) {
		super(context, data, parentLayout);
	}

	/**
	 * MoreLayout2Fragment passes itself here, and its didClick runs select for the row.
	 */
	public final void setItemClickListener(ItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final View getView(final int position, View convertView,ViewGroup parent) {
		// Recycled rows are reused as they are, so every image and the text are set again below on
		// each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_more_layout2, null);
		}

		// itemView only ever holds the row most recently bound.
		itemView = convertView;
		// 获取当前分类
		AppsFragmentInfo appsFragmentInfo = (AppsFragmentInfo) items.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_layout2);

		// 给每个item的左右两边的图片做处理
		textView.setText(appsFragmentInfo.getTitle());
		ImageView leftImageView = (ImageView) convertView.findViewById(R.id.more_img_left_layout2);
		// These three system tab names use bundled drawables instead of the icon list.
		if (appsFragmentInfo.getSysTabName().equals("SQCollect_Info_Tab")) {
			leftImageView.setBackgroundResource(R.drawable.image_collect);
		} else if (appsFragmentInfo.getSysTabName().equals("ZXMarketModuleCart")) {
			leftImageView.setBackgroundResource(R.drawable.image_shopingcar);
		} else if (appsFragmentInfo.getSysTabName().equals("SQScan_QRCode")) {
			leftImageView.setBackgroundResource(R.drawable.image_erwei);
		} else {
			// Icons are matched by position, so row i takes entry i of getAllMoreIconsList. It is
			// used only when that index exists and the entry has at least one name.
			if (position < AppsDataInfo.getInstance(context).getAllMoreIconsList().size() && ((List) AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position)).size() > 0 && AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position) != null) {
				String icon = (String) ((List) AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position)).get(0);
				// For example, a first icon name of "x.png" loads
				// "assets/projectinfo/www/images/icon/x.png".
				Bitmap bitMap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/images/icon/" + icon);
				leftImageView.setBackgroundDrawable(new BitmapDrawable(bitMap));
			}
		}
		// A new listener is made on every bind, so a recycled row reports its current position.
		convertView.setOnClickListener(new RowClickListener(this, position));

		ImageView rightImageview = (ImageView) convertView.findViewById(R.id.more_img_right_layout2);
		// The same arrow image path is requested for every row.
		Bitmap rightImageBitMap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/more_base_arrow_img.png");
		rightImageview.setBackgroundDrawable(new BitmapDrawable(rightImageBitMap));
		return convertView;
	}
}
