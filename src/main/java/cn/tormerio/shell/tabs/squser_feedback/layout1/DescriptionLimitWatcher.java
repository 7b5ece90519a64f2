/*
 * Caps the short-description field at 512 as measured by CommonUtils.getGbByteLength.
 * beforeTextChanged keeps the text before each edit, and afterTextChanged tests that kept text.
 * When it is over the limit, afterTextChanged shortens the Editable and writes it back to the
 * fragment's field with the cursor at the end.
 */
package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class DescriptionLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	final SQUser_FeedbackLayout1Fragment fragment;

	DescriptionLimitWatcher(SQUser_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	public final void afterTextChanged(Editable editable) {
		if (CommonUtils.getGbByteLength(lastText.toString()) > 512) {
			// Cuts back until the text is within the byte limit.
			int end = Math.min(512, editable.length());
			while (end > 0 && CommonUtils.getGbByteLength(editable.subSequence(0, end).toString()) > 512) {
				end--;
			}
			editable.delete(end, editable.length());
			fragment.mEnquiryShortDescriptionShow.setText(editable);
			fragment.mEnquiryShortDescriptionShow.setSelection(editable.length());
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
