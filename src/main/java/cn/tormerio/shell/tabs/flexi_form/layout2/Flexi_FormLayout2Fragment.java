/*
 * Builds and submits a dynamic form whose fields are described by a server-supplied FlexiForm
 * list, using the second layout style (layouttype 2). onCreateView draws any cached field list at
 * once and then always refetches it through initDataView. A fresh reply is written to the cache,
 * but it only rebuilds the screen when there was no cache. Submitting validates every field view,
 * collects values into lmap and DataList, and posts them through postData. httpRequestDidFinish
 * tells the fetch reply from the submit reply by comparing the url with mUrl. Photo capture flows
 * through onActivityResult into the camera view found by index, with upload helpers and dialog
 * listeners sharing fragment state.
 */
package cn.tormerio.shell.tabs.flexi_form.layout2;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.OnShareFlexiClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageUtils;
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
import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * @ClassName: Flexi_FormLayout2Fragment
 * @Description: 自定义表单样式2
 */
public class Flexi_FormLayout2Fragment extends AppsRootFragment implements View.OnClickListener, OnShareFlexiClickListener, HttpRequestListener, LoadingCancelListener {

	/* ----- 使用布局 ----- */
	private LinearLayout mLayoutContent;
	/**
	 * Bitmap decoded from the captured photo and also handed to the camera view; dropped after a
	 * successful submission.
	 */
	public Bitmap mSuccessShowBitmap;// 提交成功图片
	/**
	 * Container for intro_button views. It stays hidden until DrawAutoView meets at least one
	 * intro_button entry.
	 */
	private LinearLayout mLinearLayoutIntraContent;
	private LinearLayout mLinearLayoutBT;
	private LinearLayout mLinearLayoutGone;
	/* ----- 变量 ----- */
	private ScrollView mScrollView;
	private Button mSubmitBt;
	/**
	 * Field descriptors in display order. After AddAppsFlexiFormIntroButtonViewTogether runs, all
	 * intro_button entries come first.
	 */
	private ArrayList mFlexiFormList;
	/**
	 * Field views created by DrawAutoView, in the same relative order as the descriptors they were
	 * built from; entries with an unhandled input type get no view.
	 */
	ArrayList AppsFlexiFormBaseViewList; // view
	// 请求
	private HttpRequest request;
	// 请求地址
	private String mUrl;
	private String ServerUrL;
	private final int REFLEASHVIEW = 1; // 刷新布局
	// 共有参数
	LayoutParams params;
	private Resources resources;
	LoadingDialog loginDialog;

	Context mContext;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2;// 相册
	/**
	 * Label-to-value map filled by onClick. postData looks up each descriptor's input label here,
	 * so keys from getValues must match labels to be sent.
	 */
	HashMap lmap = new HashMap();
	private final int MAX_IMAGEDATA_LEN = 500000;
	private final String tempPath = "xinpu_temp.jpg";
	private String UpToServerImage = null;
	boolean isScrooto = false;
	private String jumptoList = null;
	int layouttype = 2;
	/**
	 * Ordered key/value String pairs from the same pass as lmap. A repeated key overwrites in lmap
	 * but keeps every pair here; this list builds the stored message body.
	 */
	private ArrayList DataList = new ArrayList();
	/**
	 * True when the cache supplied a field list. httpRequestDidFinish then refreshes only the
	 * cache and leaves the drawn views alone.
	 */
	private boolean hasCachedData = false;
	final Handler mHandler = new PhotoUploadHandler(this);

