package cn.tormerio.shell.home_page.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.shell.shanxidianli.R;

/**
 * The company's web site (argument "link"), opened by the web button of the home pages; pages
 * linked from it open in the same view.
 */
public class Home_PageLayoutBaseLinkFragment extends AppsNormalFragment {
	WebView webView;

	public Home_PageLayoutBaseLinkFragment() {
		super();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_layout_base_link, container, false);
		webView = (WebView) view.findViewById(R.id.home_page_base_link_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, followed links would leave for an outside browser; the default
		// client keeps them in this view.
		webView.setWebViewClient(new WebViewClient());
		// The "link" argument must be present: a null value throws at the scheme check below.
		String link = getArguments().getString("link");
		// The site is stored with or without its scheme.
		if (!link.startsWith("http://") && !link.startsWith("https://")) {
			// A bare host is always loaded over http, never https.
			link = "http://" + link;
		}
		webView.loadUrl(link);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
	}
}
