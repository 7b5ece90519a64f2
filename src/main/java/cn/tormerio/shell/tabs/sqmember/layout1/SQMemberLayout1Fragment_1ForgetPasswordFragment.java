/*
 * Implements a forgot-password screen where the user enters an email address and the app asks the
 * server to start password recovery. onCreateView inflates the layout and sets up the context,
 * resources, loading dialog and OrderToast that later methods rely on, so it must run before any
 * click or network callback. A click on the send button trims and validates the address, then
 * submitEmail shows the loading dialog and sends the request with this fragment as listener. The
 * two HttpRequest callbacks dismiss the dialog and report the result with the toast, and on
 * success the screen clears the field and pops itself off the navigation stack.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.Context;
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
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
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

// 忘记密码
public class SQMemberLayout1Fragment_1ForgetPasswordFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,LoadingCancelListener{

    // 邮箱
    private EditText et_forget_email;
    private Button button_circlesure;
    
    private TextView tv_circleforgetpwd;

    // loading框
    protected LoadingDialog loadingDialog;
    
    private Context context;
    // 提交忘记密码的地址
    private String forgetPasswordUrl = null;
    private String server ;
    
    // resource
    private Resources res;
    
    public SQMemberLayout1Fragment_1ForgetPasswordFragment() {
    	super();
    }
    
    /**
     * Hands the root fragment to AppsNormalFragment so that navigation calls such as
     * navigationFragment.pop in the success path have a stack to act on.
     */
    public SQMemberLayout1Fragment_1ForgetPasswordFragment(AppsRootFragment rootFragment) {
        super(rootFragment, 0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化数据
        View view = inflater.inflate(R.layout.fragment_tabs_sqmember_layout1_forgetpassword, container, false);
        context = getActivity();
        res=context.getResources();
        // The server base read here is also the prefix of the request URL that submitEmail builds.
        server = AppsDataInfo.getInstance(context).getServer();
        // 加载时显示loadingDialog
        loadingDialog = new LoadingDialog(context,this);

        forgetPasswordUrl = new StringBuffer().append(server).append("/Apps123/tabs_memRetrievePwd.action").toString();

        // 提示框
        toast = new OrderToast(context);
        
        toast.setDuration(500);
        
        toast.setGravity(Gravity.CENTER, 0, 0);
        et_forget_email = (EditText) view.findViewById(R.id.et_forget_email);

        // 发送按钮
        button_circlesure = (Button) view.findViewById(R.id.button_circlesure);
        
        tv_circleforgetpwd = (TextView) view.findViewById(R.id.tv_circleforgetpwd);

        button_circlesure.setOnClickListener(this);

        return view;
    }

    /**
     * 提交设置忘记密码的请求
     */
    private boolean submitEmail(String email) {
        // The URL is rebuilt from AppsDataInfo on every submit, so a server change after
        // onCreateView is still picked up.
        StringBuffer urlPath = new StringBuffer();
        urlPath.append(AppsDataInfo.getInstance(getActivity()).getServer());
        urlPath.append("/Apps123/tabs_memRetrievePwd.action");

        Map<String, String> queryValues = new HashMap<String, String>();
        if (!TextUtils.isEmpty(email)) {
            email = email.trim();
        }
        queryValues.put("email", email);
        queryValues.put("jsoncallback ", "apps123callback");
        try {
			 // Checking isShowing keeps a second tap from calling show on a dialog that is already
			 // visible.
			 if(!loadingDialog.isShowing())
	    	        loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
			new HttpRequest(getActivity()).send(this, urlPath.toString(), queryValues);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return true;
    }
    
    private OrderToast toast;
    
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)
   	        loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_circlesure:
			String email = et_forget_email.getText().toString();
			if(!TextUtils.isEmpty(email)){
				email=email.trim();
			}
			// The keyboard is hidden before validation, so it closes even when an empty or invalid
			// address stops the submit.
			CommonUtils.hideSoftKeyboard(context, et_forget_email.getWindowToken());
			// Whitespace-only input trims to an empty string and gets the same prompt as an empty
			// field.
			if(TextUtils.isEmpty(email)){
				Toast.makeText(context, res.getString(R.string.input_forgetpassword_email), 500).show();
				break;
			}
			// 判断输入的是否为合法的邮箱地址
			if (!CommonUtils.isValidEmail(email)) {
				Toast.makeText(context, res.getString(R.string.email_is_ivail), Toast.LENGTH_SHORT).show();
				break;
			}
			 submitEmail(email);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hiding the keyboard again here covers the case where the fragment is destroyed without
		// its view going first; the field reference is still held after onDestroyView.
		CommonUtils.hideSoftKeyboard(context, et_forget_email.getWindowToken());
	}

	@Override
	public void onDestroyView() {
		CommonUtils.hideSoftKeyboard(context, et_forget_email.getWindowToken());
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
	public void httpRequestDidFail(HttpRequest request, String error) {
		// 停止loading
		onCancelLoadingDialog();
		
		toast.setMessageText( res.getString(R.string.sendefaile));
		toast.setSuccessState(false);
		// 显示错误提示框
		toast.show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String data) {
		// 停止loading
		Log.i("gg","httpRequestDidFinish-----");
		onCancelLoadingDialog();
		if(!TextUtils.isEmpty(data)){
			Log.i("gg","responseData"+data);
			try {
				// Drops the first five characters and the last one to remove the callback wrapper,
				// so "xxxxx{"status":1})" becomes {"status":1}. A response shorter than six
				// characters makes substring throw, and the JSONException catch below does not
				// handle that.
				String json = data.substring(5, data.length()-1);
				JSONObject jsonObject = new JSONObject(json);
		        // A status of 1 counts as success and any other value as failure; a missing status
		        // key throws JSONException and ends in the generic failure toast.
		        if (jsonObject.getInt("status") == 1) {// 忘记密码提交成功
		        	Log.i("gg","status-----");
		        	toast.setMessageText( res.getString(R.string.sendemail));
		        	toast.setSuccessState( true);
		    		// 显示提示框
		    		toast.show();
		            et_forget_email.setText("");
		            // After success the screen removes itself, which returns the user to the
		            // previous fragment.
		            this.navigationFragment.pop();
		        }else {
		            String reason = null;
		            if (jsonObject.has("reason")) {
		                reason = jsonObject.getString("reason");
		            }
		            // 是否返回了错误描述
		            if (!TextUtils.isEmpty(reason) && !reason.equals("null")) {
		            	toast.setMessageText( reason);
		            	toast.setSuccessState( false);
		        		// 显示错误提示框
		        		toast.show();
		                
		            } else {// 忘记密码提交失败
		            	toast.setMessageText( res.getString(R.string.sendefaile));
		            	toast.setSuccessState( false);
		        		// 显示错误提示框
		        		toast.show();
		            }
		        }
		    } catch (JSONException e) {
		    	e.printStackTrace();
		    	toast.setMessageText( res.getString(R.string.sendefaile));
		    	toast.setSuccessState( false);
        		// 显示错误提示框
        		toast.show();
		    }
		}
        
	}
}
