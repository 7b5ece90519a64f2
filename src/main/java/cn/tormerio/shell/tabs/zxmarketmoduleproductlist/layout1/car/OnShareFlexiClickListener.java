/*
 * Only afterTextChanged acts; the other two callbacks are left empty.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the product page's typed quantity at 1 or more: an empty field or "0" becomes "1".
 */
final class OnShareFlexiClickListener implements TextWatcher {
	final ZXMarketModuleLayout1DetailFragment fragment;

	OnShareFlexiClickListener(ZXMarketModuleLayout1DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only an empty field or exactly "0" is replaced; text such as "00" or "01" passes
		// unchanged.
		if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0")) {
			fragment.mCount.setText("1");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
