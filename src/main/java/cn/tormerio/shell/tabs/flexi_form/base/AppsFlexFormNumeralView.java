/*
 * Numeric text field for a flexible form. inflateLayout builds one of two layouts and must run
 * before setFlexiForm, which fills the label and the required marker from the form definition.
 * validate checks the input for emptiness against the required flag and for length against
 * limitLength, and leaves any message in errorMessage. getValues returns the raw text keyed by the
 * form's input label.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

public class AppsFlexFormNumeralView extends AppsFlexiFormBaseView {

	/**
	 * Stays 0 until a parse of inputLimitLen succeeds. validate compares it with
	 * CommonUtils.getHalfWidthLength of the input.
	 */
	private int limitLength;
	private View rootView;
	private Context context;
	private EditText inputField;
	private TextView labelView, requiredView;

	public AppsFlexFormNumeralView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexFormNumeralView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void inflateLayout(int currentStyle) {
		// Parse failures are swallowed, including when no form has been set yet, so limitLength
		// keeps its earlier value. setFlexiForm parses it again.
		try {
			limitLength = Integer.valueOf(flexiForm.getInputLimitLen());
		} catch (Exception e) {
		}
		LayoutInflater localInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Style 1 picks the layout1 resource, and any other value falls back to layout2.
		if(currentStyle == 1){
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_numera_view, null);
		}else{
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_numera_view, null);
		}
		labelView = (TextView) rootView.findViewById(R.id.apps_flexiform_numeral_view);
		inputField = (EditText) rootView.findViewById(R.id.flexiform_numeraltext);
		inputField.setText("");
		
		requiredView = (TextView) rootView.findViewById(R.id.apps_flexiform_numeral_inputRequired);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(rootView, layoutParams);
	}

	/**
	 * Needs inflateLayout first, because it writes into labelView and requiredView.
	 */
	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		flexiForm.getInputLabel();
		labelView.setText(this.flexiForm.getInputLabel());
		// Only the exact string "1" shows the required marker. Null, empty or any other value
		// hides it.
		if(!TextUtils.isEmpty(this.flexiForm.getInputRequired()) && this.flexiForm.getInputRequired().equals("1")){
			requiredView.setVisibility(View.VISIBLE);
		}else{
			requiredView.setVisibility(View.GONE);
		}
		// Parses the limit again now that the form is known. A non-numeric value is logged and the
		// earlier limit is kept.
		if (!TextUtils.isEmpty(this.flexiForm.getInputLimitLen())) {
			try {
				limitLength = Integer.valueOf(this.flexiForm.getInputLimitLen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final boolean validate() {
		CommonUtils.hideSoftKeyboard(context, inputField.getWindowToken());
		boolean validated = false;
		// Emptiness is tested on trimmed text, so input that is all blanks counts as empty. It
		// fails only when the field is required.
		if(TextUtils.isEmpty(inputField.getText().toString().trim()) && flexiForm.getInputRequired().equals("1")){
			errorMessage = labelView.getText().toString()+context.getResources().getString(R.string.can_not_be_empty);
		}else if(CommonUtils.getHalfWidthLength(inputField.getText().toString()) > limitLength){
			// The message quotes twice limitLength, so a limit of 10 reads as 20 characters.
			errorMessage = labelView.getText().toString()+context.getResources().getString(R.string.not_exceed)+limitLength*2+context.getResources().getString(R.string.ge_zifu);
		}else{
			validated = true;
			errorMessage = null;
		}
		return validated;
	}

	@Override
	public final Map getValues() {
		Map<String,String> map = new HashMap<String, String>();
		// Empty input gives an empty map rather than an entry with a blank value.
		if(!TextUtils.isEmpty(inputField.getText().toString())){
			map.put(flexiForm.getInputLabel(), inputField.getText().toString());
		}
		return map;
	}

	@Override
	public final void clearValue() {
		this.inputField.setText("");
		clearError();
	}

	@Override
	public final void hideKeyboard() {
		CommonUtils.hideSoftKeyboard(context, inputField.getWindowToken());
	}
}
