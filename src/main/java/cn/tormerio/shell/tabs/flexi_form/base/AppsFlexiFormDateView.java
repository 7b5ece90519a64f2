/*
 * A form field where the user picks a date. initView inflates one of two layouts and sets the
 * picker button's skin picture, falling back to a default picture. It also builds a
 * DatePickerDialog opened at today's date, and the chosen date goes to a DateSetListener that
 * holds this view. setFlexiForm writes into views that initView looks up, so initView has to run
 * first. validate, getValues and clearValue all work on the text in dateText.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.DatePickerDialog;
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
 * 自定义日期控件
 * 
 */
public class AppsFlexiFormDateView extends AppsFlexiFormBaseView implements
		View.OnClickListener {

	private View contentView;

	/**
	 * Package-private, so other classes in this package can reach it. The answer handling in this
	 * class reads or resets only this text.
	 */
	TextView dateText;
	private RelativeLayout dateBtnLayout;
	DatePickerDialog datePicker;
	private Button imageButton;

	private TextView labelText;
	private TextView requiredText;

	private Context context;
	
	/**
	 * Field initializers run before the constructor body, so the listener exists before initView
	 * passes it to the dialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	/**
	 * 初始化
	 */
	public AppsFlexiFormDateView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化控件
	 */
	public final void initView(int layoutType) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only layoutType 1 picks the layout1 file. Any other value, such as 0 or 2, inflates
		// layout2.
		if (layoutType == 1)
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_date_view,
					null);
		else
			contentView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_date_view,
					null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// 按扭
		imageButton = (Button) contentView.findViewById(R.id.flexi_date_image);

		dateText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_date);//日期文本框

		// The picture path comes from the current skin name. For skin "blue" it becomes
		// assets/projectinfo/www/css/skin-blue/images/flexi-date.png.
		String strOnPath = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(context).getHomePageSkin()
				+ "/images/flexi-date.png";

		// 加载图片文件
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
				strOnPath);

		// If the skin has no picture, the shared one under css/ is loaded instead.
		if (bitmap == null) {

			bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
					"assets/projectinfo/www/css/flexi-date.png");
		}

		BitmapDrawable background = new BitmapDrawable(bitmap);
		imageButton.setBackgroundDrawable(background);

		dateBtnLayout = (RelativeLayout) contentView
				.findViewById(R.id.apps_flexiform_date_btn);//日期输入的按键

		// 获取当前时间
		String currentDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());

		labelText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_date_textview);//左侧标题

		requiredText = (TextView) contentView
				.findViewById(R.id.apps_flexiform_date_inputRequired);//标识该日期是否必填项

		// The listener goes on the surrounding row, not on imageButton. onClick matches the row's
		// id, so a tap anywhere on the row opens the picker.
		dateBtnLayout.setOnClickListener(this);

		// Calendar 类是一个抽象类，它为特定瞬间与一组诸如 YEAR、MONTH、DAY_OF_MONTH、HOUR 等
		// 日历字段之间的转换提供了一些方法，并为操作日历字段（例如获得下星期的日期）提供了一些方法。
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, and DatePickerDialog expects the same. The value passes
		// through unchanged, so March is 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// 以当前日期初始化日期选择对话框
		datePicker = new DatePickerDialog(context, this.dateSetListener,
				year, month, day);

		addView(contentView, params);
	}

	/**
	 * click事件
	 */
	@Override
	public void onClick(View v) {
		// Only the date row's id opens the dialog. Other ids fall through and are ignored.
		switch (v.getId()) {
		case R.id.apps_flexiform_date_btn:
			datePicker.show();
			break;
		}

	}

	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {

		// The form is kept in the inherited field, where validate and getValues read the required
		// flag and label.
		this.flexiForm = flexiForm;

		labelText.setText(flexiForm.getInputLabel());

		// The marker shows only when inputRequired is exactly "1". Null, empty or any other value
		// hides it.
		if (!TextUtils.isEmpty(flexiForm.getInputRequired())
				&& flexiForm.getInputRequired().equals("1"))
			requiredText.setVisibility(View.VISIBLE);
		else
			requiredText.setVisibility(View.GONE);

	}

	@Override
	public final boolean validate() {

		CommonUtils.hideSoftKeyboard(context, dateText.getWindowToken());

		// Fails only when the trimmed text is empty and the field is required. The message is the
		// label text followed by the R.string.empty text.
		if (TextUtils.isEmpty(dateText.getText().toString().trim())
				&& flexiForm.getInputRequired().equals("1")) {
			errorMessage = labelText.getText().toString()
					+ context.getResources().getString(R.string.empty);
			return false;
		} else {
			return true;
		}

	}

	@Override
	public final Map getValues() {
		Map values = new HashMap();

		// The check is on the untrimmed text, so whitespace-only text is still returned. The key
		// is the input label, not an id.
		if (!TextUtils.isEmpty(dateText.getText().toString())) {
			values.put(flexiForm.getInputLabel(), dateText.getText().toString());
		}

		return values;
	}

	@Override
	public final void clearValue() {
		// 字符清空
		dateText.setText("");
		// 错误处理
		clearError();
	}

}
