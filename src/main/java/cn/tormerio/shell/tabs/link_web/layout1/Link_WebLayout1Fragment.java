/*
 * Shows a web page whose address comes from the server for this tab. onCreate builds the
 * HttpRequest. onCreateView inflates the browser layout and sets up the WebView with its two
 * clients. Each onResume posts customizeTabId to the link action. The response is trimmed and
 * passed through AsyncWorker to LinkJsonExtractor, and then to LinkLoadCallback, which loads the
 * URL. LinkWebViewClient and the three buttons keep page navigation and the button images in step.
 */
package cn.tormerio.shell.tabs.link_web.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ZoomButtonsController;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AsyncWorker;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ViewFinder;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Link_WebLayout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * These fields and currentHomeLink are package-visible, because LinkWebViewClient and
	 * LinkLoadCallback read and write them directly.
	 */
	Button backwardButton, forwardButton;
	private Button refreshButton;
	WebView webView;
	protected LoadingDialog loginDialog;
	private HttpRequest httpRequest;
	protected AppsEmptyView mAppsEmptyView;
	protected Context mContext;
	/**
	 * Starts empty, so the first non-empty link from the server always counts as new and gets
	 * stored.
	 */
	String currentHomeLink = "";

	public Link_WebLayout1Fragment(){
		super();
	}
	
	public Link_WebLayout1Fragment(AppsFragmentActivity activity,
			int containerId) {
		super(activity, containerId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is created in onCreate so it exists before onResume calls initData.
		httpRequest = new HttpRequest(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(
				R.layout.fragment_tabs_link_web_layout1_browser, container,
				false);
		// The fragment is the dialog's cancel listener, so onCancelLoadingDialog runs when the
		// dialog is cancelled.
		loginDialog = new LoadingDialog(mContext, this);
		initView(view);
		return view;

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {
		backwardButton = ViewFinder.getInstance().findButton(view,
				R.id.backwardButton, this);
		forwardButton = ViewFinder.getInstance().findButton(view,
				R.id.forwardButton, this);
		refreshButton = ViewFinder.getInstance().findButton(view,
				R.id.refreshButton, this);
		webView = ViewFinder.getInstance().findWebView(view);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 设置Web视图
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// This is called after built-in zoom is enabled, so pinch zoom keeps working while the
		// on-screen zoom buttons are hidden.
		setZoomControlGone(webView);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new LinkWebChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
	}

	// 隐藏webview的缩放按钮
	public void setZoomControlGone(View v) {
		Class<?> classType;
		Field field;
		try {
			classType = WebView.class;
			// The private field is reached by reflection. Where WebView has no such field,
			// NoSuchFieldException is caught and printed, and the zoom buttons stay as they are.
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					v);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				// This swaps in a controller whose zoom controls are already GONE.
				field.set(v, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The link is fetched again on every resume, not only when the view is first created.
		initData();
	}

	private void refreshHome(String link) {
		currentHomeLink = link;
	}

	public void initData() {
		if (loginDialog != null) {
			// The dialog stays up until httpRequestDidFinish or httpRequestDidFail dismisses it.
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_getlink));
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		String url = AppsDataInfo.getInstance(getActivity()).getServer() + "/Apps123/tabs_getLinkWeb.action";
		httpRequest.request(this, url, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		onCancelLoadingDialog();
		String json = response;
		// The response drops its first five characters and its last one before parsing. For
		// example, a 12-character response keeps characters 5 through 10. A response of five
		// characters or fewer, or an empty one, passes through unchanged.
		if (!TextUtils.isEmpty(json) && json.length() > 5) {
			json = json.substring(5, json.length() - 1);
		}
		// The extractor's result goes to the callback, which does the WebView load.
		AsyncWorker.runAsync(new LinkJsonExtractor(this, json),new LinkLoadCallback(this));
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public void onClick(View view) {
		// The clicked view is compared by reference against the buttons bound in initView.
		if (view == backwardButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (view == forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (view == refreshButton) {
			webView.reload();
		}
	}

	@Override
	public void onDestroyView() {
		// The shared progress bar is hidden here, so a load still in progress does not leave it
		// showing after the view is gone.
		appsFragmentProgressBartINVISIBLE();
		super.onDestroyView();
	}
}
