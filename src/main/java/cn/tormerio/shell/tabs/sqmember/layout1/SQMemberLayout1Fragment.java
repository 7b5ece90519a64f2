/*
 * Runs the member tab and switches between a login form and a member panel, choosing by the shared
 * flag MainTools.isLogin on each resume. A login click checks the typed credentials and posts
 * them. On success it stores the member id, user name and password in the "loginFile" preferences
 * and loads the member profile. The profile fills the head image, name, profile label and call
 * button. A new head portrait comes from the camera or the album and is followed by an update
 * request. All HTTP replies arrive in one callback that tells them apart by comparing the URL with
 * the loginUrl, memberUrl and updateMemberUrl fields, so each field must be set before its request
 * is sent. A broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.StorageUtils;
import cn.tormerio.base.utilities.TimestampFileName;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OrderToast;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint flags fragments that declare a constructor with arguments, because the system recreates
 * fragments through the no-argument constructor; this annotation silences that check for the
 * activity-taking constructor below.
 */
@SuppressLint("ValidFragment")
public class SQMemberLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener,  HttpRequestListener,
		LoadingCancelListener {

	/**
	 * backgroundLayout view
	 */
	private RelativeLayout contentLayout;
	/**
	 * main operation view
	 */
	View mainOperationView;
	/**
	 * context
	 */
	Context context;
	/**
	 * Public and initialised here; nothing in this class reads it.
	 */
	public int layoutMode = 3;
	/**
	 * Server base address read in onCreate; loginUrl and memberUrl are built by appending action
	 * paths to it.
	 */
	private String serverUrl;
	/**
	 * Set once in onCreate; httpRequestDidFinish treats any reply whose URL matches neither
	 * memberUrl nor updateMemberUrl as the login reply.
	 */
	String loginUrl;
	/**
	 * Overlaps mainOperationView inside contentLayout; exactly one of the two is made visible in
	 * onResume or after a successful login.
	 */
	View loginView;
	/**
	 * 注册按钮
	 */
	private TextView registerView;
	/**
	 * 登录按钮
	 */
	private Button loginButton;
	/**
	 * 用户中心
	 */
	private TextView changePasswordView, profileTypeView, cancelAccountView;
	/**
	 * loginLayout中的文本框
	 */
	EditText usernameEdit, passwordEdit;
	/**
	 * 忘记密码
	 */
	private TextView forgetPasswordView, vipApplyView, benefitsView;
	/**
	 * Hidden unless the loaded member has a join phone; clicking it dials that number.
	 */
	private Button callButton;
	/**
	 * progress dialog
	 */
	protected LoadingDialog progressDialog;// 进度条
	/**
	 * 资源放置类（可获得app中在strings资源）
	 */
	private Resources resources;
	/**
	 * Not read anywhere in this class.
	 */
	private final String imageMimeType = "image/*";
	/**
	 * Compared with the request code in onActivityResult to route an album pick.
	 */
	private final int pickImageRequestCode = 2;
	/**
	 * photo directory
	 */
	String photoDirectory = null;
	/**
	 * Compared with the request code in onActivityResult to route a camera capture.
	 */
	private final int captureRequestCode = 1;
	/**
	 * Zero, the same value as Activity.RESULT_CANCELED, so a cancelled camera or album screen ends
	 * onActivityResult at once.
	 */
	private int resultCanceledCode = 0;
	/**
	 * 默认标志
	 */
	private final int defaultFlag = 1;
	/**
	 * 拍照生成的照片的名称
	 */
	private final String tempImageName = "demo_temp.jpg";
	/**
	 * head portrait image view
	 */
	AppsFitnessImageView headImageView;
	/**
	 * 用于从网络获取已登录用户的内容的请求器
	 */
	private HttpRequest memberRequester;
	/**
	 * 获取已登录用户的内容的url
	 */
	private String memberUrl;
	/**
	 * Null until the profile loads, and again after clearMemberInfo; onResume uses null as the cue
	 * to fetch the profile.
	 */
	MemberVo memberVo;
	/**
	 * 登录请求器
	 */
	HttpRequest loginRequester;
	/**
	 * Kept from the login click until the server answers, so the credentials are written to
	 * preferences only when the login succeeds.
	 */
	private String savedUserName, savedPassword;
	/**
	 * toast控件类
	 */
	private OrderToast toast;
	/**
	 * 修改会员信息url
	 */
	String updateMemberUrl;
	/**
	 * 头像上传后获得的url
	 */
	String uploadedImageUrl = null;
	/**
	 * Not read anywhere in this class.
	 */
	private final int maxImageSize = 500000;

	/**
	 * Listens for the "cirlce" plus app id action that this fragment also sends after a successful
	 * profile update.
	 */
	private BroadcastReceiver circleReceiver;

	/**
	 * When true at resume time with a profile already loaded, onResume reloads the profile once
	 * and clears the flag.
	 */
	public boolean needsReload = false;
	RelativeLayout.LayoutParams layoutParams;
	TextView usernameView;

	/**
	 * Handler for image path query
	 */
	final Handler handler = new ImagePathHandler(this);

	/**
	 * default constructor
	 */
	public SQMemberLayout1Fragment() {
		// No-argument form that the platform uses when it recreates the fragment.
		super();
	}

	/**
	 * constructor
	 */
	public SQMemberLayout1Fragment(AppsFragmentActivity aty) {
		// Passes the host activity and the container id R.id.fragment_content to the base
		// fragment.
		super(aty, R.id.fragment_content);
	}

	/**
	 * 获取登录的会员信息
	 */
	private void loadMemberInfo() {
		// Created lazily and reused for every later profile load.
		if (memberRequester == null) {
			memberRequester = new HttpRequest(getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizetabId", AppsDataInfo.getInstance(getActivity()).getSQApplyFor_About_Merchant().getCustomizeTabId());
		map.put("jsoncallback", "apps123callback");
		// The member id saved by a successful login; it is null if no login has been stored.
		String memberId = (String) PreferenceUtils.getPreference(context,
				"loginFile", "memberId", null, 5);
		map.put("memberId", memberId);
		StringBuffer urlBuffer = new StringBuffer().append(serverUrl);
		urlBuffer.append("/Apps123/tabs_getMember.action");
		// Saved in a field so httpRequestDidFinish and httpRequestDidFail can recognise the reply
		// by URL.
		memberUrl = urlBuffer.toString();
		if (progressDialog != null)
			progressDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		// Asynchronous; the profile reply comes back through httpRequestDidFinish, which parses it
		// and refreshes the views.
		memberRequester.request(this, memberUrl, map);
	}

	/**
	 * upload single image
	 *
	 * @return whether the upload succeeded
	 */
	final boolean uploadImage(String imageUrl) {

		boolean submitSuccess = false;
		StringBuffer responseText = new StringBuffer();
		String actionName = "/Apps123/upload_uploadFile.action";
		StringBuilder urlBuilder = new StringBuilder().append(AppsDataInfo.getInstance(getActivity()).getServer());
		urlBuilder.append(actionName);

		String path = urlBuilder.toString();
		MultipartEntity reqEntity = new MultipartEntity();
		try {
			// An empty path skips the request and returns false.
			if (!TextUtils.isEmpty(imageUrl)) {
				File file = new File(imageUrl);
				if (file.exists()) {
					FileBody fileBody = new FileBody(file);
					reqEntity.addPart("file", fileBody);
				}
				HttpPost post = new HttpPost(path);
				post.setEntity(reqEntity);
				// Any exception from the network, the stream or JSON parsing is caught below and
				// turns into a false result.
				HttpResponse rsp = new DefaultHttpClient().execute(post);
				InputStream is = rsp.getEntity().getContent();
				BufferedReader bf = new BufferedReader(
						new InputStreamReader(is));
				String line = "";
				while ((line = bf.readLine()) != null) {
					responseText.append(line);
				}
				String responseString = responseText.toString();
				if (!TextUtils.isEmpty(responseString)) {
					JSONObject jso = new JSONObject(responseString);
					// Cleared first, so a reply that has a status but no url leaves the field
					// null.
					uploadedImageUrl = null;
					submitSuccess = jso.getBoolean("status");
					// The URL stored here is applied to memberVo as the head portrait after a
					// successful update reply in httpRequestDidFinish.
					uploadedImageUrl = jso.getString("url");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// False when the reply body is empty; otherwise the server's status flag.
		return submitSuccess;
	}

	/**
	 * update member views
	 */
	private void updateMemberViews() {
		// Returns before any view is touched if no profile is loaded, so the null checks further
		// down always pass.
		if (memberVo == null)
			return;
		if (memberVo != null && !TextUtils.isEmpty(memberVo.getHeadPortrait())) {
			// Size suffix that is placed before the file extension of the portrait URL.
			String param = String.format("_r%dx%d",
					Integer.valueOf(114),
					Integer.valueOf(114));
			String mHeadPortrait = memberVo.getHeadPortrait();
			// Inserts the suffix before the last dot. For example, "a/b/photo.jpg" becomes
			// "a/b/photo_r114x114.jpg".
			StringBuilder buf = new StringBuilder()
					.append(mHeadPortrait.substring(0,
							mHeadPortrait.lastIndexOf("."))).append(param)
					.append(mHeadPortrait.substring(
							mHeadPortrait.lastIndexOf("."),
							mHeadPortrait.length()));
			// Loads the thumbnail into a 57 dp by 57 dp target.
			headImageView.loadImage(buf.toString(), 0, new int[]{
					DisplayUtil.dpToPx(context, 57.0F),
					DisplayUtil.dpToPx(context, 57.0F)});
		} else {
			headImageView.setBackgroundResource(R.drawable.quan_head_portrait);
		}
		if (null != memberVo)
			usernameView.setText(memberVo.getSurname());

		// A type of "1" shows the personal label; "2" and every other value, including empty, show
		// the company label.
		if (null != memberVo && !TextUtils.isEmpty(memberVo.getType())
				&& memberVo.getType().equals("1")) {
			profileTypeView.setText("个人资料");
		} else if (null != memberVo && !TextUtils.isEmpty(memberVo.getType())
				&& memberVo.getType().equals("2")) {
			profileTypeView.setText("公司资料");
		} else {
			profileTypeView.setText("公司资料");
		}

		// The call button is shown only when a join phone is present, which matches the check done
		// before dialling in onClick.
		if (memberVo == null || TextUtils.isEmpty(memberVo.getJoinphone())) {
			callButton.setVisibility(View.GONE);
		} else {
			callButton.setBackgroundResource(R.drawable.mebmeroperationbg);
			callButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 提交会员信息修改
	 */
	final boolean submitMemberInfo(String headPortraitUrl) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "?");

		// An empty URL leaves the headPortrait parameter out of the request.
		if (!TextUtils.isEmpty(headPortraitUrl)) {
			map.put("headPortrait", headPortraitUrl);
		}
		if (!TextUtils.isEmpty(null)) {
			map.put("surname", null);
		}
		String memberId = (String) PreferenceUtils.getPreference(context,
				"loginFile", "memberId", null, 5);
		map.put("memberId", memberId);
		try {
			if (!progressDialog.isShowing()) {
				progressDialog.showWithMessage(CommonUtils.getStringResource(
						context, R.string.sumbiting));
			}
			// A new requester is made for each submission, unlike the reused login and profile
			// requesters.
			HttpRequest requester = new HttpRequest(getActivity());
			requester.request(this, updateMemberUrl, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Shows the message in a ButtonDialog whose callback is given this fragment and the dialog.
	 */
	private void showMessageDialog(String message) {
		ButtonDialog dialog = new ButtonDialog(context, 1);
		dialog.show();
		dialog.setMessage(message);
		// 取消按钮
		dialog.setListener(new SQMemberLayout1DialogCallback(this, dialog));
	}

	/**
	 * 启动相机拍照，照片保存在 photoDirectory 下
	 */
	void startCamera() {
		// Without external storage the camera is not started; a toast is shown instead.
		if (!StorageUtils.hasSdCard()) {
			Toast.makeText(getActivity(), R.string.no_sdcard,
					Toast.LENGTH_LONG).show();
		} else {
			try {
				File dir = new File(photoDirectory);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				File photoFile = new File(dir, TimestampFileName.newFileName());
				// The target path is kept in the static AppConfig.appKey so that onActivityResult
				// can find the photo after the camera returns.
				AppConfig.appKey = photoFile.getAbsolutePath();
				Uri uri = Uri.fromFile(photoFile);
				intent.putExtra("orientation", 0);
				intent.putExtra("output", uri);
				// The request code is built from the fragment's tag. For example, a tag of "3"
				// gives 3 * 10 + 1 = 31. A tag that is not numeric throws, and the catch below
				// logs it.
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// When the activity is embedded in a parent activity, the parent launches the
				// camera, so the result is delivered to the parent.
				if (getActivity().getParent() == null) {
					getActivity().startActivityForResult(intent, requestCode);
				} else {
					getActivity().getParent().startActivityForResult(intent,
							requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes a picture for the head portrait (see startCamera).
	 */
	void doTakePhoto() {
		// Delegates to startCamera.
		startCamera();
	}

	/**
	 * Forgets the member logged out: the profile and the member id kept on the device; the user
	 * name and password stay for the next login.
	 */
	void clearMemberInfo() {
		// Clearing the id makes the next profile load send a null memberId.
		memberVo = null;
		PreferenceUtils.putPreference(context, "loginFile", "memberId", null, 5);
	}

	/**
	 * Shows the member's head portrait again after a new one failed to upload.
	 */
	void resetHeadImage() {
		// Redraws the views from the current memberVo, which still holds the old portrait URL.
		updateMemberViews();
	}

	/**
	 * Http Request failure callback
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpResquest, String url) {
		// Every failure dismisses the progress dialog first.
		onCancelLoadingDialog();
		// A failed profile load only dismisses the dialog; the user gets no other message.
		if (!url.equals(memberUrl)) {
			if (url.equals(loginUrl)) {
				toast.setMessageText(resources.getString(R.string.login_faile));
				toast.setSuccessState(false);
				toast.show();
			} else {
				// Any other failure is taken as a failed profile update. The head image is
				// re-enabled so the user can try again.
				headImageView.setEnabled(true);
				showMessageDialog(context.getResources().getString(
						R.string.sumbit_faile));

			}
		}

	}

	/*
	 * 服务器返回请求结果（会员信息、修改会员信息、登录）
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpResquest, String url,
			String param) {
		// An empty reply body only dismisses the dialog.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(param)) {

			if (url.equals(memberUrl)) {
				JSONObject jsonObject = MainTools.subStringToJSONObject(param);
				try {
					// If parsing throws, memberVo keeps its previous value and the views are
					// refreshed only when it is not null.
					memberVo = MemberVo.createFromJSON(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (memberVo != null)
					updateMemberViews();
			} else if (url.equals(updateMemberUrl)) {
				boolean mSuccess = false;
				String mFault = null;
				if (!TextUtils.isEmpty(param)) {
					JSONObject jsonObject;
					try {
						// Takes the text from the first "{" up to, but not including, the last
						// character. For example, cb({"status":1}) becomes {"status":1}. A reply
						// with no "{" throws and counts as a failure.
						String subString = param.substring(
								param.indexOf("{"),
								param.length() - 1);
						jsonObject = new JSONObject(subString);
						int status = jsonObject.getInt("status");
						// Only a status of 1 counts as success; a "reason" field, when present,
						// becomes the message shown on failure.
						if (status == 1) {
							mSuccess = true;
						}
						if (jsonObject.has("reason")) {
							mFault = jsonObject.getString("reason");
						}
					} catch (Exception e) {
						mSuccess = false;
					}

				} else {
					mSuccess = false;
				}
				if (mSuccess) {
					headImageView.setEnabled(true);
					ButtonDialog dialog = new ButtonDialog(context, 1);
					dialog.show();
					// 提交成功
					dialog.setMessageRes(R.string.sumbit_sucess);
					// 确定按钮
					dialog.setOkText(R.string.sure);
					// 取消按钮
					dialog.setListener(new LoginDialogCallback(this, dialog));
					if (memberVo != null) {
						// The local profile gets the URL from uploadImage only if an upload
						// produced one.
						if (!TextUtils.isEmpty(uploadedImageUrl)) {
							memberVo.setHeadPortrait(uploadedImageUrl);
							updateMemberViews();
						}
					}
					// Tells listeners of this action that the profile changed; this fragment's own
					// circleReceiver is registered for the same action.
					String action = "cirlce"
							+ AppsProjectInfo.getInstance(context).appID;
					Intent intent = new Intent(action);
					context.sendBroadcast(intent);
					// Clears the statics that carried the captured photo path, so a later capture
					// starts fresh.
					AppConfig.appKey = null;
					AppConfig.serverUrl = null;
					uploadedImageUrl = null;
				} else {
					headImageView.setEnabled(true);
					if (!TextUtils.isEmpty(mFault)) {
						showMessageDialog(mFault);
					} else {
						showMessageDialog(context.getResources().getString(
								R.string.sumbit_faile));
					}
				}

			} else {
				try {
					// Drops the first five characters and the final one before parsing. A reply
					// shorter than that throws StringIndexOutOfBoundsException, which the
					// JSONException catch below does not handle.
					String substring = param.substring(5, param.length() - 1);
					JSONObject jsonObject = new JSONObject(substring);
					int status = jsonObject.getInt("status");
					String memberId = null;
					if (jsonObject.has("id")) {
						memberId = jsonObject.getString("id");
					}
					String failReason = "";
					if (jsonObject.has("reason")) {
						failReason = jsonObject.getString("reason");
					}

					if (status == 1) {
						// 将是否登陆接口对外提供
						MainTools.isLogin = true;
						// 存储用户信息

						PreferenceUtils.putPreference(context, "loginFile",
								"memberId", memberId, 5);
						PreferenceUtils.putPreference(context, "loginFile",
								"userName", savedUserName, 5);
						PreferenceUtils.putPreference(context, "loginFile",
								"password", savedPassword, 5);
						// 存储登陆状态
						PreferenceUtils.putPreference(context, "loginFile",
								"IsLogin", MainTools.isLogin, 2);
						toast.setMessageText(resources
								.getString(R.string.login_success));
						toast.setSuccessState(true);
						toast.show();
						// When the shared flag CircleEnterMember is set, a "member" plus app id
						// broadcast is sent and this fragment's views are left unchanged.
						// Otherwise the member panel is shown and the profile is loaded.
						if (MainTools.CircleEnterMember) {
							String action = "member"
									+ AppsProjectInfo.getInstance(context).appID;
							Intent intent = new Intent(action);
							context.sendBroadcast(intent);
						} else {
							loginView.setVisibility(View.GONE);
							mainOperationView.setVisibility(View.VISIBLE);
							loadMemberInfo();
						}

					} else {
						// 提示登录失败
						if (!TextUtils.isEmpty(failReason)) {
							toast.setMessageText(failReason);
							toast.setSuccessState(false);
							toast.show();
						} else {
							toast.setMessageText(resources
									.getString(R.string.login_faile));
							toast.setSuccessState(false);
							toast.show();
						}
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON, or that has no "status", is reported as a
					// plain login failure.
					toast.setMessageText(resources
							.getString(R.string.login_faile));
					toast.setSuccessState(false);
					toast.show();
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * A cancelled result returns before any branch and before the call to super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == resultCanceledCode)
				return;
			if (requestCode == captureRequestCode) { // 拍照完成回调
				if (Activity.RESULT_OK == resultCode) {
					AppConfig.serverUrl = null;
					headImageView.setBackgroundDrawable(null);
					// An empty AppConfig.appKey means the capture path from startCamera was lost,
					// so an error dialog is shown instead of an upload.
					if (TextUtils.isEmpty(AppConfig.appKey)) {

						ButtonDialog dialog = new ButtonDialog(getActivity(), 1);
						dialog.show();
						// 操作失败
						dialog.setMessageRes(R.string.operation_faile);
						// 确定按钮
						dialog.setOkText(R.string.sure);
						// 取消按钮
						dialog.setListener(new RegisterDialogCallback(this,
								dialog));
						return;
					}
					File capture = new File(AppConfig.appKey);
					// The captured file path is handed over through AppConfig.serverUrl before the
					// upload task starts.
					AppConfig.serverUrl = AppConfig.appKey;
					if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
						new SQMemberLayout1UploadTask(this,
								context).execute();
					}
				}
			}
			if (requestCode == pickImageRequestCode) { // 相册选图回调
				// An album result without data shows a toast and stops.
				if (data == null) {
					Toast.makeText(getActivity(), "data null",
							Toast.LENGTH_LONG).show();
					return;
				}
				headImageView.setBackgroundDrawable(null);
				AppConfig.serverUrl = null;
				Uri originalUri = data.getData();
				// The URI is passed to a separate thread together with this fragment.
				final ImagePathQueryThread ipq = new ImagePathQueryThread(this,
						originalUri);
				ipq.start();

			}

			// Reached only when no branch above returned early.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while handling a result ends in an "operation failed" dialog.
			ButtonDialog dialog = new ButtonDialog(getActivity(), 1);
			dialog.show();
			// 操作失败
			dialog.setMessageRes(R.string.operation_faile);
			// 取消按钮
			dialog.setListener(new UserInfoDialogCallback(this, dialog));
		}
	}

	/**
	 * Called through LoadingCancelListener and also directly after every reply; it does nothing
	 * before onCreateView creates the dialog.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		String userName;
		String password;
		switch (v.getId()) {
			case R.id.login_btn_call:
				// ACTION_CALL dials straight away and needs the CALL_PHONE permission at run time.
				if (null != memberVo
						&& !TextUtils.isEmpty(memberVo.getJoinphone())) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + memberVo.getJoinphone()));
					context.startActivity(intent);
				}
				break;
			case R.id.member_layout1_account_register:
				Bundle args1 = new Bundle();
				// The register screen is pushed through navigationFragment and gets the tab id in
				// its arguments.
				args1.putSerializable("customizeTabId",
						this.fragmentInfo.getCustomizeTabId());
				SQMemberLayout1Fragment_Register login = new SQMemberLayout1Fragment_Register();
				login.setArguments(args1);// 通过bundle传值
				navigationFragment.pushNext(login, true);
				break;
			case R.id.member_layout1_account_forget_password:
				pushNext(new SQMemberLayout1Fragment_1ForgetPasswordFragment(
						SQMemberLayout1Fragment.this), true);
				break;
			case R.id.member_layout1_account_login:
				// The input is used untrimmed, so leading and trailing spaces are sent as typed.
				String userNameWithoutTrim = usernameEdit.getText().toString();
				String passwordWithoutTrim = passwordEdit.getText().toString();

				CommonUtils.hideSoftKeyboard(context,
						usernameEdit.getWindowToken());
				CommonUtils.hideSoftKeyboard(context,
						passwordEdit.getWindowToken());
				if (TextUtils.isEmpty(userNameWithoutTrim)) {
					Toast.makeText(context,
							resources.getString(R.string.username_or_phone_is_empty),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Rejects user names whose half-width length is above 32.
				if (CommonUtils
						.getHalfWidthLength(userNameWithoutTrim.toString()) > 32) {
					Toast.makeText(
							context,
							new StringBuilder().append(
									context.getResources().getString(
											R.string.mobile_and_email)).append(
									resources
											.getString(R.string.not_exceed))
									.append(32)
									.append(resources.getString(R.string.ge_zifu))
									.toString(), Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(passwordWithoutTrim)) {
					Toast.makeText(context, resources.getString(R.string.password_is_empty),
							500).show();
					return;
				}

				// Accepts passwords whose GB byte length is from 6 to 16 inclusive. For example, 5
				// is rejected and 6 is accepted.
				if (CommonUtils.getGbByteLength(passwordWithoutTrim) < 6
						|| CommonUtils.getGbByteLength(passwordWithoutTrim) > 16) {
					Toast.makeText(context, resources.getString(R.string.password_too_short),
							Toast.LENGTH_SHORT).show();
					return;
				}
				userName = userNameWithoutTrim;
				password = passwordWithoutTrim;
				try {
					// Stored so the success branch of httpRequestDidFinish can save exactly what
					// was sent.
					this.savedUserName = userName;
					this.savedPassword = password;
					if (loginRequester == null)
						loginRequester = new HttpRequest(context);
					Map<String, String> params = new HashMap<String, String>();
					params.put("customizetabId", fragmentInfo.getCustomizeTabId());
					params.put("email", userName);
					params.put("password", password);
					if (progressDialog != null)
						progressDialog
								.showWithMessage(CommonUtils.getStringResource(
										context, R.string.Verification));
					// The reply is matched by loginUrl in the failure callback and by elimination
					// in the finish callback.
					loginRequester.request(this, loginUrl, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.member_layout1_change_password:
				pushNext(new SQMemberLayout1Fragment_ChangePassword(SQMemberLayout1Fragment.this), true);
				break;
			case R.id.member_layout1_change_member_information:

				pushNext(
						new SQMemberLayout1Fragment_UserInformation(
								SQMemberLayout1Fragment.this),
						true);
				break;
			case R.id.member_layout1_canceled_account:
				// Logout asks for confirmation in a two-button dialog; LogoutDialogCallback
				// receives the choice.
				ButtonDialog dialog = new ButtonDialog(context, 2);
				dialog.show();
				// 确定要退出吗
				dialog.setMessage(context.getResources().getString(R.string.is_logout));
				// 确定按钮
				dialog.setOkText(R.string.sure);
				// 退出按钮
				dialog.setCancelText(R.string.quit);
				dialog.setListener(new LogoutDialogCallback(this, dialog));
				break;
			case R.id.member_main_people_photo:
				// Offers album or camera; PhotoPickerCallback receives the choice with this
				// fragment and the dialog.
				final ItemsDialog itemsDialog = new ItemsDialog(context);
				itemsDialog.show();
				itemsDialog.enableOutsideCancel();
				itemsDialog.setItemOneText(context.getResources().getString(
						R.string.albums));
				itemsDialog.setItemTwoText(context.getResources().getString(
						R.string.camera));
				itemsDialog.setListener(new PhotoPickerCallback(this,
						itemsDialog));
				break;
			case R.id.member_layout1_account_benefits:
				// Does nothing until the profile is loaded; the score rule text is passed under
				// the key "mMemberVo".
				if (memberVo != null) {
					Bundle mBundle = new Bundle();
					mBundle.putString("mMemberVo", memberVo.getScoreRule());
					SQMemberLayout1Fragment_VipApplyJoinDetail vipApplyJoinDetail = new SQMemberLayout1Fragment_VipApplyJoinDetail();
					vipApplyJoinDetail.setArguments(mBundle);
					pushNext(vipApplyJoinDetail, true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later method uses this context, so nothing may run before onCreate.
		this.context = getActivity();
		// Produces the path <external storage>/<package name>/photos, which startCamera creates if
		// missing.
		photoDirectory = new StringBuilder(Environment
				.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator).append(context.getPackageName())
				.append(File.separator).append("photos").toString();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		StringBuffer loginBuffer = new StringBuffer().append(serverUrl);
		loginBuffer.append("/Apps123/mctab_memberLoginForSQ.action");
		loginUrl = loginBuffer.toString();
		if (circleReceiver == null)
			circleReceiver = new LoginStateReceiver(this);
		String action = "cirlce"
				+ AppsProjectInfo.getInstance(context).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// Paired with the unregister in onDestroy.
		context.registerReceiver(circleReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqmember_layout1_view, container, false);

		contentLayout = (RelativeLayout) view
				.findViewById(R.id.member_layout1_content);
		resources = context.getResources();
		progressDialog = new LoadingDialog(context, this);

		// Built here, so a profile update can only be submitted after the view exists.
		updateMemberUrl = AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/Apps123/tabs_updateMember.action";
		LayoutInflater inflater2 = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainOperationView = inflater2.inflate(
				R.layout.fragment_tabs_sqmember_layout1_main_operation_view,
				null);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Both panels fill the same RelativeLayout. loginView is added later and so draws on top;
		// visibility decides which one is seen.
		contentLayout.addView(mainOperationView, layoutParams);
		loginView = inflater2.inflate(
				R.layout.fragment_tabs_sqmember_layout1_login_view, null);
		contentLayout.addView(loginView, layoutParams);
		changePasswordView = (TextView) mainOperationView
				.findViewById(R.id.member_layout1_change_password);
		profileTypeView = (TextView) mainOperationView
				.findViewById(R.id.member_layout1_change_member_information);
		vipApplyView = (TextView) mainOperationView
				.findViewById(R.id.member_layout1_vip_apply_to_join);
		vipApplyView.setOnClickListener(this);
		benefitsView = (TextView) mainOperationView
				.findViewById(R.id.member_layout1_account_benefits);
		benefitsView.setOnClickListener(this);
		callButton = (Button) mainOperationView
				.findViewById(R.id.login_btn_call);
		callButton.setOnClickListener(this);

		changePasswordView.setOnClickListener(this);
		profileTypeView.setOnClickListener(this);
		cancelAccountView = (TextView) mainOperationView
				.findViewById(R.id.member_layout1_canceled_account);
		cancelAccountView.setOnClickListener(this);
		headImageView = (AppsFitnessImageView) mainOperationView
				.findViewById(R.id.member_main_people_photo);
		headImageView.setOnClickListener(this);
		usernameView = (TextView) mainOperationView
				.findViewById(R.id.member_username);

		// 登陆页面
		View loginContentView = loginView;
		registerView = (TextView) loginContentView
				.findViewById(R.id.member_layout1_account_register);
		loginButton = (Button) loginContentView
				.findViewById(R.id.member_layout1_account_login);
		usernameEdit = (EditText) loginContentView
				.findViewById(R.id.member_layout1_account_username);
		passwordEdit = (EditText) loginContentView
				.findViewById(R.id.member_layout1_account_password);
		forgetPasswordView = (TextView) loginContentView
				.findViewById(R.id.member_layout1_account_forget_password);
		registerView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		// 设置登录用户名密码
		if (!MainTools.isLogin) {
			String username = (String) PreferenceUtils.getPreference(context,
					"loginFile", "userName", null, 5);
			usernameEdit.setText(username);
			String passwordStr = (String) PreferenceUtils.getPreference(
					context, "loginFile", "password", null, 5);
			passwordEdit.setText(passwordStr);
		}
		/**
		 * 定义Toast
		 */
		toast = new OrderToast(context);
		// 显示时间
		toast.setDuration(500);
		// 显示位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		return view;
	}

	@Override
	public void onDestroy() {
		try {
			// Failures are logged rather than thrown, so destruction still reaches
			// super.onDestroy.
			context.unregisterReceiver(circleReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// 隐藏键盘
		CommonUtils.hideSoftKeyboard(context, usernameEdit.getWindowToken());
		CommonUtils.hideSoftKeyboard(context, passwordEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		try {
			// Only asks the runtime to collect garbage before delegating.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}// 回收内存
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		// Visibility is worked out again on each resume, so a login or logout made elsewhere shows
		// up when the tab returns.
		if (!MainTools.isLogin) {
			loginView.setVisibility(View.VISIBLE);
			mainOperationView.setVisibility(View.GONE);
		} else {
			loginView.setVisibility(View.GONE);
			mainOperationView.setVisibility(View.VISIBLE);
			// A missing profile is always fetched. A loaded profile is refetched only when
			// needsReload is true; otherwise the views are redrawn from the cached copy.
			if (null == memberVo) {
				loadMemberInfo();
			} else {
				if (this.needsReload) {
					needsReload = false;
					loadMemberInfo();
				} else
					updateMemberViews();
			}
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves nothing beyond what the base class stores.
		super.onSaveInstanceState(outState);
	}

}
