/*
 * A single-line text field with a length limit. initView inflates one of two layouts. setFlexiForm
 * fills the label and required marker and parses the limit, so it must come after initView.
 * validate checks first for required-but-empty input and then for half-width length against
 * maxLength. getValues returns the text under the input label.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
 * 单行文本框功能构造类
 * 
 */
public class AppsFlexiFormSinEdit extends AppsFlexiFormBaseView {

	private View contentView;// 布局视图
	private EditText inputEdit;//单行文本输入框控件

	private TextView labelText;//标签文字

	private TextView requiredText;//标签用来显示该项是否必填，必填时显示为*

	/**
	 * Stays 0 until a limit parses, and 0 makes any non-empty text fail the length check.
	 */
	private int maxLength;

	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public AppsFlexiFormSinEdit(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormSinEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化控件
	 */
	public final void initView(int layoutType) {
		try {
			// Catches both an unset flexiForm and non-numeric text. In either case maxLength keeps
			// its previous value, which is 0 on the first call.
			maxLength = Integer.valueOf(flexiForm.getInputLimitLen());
		} catch (Exception e) {
			// 忽略
		}
		// 获取资源文件
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (layoutType == 1)
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_edit_view,
					null);
		else
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_edit_view,
					null);
		labelText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_textview_view);//左侧标题

		inputEdit = (EditText) contentView
				.findViewById(R.id.flexiform_edittext);//单行文本输入框
		inputEdit.setText("");

		requiredText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_textview_inputRequired);//标识该项是否必填

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		addView(contentView, params);
	}

	/**
	 * 设置
	 */
	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;

		flexiForm.getInputLabel();
		labelText.setText(flexiForm.getInputLabel());

		if (!TextUtils.isEmpty(flexiForm.getInputRequired())
				&& flexiForm.getInputRequired().equals("1"))
			requiredText.setVisibility(View.VISIBLE);
		else
			requiredText.setVisibility(View.GONE);

		// The limit is parsed again here, once the form is known. An empty limit skips parsing,
		// and a bad one prints the stack trace and keeps the old value.
		if (!TextUtils.isEmpty(flexiForm.getInputLimitLen())) {
			try {
				maxLength = Integer.valueOf(flexiForm.getInputLimitLen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判断字符长度
	 */
	@Override
	public final boolean validate() {

		boolean result = true;

		CommonUtils.hideSoftKeyboard(context, inputEdit.getWindowToken());

		// The required check comes first, so an empty required field reports the empty message,
		// not a length message.
		if (TextUtils.isEmpty(inputEdit.getText().toString().trim())
				&& flexiForm.getInputRequired().equals("1")) {
			errorMessage = labelText.getText().toString()
					+ context.getResources().getString(R.string.empty);
			result = false;
		}

		else if (CommonUtils.getHalfWidthLength(inputEdit.getText().toString()) > maxLength) {
			// The message shows twice the limit. A limit of 10 reads as the label, the not_exceed
			// text, 20 and the ge_zifu text.
			errorMessage = labelText.getText().toString()
					+ context.getResources().getString(R.string.not_exceed)
					+ (maxLength * 2)
					+ context.getResources().getString(R.string.ge_zifu);
			result = false;
		} else {
			// A passing check clears any earlier message.
			errorMessage = null;
			result = true;
		}

		return result;

	}

	@Override
	public final Map getValues() {
		Map values = new HashMap();

		// Whitespace-only text counts as a value here, even though validate trims before its empty
		// check.
		if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
			values.put(flexiForm.getInputLabel(), inputEdit.getText()
					.toString());
		}

		return values;
	}

	@Override
	public final void clearValue() {
		// 字符清空
		inputEdit.setText("");
		// 错误处理
		clearError();
	}
}
