/*
 * Fills a new or recycled row with the order's number, date, a status line and the total with two
 * decimals after a yen sign, so 12.5 shows as ¥12.50. statusText builds the status line from the
 * payment state and the order state.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.nh.AppOrderVO;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The member's orders: number, date, state and total of each.
 */
public final class OrderListAdapter extends BaseListAdapter {

	public OrderListAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled row is reused as is, and its four views are
			// looked up again on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_order_cell, null);
		}
		// The list must hold AppOrderVO items, or the cast throws.
		AppOrderVO order = (AppOrderVO) list.get(position);
		((TextView) convertView.findViewById(R.id.zxmarketmodule_order_cell_number)).setText(order.getOrderNO());
		((TextView) convertView.findViewById(R.id.zxmarketmodule_order_cell_date)).setText(order.getCreateDate());
		((TextView) convertView.findViewById(R.id.zxmarketmodule_order_cell_status)).setText(statusText(order));
		((TextView) convertView.findViewById(R.id.zxmarketmodule_order_cell_total)).setText("\u00a5" + new DecimalFormat("0.00").format(order.getTotalMoney()));
		return convertView;
	}

	/** The order's state (1 not shipped ... 5 cancelled), after whether it is paid. */
	private String statusText(AppOrderVO order) {
		Resources resources = context.getResources();
		// Only payStatus 1 counts as paid; any other value reads as unpaid.
		String pay = order.getPayStatus() == 1 ? "已支付" : "未支付";
		switch (order.getStatus()) {
		case 1:
			return pay + "," + resources.getString(R.string.no_shipping);
		case 2:
			return pay + "," + resources.getString(R.string.dealing);
		case 3:
			return pay + "," + resources.getString(R.string.shipped);
		case 4:
			return pay + "," + resources.getString(R.string.received);
		case 5:
			return pay + "," + resources.getString(R.string.quited);
		// A state outside 1 to 5 shows the payment part alone: status 0 with payStatus 1 gives
		// just "已支付", while status 3 with it gives "已支付," followed by the shipped string.
		default:
			return pay;
		}
	}
}
