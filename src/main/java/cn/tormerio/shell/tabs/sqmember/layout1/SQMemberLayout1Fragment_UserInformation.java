/*
 * Member profile screen. It registers a broadcast receiver on creation and fetches the member
 * record from the server while none is loaded or when needsReload is set. Phone, name and email
 * views are then filled from the parsed MemberVo, and otherwise the cached member is redrawn.
 * Tapping the name row opens a rename screen seeded with the current surname and type. The
 * receiver is unregistered in onDestroy.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SQMemberLayout1Fragment_UserInformation extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private Context context;// {ZH}上下文{ZH}
	private Resources resources;// {ZH}资源引用{ZH}
	private String serverUrl;// {ZH}服务器名称{ZH}
	private TextView phoneView, usernameView, usernameTitleView, emailView;// {ZH}电话和用户名{ZH}
	protected LoadingDialog loadingDialog;
	HttpRequest httpRequest;// {ZH}HTTP请求对象{ZH}
	private String requestUrl;// {ZH}请求URL{ZH}
	/**
	 * Cached result of the last successful parse; it stays null until then, and onClick does
	 * nothing while it is null.
	 */
	private MemberVo member;// {ZH}用户实体类{ZH}
	private RelativeLayout usernameRow;

	/**
	 * No-argument constructor the framework uses to recreate the fragment; the class-level lint
	 * suppression covers the second constructor.
	 */
	public SQMemberLayout1Fragment_UserInformation(){}

	public SQMemberLayout1Fragment_UserInformation(
			AppsRootFragment appsRootFragment) {
		super(appsRootFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		resources = context.getResources();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// The receiver is created once per instance and registered for the action "cirlce" plus
		// the app id; the matching unregister call is in onDestroy.
		if (refreshReceiver == null) {
			refreshReceiver = new UserInfoRefreshReceiver(this);
		}

		String action = "cirlce"
				+ AppsProjectInfo.getInstance(context).appID;
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(action);

		context.registerReceiver(refreshReceiver, refreshFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqmember_layout1_userinformation_view,
				container, false);

		// This title is replaced in onResume whenever member tab info is available.
		setTitle(resources.getString(R.string.chang_password));

		phoneView = (TextView) view
				.findViewById(R.id.member_userinformation_phone);
		usernameView = (TextView) view
				.findViewById(R.id.member_userinformation_username);
		emailView = (TextView) view
				.findViewById(R.id.member_userinformation_email);
		usernameRow = (RelativeLayout) view
				.findViewById(R.id.member_userinformation_username_relative);
		usernameTitleView = (TextView) view
				.findViewById(R.id.member_userinformation_username_title);
		// The name title is blanked until a member is shown, so no personal or company wording
		// appears before loading.
		usernameTitleView.setText("");
		usernameRow.setOnClickListener(this);
		loadingDialog = new LoadingDialog(context, this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppsFragmentInfo member = MainTools.getMemberAppsFragmentInfo(context);
		if (member != null) {
			setTitle(member.getTitle());
		}
		// Fetches while no member is cached. needsReload forces one fetch and is cleared first, so
		// the next resume uses the cache; otherwise the cached member is redrawn without a
		// request.
		if (this.member == null) {

			loadMemberInfo();
		} else if (needsReload) {
			needsReload = false;
			loadMemberInfo();
		} else {
			showMemberInfo();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		try {
			// Wrapped in try because unregisterReceiver throws if the receiver is not currently
			// registered.
			context.unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}



	/**
	 * {ZH}从服务器获取用户信息{ZH}
	 */
	private void loadMemberInfo() {
		// {ZH}判断httpRequest是否已经创建,没有就创建{ZH}
		httpRequest = (null == httpRequest ? new HttpRequest(getActivity())
				: httpRequest);
		// {ZH}添加参数{ZH}
		Map<String, String> parm = new HashMap<String, String>();
		// {ZH}组装参数{ZH}
		parm.put("customizetabId", fragmentInfo.getCustomizeTabId());
		parm.put("jsoncallback", "apps123callback"); // {ZH}返回json类型{ZH}

		// The memberId comes from loginFile, where registration writes it; if it is absent, null
		// is passed as the parameter value.
		parm.put("memberId", (String) PreferenceUtils.getPreference(context,
				"loginFile", "memberId", null, 5));
		StringBuffer sb = new StringBuffer().append(serverUrl);
		sb.append("/Apps123/tabs_getMember.action");
		requestUrl = sb.toString();
		// {ZH}发送请求{ZH}

		if (loadingDialog != null) {
			// Shown before sending and dismissed by both request callbacks through
			// onCancelLoadingDialog.
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		}
		httpRequest.sendRequest(this, requestUrl, parm);
	}

	/**
	 * {ZH}显示用户信息{ZH}
	 */
	private void showMemberInfo() {
		// Both callers call this only with member set: onResume's cached branch and
		// httpRequestDidFinish after a parse.
		if (member != null) {

			// {ZH}设置用户电话{ZH}
			phoneView.setText(member.getMobilePhone());

			// {ZH}设置用户名{ZH}
			usernameView.setText(member.getSurname());

			// {ZH}用户email{ZH}

			emailView.setText(member.getEmail());
		}
		// Type "2" shows the company label; an empty type, "1" or any other value shows the
		// personal label.
		if (TextUtils.isEmpty(member.getType())
				|| member.getType().equals("1")) {
			usernameTitleView.setText(R.string.member_personal_name);
		} else if (member.getType().equals("2")) {
			usernameTitleView.setText(R.string.member_company_name);
		} else {
			usernameTitleView.setText(R.string.member_personal_name);
		}

	}

	/**
	 * {ZH}用户名单击{ZH}
	 */
	@Override
	public void onClick(View view) {
		// Ignored until a member is loaded, since the rename screen needs the current surname and
		// type.
		if (member == null) {
			return;
		}
		SQMemberLayout1Fragment_1ChangeSnameFragment changeSnamefragment = new SQMemberLayout1Fragment_1ChangeSnameFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("surname", member.getSurname());
		bundle.putSerializable("type", member.getType());
		changeSnamefragment.setArguments(bundle);
		// {ZH}允许修改用户名{ZH}
		navigationFragment.pushNext(changeSnamefragment, true);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String urlStr,
			String responseBody) {
		onCancelLoadingDialog();
		Log.i("gg", "httpRequestDidFinish---responseData" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			// If createFromJSON throws, member keeps its previous value, so an earlier record may
			// still be redrawn below.
			JSONObject result = MainTools.subStringToJSONObject(responseBody);
			try {
				// {ZH}得到用户信息{ZH}
				member = MemberVo.createFromJSON(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (member != null) {
				showMemberInfo();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorString) {
		// A failure only dismisses the dialog; the views keep whatever was shown before, and no
		// message appears.
		Log.i("gg", "httpRequestDidFail---");
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private BroadcastReceiver refreshReceiver;
	/**
	 * Public so other classes can request a reload; onResume reads it and clears it before
	 * fetching.
	 */
	public boolean needsReload = false;
}
