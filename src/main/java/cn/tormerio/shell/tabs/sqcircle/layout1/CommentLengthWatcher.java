/*
 * Caps the comment input at 200 half-width units and shows the running count as "n/200" in the
 * fragment's counter view. After each edit it measures the whole input. At or past the limit it
 * removes the character before the cursor, writes the text back and restores the cursor.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

final class CommentLengthWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;

	CommentLengthWatcher(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = fragment.commentInput.getSelectionStart();
		selectionEnd = fragment.commentInput.getSelectionEnd();

		if (CommonUtils.getHalfWidthLength(fragment.commentInput.getText()
				.toString()) >= 200) {
			// Deletes from one before the cursor to the selection end, which with no selection is
			// the character just typed. The test is >= 200, so reaching exactly 200 also triggers
			// it.
			s.delete(selectionStart - 1, selectionEnd);
			// The start is saved before setText, which resets the cursor, and is put back
			// afterwards.
			int tempSelection = selectionStart;
			fragment.commentInput.setText(s);
			fragment.commentInput.setSelection(tempSelection);
		}

		fragment.commentCountText.setText(CommonUtils.getHalfWidthLength(fragment.commentInput
				.getText().toString())
				+ "/200");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
