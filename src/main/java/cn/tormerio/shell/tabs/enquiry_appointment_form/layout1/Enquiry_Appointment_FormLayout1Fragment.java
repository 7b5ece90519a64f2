/*
 * Appointment enquiry form with subject, phone, email, date and description fields. onCreateView
 * reads the server address and calls initView to bind the fields, the submit and date buttons, and
 * a date picker set to today. Pressing submit runs the validation checks in order and stops at the
 * first failure with a dialog. When all pass, sumbitData copies the fields and postData posts them
 * with a loading dialog shown. The server reply comes back through httpRequestDidFinish or
 * httpRequestDidFail, which close the loading dialog. A success reply clears the form and shows a
 * confirmation.
 */
package cn.tormerio.shell.tabs.enquiry_appointment_form.layout1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 咨询预约表单
 */
public class Enquiry_Appointment_FormLayout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener{
	private Context mContext;
	private Resources mResources;
	//Tab选项,初始值为3
	public int mChooseTab = 3;
	public LinearLayout mBackbutton;
	private LinearLayout mLinearLayoutBottom;
	private Button mButton;
	private EditText eTitleName;
	private EditText ePhone;
	private EditText eEmail;
	EditText eDate;
    private EditText eBriefDescription;
    private Button eUser_feedback_mysumbit;
    DatePickerDialog mDatePickerDialog;
    /**
	 * 异步加载时显示的信息
	 */
	protected LoadingDialog loginDialog;
    
