/*
 * Keeps the description within 512 bytes as CommonUtils.getGbByteLength counts them. After each
 * edit it trims the end of the text and writes it back to the fragment's description field, with
 * the cursor at the end.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class DescriptionLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	final User_FeedbackLayout1Fragment fragment;

	DescriptionLimitWatcher(User_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	public final void afterTextChanged(Editable editable) {
		// lastText comes from beforeTextChanged, which the TextWatcher contract calls before
		// afterTextChanged.
		if (CommonUtils.getGbByteLength(lastText.toString()) > 512) {
			// Cuts at the last character that keeps the byte length within 512.
			editable.delete(cutIndex(editable), editable.length());
			fragment.mEnquiryShortDescriptionShow.setText(editable);
			fragment.mEnquiryShortDescriptionShow.setSelection(editable.length());
		}

	}

	/**
	 * Returns the longest prefix length that fits: if the first 256 characters measure 512 and the
	 * first 257 measure 514, it returns 256. Empty text gives 0.
	 */
	private static int cutIndex(CharSequence text) {
		int end = 0;
		while (end < text.length() && CommonUtils.getGbByteLength(
				text.subSequence(0, end + 1).toString()) <= 512) {
			end++;
		}
		return end;
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		lastText = charsequence;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

}
