package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads and enables the back and forward buttons as the
 * history allows.
 */
final class LinkWebViewClient extends WebViewClient {

	final SQAbout_MerchantLayout1LinkFragment fragment;

	LinkWebViewClient(SQAbout_MerchantLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Shown on every page start, redirects included.
		fragment.appsFragmentProgressBarVisiable();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.appsFragmentProgressBartINVISIBLE();
		// The buttons are updated only when a page finishes, once its history entry exists.
		fragment.forwardButton.setEnabled(fragment.webView.canGoForward());
		fragment.backwardButton.setEnabled(fragment.webView.canGoBack());
	}
}
