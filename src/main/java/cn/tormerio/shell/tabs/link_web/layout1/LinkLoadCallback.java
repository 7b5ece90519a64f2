/*
 * Receives the link from LinkJsonExtractor and loads it into the fragment's WebView. When the
 * value is non-empty and differs from currentHomeLink, it is given a scheme if needed and saved as
 * the new home link.
 */
package cn.tormerio.shell.tabs.link_web.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ResultCallback;

final class LinkLoadCallback implements ResultCallback {
	final Link_WebLayout1Fragment fragment;
	
	LinkLoadCallback(Link_WebLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object result) {
		try {
			String url = CommonUtils.toStringSafe(result);
			if (!CommonUtils.isNullOrEmpty(url)
					&& !CommonUtils.isEqualTrimmed(fragment.currentHomeLink, url)) {
				if (!url.contains("http://") && !url.contains("https://")) {
					StringBuffer sb = new StringBuffer();
					sb.append("http://").append(url);
					url = sb.toString();
				}
				fragment.currentHomeLink = url;
			}
			// This runs whether or not the branch above was taken, so an unchanged link is loaded
			// again as received.
			fragment.webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
