/*
 * Shows an HTML string, passed in the arguments under the key mMemberVo, in a web view; a fixed
 * title is set each time the fragment resumes.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.shell.shanxidianli.R;

public class SQMemberLayout1Fragment_VipApplyJoinDetail extends AppsRootFragment {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// {ZH}加载根视图{ZH}
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_sqmember_layout1_vipapply_jiondetail_view,
						container, false);

		String detail = (String) getArguments().get("mMemberVo");
		webView = (WebView) view.findViewById(R.id.webView_detail_vip);
		// A missing argument leaves the web view blank; otherwise the HTML is rendered as given in
		// UTF-8, with empty base and history URLs.
		if (detail != null) {
			
			webView.loadDataWithBaseURL("", detail, "text/html", "UTF-8", "");
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// {ZH}成员的setTitle{ZH}
		setTitle("会员权益");

	}

}
