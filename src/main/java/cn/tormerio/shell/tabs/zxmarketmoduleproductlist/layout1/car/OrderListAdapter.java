/*
 * List adapter that shows ordered cart items as rows with a title, an amount and a price with two
 * decimals. getView does not reuse the convertView it is given. Instead it keeps one inflated row
 * per position in viewCache and returns that same row on later calls for the position.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public final class OrderListAdapter extends BaseListAdapter {
	/**
	 * Maps a boxed Integer position to the row inflated for it. Nothing here removes entries, so a
	 * row stays in this map for every position that has been shown.
	 */
	HashMap viewCache = new HashMap();
	public OrderListAdapter(List list,
			Context context) {
		super(list, context);
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ShoppingCart)list.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderListViewHolder holder;
		// On the first call for a position a new row is inflated and cached with its holder in the
		// tag. Later calls take the cached row and read the holder back from it.
		if (viewCache.get(position) == null) {
			holder = new OrderListViewHolder(this);
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_productlist__order_list_cell,
							null);
			holder.productNameView= (TextView) convertView.findViewById(R.id.order_list_item_product_name);
			holder.productCountView = (TextView) convertView.findViewById(R.id.order_list_item_product_count);
			holder.productPriceView = (TextView) convertView.findViewById(R.id.order_list_item_product_price);
			viewCache.put(position, convertView);
			convertView.setTag(holder);
		} else {
			convertView = (View) viewCache.get(position);
			holder = (OrderListViewHolder) convertView.getTag();
		}
		// Out-of-range positions and null items return the row unfilled, so it keeps whatever text
		// it showed before.
		if(list == null || list.size() <= 0 ||  position > list.size() - 1){
			return convertView;
		}
		ShoppingCart shoppingCart = (ShoppingCart)list.get(position);
		if(shoppingCart == null){
			return convertView;
		}
		holder.productNameView.setText(shoppingCart.getTitle());
		holder.productCountView.setText(String.valueOf(shoppingCart.getAmount()));
		// The "0.00" pattern always prints two decimals, so a price of 12.5 shows as the yen sign
		// followed by 12.50.
		DecimalFormat df = new DecimalFormat("0.00");
		holder.productPriceView.setText("\u00a5"+df.format(shoppingCart.getPrice()));
		return convertView;
	}

}
