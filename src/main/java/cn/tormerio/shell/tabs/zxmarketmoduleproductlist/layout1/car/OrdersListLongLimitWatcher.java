/*
 * Caps the address field of the orders list fragment. After each edit it measures reviousText, the
 * CharSequence last given to beforeTextChanged, with CommonUtils.getHalfWidthLength. When that
 * exceeds 30, the text from one before the selection start to the selection end is removed, and
 * the field is set to the result with the caret at the old start.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class OrdersListLongLimitWatcher implements TextWatcher {
	private CharSequence reviousText;
	private int editStart;
	private int editEnd;
	final ZXMarketModuleLayout1_OrdersList_DetailFragment fragment;

	OrdersListLongLimitWatcher(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		editStart = fragment.addressEdit.getSelectionStart();
		editEnd = fragment.addressEdit.getSelectionEnd();

		if (CommonUtils.getHalfWidthLength(reviousText.toString()) > 30) {
			// Example: with no selection and the caret at 31, delete(30, 31) drops the single
			// character before the caret.
			editable.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			fragment.addressEdit.setText(editable);
			fragment.addressEdit.setSelection(tempSelection);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		reviousText = s;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
