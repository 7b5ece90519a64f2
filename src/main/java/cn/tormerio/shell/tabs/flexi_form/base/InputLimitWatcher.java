/*
 * Limits the email field to the owning view's limitLength, measured in GB bytes. After an edit
 * pushes the text past that limit, it removes the character before the cursor.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.CommonUtils;

/**
 * 根据设置的最大长度进行输入限制
 */
final class InputLimitWatcher implements TextWatcher {
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;
    final EmailInputView owner;

    InputLimitWatcher(EmailInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = owner.editText.getSelectionStart();
        selectionEnd = owner.editText.getSelectionEnd();
        // owner.limitLength is read on every edit, so a new limit from setFlexiForm applies at
        // once. Setting the text fires the watchers again, so each pass removes one more character
        // while the length still exceeds the limit.
        if (CommonUtils.getGbByteLength(previousText.toString()) > owner.limitLength) {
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