	/**
	 * Full address of the last post, built in postData from ServerUrL and the fixed action path.
	 */
	String destUrl;
	private String ServerUrL;
	private Resources resources;
	/**
	 * 主题
	 */
	String name;	
	/**
	 * 电话
	 */
	String phone;	
	/**
	 * 邮件
	 */
	String email;
	/**
	 * 预约时间
	 */
	String AppointmentDate;
	/**
	 * 简要描述
	 */
	String ShortDescription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_tabs_enquiry_appointment_form_layout1, container,
				false);
		mContext = getActivity();
		mResources = mContext.getResources();
		
		//获得后台地址
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		
		resources = mContext.getResources();
		
		//初始化控件
		initView(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		CommonUtils.hideSoftKeyboard(getActivity(), eTitleName.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), ePhone.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), eEmail.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), eDate.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), eBriefDescription.getWindowToken());
		super.onDestroy();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * 初始化操作
	 */
	public void initView(View view) {
		// The submit button background comes from the form-btn-bg-02.png file under the current
		// home page skin's asset folder.
		LinearLayout mLinearLayout=(LinearLayout) view.findViewById(R.id.homepage19_enquiry);
		Drawable mDrawable6 = mContext.getResources().getDrawable(
				R.drawable.sawtoothbg);
		mLinearLayout.setBackgroundDrawable(mDrawable6);

       //预约日期
        mButton = (Button) view.findViewById(R.id.enquiry_apponintment_form_date_bt);
		eTitleName = (EditText) view.findViewById(R.id.enquiry_apponintment_form_title);
		ePhone = (EditText) view.findViewById(R.id.enquiry_apponintment_form_phone);
		eEmail = (EditText) view.findViewById(R.id.enquiry_apponintment_form_email);
		eDate = (EditText) view.findViewById(R.id.enquiry_apponintment_form_date);
		eBriefDescription = (EditText) view.findViewById(R.id.enquiry_apponintment_form_briefDescription);
		eUser_feedback_mysumbit = (Button) view.findViewById(R.id.enquiry_apponintment_form_mysumbit);
		
		String path = "assets/projectinfo/www/css/skin-"+ AppsDataInfo.getInstance(mContext).getHomePageSkin()+"/images/form-btn-bg-02.png";
		BitmapStore.getInstance();
	    Bitmap bitMap = BitmapStore.loadCachedBitmap(mContext,path);
		eUser_feedback_mysumbit.setBackgroundDrawable(new BitmapDrawable(bitMap));
		
		eUser_feedback_mysumbit.setOnClickListener(this);
		loginDialog = new LoadingDialog(getActivity(), this);
		
		mButton.setOnClickListener(this);
		// 选择日期
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int monthOfYear = ca.get(Calendar.MONTH);
		int dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
		// The picker opens on the date when the form was built, not the date when the button is
		// pressed.
		mDatePickerDialog = new DatePickerDialog(mContext, onDateSetListener, year, monthOfYear, dayOfMonth);
	}
	
	/**
	 * DatePicker months start at 0, so one is added before padding. Month and day below 10 get a
	 * leading zero: month index 2 and day 7 give <year>/03/07.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String time = year + "/" + 
			               (monthOfYear+1 < 10 ? String.valueOf(0) + String.valueOf(monthOfYear + 1) : monthOfYear + 1) + "/" +
			               (dayOfMonth < 10 ? String.valueOf(0) + String.valueOf(dayOfMonth) : dayOfMonth);
			eDate.setText(time);
		}
	};
	
	/**
	 * 调用预约服务,把数据提交到后台
	 * @param name 主题
	 * @param phone 电话
	 * @param email 邮件
	 * @param AppointmentDate 预约日期
	 * @param ShortDescription 简要描述
	 * @return true
	 */
	private boolean postData(String name,String phone,String email,String AppointmentDate,String ShortDescription) {
		
		// Returns true whether or not the request started. An exception while showing the dialog
		// or starting the post is only printed, so the loading dialog may stay open. Parameters
		// pair the form values with the server's field names, plus the tab and app ids.
		destUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_addEnquiryAppointmentForm.action")
				.toString();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId",fragmentInfo.getCustomizeTabId());
		params.put("appId", AppsProjectInfo.getInstance(getActivity()).appID);
		params.put("emailSubject", name);
		params.put("oneTouchCall",phone);
		params.put("companyEmail", email);
		params.put("appointmentTime",AppointmentDate);
		params.put("briefDescription", ShortDescription);
		
		HttpRequest httpRequest = null;
		try {
			loginDialog.showWithMessage(mContext.getResources().getString(R.string.sumbiting));
			httpRequest = new HttpRequest(getActivity());
			httpRequest.post(this,destUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * 提交完成并读取返回数据
	 * 
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,String callbackText) {
		// The loading dialog is closed first, whatever the reply. An empty or null reply skips
		// parsing and leads to the failure dialog.
		onCancelLoadingDialog();
		boolean isSuccess = false;
		
		try {
			if(!TextUtils.isEmpty(callbackText)) {
				try {
					// Keeps the text from the first "{" and drops the last character. For example,
					// ({"isSuccess":1}) becomes {"isSuccess":1}. With no "{", indexOf returns -1,
					// substring throws, and the catch treats the reply as a failure, as it does
					// for a missing or non-integer isSuccess.
					String b = callbackText.substring(callbackText.indexOf("{"), callbackText.length()-1);
					JSONObject responseObj = new JSONObject(b);
					Log.i("gg", "isSuccess"+responseObj.getInt("isSuccess"));
					if (responseObj.getInt("isSuccess")==1) {
						isSuccess=true;
					}
				} catch (Exception e) {
					isSuccess=false;
				}
			}
			
			// Only isSuccess == 1 clears the fields and shows the success dialog, whose listener
			// closes it on confirm. Any other value keeps the input so the user can retry.
			if(isSuccess) {
				eTitleName.setText("");
				ePhone.setText("");
				eEmail.setText("");
				eDate.setText("");
				eBriefDescription.setText("");
				
				//弹出自定义dialog
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.sumbit_sucess);
				dialog.setButtonText(R.string.sure);
				dialog.setListener(new ConfirmDialogListener(this,dialog));
			} else {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.sumbit_faile);
				dialog.setListener(new Layout1CallbackOne(this,dialog));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void httpRequestDidFail(HttpRequest httpRequested, String failText) {
		onCancelLoadingDialog();
	}
	
	/**
	 * 加载对话框取消监听方法
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Shared by the loading dialog's own cancel callback and by both HTTP completion
		// callbacks.
		if (loginDialog != null)
			loginDialog.dismiss();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 视图控件监听事件
	 */
	@Override
	public void onClick(View v) {
		// For submit, the keyboard is hidden first. The checks then run in this order: subject
		// empty, subject length, phone empty, phone length, email length, email format, date
		// empty, description empty, description length. Each failure shows its own dialog and
		// returns, so only the first problem is reported. The empty-field failures use
		// ButtonDialog; the length failures use AlertDialog.
		switch(v.getId()) {
		case R.id.enquiry_apponintment_form_date_bt:
			 // Launch Date Picker Dialog
			mDatePickerDialog.show();
			break;
		case R.id.enquiry_apponintment_form_mysumbit:
			//fragment隐藏软键盘
			CommonUtils.hideSoftKeyboard(getActivity(),eTitleName.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),ePhone.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),eEmail.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),eDate.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),eBriefDescription.getWindowToken());
			//验证
			//姓名验证
			// 空判断

			if(TextUtils.isEmpty(eTitleName.getText().toString())) {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.name_can_not_be_empty);
				dialog.setButtonText(R.string.sure);
				dialog.setListener(new Layout1CallbackTwo(this,dialog));
				return;
			}
			// 姓名长度大于20验证
			if(CommonUtils.getHalfWidthLength(eTitleName.getText().toString()) > 20) {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.name_can_not_exceed_40_characters);
				dialog.setButtonText(R.string.sure);
				dialog.setListener(new Layout1CallbackThree(this,dialog));
				return;
			}
			//手机号码验证
			if(TextUtils.isEmpty(ePhone.getText().toString())) {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.phone_can_not_be_empty);
				dialog.setListener(new Layout1CallbackFour(this,dialog));
				return;
			}
			// 手机号码长度验证
			if(CommonUtils.getHalfWidthLength(ePhone.getText().toString()) > 15) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources.getString(R.string.phone_can_not_exceed_30_characters));
				builder.setPositiveButton(mResources.getString(R.string.sure),new PhoneLengthListener(this)).create();
				builder.show();
				return;
			}
			//电子邮箱验证
			// 电子邮箱长度验证
			if(CommonUtils.getHalfWidthLength(eEmail.getText().toString().trim()) > 15) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources.getString(R.string.email_can_not_exceed_30_characters));
				builder.setPositiveButton(mResources.getString(R.string.sure),new EmailLengthListener(this)).create();
				builder.show();
				return;
			}
			// 邮箱地址格式
			if(!CommonUtils.isValidEmail(eEmail.getText().toString().trim())) {
                final ButtonDialog dialog = new ButtonDialog(mContext, 1);
                dialog.show();
				dialog.setMessage(R.string.mail_format_is_incorrect);
				dialog.setListener(new Layout1CallbackFive(this,dialog));
				return;
			}
			
			//预约时间
			if(TextUtils.isEmpty(eDate.getText().toString())) {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.booktime_can_not_be_empty);
				dialog.setListener(new Layout1CallbackSix(this,dialog));
				return;
			}
			
			//简要描述验证
			// 空判断 
			if(TextUtils.isEmpty(eBriefDescription.getText().toString())) {
				final ButtonDialog dialog = new ButtonDialog(mContext, 1);
				dialog.show();
				dialog.setMessage(R.string.describe_can_not_be_empty);
				dialog.setListener(new Layout1CallbackSeven(this,dialog));
				return;
			}
			
			// Last check; passing it is the only path to sumbitData.
			if(CommonUtils.getHalfWidthLength(eBriefDescription.getText().toString()) > 100) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources.getString(R.string.describe_can_not_exceed_200_characters));
				builder.setPositiveButton(mResources.getString(R.string.sure),new DescribeLengthListener(this)).create();
				builder.show();
				return;
			}
			
			sumbitData();
			
			break;
		}
	}
	
	/**
	 * 访问server端.验证成功后,取得数据
	 */
	public void sumbitData() {
		// Copies the current field values into this fragment's fields, then posts them. It is only
		// called after onClick's checks have passed.
		name = eTitleName.getText().toString();
		phone = ePhone.getText().toString();
		email = eEmail.getText().toString().trim();
		AppointmentDate = eDate.getText().toString();
		ShortDescription = eBriefDescription.getText().toString();
		postData(name, phone, email, AppointmentDate,ShortDescription);
	}
	
}
