/*
 * Keeps the email field at no more than 20 half-width units, independent of the configured limit,
 * by removing the character before the cursor after an edit pushes the length past 20.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

/**
 * 限制输入邮件最大字符长度
 */
final class EmailLengthWatcher implements TextWatcher {
    /**
     * Holds the sequence handed to beforeTextChanged; afterTextChanged measures it as a string.
     */
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;
    final EmailInputView owner;

    EmailLengthWatcher(EmailInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = owner.editText.getSelectionStart();
        selectionEnd = owner.editText.getSelectionEnd();
        // Setting the text below fires the watchers again, so each pass removes one more character
        // before the cursor while the length still exceeds 20. The cursor is put back at its saved
        // position.
        if (CommonUtils.getHalfWidthLength(previousText.toString()) > 20) {
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            owner.editText.setText(editable);
            owner.editText.setSelection(tempSelection);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
