/*
 * Member registration screen. The user picks a personal tab (type 1) or a company tab (type 2, the
 * default), then fills in phone, email, name and the password twice. On submit, the fields are
 * checked in a fixed order and the first failure stops with a toast. Valid input is posted to the
 * server's registration action. The response callback trims wrapper characters and parses JSON; on
 * status 1 it stores the login details in loginFile, marks the user logged in, may broadcast to
 * the member tab, and pops back.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OrderToast;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SQMemberLayout1Fragment_Register extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	private Resources resources;// {ZH}资源引用{ZH}
	private Context context;// {ZH}上下文{ZH}
	private Button submitButton;// {ZH}提交{ZH}
	private EditText usernameEdit;
	private EditText emailEdit;
	private EditText passwordEdit;// {ZH}密码栏目{ZH}
	private EditText confirmPasswordEdit;// {ZH}第二次密码{ZH}
	private EditText phoneEdit;// {ZH}电话{ZH}
	/**
	 * Read once in onCreateView from AppsDataInfo; every registration URL is built from it.
	 */
	private String serverUrl;// {ZH}服务器名称{ZH}
	protected LoadingDialog loadingDialog;

	/**
	 * Created lazily on the first submit and reused by later submits.
	 */
	HttpRequest httpRequest;// {ZH}http请求{ZH}
	// {ZH}自定义栏id{ZH}
	private String customizeTabId;
	// {ZH}输入框标题{ZH}
	private TextView companyTab, personalTab, nameLabel;
	private boolean enabled = true;
	/**
	 * Shows server outcomes with a success or failure state; local validation errors use plain
	 * Toast instead.
	 */
	private OrderToast toast;
	// {ZH}注册类型:默认企业注册{ZH}
	private int registerType = 2;
	/**
	 * Name and password are captured at submit time, before the request is sent, for use when the
	 * response arrives.
	 */
	private String pendingSurname;
	private String pendingPassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// {ZH}加载根视图{ZH}
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqmember_layout1_register_view,
				container, false);
		// Context, server URL and resources are set here, so they stay null until the view is
		// created; the click and response handlers rely on them.
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = context.getResources();

		// {ZH}注册firm{ZH}
		usernameEdit = (EditText) view
				.findViewById(R.id.member_layout1_register_username);
		// {ZH}注册输入密码{ZH}
		passwordEdit = (EditText) view
				.findViewById(R.id.member_layout1_register_password);
		// {ZH}注册再一次输入密码{ZH}
		confirmPasswordEdit = (EditText) view
				.findViewById(R.id.member_layout1_register_sure_password);
		// {ZH}注册输入电话号码{ZH}
		phoneEdit = (EditText) view
				.findViewById(R.id.member_layout1_register_phone);

		emailEdit = (EditText) view
				.findViewById(R.id.member_layout1_register_email);
		nameLabel = (TextView) view
				.findViewById(R.id.tv_memberRegister_username);
		// {ZH}企业注册选项{ZH}
		companyTab = (TextView) view.findViewById(R.id.tv_register_company);
		companyTab.setOnClickListener(this);
		// {ZH}个人注册选项{ZH}
		personalTab = (TextView) view.findViewById(R.id.tv_register_personal);
		personalTab.setOnClickListener(this);

		// {ZH}获取{ZH}自定义栏id
		customizeTabId = (String) getArguments().get("customizeTabId");
		submitButton = (Button) view.findViewById(R.id.register_sumbit);
		submitButton.setOnClickListener(this);
		// The fragment is its own cancel listener; onCancelLoadingDialog only dismisses the dialog
		// and does not stop a pending request.
		loadingDialog = new LoadingDialog(context, this);

		// {ZH}自定义提示用语{ZH}
		toast = new OrderToast(context);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// {ZH}获取会员栏目信息并设置标题{ZH}
		AppsFragmentInfo member = MainTools.getMemberAppsFragmentInfo(context);
		if (member != null) {
			setTitle(member.getTitle());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The keyboard is hidden for every input field before the views go away, since any of them may
	 * hold focus.
	 */
	@Override
	public void onDestroyView() {
		// {ZH}隐藏键盘{ZH}
		CommonUtils.hideSoftKeyboard(context, usernameEdit.getWindowToken());
		// {ZH}隐藏键盘{ZH}
		CommonUtils.hideSoftKeyboard(context, passwordEdit.getWindowToken());
		// {ZH}隐藏键盘{ZH}
		CommonUtils.hideSoftKeyboard(context,
				confirmPasswordEdit.getWindowToken());
		// {ZH}隐藏键盘{ZH}
		CommonUtils.hideSoftKeyboard(context, phoneEdit.getWindowToken());
		// {ZH}隐藏键盘{ZH}
		CommonUtils.hideSoftKeyboard(context, emailEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Personal tab: sets type 1, moves the highlight and black text to this tab, greys the
		// company tab, and switches the name label to the personal wording.
		case R.id.tv_register_personal:
			registerType = 1;
			personalTab
					.setBackgroundResource(R.drawable.register_selsect_left);
			companyTab.setBackgroundDrawable(null);
			personalTab.setTextColor(context.getResources().getColor(
					R.color.black));
			companyTab.setTextColor(context.getResources().getColor(
					R.color.regist_compersonal));
			nameLabel.setText(R.string.regist_personal_name);
			break;
		// Mirror of the personal case for type 2, which is also the starting value when neither
		// tab has been tapped.
		case R.id.tv_register_company:
			registerType = 2;
			companyTab.setBackgroundResource(R.drawable.register_selsect_left);
			personalTab.setBackgroundDrawable(null);
			companyTab.setTextColor(context.getResources()
					.getColor(R.color.black));
			personalTab.setTextColor(context.getResources().getColor(
					R.color.regist_compersonal));
			nameLabel.setText(R.string.regist_company_name);

			break;
		case R.id.register_sumbit:
			// {ZH}获取firm{ZH}
			String firmName = usernameEdit.getText().toString();// firm
			// {ZH}获取密码{ZH}
			String mPassword = passwordEdit.getText().toString();
			// {ZH}再一次输入密码{ZH}
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// {ZH}获取电话号码{ZH}
			String mPhone = phoneEdit.getText().toString();

			// Only the email is trimmed; phone, name and passwords are checked exactly as typed,
			// including spaces.
			String mail = emailEdit.getText().toString().trim();
			// {ZH}隐藏键盘{ZH}
			CommonUtils.hideSoftKeyboard(context, usernameEdit.getWindowToken());
			// {ZH}隐藏键盘{ZH}
			CommonUtils.hideSoftKeyboard(context, passwordEdit.getWindowToken());
			// {ZH}隐藏键盘{ZH}
			CommonUtils.hideSoftKeyboard(context,
					confirmPasswordEdit.getWindowToken());
			// {ZH}隐藏键盘{ZH}
			CommonUtils.hideSoftKeyboard(context, phoneEdit.getWindowToken());
			// {ZH}隐藏键盘{ZH}
			CommonUtils.hideSoftKeyboard(context, emailEdit.getWindowToken());

			// Checks run in the order phone, email, name, password, confirmation; each failing
			// check toasts and returns, so no request is sent.
			if (TextUtils.isEmpty(mPhone)) {
				Toast.makeText(context,
						resources.getString(R.string.phone_number_is_empty),
						500).show();
				return;
			} else if (CommonUtils.getGbByteLength(mPhone.toString()) != 11) {
				// The phone value must measure exactly 11 by CommonUtils.getGbByteLength; any
				// other length stops here.
				Toast.makeText(context,
						resources.getString(R.string.phone_length_is_invail),
						500).show();
				return;
			}
			if (TextUtils.isEmpty(mail)) {
				Toast.makeText(context,
						resources.getString(R.string.useremail_is_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (!TextUtils.isEmpty(mail)) {
				mail = mail.trim();
			}
			// The email must pass CommonUtils.isValidEmail after trimming.
			if (!CommonUtils.isValidEmail(mail)) {

				Toast.makeText(context,
						resources.getString(R.string.email_is_ivail),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// An empty name gets a separate message for each type. A non-empty name is limited to
			// 10 by getHalfWidthLength, and that message is built from three resource strings
			// around the number 10.
			if (TextUtils.isEmpty(firmName) && registerType == 1) {
				Toast.makeText(context,
						resources.getString(R.string.ssname_is_one_empty),
						Toast.LENGTH_SHORT).show();
				return;

			} else if (TextUtils.isEmpty(firmName) && registerType == 2) {
				Toast.makeText(context,
						resources.getString(R.string.ssname_is_empty),
						Toast.LENGTH_SHORT).show();
				return;
				// {ZH}名称不能超过10个字符{ZH}
			} else if (CommonUtils.getHalfWidthLength(firmName) > 10) {
				String str = context.getResources().getString(
						R.string.ssname)
						+ resources.getString(R.string.not_exceed)
						+ 10
						+ resources.getString(R.string.ge_zifu);
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(mPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.password_is_empty), 500)
						.show();
				return;
				// {ZH}密码长度限6到16{ZH}
			} else if (CommonUtils.getGbByteLength(mPassword.toString()) < 6) {
				// The password length from getGbByteLength must lie between 6 and 16 inclusive;
				// for example, 6 and 16 pass, while 5 and 17 are rejected.
				Toast.makeText(context,
						resources.getString(R.string.password_too_short),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (CommonUtils.getGbByteLength(mPassword) > 16) {
				Toast.makeText(context,
						resources.getString(R.string.password_too_short),
						Toast.LENGTH_SHORT).show();
				return;

			}

			if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(
						context,
						resources.getString(R.string.sure_password_is_empty),
						500).show();
				return;
			}
			// The comparison is exact and case-sensitive, with no trimming of either field.
			if (!mPassword.equals(confirmPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.passwor_invail), 500)
						.show();
				return;
			}


			// The type is sent as text: "1" for personal and "2" for company.
			int firmType = registerType;
			try {
				// The URL is the stored server address followed by the registration action path.
				StringBuffer sb = new StringBuffer().append(serverUrl);
				sb.append("/Apps123/mctab_memberRegistrationForSQ.action");
				// {ZH}判断httpRequest是否已经创建,没有就创建{ZH}
				httpRequest = (null == httpRequest ? new HttpRequest(context)
						: httpRequest);
				// {ZH}添加参数{ZH}
				Map<String, String> parm = new HashMap<String, String>();
				pendingSurname = firmName;
				pendingPassword = mPassword;
				// {ZH}组装参数{ZH}
				parm.put("appId", AppsProjectInfo.getInstance(context).appID);
				// customizeTabId comes from the fragment arguments read in onCreateView.
				parm.put("customizetabId", customizeTabId);
				parm.put("surname", firmName);
				parm.put("mobilePhone", mPhone);
				parm.put("password", mPassword);
				parm.put("email", mail);
				parm.put("type", String.valueOf(firmType));
				// {ZH}发送请求{ZH}
				if (loadingDialog != null) {
					// The loading dialog is shown just before sending and is dismissed by
					// whichever request callback runs.
					loadingDialog.showWithMessage(CommonUtils
							.getStringResource(context, R.string.validating));
				}
				// The result arrives on this fragment in httpRequestDidFinish or
				// httpRequestDidFail.
				httpRequest.sendRequest(this, sb.toString(), parm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Dismisses the loading dialog first; an empty body then ends here with no toast at all.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String urlStr,
			String responseBody) {
		onCancelLoadingDialog();
		String memberId = null;
		Log.i("gg", "responseData" + responseBody);
		// Drops the first five characters and the last one before parsing; for example, a
		// 30-character body keeps characters 5 through 28.
		if (!TextUtils.isEmpty(responseBody)) {
			// {ZH}只取返回字符串的Json部分{ZH}
			String json = responseBody.substring(5, responseBody.length() - 1);
			JSONObject result;
			try {
				// A missing or non-integer status, or text that is not JSON, lands in the catch
				// and shows the generic failure toast.
				result = new JSONObject(json);
				// {ZH}注册状态{ZH}
				int status = result.getInt("status");
				// {ZH}状态码描述{ZH}
				String reason = result.has("reason") ? result
						.getString("reason") : null;
				// {ZH}用户id{ZH}
				if (result.has("memberId"))
					memberId = result.getString("memberId");

				// Status 1 is success; any other value shows the server's reason, which is null
				// when the reply has none.
				if (status == 1) {// {ZH}注册成功{ZH}
					// On success, loginFile receives isRemember, memberId, the password and
					// IsLogin; the phone number, not the name field, is saved as userName.
					MainTools.isLogin = true;
					toast.setMessageText(resources
							.getString(R.string.register_success));
					toast.setSuccessState(true);
					toast.show();
					// {ZH}存储用户id{ZH}
					PreferenceUtils.putPreference(context, "loginFile",
							"isRemember", true,
							2);
					PreferenceUtils.putPreference(context, "loginFile",
							"memberId", memberId,
							5);
					// {ZH}存储用户名{ZH}
					PreferenceUtils.putPreference(context, "loginFile",
							"userName", phoneEdit.getText().toString(),
							5);
					// {ZH}存储密码{ZH}
					PreferenceUtils.putPreference(context, "loginFile",
							"password", pendingPassword,
							5);
					// 存储用户的登录状态
					PreferenceUtils.putPreference(context, "loginFile",
							"IsLogin", MainTools.isLogin,
							2);

					// When MainTools.CircleEnterMember is set, a broadcast with action "member"
					// plus the app id is sent so registered receivers can react.
					if (MainTools.CircleEnterMember) {
						String action = "member"
								+ AppsProjectInfo.getInstance(context).appID;
						Intent intent = new Intent(action);
						context.sendBroadcast(intent);

					}
					// The screen is left only on success; after a failure it stays open for
					// another attempt.
					navigationFragment.pop();
				} else {
					toast.setMessageText(reason);
					toast.setSuccessState(false);
					toast.show();
				}
			} catch (JSONException e) {
				toast.setMessageText(resources
						.getString(R.string.register_faile));
				toast.setSuccessState(false);
				toast.show();
				e.printStackTrace();
			}
		}

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorString) {
		// Transport failure dismisses the dialog and shows the generic failure toast; errorString
		// is not displayed.
		onCancelLoadingDialog();
		toast.setMessageText(resources.getString(R.string.register_faile));
		toast.setSuccessState(false);
		toast.show();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called when the loading dialog is cancelled and by both request callbacks; the null
		// check covers calls made before onCreateView.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
