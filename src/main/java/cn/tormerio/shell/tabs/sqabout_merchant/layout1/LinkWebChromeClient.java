/*
 * On each progress update, focus moves back to the fragment's web view before the default
 * handling, so the page can take input while it loads.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps the web view focused while a page loads.
 */
final class LinkWebChromeClient extends WebChromeClient {

	final SQAbout_MerchantLayout1LinkFragment fragment;

	LinkWebChromeClient(SQAbout_MerchantLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.webView.requestFocus();
		super.onProgressChanged(view, newProgress);
	}
}
