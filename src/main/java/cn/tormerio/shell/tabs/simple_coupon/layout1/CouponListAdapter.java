/*
 * Fills list cells for simple coupons with a picture, title and end date. It reuses recycled cell
 * views when the list supplies them.
 */
package cn.tormerio.shell.tabs.simple_coupon.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.SimpleCouponVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class CouponListAdapter extends AppsArrayAdapter {
	
	public CouponListAdapter(Context context, List<?> items) {
		super(context, R.layout.adapter_tabs_simple_coupon_layout1_cell, items);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled cell is reused as it is; only a null convertView inflates a new cell, from
		// the same layout given to the superclass.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_simple_coupon_layout1_cell, null);
		}
		//为子组件赋值
		SimpleCouponVO item = (SimpleCouponVO)items.get(position);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageview);
		// A null item returns the cell unchanged, so a recycled cell keeps the values that an
		// earlier row set.
		if (item != null) {
			//加载图片
			if(item.getPicture1() != null && !item.getPicture1().equals("")){
				// Requests the picture at 160 by 120; a null or empty URL goes to the branch below
				// instead.
				ImageCache.loadImage(imageView, item.getPicture1(), 160, 120);
			}else {
				// Clearing the background stops a recycled cell from keeping an earlier row's
				// background when this item has no picture.
				imageView.setBackgroundDrawable(null);
			}
			TextView textView = (TextView)convertView.findViewById(R.id.textview_title);
			textView.setText(item.getTitle());
			textView = (TextView)convertView.findViewById(R.id.textview_date);
			textView.setText(item.getCouponEndDate());
		}
		return convertView;
	}
}
