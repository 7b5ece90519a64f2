/*
 * A form item that only shows the form's description as HTML in a WebView and collects no input.
 * webView is assigned only in initView, so initView must be called before setFlexiForm. validate
 * always passes.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 输入功能类
 * 
 */
public class AppsFlexiFormIntorTextView extends AppsFlexiFormBaseView {

	// 布局视图
	private View contentView;
	// 上下文
	private Context context;

	private WebView webView;// 显示内容

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public AppsFlexiFormIntorTextView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormIntorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 设置显示内容
	 */
	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {
		// The description is loaded as text/html in UTF-8 with an empty base URL, so it is
		// rendered from the string itself.
		this.flexiForm = flexiForm;

		// 获取html文档
		String str = flexiForm.getFormDesc();
		// 加载文档
		webView.loadDataWithBaseURL("", flexiForm.getFormDesc(), "text/html",
				"UTF-8", "");

	}

	/**
	 * 校验，始终通过
	 */
	@Override
	public final boolean validate() {

		// There is no user input here, so nothing can fail.
		return true;
	}

	/**
	 * 初始化控件
	 */
	public final void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater
				.inflate(
						R.layout.fragment_tabs_flexi_form_base_layout1_introtextview_view,
						null);

		webView = (WebView) contentView.findViewById(R.id.textview_apps);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		addView(contentView, params);
	}

}
