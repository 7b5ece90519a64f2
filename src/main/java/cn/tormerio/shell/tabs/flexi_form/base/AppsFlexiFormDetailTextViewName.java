/*
 * A read-only row that shows a name and a value. Both constructors inflate the layout and look up
 * the two TextViews, so setNameAndValue can be called right after construction.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * 自定义带名称的TextView
 * 
 */
public class AppsFlexiFormDetailTextViewName extends AppsFlexiFormBaseView {
	// 上下文
	private Context context;

	private View contentView;

	private TextView nameText;// 回复名字
	private TextView valueText;// 显示内容

	/**
	 * 初始化
	 */
	public AppsFlexiFormDetailTextViewName(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AppsFlexiFormDetailTextViewName(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		contentView = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_detail_textview_name_view,
				null);

		// 回复姓名控件
		nameText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_txtname);
		// 回复内容控件
		valueText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_txtname_con);

		// The inflated content fills this view, because the params are MATCH_PARENT in both
		// directions.
		addView(contentView, params);
	}

	public final void setNameAndValue(String name, String value) {
		// Two spaces and a colon follow the name, so "Reply" shows as "Reply  :". A null name
		// shows as "null  :" through string concatenation.
		nameText.setText(name + "  :");
		valueText.setText(value);
	}

}
