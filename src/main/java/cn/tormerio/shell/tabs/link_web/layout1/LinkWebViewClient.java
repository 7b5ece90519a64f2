/*
 * Ties WebView page events to the fragment's controls. A page start shows the fragment's progress
 * bar. A page finish hides it again and sets the backward and forward button images from canGoBack
 * and canGoForward. URL overrides only log the event and defer to the default WebViewClient
 * behaviour.
 */
package cn.tormerio.shell.tabs.link_web.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.shell.shanxidianli.R;

final class LinkWebViewClient extends WebViewClient{
	final Link_WebLayout1Fragment fragment;
	
	LinkWebViewClient(Link_WebLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.i("gg", "onPageFinished");
		super.onPageFinished(view, url);
		// onPageStarted shows this bar, so this call must come first in the finish handler, or the
		// bar would stay up.
		fragment.appsFragmentProgressBartINVISIBLE();
		// The "press" image marks a button that has history to move through, and the "normal"
		// image marks one that does not. The images are refreshed after every finished load,
		// including loads started by the buttons themselves.
		if (fragment.webView.canGoForward()) {
			fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_press);
		} else {
			fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_normal);
		}

		if (fragment.webView.canGoBack()) {
			fragment.backwardButton
					.setBackgroundResource(R.drawable.web_back_press);
		} else {
			fragment.backwardButton
					.setBackgroundResource(R.drawable.web_back_normal);

		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.appsFragmentProgressBarVisiable();
		Log.i("gg", "onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg", "shouldOverrideUrlLoading");
		// The super result is returned unchanged, so links stay inside this WebView as the
		// platform decides.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
