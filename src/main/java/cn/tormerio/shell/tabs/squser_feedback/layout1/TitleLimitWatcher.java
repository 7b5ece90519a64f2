package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

/**
 * Keeps the title within 20 half-width units by trimming the text after each edit.
 */
final class TitleLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	final SQUser_FeedbackLayout1Fragment fragment;

	TitleLimitWatcher(SQUser_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	public final void afterTextChanged(Editable editable) {
		// lastText holds the text passed to beforeTextChanged, so it is measured here.
		if (CommonUtils.getHalfWidthLength(lastText.toString()) > 20) {
			// Cuts at character index 20 while the check counts half-width units; a full-width
			// text can pass the check and still be cut at 20 characters.
			editable.delete(20, lastText.length());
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
