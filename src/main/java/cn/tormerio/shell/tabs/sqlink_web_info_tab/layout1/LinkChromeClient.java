/*
 * Requests focus for the link fragment's web view on every load-progress update, then lets the
 * default progress handling run.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LinkChromeClient extends WebChromeClient{
	final SQLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkChromeClient(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.webView.requestFocus();
		super.onProgressChanged(view, newProgress);
	}
}
