/*
 * Renders a server-defined form for one tab, collects the user's answers and posts them back,
 * keeping a local record of each accepted submission. onCreate builds the load URL, and
 * onCreateView draws any cached field list at once while initDataView fetches a fresh copy. The
 * server reply arrives in httpRequestDidFinish and is drawn there only when nothing was cached.
 * onClick validates every input view, gathers their values into lmap and DataList, and hands them
 * to postData. onActivityResult, postPhotofile and the helper threads and handlers handle photos
 * for camera fields, passing paths and upload results through static AppConfig fields.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.OnShareFlexiClickListener;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexFormNumeralView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCheckBoxView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormDateView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormIntorTextView;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormSinEdit;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormTimeView;
import cn.tormerio.shell.tabs.flexi_form.base.EmailInputView;
import cn.tormerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import cn.tormerio.shell.tabs.flexi_form.base.RadioFormView;
import cn.tormerio.shell.tabs.flexi_form.base.TextAreaFormView;
import cn.tormerio.shell.tabs.flexi_form.base.view.AppsFlexiFormIntroButtonView;
import cn.tormerio.shell.tabs.flexi_form.layout1.DialogCancelListener;
import cn.tormerio.shell.tabs.flexi_form.layout1.DialogDismissListener;
import cn.tormerio.shell.tabs.flexi_form.layout1.DialogHideListener;
import cn.tormerio.shell.tabs.flexi_form.layout1.DialogOkListener;
import cn.tormerio.shell.tabs.flexi_form.layout1.DialogRetryListener;
import cn.tormerio.shell.tabs.flexi_form.layout1.ImageUriThread;
import cn.tormerio.shell.tabs.flexi_form.layout1.PhotoResultHandler;
import cn.tormerio.shell.tabs.flexi_form.layout1.PhotoUploadTask;
import cn.tormerio.shell.tabs.flexi_form.layout1.PreDrawListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Flexi_FormLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, OnShareFlexiClickListener, HttpRequestListener,LoadingCancelListener {
	private Resources resources;// 获取颜色组的资源
	private HttpRequest request;
	private LinearLayout mLayoutContent;
	private LinearLayout mLinearLayoutIntraContent;//按钮的显示父控件 
	private LinearLayout mLinearLayoutGone;
	private LinearLayout mLinearLayoutBT;
	private String mUrl;
	/**
	 * Field definitions (FlexiForm) in display order; after
	 * AddAppsFlexiFormIntroButtonViewTogether, all intro_button items come first.
	 */
	private ArrayList mFlexiFormList;
	private final int REFLEASHVIEW = 1;
	/**
	 * Server base address read in onCreate; both the load and save action URLs are built on it.
	 */
	private String ServerUrL;
	LoadingDialog loginDialog;
	final Handler mHandler;
	Context mContext;
	/**
	 * Label-to-value map from the last submit attempt; a label given by two views keeps only the
	 * later value.
	 */
	HashMap lmap = new HashMap();
	private final int MAX_IMAGEDATA_LEN = 500000;
	public static final int NONE = 0;
	public static final int  PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2; // 相册选择
	private final String tempPath = "xinpu_temp.jpg";
	private String UpToServerImage = null;
	boolean isScrooto=false;
    private Button mSubmitBt;
    private ScrollView mScrollView;
    /**
     * Input views in the order DrawAutoView created them; onClick, HideAllViewKeyboard and
     * onActivityResult index and walk this list, so its order must match the drawn form.
     */
    ArrayList AppsFlexiFormBaseViewList;
    private String jumptoList=null;
    LinearLayout.LayoutParams params;
    public Bitmap mSuccessShowBitmap;
    /**
     * Passed to every field view's init or inflate call, so all fields use the same layout
     * variant.
     */
    int layouttype=1;
    /**
     * Each entry is a two-element String array {label, value}, kept in view order, including
     * duplicate labels that lmap would merge; it becomes the body of the saved Message2.
     */
    private ArrayList DataList=new ArrayList();
	public Flexi_FormLayout1Fragment() {
		// The handler is created with a reference to this fragment so photo results from
		// background work can reach the fragment on the thread that built it.
		mHandler = new PhotoResultHandler(this);
	}
	/**
	 * True when onCreateView found a cached field list; it decides whether the network reply is
	 * drawn and whether a loading dialog is shown.
	 */
	private boolean hasCachedData = false;
	/**
	 * Maps the stored language to a code: exactly "zh_cn" gives 0, any other value gives 1, and
	 * that code is passed to MainTools.changelanguage.
	 */
	final void changelangugae()
	{
		AppsDataInfo appsDataInfo=AppsDataInfo.getInstance(getActivity());
		int langugae=0;
		String lang=appsDataInfo.getLanguage();
		if (!lang.equals("zh_cn")) {
			langugae=1;
		}
		Log.v("gg", "lType:"+langugae);
		MainTools.changelanguage(getActivity(), langugae);
}


	/**
	 * Joins labels into fieldKey and values into fieldValue, both comma-separated and UTF-8
	 * URL-encoded; intro_button and intro_form items are skipped because they take no input.
	 * Example: labels A, B, C with values "x", empty and "z" give fieldKey "A,B,C" and fieldValue
	 * "x, ,z", since an empty value becomes a single space. The first parameter is not read. The
	 * method always returns true, and the outcome arrives later in httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	private boolean postData(String upToServerImage,Map lmap) {
		StringBuffer StringBufferKey = new StringBuffer();
		StringBuffer valueBufferKey = new StringBuffer();
		StringBuffer mString = new StringBuffer();
		String KeyValue = null;
		String valueKey = null;
		boolean mflag=false;
		String url = mString
				.append(this.ServerUrL)
				.append("/Apps123/tabs_saveFlexiForm.action").toString();
		Map<String, String> values = new HashMap<String, String>();
		values.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		String token=(String) PreferenceUtils.getPreference(mContext, "tokenFile",
				"token", null, 5);
		values.put("token", token);
		values.put("projectId", AppsProjectInfo.getInstance(getActivity()).getAppID());
		for (int i = 0; i < mFlexiFormList.size(); i++) {
			if (!(((FlexiForm) mFlexiFormList.get(i)).getInputType()
					.equals("intro_button") || ((FlexiForm) mFlexiFormList
					.get(i)).getInputType().equals("intro_form"))) {
			  try {
				// Only the final list item is written without a trailing comma.
				if (i == mFlexiFormList.size() - 1) {
					if (!(((FlexiForm) mFlexiFormList.get(i)).getInputType()
							.equals("intro_button") || ((FlexiForm) mFlexiFormList
							.get(i)).getInputType().equals("intro_form"))) {
						KeyValue = URLEncoder.encode(((FlexiForm) mFlexiFormList.get(i)).getInputLabel(),"utf8");
						StringBufferKey.append(KeyValue);				
						valueKey=(String) lmap.get(((FlexiForm) mFlexiFormList.get(i)).getInputLabel());
						if(TextUtils.isEmpty(valueKey)){
							valueKey=" ";
							valueBufferKey.append(valueKey);					
						}else{
							valueKey=URLEncoder.encode(valueKey, "utf8");
							valueBufferKey.append(valueKey);								
						}	
				 }
				} else {	
					KeyValue = URLEncoder.encode(((FlexiForm) mFlexiFormList.get(i)).getInputLabel(),"utf8");
					StringBufferKey.append(KeyValue).append(",");	
					valueKey = (String) lmap.get(((FlexiForm) mFlexiFormList.get(i)).getInputLabel());	
					// isLastInputView starts scanning at i itself, and item i is already known to
					// be an input, so this is true here and every non-final value gets a trailing
					// comma to match its key.
					mflag=isLastInputView(i);
					if(TextUtils.isEmpty(valueKey)){
						if(mflag){
							valueKey=" ,";
							valueBufferKey.append(valueKey);							
						}else{
							valueKey=" ";
							valueBufferKey.append(valueKey);	
						}
						
					}else{
						valueKey=URLEncoder.encode(valueKey, "utf8");
						if(mflag){	
							valueBufferKey.append(valueKey).append(",");	
						}else{
							valueBufferKey.append(valueKey);							
						}
					}
			       }
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// These are rewritten on every pass, so after the loop they hold the complete
				// strings; with an empty list neither key is put.
				values.put("fieldKey", StringBufferKey.toString());
				values.put("fieldValue", valueBufferKey.toString());
			}
		try {
			// A dialog that is already showing is reused; otherwise a fresh one is created so this
			// fragment is its cancel listener.
			if(!loginDialog.isShowing()){
				loginDialog = new LoadingDialog(mContext,this);
		        loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.sumbiting));
		}		
			HttpRequest mHttpRequest = new HttpRequest(getActivity());
			mHttpRequest.sendRequest(this, url, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;

	}

	/**
	 * Uploads the file at path as the multipart part "file" to the upload action and returns the
	 * boolean "status" from the JSON reply. It also stores the reply's "url" in
	 * AppConfig.userAgent. An empty path returns false before any request is made, and a path to a
	 * missing file still posts a body without the part. Any I/O or JSON error returns false. The
	 * call blocks until the whole reply is read, so callers must run it off the UI thread.
	 */
	final boolean postPhotofile(String path) {
		boolean flag = false;
		StringBuffer mStringName = new StringBuffer();
		mStringName.append(AppsDataInfo.getInstance(getActivity()).getServer());
		StringBuffer mString1 = mStringName.append("/Apps123/upload_uploadFile.action");
		String serverurl=mString1.toString();
		MultipartEntity reqEntity = new MultipartEntity();
		HttpResponse response = null;
		StringBuffer mString = new StringBuffer();
		try {   
			if (TextUtils.isEmpty(path)) {
				return false;
			} else {
				File file = new File(path);
				if (file.exists()) {
					FileBody image = new FileBody(file);
					reqEntity.addPart("file", image);
				}
			}
			HttpPost httppost = new HttpPost(serverurl);
			httppost.setEntity(reqEntity);
			response = new DefaultHttpClient().execute(httppost);
			InputStream instreams = response.getEntity().getContent();// 取得响应的流
			BufferedReader abufferedReader = new BufferedReader(
					new InputStreamReader(instreams));
			String s1 = null;
			while ((s1 = abufferedReader.readLine()) != null) {
				mString.append(s1);
			}
			String string = mString.toString();
			// An empty reply leaves flag false and AppConfig.userAgent untouched.
			if (!TextUtils.isEmpty(string)) {
				JSONObject object = new JSONObject(string);
				flag = object.getBoolean("status");
				AppConfig.userAgent = object.getString("url");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return flag;
	}
	/**
	 * Reorders mFlexiFormList so that all intro_button items come first and the rest follow, each
	 * group in its original order. Example: [text, buttonA, date, buttonB] becomes [buttonA,
	 * buttonB, text, date]. A null or empty list is left as it is.
	 */
	public void AddAppsFlexiFormIntroButtonViewTogether()
	{
		if(mFlexiFormList!=null&&mFlexiFormList.size()>0)
		{
			ArrayList IntroButtonViewList=new ArrayList();
			ArrayList Fflexiform=new ArrayList();
			// The snapshot is needed because mFlexiFormList is cleared before the non-button items
			// are put back.
			Fflexiform.addAll(mFlexiFormList);
			for(Iterator iter =mFlexiFormList.iterator(); iter.hasNext();){
				FlexiForm item =(FlexiForm) iter.next();		
				if(item.getInputType().equals("intro_button"))
				{
					IntroButtonViewList.add(item);		
				}
			}
				mFlexiFormList.clear();	
			if(IntroButtonViewList.size()>0)
			{
				mFlexiFormList.addAll(IntroButtonViewList);	
				}
			for(Iterator iter =Fflexiform.iterator(); iter.hasNext();){
				FlexiForm item =(FlexiForm) iter.next();		
				if(!item.getInputType().equals("intro_button"))
				{
					mFlexiFormList.add(item);		
				}
			}	
		}
	}

	/**
	 * Mode 1 indents the submit button by the width of mLinearLayoutBT. Mode 2 centres it within
	 * mLinearLayoutGone, for example (720 - 200) / 2 = 260 for a 720-wide container and a 200-wide
	 * button. Any other value leaves the margin unchanged but still reapplies the params.
	 */
	public void AdjustSumbitBtPosition(int mstate)
	{
		 
		 LinearLayout.LayoutParams	 rootParams= (LinearLayout.LayoutParams)mSubmitBt.getLayoutParams();
		  if(mstate==1)
          {
			  rootParams.leftMargin=mLinearLayoutBT.getWidth();
          }else if(mstate==2)
          {
			  rootParams.leftMargin=(mLinearLayoutGone.getWidth()-mSubmitBt.getWidth())/2;
          }
		  mSubmitBt.setLayoutParams(rootParams);
	}
	/**
	 * Creates one view per field by input type: buttons go into the intro container, and all other
	 * inputs into mLayoutContent. Each created view is recorded in AppsFlexiFormBaseViewList.
	 * Unknown types get no view. The list is cleared but the containers are not, so callers draw
	 * only once per created view: onCreateView when a cache exists, httpRequestDidFinish only when
	 * it did not.
	 */
	public void DrawAutoView() {	
		
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {             
			mSubmitBt.setVisibility(View.VISIBLE);
			AppsFlexiFormBaseViewList.clear();		
		for (int i = 0; i < mFlexiFormList.size(); i++) {
				FlexiForm mFlexiForm = (FlexiForm) mFlexiFormList.get(i);
				String typeString = mFlexiForm.getInputType();
				if (typeString.equals("intro_button")) { 
					 Log.v("gg", "intro_button-i:"+i);
					AppsFlexiFormIntroButtonView FormIntroButtonView = new AppsFlexiFormIntroButtonView(mContext);
					FormIntroButtonView.initView();
					mLinearLayoutIntraContent.setVisibility(View.VISIBLE);
					FormIntroButtonView.setFlexiForm(mFlexiForm);
					mLinearLayoutIntraContent.addView(FormIntroButtonView, params);
					AppsFlexiFormBaseViewList.add(FormIntroButtonView);
					// a separator line follows a button that is last or followed by another button
					if((i+1)<mFlexiFormList.size()-1){
	               if(((FlexiForm) mFlexiFormList.get(i+1)).getInputType().equals("intro_button")){
		       LinearLayout.LayoutParams rootParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			   LinearLayout line=new LinearLayout(mContext); 
			   line.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
			   rootParams1.height=1;
			   mLinearLayoutIntraContent.addView(line,rootParams1);
	            } 
               }else if((i+1)>=mFlexiFormList.size()-1){
		       LinearLayout.LayoutParams rootParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			   LinearLayout line=new LinearLayout(mContext); 
			   line.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
			   rootParams1.height=1;
			   mLinearLayoutIntraContent.addView(line,rootParams1);
               }
				} else if (typeString.equals("intro_form")) {
					Log.v("gg", "intro_form-i:"+i);
					AppsFlexiFormIntorTextView FormIntorTextView = new AppsFlexiFormIntorTextView(mContext);
					FormIntorTextView.initView();
					FormIntorTextView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(FormIntorTextView,params);
					AppsFlexiFormBaseViewList.add(FormIntorTextView);
				} else if (typeString.equals("numeral")) {
					AppsFlexFormNumeralView numeralView=new AppsFlexFormNumeralView(mContext);			
					numeralView.inflateLayout(layouttype);
					numeralView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(numeralView, params);
					AppsFlexiFormBaseViewList.add(numeralView);
				} else if (typeString.equals("text")) {
					AppsFlexiFormSinEdit FormSinEdit = new AppsFlexiFormSinEdit(mContext);
					FormSinEdit.initView(layouttype);
					FormSinEdit.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(FormSinEdit, params);
					AppsFlexiFormBaseViewList.add(FormSinEdit);
				} else if (typeString.equals("date")) {
					Log.v("gg", "date-i:"+i);
					AppsFlexiFormDateView FormDateView = new AppsFlexiFormDateView(mContext);
					FormDateView.initView(layouttype);
					FormDateView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(FormDateView, params);
					AppsFlexiFormBaseViewList.add(FormDateView);
				} else if (typeString.endsWith("time")) {
					Log.v("gg", "time-i:"+i);
					AppsFlexiFormTimeView FormTimeView = new AppsFlexiFormTimeView(mContext);
					FormTimeView.initView(layouttype);
					FormTimeView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(FormTimeView, params);
					AppsFlexiFormBaseViewList.add(FormTimeView);
				} else if (typeString.equals("checkbox")) {
					Log.v("gg", "cb-i:"+i);
					AppsFlexiFormCheckBoxView FormCheckBoxView = new AppsFlexiFormCheckBoxView(mContext);
					FormCheckBoxView.inflateLayout(layouttype);
					FormCheckBoxView.setFlexiForm(mFlexiForm);					 
					FormCheckBoxView.populateCheckBoxes(); 
					mLayoutContent.addView(FormCheckBoxView);
					AppsFlexiFormBaseViewList.add(FormCheckBoxView);
				} else if (typeString.equals("radio")) {
					Log.v("gg", "radio-i:"+i);
					RadioFormView mRadioFormView = new RadioFormView(mContext);
					mRadioFormView.initLayout(layouttype);
					mRadioFormView.setFlexiForm(mFlexiForm);
					mRadioFormView.loadOptions();   
					mLayoutContent.addView(mRadioFormView);
					AppsFlexiFormBaseViewList.add(mRadioFormView);
				} else if (typeString.equals("textarea")) {
					Log.v("gg", "textarea-i:"+i);
					TextAreaFormView mTextAreaFormView = new TextAreaFormView(mContext);
					mTextAreaFormView.initLayout(layouttype);
					mTextAreaFormView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(mTextAreaFormView, params);
					AppsFlexiFormBaseViewList.add(mTextAreaFormView);
				} else if (typeString.equals("camera")) {
					Log.v("gg", "camera-i:"+i);
					AppsFlexiFormCameraView mFlexiFormCameraView = new AppsFlexiFormCameraView(mContext);
					mFlexiFormCameraView.inflateLayout(layouttype);
					mFlexiFormCameraView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(mFlexiFormCameraView, params);
					AppsFlexiFormBaseViewList.add(mFlexiFormCameraView);
					// The position passed is this view's index in AppsFlexiFormBaseViewList;
					// onActivityResult casts the entry at AppConfig.versionCode to a camera view,
					// so that value must be such an index.
					mFlexiFormCameraView.setPhotoParams(getUniqueTag(), AppsFlexiFormBaseViewList.size() - 1);
				} else if (typeString.equals("email")) {
					Log.v("gg", "eee:"+i);
					EmailInputView mEmailInputView = new EmailInputView(mContext);
					mEmailInputView.inflateLayout(layouttype);
					mEmailInputView.setFlexiForm(mFlexiForm);
					mLayoutContent.addView(mEmailInputView, params);
					AppsFlexiFormBaseViewList.add(mEmailInputView);		
				}
			}

		}
	}

	/**
	 * Asks every input view to hide the soft keyboard; it is called from onDestroyView so no
	 * keyboard stays open after the form goes away.
	 */
	public void HideAllViewKeyboard()
	{
		if(AppsFlexiFormBaseViewList!=null&&AppsFlexiFormBaseViewList.size()>0)
		{
			for(int i=0;i<AppsFlexiFormBaseViewList.size();i++)
			{
				AppsFlexiFormBaseView	 mflexview=(AppsFlexiFormBaseView)AppsFlexiFormBaseViewList.get(i);				    
					mflexview.hideKeyboard();
			}
		}
	}
	
	/**
	 * Reads the flexiformlist value from fragmentInfo and clears it there, so a pending jump is
	 * acted on only once. When the value is non-empty, it sets MainTools.isRefreash and opens the
	 * list of sent forms. If that list fragment is already current, it is resumed instead of a
	 * second copy being pushed.
	 */
	public void SendTodirect(){
		try {
			 jumptoList=fragmentInfo.getFlexiformlist();// 获取flexiform id编号 如果跳转进来才不会为null
			 fragmentInfo.setFlexiformlist(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(jumptoList)){
			jumptoList=null;
			fragmentInfo.setFlexiformlist(null);
			AppsFragmentContainerActivity rootActivity = (AppsFragmentContainerActivity)mContext;
			AppsFragment	mAppsFragment =rootActivity.GetCurrentFragment();
				if((mAppsFragment)instanceof Flexi_Form_BaseShowFlexiForm_Fragment)
				{
					MainTools.isRefreash=true;
				      mAppsFragment.onResume(); 
				}else{
					MainTools.isRefreash=true;
				    Bundle bundle=new Bundle();
				    bundle.putString("title", fragmentInfo.getTitle());
				    bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
			        Flexi_Form_BaseShowFlexiForm_Fragment mrFlexi_Form_BaseShowFlexiForm_Fragment=new Flexi_Form_BaseShowFlexiForm_Fragment();
			        pushNext(mrFlexi_Form_BaseShowFlexiForm_Fragment, true);
			        mrFlexi_Form_BaseShowFlexiForm_Fragment.setArguments(bundle);
				}
		}
	}

	/**
	 * Handler for the share-bar button, which onCreateView repurposes as "sent forms". It opens
	 * the sent-forms list for this tab, passing the title and tab id.
	 */
	@Override
	public void appsFlexFormBtClickt(Button button) {
		Bundle bundle=new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		Flexi_Form_BaseShowFlexiForm_Fragment mrFlexi_Form_BaseShowFlexiForm_Fragment=new Flexi_Form_BaseShowFlexiForm_Fragment();
		pushNext(mrFlexi_Form_BaseShowFlexiForm_Fragment, true);
		mrFlexi_Form_BaseShowFlexiForm_Fragment.setArguments(bundle);
	}

	@Override
	public void onDestroyView() {
		 jumptoList=null;
		 fragmentInfo.setFlexiformlist(null);
		appsFragmentsetShareBtINVISIBLE();
		
		appsFragmentgetShareBt().setTag(0);
		BitmapStore bitmapStore = BitmapStore.getInstance();
		Bitmap bg = bitmapStore.loadCachedBitmap(mContext, "assets/projectinfo/www/css/btn-layout-share.png");
		if (bg != null) {
			appsFragmentgetShareBt().setBackgroundDrawable(new BitmapDrawable(bg));
		} 
		appsFragmentgetShareBt().setText(R.string.nav_share);
		HideAllViewKeyboard();
		 
		super.onDestroyView();
	}
 
	@Override
	public void onResume() {
		 SendTodirect();
		  
		 ViewTreeObserver vto=	mLinearLayoutGone.getViewTreeObserver();
		 isScrooto=true;
		 vto.addOnPreDrawListener(new PreDrawListener(this));
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loginDialog = new LoadingDialog(mContext,this);
		View view = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_view, container,false);// 引入对应的布局
		mFlexiFormList = new ArrayList<FlexiForm>();
		AppsFlexiFormBaseViewList.clear();
		resources = mContext.getResources();
		mLayoutContent = (LinearLayout) view.findViewById(R.id.flexi_form_layout1_content);
		mLinearLayoutIntraContent = (LinearLayout) view.findViewById(R.id.flexi_form_layout1_intr_content);
		mLinearLayoutIntraContent.setVisibility(View.GONE);
		mScrollView = (ScrollView) view.findViewById(R.id.flexi_form_level1_scrollview);
        mLinearLayoutGone=(LinearLayout) view.findViewById(R.id.flexi_form_gone);
        mLinearLayoutBT=(LinearLayout) view.findViewById(R.id.flexi_form_bT);
        mSubmitBt=(Button) view.findViewById(R.id.flexi_form_mysumbit);
        mSubmitBt.setOnClickListener(this);
        BitmapStore bitmapStore = BitmapStore.getInstance();	
        String thumbUrl="assets/projectinfo/www/css/"+"skin-"+AppsDataInfo.getInstance(mContext).getHomePageSkin()+"/images/"+"form-btn-bg-02.png";
		Bitmap bitmap = bitmapStore.loadCachedBitmap(mContext,thumbUrl);
		// The background image path depends on the home-page skin name from AppsDataInfo.
		mSubmitBt.setBackgroundDrawable(new BitmapDrawable(bitmap));
		AdjustSumbitBtPosition(1);
		AppsCacheManager.getInstance();
		mFlexiFormList = AppsCacheManager.loadFlexiForms(mContext, mUrl,fragmentInfo.getCustomizeTabId());
				
		// Tag 1 marks the shared share button as the "sent forms" button while this fragment is
		// shown; onDestroyView sets it back to 0.
		appsFragmentgetShareBt().setTag(1);
		appsFragmentsetShareBtVisiable();
		appsFragmentgetShareBt().setBackgroundResource(R.drawable.flexi_info_list);
		appsFragmentgetShareBt().setText(R.string.flexi_sent_forms);
		appsFragmentsetShareBtFlexiClicktListener(Flexi_FormLayout1Fragment.this);
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			hasCachedData = true;
			AddAppsFlexiFormIntroButtonViewTogether();
			DrawAutoView();
		} else {
			hasCachedData = false;
		}		
		initDataView();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext is taken here because onCreateView and the request code use it before anything
		// else sets it.
		mContext=getActivity();
		StringBuffer stringBuffer = new StringBuffer();
		 params= new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		AppsFlexiFormBaseViewList = new ArrayList();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mUrl = stringBuffer.append(ServerUrL).append(
				"/Apps123/tabs_getFlexiForm.action").toString();

		super.onCreate(savedInstanceState);
	}

	/**
	 * Requests the field list for this tab and returns at once; the reply arrives in
	 * httpRequestDidFinish or httpRequestDidFail. The jsoncallback parameter asks for a wrapped
	 * reply, which is why the reply is unwrapped before it is parsed.
	 */
	public void initDataView() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> values = new HashMap<String, String>();
		values.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		values.put("jsoncallback", "apps123callback");
		StringBuffer mStringBufferyUrl = new StringBuffer();
		// mUrl is rebuilt here and is the string the callbacks compare with to tell the form-load
		// reply from a submit reply.
		mUrl = mStringBufferyUrl.append(ServerUrL).append(
				"/Apps123/tabs_getFlexiForm.action").toString();
		// With cached data the form is already on screen, so the refresh runs without a blocking
		// dialog.
		if(!hasCachedData&&loginDialog!=null){
		          loginDialog = new LoadingDialog(mContext,this);
		          loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}		  
		request.sendRequest(this, mUrl, values);

	}

	/**
	 * Scans from index for the first item that is neither intro_button nor intro_form. It returns
	 * true if such an item exists, or if index is already past the end. It returns false only when
	 * every item from index on is an intro type. Example: for [text, intro_form], index 0 gives
	 * true, index 1 gives false and index 2 gives true.
	 */
	public boolean isLastInputView(int index) {
		boolean found = true;
		boolean result = true;
		for (; index < mFlexiFormList.size(); index++) {
			if (!((FlexiForm) mFlexiFormList.get(index)).getInputType().equals("intro_button")
					&& !((FlexiForm) mFlexiFormList.get(index)).getInputType().equals("intro_form")) {
				return found;
			}
			result = false;
		}
		found = result;
		return found;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String content) {
		int status = 0;
		String keyAll=null;
		onCancelLoadingDialog();		
      if(!TextUtils.isEmpty(content)){
		if (mUrl == url) {
			if (content != null) { 
				mSubmitBt.setVisibility(View.VISIBLE);
				AppsCacheManager.getInstance();
				// The fresh reply is always cached, but it is drawn only when nothing was cached;
				// with a cache, the new definitions appear the next time the view is created.
				AppsCacheManager.saveArticleUrlTab(mContext, mUrl, fragmentInfo.getCustomizeTabId(), content);
				if (!hasCachedData) {
					try {
						mFlexiFormList = FlexiForm.createFromJSON(MainTools.subStringToJSONArray(content));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
						AddAppsFlexiFormIntroButtonViewTogether();
						DrawAutoView();
					} else {
						// Hides the whole form when the server returns no fields or the reply
						// cannot be parsed.
						mScrollView.setVisibility(View.GONE);
					}
				}		 
			}
		} else {
            if (!TextUtils.isEmpty(content)){
				// Cuts from the first "{" to just before the last character, removing the callback
				// wrapper. For example, cb({"isSuccess":1}) becomes {"isSuccess":1}. Without a "{"
				// the cut starts at 0.
				int mintflag = Math.max(content.indexOf("{"), 0);
				int lastRelFlag = content.length() - 1;
				String newreCData = content.substring(mintflag, lastRelFlag);				
				try {
					JSONObject jsonObject = new JSONObject(newreCData);
					// Only isSuccess equal to 1 counts as success; a missing key or unparsable
					// body leaves status 0.
					int s=jsonObject.getInt("isSuccess");
					if(s==1){
						 status=1;
					}else{
						 status=0;
					}
 
					if(jsonObject.has("id")){
						 keyAll=jsonObject.getString("id");
					}
				} catch (Exception e1) {								
					keyAll=null;
					status=0;
				}
            }
			// On success, a local Message2 of type 3 records the submission, and the form and the
			// photo state are reset. The record is stored only when DataList holds answers.
			if(status!=0){
				Message2 mMessage2 =new Message2();
				mMessage2.setMKey(keyAll);
				mMessage2.setTabId(fragmentInfo.getCustomizeTabId());
				mMessage2.setMType(3);
				mMessage2.setIncoming(false);
				if(DataList!=null&&DataList.size()>0){
                StringBuffer stringBuffer=new StringBuffer();
				Set sets=lmap.entrySet();
				sets.iterator();
				for(int i=0;i<DataList.size();i++){
					  if(i!=DataList.size()-1){
						  // Pairs become "label:value" joined by "#^*+#". For example, {Name, Li}
						  // and {Age, 9} give "Name:Li#^*+#Age:9".
						  stringBuffer .append(((String[])DataList.get(i))[0]).append(":").append(((String[])DataList.get(i))[1]).append("#^*+#");
					   }else{
						   stringBuffer .append(((String[])DataList.get(i))[0]).append(":").append(((String[])DataList.get(i))[1]);
					  }
				  }
				mMessage2.setMKey(keyAll);
				mMessage2.setSendDate(new Date().getTime());
				mMessage2.setBody(stringBuffer.toString());
				MessageDatabase.create(mContext).insertMessage(mMessage2);}
				lmap.clear();
				DataList.clear();	
				ButtonDialog buttonDialog = new ButtonDialog(mContext,1);
				buttonDialog.show();
				buttonDialog.setMessageRes(R.string.sumbit_sucess);
				buttonDialog.setOkText(R.string.sure);
				buttonDialog.setListener(new DialogDismissListener(this,buttonDialog));
				for (int i=0;i<AppsFlexiFormBaseViewList.size();i++) {
					AppsFlexiFormBaseView Mfviews=(AppsFlexiFormBaseView)AppsFlexiFormBaseViewList.get(i);
					Mfviews.clearValue();	
				}
				if (mSuccessShowBitmap != null && !mSuccessShowBitmap.isRecycled()) {
					mSuccessShowBitmap.isRecycled();
					mSuccessShowBitmap = null;
				}
				// These static fields carry the photo upload URL, the captured file path and the
				// upload marker between the photo flow and this fragment. They are cleared so the
				// next submission starts with no photo.
				AppConfig.userAgent = null;
				AppConfig.appKey = null;
				AppConfig.serverUrl = null;
				mSubmitBt.setEnabled(true);
				UpToServerImage = null;
			}else{
				ButtonDialog buttonDialog = new ButtonDialog(mContext,1);
				buttonDialog.show();
				buttonDialog.setMessageRes(R.string.sumbit_faile);
				buttonDialog.setListener(new DialogOkListener(this,buttonDialog));
				mSubmitBt.setEnabled(true);
           }
		  }
      }
	}
    
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();		
        if(url==mUrl){
		       mScrollView.setVisibility(View.GONE);
		}else{
			ButtonDialog buttonDialog = new ButtonDialog(mContext,1);
			buttonDialog.show();
			buttonDialog.setMessageRes(R.string.sumbit_faile);
			buttonDialog.setOkText(R.string.sure);
			buttonDialog.setListener(new DialogRetryListener(this,buttonDialog));			
			}
	}

	@Override
	public void onClick(View v) {
		// Camera photo paths are collected here, joined by "_", for example "a.jpg_b.jpg"; the
		// result is handed to postData as its unused first argument.
		StringBuffer zhitStringBuffer=new StringBuffer();
		String zhitKeyString=null;
	   // Runs only for the submit button and only when at least one input view exists.
	   if((v==mSubmitBt)&&(AppsFlexiFormBaseViewList!=null&&AppsFlexiFormBaseViewList.size()>0)){
	      lmap.clear();
	      DataList.clear();
	      for (int i=0;i<AppsFlexiFormBaseViewList.size();i++) {
		    AppsFlexiFormBaseView mflexview=(AppsFlexiFormBaseView)AppsFlexiFormBaseViewList.get(i);
			if(mflexview instanceof AppsFlexiFormCameraView){
				AppsFlexiFormCameraView mTempAppsFlexiFormCameraView=(AppsFlexiFormCameraView) mflexview;
				 zhitKeyString=mTempAppsFlexiFormCameraView.photoPath;
					if(TextUtils.isEmpty(zhitStringBuffer.toString())){
						zhitStringBuffer.append(zhitKeyString);
					}else{
						zhitStringBuffer.append("_").append(zhitKeyString);
					}
			}
		// Views are validated in display order, and the first invalid one stops the submission.
		// Its error is shown, and everything gathered so far is discarded so a later attempt
		// starts empty.
		boolean flag=mflexview.validate();
		if(flag){
			Map<String, String> map = mflexview.getValues();
			if(map!=null&&map.size()>0){
				Set sets=map.entrySet();
				for(Iterator iter =sets.iterator(); iter.hasNext();){							  
					Map.Entry ent=	(Map.Entry)iter.next();
				    lmap.put((String)ent.getKey(), (String)ent.getValue());
				    String[] myDateString=new String[2];
				    myDateString[0]=(String)ent.getKey();
				    myDateString[1]=(String)ent.getValue();
				    DataList.add(myDateString);
				}}
		}else{
			lmap.clear();
			DataList.clear();
			mSubmitBt.setClickable(true);
			String errorMsg=mflexview.getError();
			ButtonDialog buttonDialog = new ButtonDialog(mContext,1);
			buttonDialog.show();
			buttonDialog.setOkText(R.string.sure);
			buttonDialog.setMessage(errorMsg);
			buttonDialog.setListener(new DialogHideListener(this, buttonDialog));
			return;
				}
		 }
       // Reached only when every view passed validation.
       UpToServerImage=zhitStringBuffer.toString();
	   postData(UpToServerImage,lmap);
	   }

	}
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		int typeflag=AppConfig.versionCode;
		AppsFlexiFormCameraView Momview=(AppsFlexiFormCameraView)AppsFlexiFormBaseViewList.get(typeflag);
		// NONE is 0, the same value as Activity.RESULT_CANCELED, so a cancelled capture or pick
		// does nothing.
		if (resultCode == NONE) {
			
		}else if (requestCode == PHOTOHRAPH&& resultCode == getActivity().RESULT_OK) {
				AppConfig.serverUrl=null;		
				//释放资源
				Momview.thumbnail.setBackgroundResource(R.drawable.no_img);
				if(Momview.photo!=null&& !Momview.photo.isRecycled()){
					Momview.photo.isRecycled();
					Momview.photo=null;
				}
			// AppConfig.appKey is used as the path of the captured file. When it is empty, the
			// operation fails with a dialog and nothing is uploaded.
			if(TextUtils.isEmpty(AppConfig.appKey)){
				ButtonDialog buttonDialog = new ButtonDialog(mContext,1);
				buttonDialog.show();
				buttonDialog.setMessageRes(R.string.operation_faile);
				buttonDialog.setOkText(R.string.sure);
		        buttonDialog.setListener(new DialogCancelListener(this,buttonDialog));
			}else{
				File mFiteString=new File(AppConfig.appKey);
				Momview.photoPath=AppConfig.appKey;
				AppConfig.serverUrl=AppConfig.appKey;
				// Decodes a reduced copy of the photo, requested with 10, for display, then starts
				// the upload task.
				mSuccessShowBitmap=ImageUtils.decodeSampledBitmap(AppConfig.appKey,10);	
				Momview.photo=mSuccessShowBitmap;
				new PhotoUploadTask(this, mContext).execute();
			}
		} else if (requestCode == PHOTOGET) {
			if (data == null) {				
				Toast.makeText(mContext, ("data null"), Toast.LENGTH_LONG).show();
				  return;
			} else {			
				//释放资源
				Momview.thumbnail.setBackgroundResource(R.drawable.no_img);
				if(Momview.photo!=null&& !Momview.photo.isRecycled()){
					Momview.photo.isRecycled();
					Momview.photo=null;
				}
				AppConfig.serverUrl=null;
				Uri uri = data.getData();
				ImageUriThread	mImageUriThread=new ImageUriThread(this, uri, Momview);
				mImageUriThread.start();  //  子线程异步获取，后更新UI线程处理 
			  	super.onActivityResult(requestCode, resultCode, data);			
			}
		}
	}

	@Override
    public void onCancelLoadingDialog() {
    	if(loginDialog != null) {
    		loginDialog.dismiss();
    	}
    }

	
}
