/*
 * Caps the consignee field of the order detail fragment. After each edit it measures reviousText,
 * the CharSequence last given to beforeTextChanged, with CommonUtils.getHalfWidthLength. When that
 * exceeds 15, the text from one before the selection start up to the selection end is removed, and
 * the field is set to the result with the caret at the old start.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class OrdersDetailFirstWatcher implements TextWatcher {
	private CharSequence reviousText;
	private int editStart;
	private int editEnd;
	final ZXMarketModuleLayout1_Orders_DetailFragment fragment;

	OrdersDetailFirstWatcher(ZXMarketModuleLayout1_Orders_DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		editStart = fragment.consigneeEdit.getSelectionStart();
		editEnd = fragment.consigneeEdit.getSelectionEnd();

		if (CommonUtils.getHalfWidthLength(reviousText.toString()) > 15) {
			// Example: with no selection and the caret at 16, delete(15, 16) drops the one
			// character just before the caret.
			editable.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			fragment.consigneeEdit.setText(editable);
			fragment.consigneeEdit.setSelection(tempSelection);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		reviousText = s;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
