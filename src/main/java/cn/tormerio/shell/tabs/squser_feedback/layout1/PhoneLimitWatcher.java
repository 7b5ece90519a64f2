package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

/**
 * Keeps the phone field within 120 half-width units by trimming the text after each edit.
 */
final class PhoneLimitWatcher implements TextWatcher {
	private CharSequence lastText;
	final SQUser_FeedbackLayout1Fragment fragment;

	PhoneLimitWatcher(SQUser_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	/**
	 * Only a text over 120 units is cut, so an edit that stays within the limit leaves the field
	 * and the caret alone.
	 */
	public final void afterTextChanged(Editable editable) {
		// lastText holds the text passed to beforeTextChanged, so it is measured here.
		if (CommonUtils.getHalfWidthLength(lastText.toString()) > 120) {
			// Cuts at the largest character index whose prefix stays within 120 half-width units.
			editable.delete(halfWidthCutIndex(editable), editable.length());
			// setText runs this watcher again, but the cut text is now within 120 units, so the
			// second pass trims nothing.
			fragment.mEnquiryShowPhone.setText(editable);
			// setText puts the caret at the start, so it is moved back to the end.
			fragment.mEnquiryShowPhone.setSelection(editable.length());
		}

	}

	/**
	 * Walks back one character at a time from the end. It returns 0 when even the first character
	 * is over 120 units.
	 */
	private static int halfWidthCutIndex(CharSequence text) {
		int end = text.length();
		while (end > 0 && CommonUtils.getHalfWidthLength(text.subSequence(0, end).toString()) > 120) {
			end--;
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
