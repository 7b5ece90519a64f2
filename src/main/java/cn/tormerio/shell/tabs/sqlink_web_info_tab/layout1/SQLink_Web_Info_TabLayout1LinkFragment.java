/*
 * Shows a web page in a WebView with back, forward and reload buttons. onCreateView reads "link"
 * and "title" from the arguments, wires the buttons to onClick, and configures the WebView with
 * JavaScript, a wide viewport, hidden zoom buttons, LinkChromeClient and LinkWebViewClient.
 * onResume sets the title and loads link each time the fragment resumes. As an HTTP listener,
 * httpRequestDidFinish trims the reply and hands it to AsyncWorker with a LinkUrlProvider and a
 * LinkUrlLoader built on this fragment.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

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

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AsyncWorker;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ViewFinder;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.reflect.Field;

public class SQLink_Web_Info_TabLayout1LinkFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener{
	
	protected LoadingDialog loginDialog;
	protected Context context;
	WebView webView;
	Button backButton,forwardButton;
	private Button refreshButton;
	String link;
	private String title;
	
	String htmlContent="";

	@Override
	public void httpRequestDidFail(HttpRequest request, String tag) {
		onCancelLoadingDialog();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String response) {
		onCancelLoadingDialog();
		// Drops the first five characters and the last one only when the reply is longer than
		// five, so a 20-character reply keeps indices 5 to 18; shorter or empty replies pass
		// through unchanged.
		if(!TextUtils.isEmpty(response)&&response.length()>5){
			response = response.substring(5, response.length()-1);
		}
		AsyncWorker.runAsync(new LinkUrlProvider(this,response), new LinkUrlLoader(this));
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog!=null){
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity; back and forward act only when the WebView has history
		// in that direction.
		if(v == backButton){
			if(webView.canGoBack()){
				webView.goBack();
			}
		}else if(v == forwardButton){
			if(webView.canGoForward()){
				webView.goForward();
			}
		}else if(v == refreshButton){
			webView.reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments must be non-null here, or getString throws; onResume loads whatever "link"
		// holds.
		Bundle bundle = getArguments();
		link = bundle.getString("link");
		title = bundle.getString("title");

		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_tabs_sqlink_web_info_tab_layout1_abs, container, false);
		loginDialog = new LoadingDialog(context,this);
		ViewFinder.getInstance();
		backButton = ViewFinder.findButton(view, R.id.backwardButton, this);
		ViewFinder.getInstance();
		forwardButton = ViewFinder.findButton(view, R.id.forwardButton, this);
		ViewFinder.getInstance();
		refreshButton = ViewFinder.findButton(view, R.id.refreshButton, this);

		ViewFinder.getInstance();
		webView =  ViewFinder.findWebView(view);
		webView.getSettings().setJavaScriptEnabled(true);
        
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        webView.setScrollBarStyle(0);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Built-in zoom stays enabled so pinch zoom works, while the reflection below hides only
        // the on-screen buttons.
        webSettings.setBuiltInZoomControls(true);
        /*通过反射替换缩放控制器，隐藏缩放按钮*/
        try {
            // If this private field is absent, the exception is logged and the default zoom
            // buttons remain; nothing else depends on the swap succeeding.
            Field declaredField = WebView.class.getDeclaredField("mZoomButtonsController");
            declaredField.setAccessible(true);
            ZoomButtonsController controller = new ZoomButtonsController(webView);
            controller.getZoomControls().setVisibility(View.GONE);
            try {
                declaredField.set(webView, controller);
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
        /*支持双击*/
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new LinkChromeClient(this));
        webView.setWebViewClient(new LinkWebViewClient(this));
		
		return view;
	}
	

    @Override
    public void onDestroyView() {
    	super.appsFragmentProgressBartINVISIBLE();
        super.onDestroyView();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
		onCancelLoadingDialog();
		if(!CommonUtils.isNullOrEmpty(link)&&!link.contains("http://")&&!link.contains("https://")){
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("http://").append(link);
			link = stringBuffer.toString();
		}
		// Navigates to link on every resume, even if the user had browsed to another page.
		webView.loadUrl(link);
	}

}
