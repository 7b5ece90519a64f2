/*
 * Lets a logged-in member replace a name value and submit it to the server. onCreateView reads the
 * "type" argument, labels the form as company (type "2") or personal (anything else), and creates
 * the loading dialog. onClick validates the input and calls submitSurname, which shows the dialog
 * and sends the request with this fragment as the listener. The HttpRequestListener callbacks
 * close the dialog and report the outcome, and on success they broadcast an intent so other
 * screens can refresh. onCreateView must run before any click or callback, because it assigns
 * context, res, loadingDialog and the input view that they all use.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称
 */
@SuppressLint("ValidFragment")
public class SQMemberLayout1Fragment_1ChangeSnameFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener{
	private EditText et_circlename;
	private Button button_circlesure;
	private Context context;
	private String surname;
	private String type;
	// 加载框
	protected LoadingDialog loadingDialog;
	private Resources res;
	private TextView tv_surname;

	/**
	 * Builds the update URL from the configured server and sends the member id from the
	 * "loginFile" preferences together with the new value. The outcome arrives later in
	 * httpRequestDidFinish or httpRequestDidFail. The true return is unconditional, and exceptions
	 * from showing the dialog or sending are caught and only printed.
	 */
	private boolean submitSurname(String surname) {
		StringBuffer urlPath = new StringBuffer();
		urlPath.append(AppsDataInfo.getInstance(getActivity()).getServer());
		urlPath.append("/Apps123/tabs_updateMember.action");

		Map<String, String> queryValues = new HashMap<String, String>();
		queryValues.put("memberId", (String) PreferenceUtils.getPreference(context, 
				"loginFile", "memberId",null, 5));
		queryValues.put("surname", surname);
		queryValues.put("jsoncallback ", "apps123callback");
		try {
			 // The guard keeps a repeated click from re-showing a dialog that is already visible.
			 if(!loadingDialog.isShowing())
	    	        loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
			new HttpRequest(getActivity()).send(this, urlPath.toString(), queryValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * The cancel handler is empty, so through this listener only OK closes the dialog.
	 */
	private void showMessageDialog(String message){
		final ButtonDialog buttonDialog = new ButtonDialog(context, 1);
		buttonDialog.show();
		buttonDialog.setMessage(message);
		// 监听确定和取消事件
		buttonDialog.setListener(new ButtonDialog.OnDialogButtonClickListener() {
			@Override
			public void onOKClick() {
				buttonDialog.dismiss();
			}
			
			@Override
			public void onCancelClick() {
			}
		});
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)
   	        loadingDialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_circlesure:
			String circlename = et_circlename.getText().toString();
			CommonUtils.hideSoftKeyboard(context, et_circlename.getWindowToken());
			// Checks run in order and stop at the first failure. An empty value with type "2" gets
			// its own message, while type "1" and every other type, including none, end up with
			// the ssname_is_one_empty message.
			if(TextUtils.isEmpty(circlename)&&!TextUtils.isEmpty(type)&&type.equals("1")){
				Toast.makeText(context, res.getString(R.string.ssname_is_one_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(circlename)&&!TextUtils.isEmpty(type)&&type.equals("2")){
				Toast.makeText(context, res.getString(R.string.ssname_is_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(circlename)){
				Toast.makeText(context, res.getString(R.string.ssname_is_one_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			// 限制昵称不超过100个字符
			int namelength = CommonUtils.getHalfWidthLength(circlename);
			// The limit counts units as computed by CommonUtils.getHalfWidthLength, not Java
			// chars. A value whose count is 101 is rejected with a message built from three
			// strings and the number 100.
			if(namelength > 100){
				Toast.makeText(context, context.getResources().getString(R.string.ssname)
						+ res.getString(R.string.not_exceed) + 100 + res.getString(R.string.ge_zifu), Toast.LENGTH_SHORT).show();
				break;
			}
			submitSurname(circlename);
			break;

		default:
			break;
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqmember_layout1_changessanme, container, false);
		context = getActivity();
		
		Bundle bundle = getArguments();
 		// getArguments must be non-null here, otherwise this line throws. Missing keys just give
 		// null, which the type checks treat like any value other than "1" or "2".
 		surname = (String) bundle.get("surname");
 		type = (String) bundle.get("type");
 		res = context.getResources();
 		 // 加载框
         loadingDialog = new LoadingDialog(context,this);
         
		et_circlename = (EditText) view.findViewById(R.id.et_modify_ssname);
		button_circlesure = (Button) view.findViewById(R.id.button_circlesure);
		button_circlesure.setOnClickListener(this);

		tv_surname = (TextView) view.findViewById(R.id.change_user_name);
		
		//修改文字下个人用户姓名改为个人名字，或者企业用户名字根据用户类型来需改
		if(!TextUtils.isEmpty(type)&&type.equals("2")){
			tv_surname.setText(R.string.member_company_name);
		}else if(!TextUtils.isEmpty(type)&&type.equals("1")){
			tv_surname.setText(R.string.member_personal_name);
		}else{
			tv_surname.setText(R.string.member_personal_name);
		}

		return view;
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		showMessageDialog(context.getResources().getString(R.string.sumbit_faile));
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String data) {
		// 停止Loading
		onCancelLoadingDialog();
		if(!TextUtils.isEmpty(data)){
			boolean isOK = false;
			String reason = null;
			if(!TextUtils.isEmpty(data)){
				try {
					// Strips a callback wrapper by keeping the text from the first '{' and
					// dropping the final character, so apps123callback({"status":1}) becomes
					// {"status":1}. Text without '{' makes substring throw, and the catch turns
					// that into a failure.
					String json = data.substring(data.indexOf("{"), data.length()-1);
					JSONObject jsonObject = new JSONObject(json);
					// Only status 1 counts as success; a reason is read whenever present so that a
					// failure can show the server's text.
					if(jsonObject.getInt("status") == 1){
						isOK = true;
					}
					if(jsonObject.has("reason")){
						reason = jsonObject.getString("reason");
					}
				} catch (Exception e) {
					isOK = false;
				}
			}
        	// 提交成功
			if(isOK){
				final ButtonDialog buttonDialog = new ButtonDialog(context, 1);
        		buttonDialog.show();
        		buttonDialog.setMessageRes(R.string.sumbit_sucess);
        		buttonDialog.setOkText(R.string.sure);
        		// 监听确定和取消事件
        		buttonDialog.setListener(new ButtonDialog.OnDialogButtonClickListener() {
        			@Override
        			public void onOKClick() {
        				buttonDialog.dismiss();
        			}
        			
        			@Override
        			public void onCancelClick() {
        			}
				});
        		//发广播通知更新昵称
                String action = "cirlce" + AppsProjectInfo.getInstance(context).appID;
                Intent intent2 = new Intent(action);
				context.sendBroadcast(intent2);
        	} else{
        		if(!TextUtils.isEmpty(reason)){
        			showMessageDialog(reason);
        		}else{
        			showMessageDialog(context.getResources().getString(R.string.sumbit_faile));
        		}
        	}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// et_circlename is assigned in onCreateView, so both teardown methods assume the view was
		// created.
		CommonUtils.hideSoftKeyboard(context, et_circlename.getWindowToken());
	}

	@Override
	public void onDestroyView() {
		CommonUtils.hideSoftKeyboard(context, et_circlename.getWindowToken());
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


}
