/*
 * Ties page-load events to the link fragment's controls. A starting load shows the progress bar. A
 * finished load hides it and restyles the back and forward buttons from the web view's history.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.shell.shanxidianli.R;

final class LinkWebViewClient extends WebViewClient{

	final SQLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkWebViewClient(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("gg", "onPageFinished");
		super.onPageFinished(view, url);
		fragment.appsFragmentProgressBartINVISIBLE();
		// The pressed drawable marks a direction that has history to move to. On the first page
		// neither direction has history, so both buttons show normal.
		if (fragment.webView.canGoForward()) {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_press);
		} else {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_normal);
		}

		if (fragment.webView.canGoBack()) {
			fragment.backButton.setBackgroundResource(R.drawable.web_back_press);
		} else {
			fragment.backButton.setBackgroundResource(R.drawable.web_back_normal);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.appsFragmentProgressBarVisiable();
		Log.i("gg", "onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg", "shouldOverrideUrlLoading");
		// The default returns false, so the web view loads each link itself.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
