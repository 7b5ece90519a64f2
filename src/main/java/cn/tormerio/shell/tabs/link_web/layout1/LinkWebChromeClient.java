/*
 * Chrome client that puts focus back on the fragment's web view on each progress update, then lets
 * the default handling run.
 */
package cn.tormerio.shell.tabs.link_web.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LinkWebChromeClient extends WebChromeClient {
	final Link_WebLayout1Fragment fragment;

	LinkWebChromeClient(Link_WebLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.webView.requestFocus();
		super.onProgressChanged(view, newProgress);
	}
}