	/**
	 * Maps the stored language to the type passed to MainTools.changelanguage: "zh_cn" gives 0,
	 * any other value gives 1.
	 */
	final void changelangugae() {
		String language = AppsDataInfo.getInstance(this.getActivity())
				.getLanguage();
		int lType = 0;
		if (!language.equals("zh_cn")) {
			lType = 1;
		}
		Log.v("gg", "lType:" + lType);
		MainTools.changelanguage(this.getActivity(), lType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getActivity is already set here because onAttach runs before onCreate; the fetch URL
		// built below is rebuilt identically in initDataView.
		mContext = this.getActivity();
		StringBuffer sb = new StringBuffer();
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		AppsFlexiFormBaseViewList = new ArrayList();
		// 初始化请求地址
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mUrl = sb.append(ServerUrL).append("/Apps123/tabs_getFlexiForm.action")
				.toString();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* ----- 初始化 ----- */
		loginDialog = new LoadingDialog(mContext, this);

		View root_view = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_view, container, false);
		mFlexiFormList = new ArrayList();
		AppsFlexiFormBaseViewList.clear();
		resources = mContext.getResources();
		/* ----- 布局 ----- */
		mLayoutContent = (LinearLayout) root_view
				.findViewById(R.id.flexi_form_layout1_content);
		mLinearLayoutIntraContent = (LinearLayout) root_view
				.findViewById(R.id.flexi_form_layout1_intr_content);
		mLinearLayoutIntraContent.setVisibility(View.GONE);
		mScrollView = (ScrollView) root_view
				.findViewById(R.id.flexi_form_level1_scrollview);
		mLinearLayoutGone = (LinearLayout) root_view
				.findViewById(R.id.flexi_form_gone);
		mLinearLayoutBT = (LinearLayout) root_view
				.findViewById(R.id.flexi_form_bT);
		// 底部按钮
		mSubmitBt = (Button) root_view.findViewById(R.id.flexi_form_mysumbit);
		mSubmitBt.setOnClickListener(this);
		String skin = AppsDataInfo.getInstance(mContext).getHomePageSkin();
		String target = "assets/projectinfo/www/css/skin-" + skin
				+ "/images/form-btn-bg-02.png";
		BitmapStore mbi = BitmapStore.getInstance();
		Bitmap temp = mbi.loadCachedBitmap(mContext, target);
		mSubmitBt.setBackgroundDrawable(new BitmapDrawable(temp));
		// At this point the views have not been laid out, so getWidth returns 0 and the left
		// margin set here is 0.
		AdjustSumbitBtPosition(1);

		AppsCacheManager mgr = AppsCacheManager.getInstance();
		// Cached descriptors for this tab, keyed by the fetch URL and tab id; null or empty means
		// the first paint waits for the network reply.
		mFlexiFormList = mgr.loadFlexiForms(mContext, mUrl,
				this.fragmentInfo.getCustomizeTabId());
		// Repurposes the shared title-bar button as a link to sent forms; onDestroyView resets
		// tag, background and text.
		appsFragmentgetShareBt().setTag(1);
		appsFragmentsetShareBtVisiable();
		appsFragmentgetShareBt().setBackgroundResource(
				R.drawable.flexi_info_list);
		appsFragmentgetShareBt().setText(R.string.flexi_sent_forms);
		appsFragmentsetShareBtFlexiClicktListener(this);
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			hasCachedData = true;
			// The intro buttons must be regrouped before drawing, because the separator logic in
			// DrawAutoView inspects the following entry.
			AddAppsFlexiFormIntroButtonViewTogether();
			DrawAutoView();
		} else {
			hasCachedData = false;
		}
		// Runs whether or not cached data was drawn. A loading dialog appears only when nothing
		// was drawn from cache.
		initDataView();
		return root_view;
	}

	/**
	 * @Title: DrawAutoView
	 * @Description: 编辑框自动布局
	 */
	public void DrawAutoView() {
		// Each descriptor gets one view chosen by its input type. It is added to the intro
		// container for intro_button and to mLayoutContent otherwise, and appended to
		// AppsFlexiFormBaseViewList. Any type not listed is skipped silently.
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			mSubmitBt.setVisibility(View.VISIBLE);
			AppsFlexiFormBaseViewList.clear();
			for (int i = 0; i < mFlexiFormList.size(); i++) {
				FlexiForm flexiForm = (FlexiForm) mFlexiFormList.get(i);
				String typeName = flexiForm.getInputType();
				if (typeName.equals("intro_button")) {
					Log.v("gg", "intro_button-i:" + i);
					mLinearLayoutIntraContent.setVisibility(View.VISIBLE);
					AppsFlexiFormIntroButtonView introButton = new AppsFlexiFormIntroButtonView(
							mContext);
					introButton.initView();
					introButton.setFlexiForm(flexiForm);
					mLinearLayoutIntraContent.addView(introButton, params);
					AppsFlexiFormBaseViewList.add(introButton);
					// 末尾或下一个也是按钮时加分隔线
					if ((i + 1) >= (mFlexiFormList.size() - 1)
							|| ((FlexiForm) mFlexiFormList.get(i + 1))
									.getInputType().equals("intro_button")) {
						LayoutParams params1 = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT);
						LinearLayout mline = new LinearLayout(mContext);
						mline.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
						params1.height = 1;
						mLinearLayoutIntraContent.addView(mline, params1);
					}
				} else if (typeName.equals("intro_form")) {
					Log.v("gg", "intro_form-i:" + i);
					AppsFlexiFormIntorTextView mAppsFlexiFormIntorTextView = new AppsFlexiFormIntorTextView(
							mContext);
					mAppsFlexiFormIntorTextView.initView();
					mAppsFlexiFormIntorTextView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexiFormIntorTextView, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormIntorTextView);
				} else if (typeName.equals("numeral")) {
					AppsFlexFormNumeralView mAppsFlexFormNumeralView = new AppsFlexFormNumeralView(
							mContext);
					mAppsFlexFormNumeralView.inflateLayout(layouttype);
					mAppsFlexFormNumeralView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexFormNumeralView, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexFormNumeralView);
				} else if (typeName.equals("text")) {
					AppsFlexiFormSinEdit mAppsFlexiFormSinEdit = new AppsFlexiFormSinEdit(
							mContext);
					mAppsFlexiFormSinEdit.initView(layouttype);
					mAppsFlexiFormSinEdit.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexiFormSinEdit, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormSinEdit);
				} else if (typeName.equals("date")) {
					Log.v("gg", "date-i:" + i);
					AppsFlexiFormDateView mAppsFlexiFormDateView = new AppsFlexiFormDateView(
							mContext);
					mAppsFlexiFormDateView.initView(layouttype);
					mAppsFlexiFormDateView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexiFormDateView, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormDateView);
				} else if (typeName.endsWith("time")) {
					Log.v("gg", "time-i:" + i);
					AppsFlexiFormTimeView mAppsFlexiFormTimeView = new AppsFlexiFormTimeView(
							mContext);
					mAppsFlexiFormTimeView.initView(layouttype);
					mAppsFlexiFormTimeView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexiFormTimeView, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormTimeView);
				} else if (typeName.equals("checkbox")) {
					Log.v("gg", "cb-i:" + i);
					AppsFlexiFormCheckBoxView mAppsFlexiFormCheckBoxView = new AppsFlexiFormCheckBoxView(
							mContext);
					mAppsFlexiFormCheckBoxView.inflateLayout(layouttype);
					mAppsFlexiFormCheckBoxView.setFlexiForm(flexiForm);
					mAppsFlexiFormCheckBoxView.populateCheckBoxes();
					// Unlike most branches, checkbox and radio views are added without the shared
					// FILL_PARENT params.
					mLayoutContent.addView(mAppsFlexiFormCheckBoxView);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormCheckBoxView);
				} else if (typeName.equals("radio")) {
					Log.v("gg", "radio-i:" + i);
					RadioFormView mRadioFormView = new RadioFormView(mContext);
					mRadioFormView.initLayout(layouttype);
					mRadioFormView.setFlexiForm(flexiForm);
					mRadioFormView.loadOptions();
					mLayoutContent.addView(mRadioFormView);
					AppsFlexiFormBaseViewList.add(mRadioFormView);
				} else if (typeName.equals("textarea")) {
					Log.v("gg", "textarea-i:" + i);
					TextAreaFormView mTextAreaFormView = new TextAreaFormView(
							mContext);
					mTextAreaFormView.initLayout(layouttype);
					mTextAreaFormView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mTextAreaFormView, params);
					AppsFlexiFormBaseViewList.add(mTextAreaFormView);
				} else if (typeName.equals("camera")) {
					Log.v("gg", "camera-i:" + i);
					AppsFlexiFormCameraView mAppsFlexiFormCameraView = new AppsFlexiFormCameraView(
							mContext);
					mAppsFlexiFormCameraView.inflateLayout(layouttype);
					mAppsFlexiFormCameraView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mAppsFlexiFormCameraView, params);
					AppsFlexiFormBaseViewList.add(mAppsFlexiFormCameraView);
					// The camera view learns its own index in AppsFlexiFormBaseViewList, which is
					// size - 1 right after the add.
					mAppsFlexiFormCameraView.setPhotoParams(getUniqueTag(),
							AppsFlexiFormBaseViewList.size() - 1);
				} else if (typeName.equals("email")) {
					Log.v("gg", "eee:" + i);
					EmailInputView mEmailInputView = new EmailInputView(mContext);
					mEmailInputView.inflateLayout(layouttype);
					mEmailInputView.setFlexiForm(flexiForm);
					mLayoutContent.addView(mEmailInputView, params);
					AppsFlexiFormBaseViewList.add(mEmailInputView);
				}
			}
		}
	}

	/**
	 * Position 1 sets the left margin to the width of mLinearLayoutBT. Position 2 centres the
	 * button in mLinearLayoutGone: for widths 720 and 200 the margin is (720 - 200) / 2 = 260. Any
	 * other value leaves the margin unchanged.
	 */
	public void AdjustSumbitBtPosition(int mposition) {
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mSubmitBt
				.getLayoutParams();
		if (mposition == 1) {
			params2.leftMargin = mLinearLayoutBT.getWidth();
		} else if (mposition == 2) {
			params2.leftMargin = (mLinearLayoutGone.getWidth() - mSubmitBt
					.getWidth()) / 2;
		}
		mSubmitBt.setLayoutParams(params2);
	}

	/**
	 * Stable partition that moves every intro_button entry to the front while both groups keep
	 * their relative order. For example, [text, btn1, date, btn2] becomes [btn1, btn2, text,
	 * date]. A copy is taken first because the list is cleared and refilled in place.
	 */
	public void AddAppsFlexiFormIntroButtonViewTogether() {
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			ArrayList mx = new ArrayList();
			ArrayList mOHT = new ArrayList();
			mOHT.addAll(mFlexiFormList);
			for (FlexiForm mx1 : (ArrayList<FlexiForm>) mFlexiFormList) {
				if (mx1.getInputType().equals("intro_button")) {
					mx.add(mx1);
				}
			}
			mFlexiFormList.clear();
			if (mx.size() > 0) {
				mFlexiFormList.addAll(mx);
			}
			for (FlexiForm temp : (ArrayList<FlexiForm>) mOHT) {
				if (!temp.getInputType().equals("intro_button")) {
					mFlexiFormList.add(temp);
				}
			}
		}

	}

	/**
	 * Asks each field view to hide its soft keyboard; called while the view is torn down.
	 */
	public void HideAllViewKeyboard() {
		if (AppsFlexiFormBaseViewList != null
				&& AppsFlexiFormBaseViewList.size() > 0) {
			for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
				AppsFlexiFormBaseView mx = (AppsFlexiFormBaseView) AppsFlexiFormBaseViewList
						.get(i);
				mx.hideKeyboard();
			}
		}
	}

	/**
	 * Scans from position and returns true at the first entry that is not intro_button or
	 * intro_form. It returns false if only intro entries remain, and true when position is at or
	 * past the end. In postData the entry at position is never intro, so there it returns true on
	 * the first step.
	 */
	public boolean isLastInputView(int position) {
		boolean isLast = true;
		for (int i = position; i < mFlexiFormList.size(); i++) {
			FlexiForm mx = (FlexiForm) mFlexiFormList.get(i);
			String form = mx.getInputType();
			if (form.equals("intro_button") || form.equals("intro_form")) {
				isLast = false;
				continue;
			}
			return true;
		}
		return isLast;
	}

	@Override
	public void onResume() {
		// Checked on every resume, so a pending request to show the sent-form list is handled as
		// soon as the fragment is visible.
		SendTodirect();
		ViewTreeObserver set = mLinearLayoutGone.getViewTreeObserver();
		isScrooto = true;
		// A new pre-draw listener is registered on each resume.
		set.addOnPreDrawListener(new LayoutPreDrawListener(this));
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmitBt) {
			if (AppsFlexiFormBaseViewList != null
					&& AppsFlexiFormBaseViewList.size() > 0) {
				StringBuffer temp = new StringBuffer();
				// Both collections are cleared so a second submit does not resend values from an
				// earlier attempt.
				lmap.clear();
				DataList.clear();
				for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
					AppsFlexiFormBaseView view = (AppsFlexiFormBaseView) AppsFlexiFormBaseViewList
							.get(i);
					// 如果是Camera，拼接图片路径
					if (view instanceof AppsFlexiFormCameraView) {
						String mms = ((AppsFlexiFormCameraView) view).photoPath;
						// Photo paths of all camera views are joined with "_" in view order, e.g.
						// "a.jpg_b.jpg"; a camera view counts here even if validation later fails.
						if (TextUtils.isEmpty(temp.toString())) {
							temp.append(mms);
						} else {
							temp.append("_").append(mms);
						}
					}
					// Validation stops at the first failing view. Already collected values are
					// discarded and that view's error is shown, so nothing is posted until every
					// view passes.
					if (view.validate()) {
						Map map = view.getValues();
						if (map != null && map.size() > 0) {
							Iterator iter = map.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry entry = (Map.Entry) iter.next();
								lmap.put((String) entry.getKey(),
										(String) entry.getValue());
								String[] data = new String[] {
										(String) entry.getKey(),
										(String) entry.getValue() };
								DataList.add(data);
							}
						}
						continue;
					} else {
						lmap.clear();
						DataList.clear();
						mSubmitBt.setClickable(true);
						String error = view.getError();
						ButtonDialog dialog = new ButtonDialog(mContext, 1);
						dialog.show();
						dialog.setOkText(R.string.sure);
						dialog.setMessage(error);
						dialog.setListener(new DialogButtonListenerC(this,
								dialog));

						return;
					}
				}
				UpToServerImage = temp.toString();
				// Runs only after every view validated.
				postData(UpToServerImage, lmap);
			}
		}
	}

	/**
	 * Sends one comma-joined list of URL-encoded input labels as fieldKey and the matching values
	 * as fieldValue, skipping intro_button and intro_form entries. An empty value is sent as a
	 * single space. For labels A, B with values "x" and "" the result is fieldKey "A,B" and
	 * fieldValue "x, ". The method always returns true; the outcome arrives in
	 * httpRequestDidFinish.
	 */
	private boolean postData(String url, Map o) {
		// Post请求：/Apps123/tabs_saveFlexiForm.action
		// 请求参数：customizeTabId、token、projectId、fieldKey、fieldValue
		StringBuffer sb1 = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb4 = new StringBuffer();
		String mUrls = sb1.append(ServerUrL)
				.append("/Apps123/tabs_saveFlexiForm.action").toString();
		Map params = new HashMap();
		params.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		// Token read from the "tokenFile" preferences with a null default.
		params.put("token", (String) PreferenceUtils.getPreference(mContext,
				"tokenFile", "token", null, 5));
		params.put("projectId", AppsProjectInfo.getInstance(getActivity())
				.getAppID());
		for (int i = 0; i < mFlexiFormList.size(); i++) {
			try {
				if ((!((FlexiForm) (mFlexiFormList.get(i))).getInputType()
						.equals("intro_button"))
						&& (!((FlexiForm) (mFlexiFormList.get(i))).getInputType()
								.equals("intro_form"))) {
					if (i == mFlexiFormList.size() - 1) {
						if (!((FlexiForm) (mFlexiFormList.get(i)))
								.getInputType().equals("intro_button")
								&& !((FlexiForm) (mFlexiFormList.get(i)))
										.getInputType().equals("intro_form")) {
							// The last entry gets no trailing comma. If the last descriptor is
							// intro text, the comma after the preceding field stays in both
							// strings.
							sb2.append(URLEncoder.encode(((FlexiForm) (mFlexiFormList
									.get(i))).getInputLabel(), "utf8"));
							String mmp = (String) lmap.get(((FlexiForm) (mFlexiFormList
									.get(i))).getInputLabel());
							if (TextUtils.isEmpty(mmp)) {
								sb4.append(" ");
							} else {
								sb4.append(URLEncoder.encode(mmp, "utf8"));
							}
						}
					} else {
						sb2.append(
								URLEncoder.encode(((FlexiForm) (mFlexiFormList
										.get(i))).getInputLabel(), "utf8"))
								.append(",");
						String mmp = (String) lmap.get(((FlexiForm) (mFlexiFormList
								.get(i))).getInputLabel());
						boolean isLast = isLastInputView(i);
						if (TextUtils.isEmpty(mmp)) {
							if (isLast) {
								sb4.append(" ,");
							} else {
								sb4.append(" ");
							}
						} else {
							if (isLast) {
								sb4.append(URLEncoder.encode(mmp, "utf8"))
										.append(",");
							} else {
								sb4.append(URLEncoder.encode(mmp, "utf8"));
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Overwritten on every pass, so the map ends up holding the fully built strings after
			// the last iteration.
			params.put("fieldKey", sb2.toString());
			params.put("fieldValue", sb4.toString());
		}

		try {
			// 对话框未显示时才显示
			if (!loginDialog.isShowing()) {
				loginDialog = new LoadingDialog(mContext, this);
				loginDialog.showWithMessage(CommonUtils.getStringResource(
						mContext, R.string.sumbiting));
			}
			HttpRequest request_Post = new HttpRequest(getActivity());
			// The submit URL differs from mUrl, which is how httpRequestDidFinish routes the reply
			// to its submit branch.
			request_Post.send(Flexi_FormLayout2Fragment.this, mUrls, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	// 发送图片到服务器

	final boolean postPhotofile(String file) {
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		HttpPost httpRequest = null;
		String mServerUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		String mUrl1 = new StringBuilder(String.valueOf(mServerUrl)).append(
				"/Apps123/upload_uploadFile.action").toString();
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			if (!TextUtils.isEmpty(file)) {
				// 判断文件是否存在
				File temp = new File(file);
				// 发送文件
				if (temp.exists()) {
					FileBody fileContent = new FileBody(
							temp);
					multipartEntity.addPart("file", fileContent);
				}
				httpRequest = new HttpPost(mUrl1);

				httpRequest.setEntity(multipartEntity);
				HttpClient hc = new DefaultHttpClient();
				HttpResponse response = hc.execute(httpRequest);

				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String tmp;
				while ((tmp = reader.readLine()) != null) {
					sb.append(tmp);
				}
				String imgTemp = sb.toString();
				// An empty reply body counts as failure; a reply lacking "status" or "url" throws
				// and falls through to false.
				if (!TextUtils.isEmpty(imgTemp)) {
					JSONObject ret = new JSONObject(imgTemp);
					result = ret.getBoolean("status");
					AppConfig.userAgent = ret.getString("url");
					return result;
				} else {
					return false;
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// AppConfig.versionCode is used as the index of the camera view that started the pick, so
		// it must point at an AppsFlexiFormCameraView entry or the cast fails.
		int k = AppConfig.versionCode;
		AppsFlexiFormCameraView mCamera = (AppsFlexiFormCameraView) this.AppsFlexiFormBaseViewList
				.get(k);
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == Flexi_FormLayout2Fragment.PHOTOHRAPH) {
				if (resultCode == this.getActivity().RESULT_OK) {
					AppConfig.serverUrl = null;
					mCamera.thumbnail.setBackgroundResource(R.drawable.no_img);
					if (mCamera.photo != null) {
						if (!mCamera.photo.isRecycled()) {
							mCamera.photo.isRecycled();
							mCamera.photo = null;
						}
					}
					// For a camera result the captured file path is read from AppConfig.appKey; an
					// empty value shows the operation-failed dialog instead of loading an image.
					if (TextUtils.isEmpty(AppConfig.appKey)) {
						ButtonDialog dialog = new ButtonDialog(mContext, 1);
						dialog.show();
						dialog.setOkText(R.string.sure);
						dialog.setMessageRes(R.string.operation_faile);
						dialog.setListener(new DialogButtonListenerE(this, dialog));
					} else {
						File choosedFile = new File(AppConfig.appKey);
						mCamera.photoPath = AppConfig.appKey;
						AppConfig.serverUrl = AppConfig.appKey;
						// Decodes a reduced copy of the captured image with sample argument 10,
						// keeps it as both the success bitmap and the camera view's photo, then
						// starts the upload task.
						mSuccessShowBitmap = ImageUtils.decodeSampledBitmap(AppConfig.appKey, 10);
						mCamera.photo = mSuccessShowBitmap;
						new PhotoUploadTask(this, mContext).execute();
					}
				}
			}
			if (requestCode == Flexi_FormLayout2Fragment.PHOTOGET) {
				// A gallery result without an Intent cannot give a URI, so only a toast is shown.
				if (null == data) {
					String result = "data null";
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
					return;
				} else {
					mCamera.thumbnail.setBackgroundResource(R.drawable.no_img);
					if (mCamera.photo != null) {
						if (!mCamera.photo.isRecycled()) {
							mCamera.photo.isRecycled();
							mCamera.photo = null;
						}
					}
					AppConfig.serverUrl = null;
					Uri uri = data.getData();
					// The picked image is loaded on a separate thread from the returned URI into
					// the same camera view.
					new GalleryImageLoadThread(this, uri, mCamera).start();
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Requests the form definition with the "apps123callback" callback name. The request object is
	 * created once and reused across calls.
	 */
	public void initDataView() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map params = new HashMap();
		params.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		StringBuffer sb1 = new StringBuffer();
		mUrl = sb1.append(ServerUrL)
				.append("/Apps123/tabs_getFlexiForm.action").toString();
		if (hasCachedData != true) {
			loginDialog = new LoadingDialog(mContext, this);
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		request.send(this, mUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			int isresult = 0;
			String serviceKey = null;
			// A URL equal to mUrl means this is the form-definition reply; every other URL is
			// treated as the submission reply.
			if (mUrl == url) {
				if (result != null) {
					mSubmitBt.setVisibility(View.VISIBLE);
					AppsCacheManager mgr = AppsCacheManager.getInstance();
					// The raw reply is cached even when views were already drawn from cache, so
					// the newer definition shows the next time the view is created.
					mgr.saveArticleUrlTab(mContext, mUrl,
							this.fragmentInfo.getCustomizeTabId(), result);
					if (!hasCachedData) {
						try {
							mFlexiFormList = FlexiForm.createFromJSON(MainTools
									.subStringToJSONArray(result));
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
							AddAppsFlexiFormIntroButtonViewTogether();
							DrawAutoView();
						} else {
							// A reply with no usable descriptors hides the whole form.
							mScrollView.setVisibility(View.GONE);
						}
					}
				}
			} else {
				if (!TextUtils.isEmpty(result)) {
					int k = result.indexOf("{");
					try {
						// Keeps the text from the first "{" up to but not including the last
						// character. For "cb({\"isSuccess\":1})", k is 3 and the result is
						// {"isSuccess":1}. A reply with no "{" makes k -1, substring throws, and
						// the catch marks failure.
						String temp = result.substring(k, result.length() - 1);
						JSONObject mJSONObject = new JSONObject(temp);
						int mresult = mJSONObject.getInt("isSuccess");

						// Only isSuccess == 1 counts as success; any other number is failure.
						if (mresult == 1) {
							isresult = 1;
						} else {
							isresult = 0;
						}
						if (mJSONObject.has("id")) {
							serviceKey = mJSONObject.getString("id");
						}

					} catch (Exception e) {
						serviceKey = null;
						isresult = 0;
					}
				}
				if (isresult != 0) {
					// On success the submission is stored as an outgoing message of type 3 for
					// this tab, using the server's "id" as its key when present.
					Message2 m = new Message2();
					m.setMKey(serviceKey);// message_title
					m.setTabId(this.fragmentInfo.getCustomizeTabId());// tabid
					m.setMType(3);
					m.setIncoming(false);
					if (DataList != null && DataList.size() > 0) {
						StringBuffer sb = new StringBuffer();
						Iterator iter = lmap.entrySet().iterator();
						// The body joins each "key:value" pair in DataList order with the
						// separator "#^*+#", with no separator after the last pair.
						for (int i = 0; i < DataList.size(); i++) {
							if (i != DataList.size() - 1) {
								sb.append(((String[]) DataList.get(i))[0])
										.append(":")
										.append(((String[]) DataList.get(i))[1])
										.append("#^*+#");
							} else {
								sb.append(((String[]) DataList.get(i))[0])
										.append(":")
										.append(((String[]) DataList.get(i))[1]);
							}
						}
						m.setMKey(serviceKey);
						m.setSendDate(new Date().getTime()); // 时间
						m.setBody(sb.toString());
						MessageDatabase mad = MessageDatabase
								.create(mContext);
						mad.insertMessage(m);
					}
					// Success resets all submission state: collected values, every field's value,
					// the photo bitmap, and the AppConfig fields used for photo paths and the
					// upload URL.
					lmap.clear();
					DataList.clear();
					ButtonDialog dialog = new ButtonDialog(mContext, 1);
					dialog.show();
					dialog.setOkText(R.string.sure);
					dialog.setMessageRes(R.string.sumbit_sucess);
					dialog.setListener(new DialogButtonListenerF(this,
							dialog));

					for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
						AppsFlexiFormBaseView view = (AppsFlexiFormBaseView) AppsFlexiFormBaseViewList
								.get(i);
						view.clearValue();
					}
					if (mSuccessShowBitmap != null) {
						if (!mSuccessShowBitmap.isRecycled()) {
							mSuccessShowBitmap.isRecycled();
							mSuccessShowBitmap = null;
						}
					}
					AppConfig.serverUrl = null;
					AppConfig.userAgent = null;
					AppConfig.appKey = null;
					mSubmitBt.setEnabled(true);
					UpToServerImage = null;
				} else {
					// A failed submission keeps the entered values so the user can retry.
					ButtonDialog dialog = new ButtonDialog(mContext, 2);
					dialog.show();
					dialog.setMessageRes(R.string.sumbit_faile);
					dialog.setListener(new DialogButtonListenerG(this,
							dialog));
					mSubmitBt.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		// A failed definition fetch hides the form; a failed submission shows a dialog instead.
		if (url == mUrl) {
			mScrollView.setVisibility(View.GONE);
		} else {
			ButtonDialog dialog = new ButtonDialog(mContext, 1);
			dialog.show();
			dialog.setOkText(R.string.sure);
			dialog.setMessageRes(R.string.sumbit_faile);
			dialog.setListener(new DialogButtonListenerH(this, dialog));
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called at the start of each HTTP callback, so the loading dialog closes before any
		// result dialog appears.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		jumptoList = null;
		// Clears the pending sent-list flag so it cannot trigger a jump after the view is gone.
		fragmentInfo.setFlexiformlist(null);
		appsFragmentsetShareBtINVISIBLE();
		appsFragmentgetShareBt().setTag(0);
		BitmapStore mbi = BitmapStore.getInstance();
		// Restores the share button's default image only if it loads; the text is reset either
		// way.
		Bitmap temp = mbi.loadCachedBitmap(mContext,
				"assets/projectinfo/www/css/btn-layout-share.png");
		if (temp != null) {
			appsFragmentgetShareBt().setBackgroundDrawable(
					new BitmapDrawable(temp));
		}
		appsFragmentgetShareBt().setText(R.string.nav_share);
		HideAllViewKeyboard();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reads and clears fragmentInfo's flexiformlist flag. If it held text, the sent-form list is
	 * shown: an existing Flexi_Form_BaseShowFlexiForm_Fragment on screen is resumed with
	 * MainTools.isRefreash set, otherwise a new one is pushed.
	 */
	public void SendTodirect() {
		try {
			jumptoList = this.fragmentInfo.getFlexiformlist();
			this.fragmentInfo.setFlexiformlist(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(jumptoList)) {
			jumptoList = null;
			fragmentInfo.setFlexiformlist(null);
			AppsFragment mAppsFragment1 = ((AppsFragmentContainerActivity) mContext)
					.GetCurrentFragment();
			if (mAppsFragment1 instanceof Flexi_Form_BaseShowFlexiForm_Fragment) {
				MainTools.isRefreash = true;
				mAppsFragment1.onResume();
			} else {
				MainTools.isRefreash = true;
				Bundle mBundle = new Bundle();
				mBundle.putString("title",
						this.fragmentInfo.getTitle());
				mBundle.putString("customizeTabId",
						this.fragmentInfo.getCustomizeTabId());
				Flexi_Form_BaseShowFlexiForm_Fragment m = new Flexi_Form_BaseShowFlexiForm_Fragment();
				// Arguments are attached right after pushNext, using the same title and tab id as
				// appsFlexFormBtClickt.
				pushNext(m, true);
				m.setArguments(mBundle);
			}
		}
	}

	@Override
	public void appsFlexFormBtClickt(Button v) {
		Bundle mBundle = new Bundle();
		mBundle.putString("title",
				this.fragmentInfo.getTitle());
		mBundle.putString("customizeTabId",
				this.fragmentInfo.getCustomizeTabId());
		Flexi_Form_BaseShowFlexiForm_Fragment m = new Flexi_Form_BaseShowFlexiForm_Fragment();
		pushNext(m, true);
		m.setArguments(mBundle);
	}

}
