/*
 * Multi-choice field for a flexible form. After inflateLayout and setFlexiForm, populateCheckBoxes
 * splits the form's underscore-separated inputValue into rows of AppsCheckBoxView, with up to two
 * options per row. getValues joins every selected item across all rows with underscores and keys
 * the result by the input label. validate uses that map to decide whether a required field is
 * empty.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.AppsCheckBoxView;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppsFlexiFormCheckBoxView extends AppsFlexiFormBaseView{
	
	private Context context;
	private View rootView;
	LinearLayout.LayoutParams params;
	private LinearLayout container;
	/**
	 * Holds one entry per row. inflateLayout creates the list and populateCheckBoxes fills it.
	 */
	private ArrayList<AppsCheckBoxView> checkBoxes;
	
	private String valueResult;
	
	private TextView labelView,requiredView;
	private int layoutStyle = 1;
	
	public AppsFlexiFormCheckBoxView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void inflateLayout(int currentStyle) {
		layoutStyle = currentStyle;
		checkBoxes  = new ArrayList<AppsCheckBoxView>();
		LayoutInflater localInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(currentStyle == 1){
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_checkbox_view, null);
		}else{
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_checkbox_view, null);
		}
		labelView = (TextView)rootView.findViewById(R.id.flexiform_checkbox_textview);
		requiredView = (TextView)rootView.findViewById(R.id.flexiform_checkbox_inputRequired);
		container = (LinearLayout)rootView.findViewById(R.id.flexiform_checkboxcontent);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		addView(rootView, params);
	}

	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		flexiForm.getInputLabel();
		labelView.setText(this.flexiForm.getInputLabel());
		if(!TextUtils.isEmpty(this.flexiForm.getInputRequired()) && flexiForm.getInputRequired().equals("1")){
			requiredView.setVisibility(View.VISIBLE);
		}else{
			requiredView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final boolean validate() {
		CommonUtils.hideSoftKeyboard(context, requiredView.getWindowToken());
		boolean validated = true;
		// Emptiness is judged from getValues, so a required field fails when nothing is selected
		// in any row.
		if(TextUtils.isEmpty((String)getValues().get(flexiForm.getInputLabel())) && flexiForm.getInputRequired().equals("1")){
			errorMessage = labelView.getText().toString()+context.getResources().getString(R.string.empty);
			validated = false;
		}
		return validated;
	}
	@Override
	public final Map getValues() {
		Map<String,String> map = new HashMap<String, String>();
		ArrayList<String> valueList = new ArrayList<String>();
		// Before inflateLayout the list is null, so the map stays empty.
		if(checkBoxes != null && checkBoxes.size() > 0){
			StringBuffer sb = new StringBuffer();
			for(int i = 0 ; i < checkBoxes.size();i++){
				ArrayList<String> tempValueList = checkBoxes.get(i).getSelectedItems();
				if(tempValueList != null && tempValueList.size() > 0)
					for(int j = 0 ; j < tempValueList.size(); j++){
						valueList.add(tempValueList.get(j));
					}
			}
			// Items are joined with "_", so selections A and C become "A_C", with no separator
			// after the last item.
			if(valueList != null && valueList.size() > 0){
				for(int i = 0 ; i < valueList.size() ;i++){
					if(i == (valueList.size()-1)){
						sb.append(valueList.get(i));
					}else{
						sb.append(valueList.get(i)).append("_");
					}
					
				}
			}
			valueResult = sb.toString();
			// An empty join adds no entry, and validate treats that as empty.
			if(!TextUtils.isEmpty(valueResult))
				map.put(flexiForm.getInputLabel(), valueResult);
		}		
		return map;
	}
	@Override
	public final void clearValue() {
		// Resets every row but leaves errorMessage as it is.
		if(checkBoxes != null && checkBoxes.size() > 0){
			for(int i = 0 ; i < checkBoxes.size();i++)
				checkBoxes.get(i).reset();
		}
	}
	
	/**
	 * Needs setFlexiForm and inflateLayout first. Each call appends rows, so calling it twice
	 * doubles the options.
	 */
	public final void populateCheckBoxes() {
		if (!TextUtils.isEmpty(flexiForm.getInputValue())) {
			int totalRows = 0;// 总行数
			String value = flexiForm.getInputValue();
			String[] valueArray = null;
			if (!TextUtils.isEmpty(value)) {
				// A value without "_" becomes a single option.
				if (value.contains("_")) {
					valueArray = value.split("_");
				} else {
					valueArray = new String[1];
					valueArray[0] = value;
				}
			}
			if (valueArray != null && valueArray.length > 0) {
				// Three or more options are placed two per row, and the last row holds one option
				// when the count is odd.
				if (valueArray.length > 2) {
					// This is the index of the last row. 5 options give 2 (rows 0 to 2), and an
					// even 4 gives (4-1)/2 = 1 (rows 0 and 1).
					totalRows = valueArray.length / 2;
					if (valueArray.length % 2 == 0)
						totalRows = (valueArray.length - 1) / 2;
					for (int i = 0; i <= totalRows; i++) {
						AppsCheckBoxView view = new AppsCheckBoxView(context);
						view.initLayout(layoutStyle);
						checkBoxes.add(view);
						container.addView(view, params);
						// The last row hides its divider. With an odd count it shows only the
						// final option, such as index 4 of 5, and skips the pair below.
						if (i == totalRows) {
							view.hideLine();
							if (valueArray.length % 2 != 0) {
								view.setTexts(valueArray[valueArray.length - 1],
										null);
								continue;
							}
						} else if (i == 0) {
							view.setTexts(valueArray[0], valueArray[1]);
						}
						// Row i shows options 2i and 2i+1, so row 1 shows options 2 and 3.
						view.setTexts(valueArray[i * 2 + 0],valueArray[i * 2 + 1]);
					}
				} else {
					// One or two options fit in a single row with no divider.
					AppsCheckBoxView view = new AppsCheckBoxView(context);
					view.initLayout(layoutStyle);
					checkBoxes.add(view);
					container.addView(view, params);
					view.hideLine();
					if ( valueArray.length == 1) {
						view.setTexts(valueArray[0], null);
					} else {
						view.setTexts(valueArray[0], valueArray[1]);
					}
				}
			}
		}
	}

}
