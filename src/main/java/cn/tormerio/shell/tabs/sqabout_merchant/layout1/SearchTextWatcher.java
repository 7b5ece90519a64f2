package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the keyword typed in the merchant search box, used when the search button is tapped.
 */
final class SearchTextWatcher implements TextWatcher {

	final SQAbout_MerchantLayout1Fragment fragment;

	SearchTextWatcher(SQAbout_MerchantLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed on every change, so the kept keyword has no leading or trailing spaces; nothing
		// is searched here.
		fragment.currentTempKeyword = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
