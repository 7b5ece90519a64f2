/*
 * Collects an email address for one form field. inflateLayout must run first because it creates
 * the edit, title and required-marker views that setFlexiForm then fills from a FlexiForm.
 * setFlexiForm also attaches the two length watchers when a limit is given. validate checks
 * presence, format and length and stores errorMessage on failure, and getValues returns the
 * trimmed entry keyed by the field label. limitLength is shared with InputLimitWatcher, which
 * reads it again on every edit.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 收集邮件地址用
 */
public final class EmailInputView extends AppsFlexiFormBaseView {

    /**
     * Package-visible because both length watchers read and rewrite this field's text and cursor.
     */
    EditText editText;

    private View inflatedView;

    private TextView titleText;
    private TextView requiredText;
    private Context context;
    /**
     * Maximum entry length. InputLimitWatcher compares it with the GB byte length and validate
     * compares it with the half-width length. It stays 0 on a fresh view until a limit parses.
     */
    int limitLength;

    public EmailInputView(Context context) {
        super(context);
        this.context = context;
    }

    public final void inflateLayout(int mode) {
        // 获取限制输入的最大长度
        try {
            // If flexiForm is not set yet or the text is not a number, the exception is swallowed
            // and limitLength keeps its earlier value.
            limitLength = Integer.valueOf(flexiForm.getInputLimitLen());
        } catch (Exception e) {
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Mode 1 selects the first layout; any other value selects the second.
        if (mode == 1) {
            inflatedView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_email_view, null);
        } else {
            inflatedView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_email_view, null);
        }
        editText = (EditText) inflatedView.findViewById(R.id.flexi_form_intr_email_exit);
        requiredText = (TextView) inflatedView.findViewById(R.id.flexi_form_intr_email_inputRequired);
        titleText = (TextView) inflatedView.findViewById(R.id.flexi_form_intr_email_txt);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(inflatedView, params);
    }

    @Override
    public final void setFlexiForm(FlexiForm flexiForm) {
        this.flexiForm = flexiForm;

        // 设置字段名
        flexiForm.getInputLabel();
        titleText.setText(this.flexiForm.getInputLabel());

        // The required marker is shown only when inputRequired is exactly "1"; null, empty or any
        // other value hides it.
        if (!TextUtils.isEmpty(this.flexiForm.getInputRequired()) && this.flexiForm.getInputRequired().equals("1")) {
            requiredText.setVisibility(View.VISIBLE);
        } else {
            requiredText.setVisibility(View.GONE);
        }

        // The watchers are attached only when a limit is given and it parses. If parsing throws,
        // neither watcher is added and limitLength keeps its earlier value.
        if (!TextUtils.isEmpty(this.flexiForm.getInputLimitLen())) {
            try {
                limitLength = Integer.valueOf(this.flexiForm.getInputLimitLen());
                editText.addTextChangedListener(new EmailLengthWatcher(this));
                editText.addTextChangedListener(new InputLimitWatcher(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean validate() {
        // Closes the soft keyboard before checking, so an error message is not hidden behind it.
        CommonUtils.hideSoftKeyboard(context, editText.getWindowToken());
        String editTextTxt = editText.getText().toString();
        if (!TextUtils.isEmpty(editTextTxt)) {
            editTextTxt = editTextTxt.trim();
        }

        // A blank entry passes this check when the field is optional, and it then skips the
        // email format check below.
        if ((TextUtils.isEmpty(editText.getText().toString())) && this.flexiForm.getInputRequired().equals("1")) {
            String emailStr = context.getResources().getString(R.string.email);
            errorMessage = emailStr;
            return false;
        } else if ((!TextUtils.isEmpty(editTextTxt) || "1".equals(this.flexiForm.getInputRequired())) && !CommonUtils.isValidEmail(editTextTxt)) {
            String emailStr = context.getResources().getString(R.string.email_format);
            errorMessage = emailStr;
            return false;
        }
        // The length check uses the raw, untrimmed text. The message shows limitLength * 2, so a
        // limit of 20 reads as 40 characters.
        if (CommonUtils.getHalfWidthLength(editText.getText().toString()) > limitLength) {
            String notExceedString = context.getResources().getString(R.string.not_exceed);
            String geString = context.getResources().getString(R.string.ge_zifu);
            String error = titleText.getText().toString() + notExceedString + (limitLength * 2) + geString;
            errorMessage = error;
            return false;
        }
        return true;

    }

    @Override
    public final Map getValues() {
        // A blank or whitespace-only entry gives an empty map, so the field is left out of the
        // submitted values.
        Map map = new HashMap();
        String editTextTxt = editText.getText().toString();
        if (!TextUtils.isEmpty(editTextTxt)) {
            editTextTxt = editTextTxt.trim();
        }
        if (!TextUtils.isEmpty(editTextTxt)) {
            map.put(flexiForm.getInputLabel(), editTextTxt);
        }
        return map;
    }

    @Override
    public final void clearValue() {
        // Clearing the text also clears any error shown for this field.
        editText.setText("");
        clearError();
    }

    @Override
    public final void hideKeyboard() {
        CommonUtils.hideSoftKeyboard(context, editText.getWindowToken());
    }
}
