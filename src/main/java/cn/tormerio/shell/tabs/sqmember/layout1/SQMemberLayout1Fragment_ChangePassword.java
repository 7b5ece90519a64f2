/*
 * Lets a logged-in member change their password. onCreateView wires three input fields, the
 * confirm button, a loading dialog and a centered OrderToast. onClick validates the fields locally
 * and sends the old and new password with the stored member id. The HttpRequestListener callbacks
 * close the loading dialog and report through the toast. On success the new password is written
 * back to the "loginFile" preferences, the fields are cleared and the screen is popped from
 * navigation. onCreateView must run first, since it sets context, res, server, toast and the
 * inputs that the other methods use.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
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
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change password
 */
@SuppressLint("ValidFragment")
public class SQMemberLayout1Fragment_ChangePassword extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
    // 原始密码
    private EditText oldPasswordInput;

    // 新密码
    private EditText newPasswordInput;

    // 确认新密码
    private EditText confirmPasswordInput;
    
    private Button confirmButton;

    // 提交loading框
    protected LoadingDialog loadingDialog;
    
    private String server;
    
    private Context context;
    
    // resource
    private Resources res;
    
     /**
      * Created on the first submit and reused for later ones.
      */
     HttpRequest httpRequest;
    
    /**
     * Holds the submitted new password between onClick and httpRequestDidFinish, which saves it
     * only after the server reports status 1.
     */
    private String  newPassword;
    
    public int flag = 3;
    
    public SQMemberLayout1Fragment_ChangePassword() {
    }

    public SQMemberLayout1Fragment_ChangePassword(AppsRootFragment rootFragment) {
        super(rootFragment, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_sqmember_layout1_changepassword_view, container, false);
        context = getActivity();
        res= context.getResources();
        server = AppsDataInfo.getInstance(context).getServer();
        
		setTitle(res.getString(R.string.chang_password));

        
        // 初始化数据
        oldPasswordInput = (EditText) view.findViewById(R.id.member_layout1_account_change_current_password);
        newPasswordInput = (EditText) view.findViewById(R.id.member_layout1_account_change_new_password);
        confirmPasswordInput = (EditText) view.findViewById(R.id.member_layout1_account_change_sure_password);
        confirmButton = (Button) view.findViewById(R.id.member_layout1_sure_change_password);
        confirmButton.setOnClickListener(this);
        
        // 加载时显示loadingDialog
        loadingDialog = new LoadingDialog(context,this);

        // Built once and reused for every result message, switching between success and failure
        // styles through setSuccessState.
        toast = new OrderToast(context);
        toast.setDuration(500);
        
        toast.setGravity(Gravity.CENTER, 0, 0);
        
        return view;
    }
    
	@Override
	public void onCancelLoadingDialog() {
		//停止loading
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}
    
    private OrderToast toast;

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Validation stops at the first failing check with a short message. Old, new and
		// confirmation must be non-empty, and new must equal confirmation exactly.
		case R.id.member_layout1_sure_change_password:
			// 隐藏键盘
			CommonUtils.hideSoftKeyboard(context, oldPasswordInput.getWindowToken());
			CommonUtils.hideSoftKeyboard(context, newPasswordInput.getWindowToken());
			CommonUtils.hideSoftKeyboard(context, confirmPasswordInput.getWindowToken());
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			if (TextUtils.isEmpty(oldPassword)) {
				Toast.makeText(context, res.getString(R.string.input_old_password), 500).show();
				break;
			}
			if (TextUtils.isEmpty(newPassword)) {
				Toast.makeText(context, res.getString(R.string.input_new_password), 500).show();
				break;
			}
			if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(context, res.getString(R.string.sure_password_is_empty), 500).show();
				break;
			}
			if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(context, res.getString(R.string.passwor_invail), 500).show();
				break;
			}
			// Length is measured by CommonUtils.getGbByteLength rather than by char count and must
			// lie in 6..16 inclusive. For example, a value measuring 5 or 17 is rejected, while 6
			// and 16 pass.
			int length = CommonUtils.getGbByteLength(newPassword.toString());
			
			if (length < 6 || length > 16) {// 当前不满足长度要求
				Toast.makeText(context, res.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
				break;
			}
			String memberId = (String) PreferenceUtils.getPreference(context, 
					"loginFile", "memberId",null, 5);
			// Without a stored member id the click returns silently, with no message, no dialog
			// and no request.
			if (TextUtils.isEmpty(memberId)) {
				return;
			}
			try {
				// Copied to the field only after every check passes, so a rejected attempt never
				// replaces the value that the success path saves.
				this.newPassword=newPassword;
				StringBuffer urlPath = new StringBuffer();
				urlPath.append(server);
				urlPath.append("/Apps123/tabs_changeMemberPwdForZX.action");

				if(httpRequest == null){
					httpRequest = new HttpRequest(context);
				}
				Map<String, String> queryValues = new HashMap<String, String>();
				queryValues.put("oldPassword", oldPassword);
				queryValues.put("newPassword",newPassword);
				queryValues.put("memberId", memberId);
				
				if(loadingDialog != null){
					loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.is_submiting));
				}
				
				// The reply comes back asynchronously to httpRequestDidFail or
				// httpRequestDidFinish on this fragment; any exception while building or sending
				// is only printed.
				httpRequest.send(this, urlPath.toString(), queryValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			break;

		default:
			break;
		}
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	
	@Override
	public void onDestroyView() {
		// Hides the keyboard for each field before teardown; the fields are set in onCreateView,
		// so this assumes the view was created.
		CommonUtils.hideSoftKeyboard(context, oldPasswordInput.getWindowToken());
		CommonUtils.hideSoftKeyboard(context, newPasswordInput.getWindowToken());
		CommonUtils.hideSoftKeyboard(context, confirmPasswordInput.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		AppsFragmentInfo appsFragmentInfo = MainTools.getMemberAppsFragmentInfo(context);
		if(appsFragmentInfo != null){
			setTitle(appsFragmentInfo.getTitle());
		}
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

	/**
	 * A transport failure shows the generic failure text in the toast's failure style.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// 停止加载动画
		onCancelLoadingDialog();
		// 显示错误提示框
		toast.setMessageText( res.getString(R.string.modify_password_faile));
		toast.setSuccessState( false);
		
		toast.show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String data) {
		// 停止加载动画
		onCancelLoadingDialog();
		// An empty reply only closes the loading dialog and shows nothing.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		try {
			// The reply is unwrapped by CommonUtils.removeParenthesizedSuffix with "null" as its
			// second argument before parsing. A JSONException from parsing or from a missing
			// status key is only printed, so the user sees no message.
			data = CommonUtils.removeParenthesizedSuffix(data,"null");
			JSONObject jsonObj = new JSONObject(data);
			int status = jsonObj.getInt("status");
			// 修改密码成功
			if (status == 1) {
				toast.setMessageText( res.getString(R.string.modify_password_success));
				toast.setSuccessState( true);
				toast.show();
			    
				// 保存修改后的密码
		        PreferenceUtils.putPreference(context, "loginFile", "password", newPassword,
		                5);
		        
		        oldPasswordInput.setText("");
		        newPasswordInput.setText("");
		        confirmPasswordInput.setText("");
		        
		        // Posting with zero delay queues the pop on the current thread's looper, so it
		        // runs after this callback returns rather than inside it.
		        Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						navigationFragment.pop();
					}
				}, 0);
				
			} else {
				
				// The server's reason is shown when present and non-empty; otherwise the generic
				// failure text is shown.
				String reason = null;
				// 判断是否有返回具体的提示文字
				if (jsonObj.has("reason")) {
					reason = jsonObj.getString("reason");
				}
				if (!TextUtils.isEmpty(reason)) {
		            toast.setMessageText( reason);
		            toast.setSuccessState( false);
		            toast.show();
		        }else{
		        	toast.setMessageText( res.getString(R.string.modify_password_faile));
		        	toast.setSuccessState( false);
		        	
		        	toast.show();
		        }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
