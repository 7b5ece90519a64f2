/*
 * Keeps the title within 20 half-width units as CommonUtils.getHalfWidthLength counts them. After
 * each edit it trims characters from the end and writes the result back to the fragment's title
 * field, with the cursor at the end.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class TitleLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	final User_FeedbackLayout1Fragment fragment;

	TitleLimitWatcher(User_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	public final void afterTextChanged(Editable editable) {
		if (CommonUtils.getHalfWidthLength(lastText.toString()) > 20) {
			// Cuts at the last character that keeps the text within 20 half-width units.
			int end = editable.length();
			// Walks back one character at a time: a 23-unit title made of one-unit characters
			// stops at 20, and empty text stops at 0.
			while (end > 0 && CommonUtils.getHalfWidthLength(editable.subSequence(0, end).toString()) > 20) {
				end--;
			}
			editable.delete(end, editable.length());
			fragment.mEnquiryShowTitle.setText(editable);
			fragment.mEnquiryShowTitle.setSelection(editable.length());
		}

	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		lastText = charsequence;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

}
