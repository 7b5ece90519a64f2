/*
 * A form field where the user picks a time. initView inflates one of two layouts, sets the
 * button's skin picture with a default fallback, and hooks a click on the button row. Each tap
 * builds a new TimePickerDialog at the current hour and minute, in 24-hour mode, and hands the
 * result to a TimeSetListener holding this view. The form is kept in its own field form, not the
 * inherited flexiForm, and validate and getValues read that field.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义时间控件
 * 
 */
public class AppsFlexiFormTimeView extends AppsFlexiFormBaseView implements
		View.OnClickListener {

	private View contentView;
	private Context context;

	/**
	 * Package-private, so classes in this package can set it. validate, getValues and clearValue
	 * work on its text.
	 */
	TextView timeText; // 时间标签
	private TextView timesView;
	private TextView requiredText;

	private RelativeLayout timeBtnLayout;

	private Button timeButton;

	/**
	 * Replaced with a fresh Calendar on every tap, so the dialog opens at the time of the tap.
	 */
	private Calendar c = null;

	/**
	 * With the single-argument constructor this is null until setFlexiForm runs.
	 */
	private FlexiForm form;

	/**
	 * 初始化
	 */
	public AppsFlexiFormTimeView(Context context) {
		super(context);
		this.context = context;

	}

	public AppsFlexiFormTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Only this constructor pre-fills form, with an empty FlexiForm.
		form = new FlexiForm();
	}

	/**
	 * 初始化控件
	 */
	public final void initView(int layoutType) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// layoutType 1 picks the layout1 file. Any other value picks layout2.
		if (layoutType == 1)
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_time_view,
					null);
		else
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_time_view,
					null);

		timeText = (TextView) contentView.findViewById(R.id.apps_flexiform_time);//时间起始标签

		timesView = (TextView) contentView
				.findViewById(R.id.apps_flexiform_times_view);//左侧标签
		requiredText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_inputRequired);

		timesView = (TextView) contentView
				.findViewById(R.id.apps_flexiform_times_view);

		timeButton = (Button) contentView
				.findViewById(R.id.apps_flexiform_time_button);//创建时间按钮控件

		// The path follows the skin name. Skin "blue" gives
		// assets/projectinfo/www/css/skin-blue/images/flexi-time.png.
		String strOnPath = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(context).getHomePageSkin()
				+ "/images/flexi-time.png";

		// 加载图片文件
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
				strOnPath);
		if (bitmap == null) {

			bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
					"assets/projectinfo/www/css/flexi-time.png");
		}

		BitmapDrawable background = new BitmapDrawable(bitmap);
		timeButton.setBackgroundDrawable(background);// 从背景图像中获得上面计算出的按键背景

		timeBtnLayout = (RelativeLayout) contentView
				.findViewById(R.id.apps_flexiform_time_btn);
		// 获取当前时间
		String currentTime = new SimpleDateFormat("HH:mm:ss ")
				.format(new Date());

		// The row, not timeButton, gets the listener, matching the id checked in onClick.
		timeBtnLayout.setOnClickListener(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		addView(contentView, params);
	}

	/**
	 * click事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apps_flexiform_time_btn:

			c = Calendar.getInstance();// 实例化时间对象 
			c.setTimeInMillis(System.currentTimeMillis());// 设置系统现在的时间，精确到毫秒

			// HOUR_OF_DAY runs from 0 to 23, so 3 pm is 15, which suits the 24-hour flag passed
			// below.
			int hour = c.get(Calendar.HOUR_OF_DAY);// 当前小时和分钟
			int minute = c.get(Calendar.MINUTE);
			new TimePickerDialog(context, minute, new TimeSetListener(this),
					hour, minute, true).show(); 

			break;
		}

	}

	/**
	 * 设置表单项
	 */
	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {

		// Only form is set. The inherited flexiForm is left as it was.
		this.form = flexiForm;

		form.getInputLabel();
		timesView.setText(form.getInputLabel());

		if (!TextUtils.isEmpty(form.getInputRequired())
				&& form.getInputRequired().equals("1"))
			requiredText.setVisibility(View.VISIBLE);
		else
			requiredText.setVisibility(View.GONE);

	}

	/**
	 * 判断是否为空
	 */
	@Override
	public final boolean validate() {

		CommonUtils.hideSoftKeyboard(context, timeText.getWindowToken());
		// Fails only when the trimmed time text is empty and inputRequired is "1". The message
		// starts with the label text.
		if (TextUtils.isEmpty(timeText.getText().toString().trim())
				&& form.getInputRequired().equals("1")) {
			errorMessage = timesView.getText().toString()
					+ context.getResources().getString(R.string.empty);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 获得信息
	 */
	@Override
	public final Map getValues() {
		Map values = new HashMap();

		// The untrimmed text is checked, and the key is the label from form.
		if (!TextUtils.isEmpty(timeText.getText().toString())) {
			values.put(form.getInputLabel(), timeText.getText().toString());
		}

		return values;
	}

	/**
	 * The time text is emptied and the inherited error state is cleared.
	 */
	@Override
	public final void clearValue() {
		// 字符清空
		timeText.setText("");
		// 错误处理
		clearError();
	}
}
