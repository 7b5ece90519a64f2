/*
 * A read-only row that shows a replier's name and the reply time. Both constructors inflate the
 * layout and look up the two TextViews, so setNameAndDate works straight after construction.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 自定义IdeaTextView
 * 
 */
public class AppsFlexiFormDetailTextViewSuggest extends AppsFlexiFormBaseView {
	// 上下文
	private Context context;

	private View contentView;

	private TextView nameText;// 回复姓名
	private TextView dateText;// 回复日期

	/**
	 * 初始化
	 */
	public AppsFlexiFormDetailTextViewSuggest(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AppsFlexiFormDetailTextViewSuggest(Context context, AttributeSet attrs) {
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

		// This layout file holds both text fields, looked up by id below.
		contentView = inflater
				.inflate(
						R.layout.fragment_tabs_flexi_form_base_layout1_detail_textview_suggest_view,
						null);

		nameText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_txtsuggest_name);// 回复姓名控件
		dateText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_txtsuggest_date);// 回复日期控件

		addView(contentView, params);
	}

	/**
	 * 设置姓名和日期
	 * 
	 * @param name
	 *            姓名
	 * @param date
	 *            日期
	 */
	public final void setNameAndDate(String name, long date) {
		nameText.setText(name);
		// The date is a millisecond timestamp, and DateUtils.formatDateTimeMillis decides how it
		// reads on screen.
		dateText.setText(DateUtils.formatDateTimeMillis(date));//格式化日期
	}

}
