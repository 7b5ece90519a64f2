/*
 * Takes a computed URL, loads it into the link fragment's web view, and stores it as the
 * fragment's link when it passes both checks.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ResultCallback;

final class LinkUrlLoader implements ResultCallback{

	final SQLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkUrlLoader(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		try {
			String url = CommonUtils.toStringSafe(result);
			if (!CommonUtils.isNullOrEmpty(url) && !CommonUtils.isEqualTrimmed(fragment.link, url)) {
				if (!url.contains("http://") && !url.contains("https://")) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("http://").append(url);
					url = buffer.toString();
				}
				fragment.link = url;
			}
			fragment.webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
