package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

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

/**
 * 外部链接Fragment
 */
@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1LinkFragment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener ,LoadingCancelListener{

	protected LoadingDialog loadingDialog;
	WebView webView;
	
	String defaultText = "";
	/**
	 * Set from the arguments; onResume may rewrite it with a scheme prefix.
	 */
	private String link;  // 当前的连接地址
	Button backwardButton;//左根箭头
	Button forwardButton; //右根箭头
	private Button refreshButton;//刷新
	
	protected Context context;
	
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String msg)
	{
		// A failure only dismisses the dialog; nothing is loaded.
		onCancelLoadingDialog();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String msg, String result) {
		
		onCancelLoadingDialog();
		//截取解析出 link URL 地址
		String purchaseString ;
	    // Drops the first five characters and the last one. Null, empty, or replies of five
	    // characters or fewer are passed on unchanged. An eight-character reply keeps only its
	    // characters at indexes 5 and 6.
	    if(TextUtils.isEmpty(result)||result.length()<=5) {
	    	purchaseString = result;
		}
		else
		{
			purchaseString = result.substring(5, result.length()-1);
		}
		AsyncWorker.runAsync(new LinkUrlSupplier(SQAbout_MerchantLayout1LinkFragment.this,purchaseString), new LinkUrlLoader(SQAbout_MerchantLayout1LinkFragment.this));
	
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){					
			loadingDialog.dismiss();
		}
	}
	

	@Override
	public void onClick(View v) {
		if(v == backwardButton){
			//判断网页是否可以向左回退，能则回退
				if (webView.canGoBack()) {
					webView.goBack();
				}
			
		}else if(v == forwardButton){
			//判断网页是否可以向右前进，能则前进
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}else if(v == refreshButton){
			//网页刷新
			webView.reload();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取传入的link
		this.link = getArguments().getString("link");
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_link_web, container, false);
		
		// The dialog reports cancellation back to this fragment, which only dismisses it.
		loadingDialog = new LoadingDialog(context,this);
		
		ViewFinder.getInstance();
		backwardButton = ViewFinder.findButton(view, R.id.backwardButton, this);
		
		ViewFinder.getInstance();
		forwardButton = ViewFinder.findButton(view, R.id.forwardButton, this);
		
		ViewFinder.getInstance();
		refreshButton = ViewFinder.findButton(view, R.id.refreshButton, this);
		
		ViewFinder.getInstance();
		this.webView = ViewFinder.findWebView(view);
		
		// JavaScript is on, and pages are laid out to a wide viewport and zoomed out to fit the
		// screen.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);
		webView = setZoomControlGone(webView);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new LinkWebChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
		return view;
	}
	

	@Override
	public void onDestroyView() {
		this.appsFragmentProgressBartINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void onResume() {		
		super.onResume();
		
		this.onCancelLoadingDialog();
		
		// 判断链接字符串中是否含有http://，没有就加上
		if (!CommonUtils.isNullOrEmpty(this.link) && !this.link.contains("http://") && !this.link.contains("https://")) 
		{
			StringBuffer sb = new StringBuffer();
			sb.append("http://");
			sb.append(link);
			link = sb.toString();
		} 
			
		// A null or empty link is loaded as it is. contains matches the scheme anywhere in the
		// string, not only at its start.
		webView.loadUrl(link);
	}
	
	//去除放大缩小按钮
	private WebView setZoomControlGone(WebView view) {  
        Class classType;  
        Field field;  
        try {  
            classType = WebView.class;  
            // Replaces WebView's private mZoomButtonsController with one whose zoom controls are
            // hidden. If the field is missing or inaccessible, the exception is printed and the
            // view is returned unchanged.
            field = classType.getDeclaredField("mZoomButtonsController");  
            field.setAccessible(true);  
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);  
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);  
            try {  
                  
                field.set(webView,mZoomButtonsController);  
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
        return view;  
    }  



}
