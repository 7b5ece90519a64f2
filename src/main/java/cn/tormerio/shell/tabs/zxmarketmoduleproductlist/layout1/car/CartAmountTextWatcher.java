/*
 * Watches a cart row's quantity field and, after each edit, parses the number and writes it into
 * the fragment's cart item at the same position. It then saves that item through the fragment's
 * dao and refreshes the total.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.tormerio.base.vo.nh.ShoppingCart;

import java.sql.SQLException;

final class CartAmountTextWatcher implements TextWatcher {
	private final CartViewHolder holder;
	private final int position;
	final ZXMarketModuleCartAdapter adapter;
	
	CartAmountTextWatcher(ZXMarketModuleCartAdapter adapter, CartViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// An empty field or exactly "0" is replaced by "1" before parsing, and that setText fires
		// this watcher again with "1".
		if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0")) {
			holder.countEdit.setText("1");
		}
		int num;
		try {
			num = Integer
					.parseInt(holder.countEdit.getText().toString());
		} catch (NumberFormatException e) {
			// Text that does not parse, such as non-digits or a number too large for an int, ends
			// the update without storing anything.
			return;
		}
		ShoppingCart v = (ShoppingCart) adapter.list.get(position);
		double price = v.getPrice();
		((ShoppingCart) adapter.fragment.cartItems.get(position)).setAmount(num);
		try {
			adapter.fragment.dao.update((ShoppingCart) adapter.fragment.cartItems.get(position));
		} catch (SQLException e) {
			// A failed save is only printed, and updateTotal still runs afterwards.
			e.printStackTrace();
		}
		adapter.fragment.updateTotal();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
