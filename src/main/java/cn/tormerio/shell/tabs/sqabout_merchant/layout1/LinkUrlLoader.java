/*
 * Turns the value LinkUrlSupplier computed into a string and loads it in the fragment's web view;
 * a null or empty result loads nothing.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ResultCallback;

/**
 * Loads the link LinkUrlSupplier found, adding http:// when it has no scheme.
 */
final class LinkUrlLoader implements ResultCallback {

	final SQAbout_MerchantLayout1LinkFragment fragment;

	LinkUrlLoader(SQAbout_MerchantLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		String url = CommonUtils.toStringSafe(result);
		if (CommonUtils.isNullOrEmpty(url)) {
			return;
		}
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}
		fragment.webView.loadUrl(url);
	}
}
