/*
 * Common base for flexible-form field views. It holds the form definition, the last validation
 * error and the host activity, and supplies default hooks that subclasses override: validate
 * passes and getValues returns null.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.vo.nh.FlexiForm;

import java.util.Map;

public abstract class AppsFlexiFormBaseView extends LinearLayout {

	protected FlexiForm flexiForm;
	protected String errorMessage;
	protected Activity activity;

	public AppsFlexiFormBaseView(Context context) {
		this(context,null);
	}
	public AppsFlexiFormBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, because any other context makes this cast throw.
		activity = (Activity) context;
	}

	public void setFlexiForm(FlexiForm flexiForm){
		this.flexiForm = flexiForm;
	}
	public void hideKeyboard(){

	}

	public boolean validate(){
		boolean flag =true;
		return flag;
	}
	public Map getValues(){
		Map<String,String> value=null;
		return value;
	}
	public void clearValue(){
		errorMessage = null;
	}
	
	public final void clearError(){
		errorMessage =null;
	}
	public final String getError(){
		return errorMessage;
	}
}
