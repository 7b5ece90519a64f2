/*
 * Hosts Home_PageLayout19Fragment as the root fragment and gives it the full tab list, including
 * "More". On each resume, a pending MainTools.tabID is passed to showHomePage. onHomePageChanged
 * looks up the tab id's position in getAllTabList. If that tab is not the current fragment, it
 * posts a PopAndSendDirectTask for 1 second later; if it is already showing, it calls sendDirect
 * in its first phase. It always clears MainTools.tabID at the end.
 */
package cn.tormerio.shell.home_page.layout19;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout19FragmentActivity extends AppsFragmentContainerActivity {
	private List homePageTabs = new ArrayList();

	@Override
	public final void initRootFragment() {
		// The fragment gets this activity and the content frame, then becomes the root of that
		// frame.
		this.rootFragment = new Home_PageLayout19Fragment(this, R.id.fragment_content);
		this.rootFragment.setFragmentListener(this);
		this.rootFragment.pushRoot(R.id.fragment_content, true, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRootFragment();
		// 加载首页的标签到rootFragment
		this.homePageTabs.clear();
		// 首页标签
		List<AppsFragmentInfo> homePageTabList = AppsDataInfo.getInstance(this).getHomePageTabList();
		// 全部标签（带更多）
		List<AppsFragmentInfo> allTabWithMoreList = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		this.homePageTabs.addAll(homePageTabList);
		// These tabs become the fragment's fragmentList, which select and sendDirect index into.
		this.rootFragment.setFragmentList(allTabWithMoreList);

		test();
		getVersion();
	}

	@Override
	public void onResume() {
		// A tab id left in MainTools triggers a jump on resume and marks the jump as headed for a
		// Flexi-Form list.
		String TabID = MainTools.tabID;
		if (!TextUtils.isEmpty(TabID)) {
			MainTools.ToFlexiFormList = true;
			jumpToTab(TabID);
		}
		super.onResume();
		// 显示导航栏
		showNavigationBar(true);
	}

	/**
	 * Jumps to the tab with this customize tab id, as showHomePage does.
	 */
	public final void jumpToTab(String customizeTabId) {
		showHomePage(customizeTabId);
	}

	@Override
	public final void onHomePageChanged(String customizeTabId) {
		List<AppsFragmentInfo> allTabList = AppsDataInfo.getInstance(this).getAllTabList();
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo fi = (AppsFragmentInfo) allTabList.get(i);
			Log.e("====" + i, "|" + fi.getCustomizeTabId());
			if (fi.getCustomizeTabId().equals(customizeTabId)) {
				Log.e("====", "|" + customizeTabId);
				Home_PageLayout19Fragment hp = (Home_PageLayout19Fragment) this.rootFragment;
				// The pop-and-redirect path is taken when no fragment is current, or when the
				// current one shows a different tab.
				if (this.currentFragment == null || this.currentFragment.fragmentInfo == null || !this.currentFragment.fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
					// 先跳到根目录，再跳转下面的项目
					Handler handler = new Handler();
					PopAndSendDirectTask popAndDirectSend = new PopAndSendDirectTask(this, hp, customizeTabId, i);
					handler.postDelayed(popAndDirectSend, 1000);
				} else {
					// Re-entering an open Flexi-Form tab asks it to show its list and sets the
					// refresh flag.
					if (this.currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")) {
						if (MainTools.ToFlexiFormList) {
							this.currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
							MainTools.isRefreash = true;
						}
					}
					MainTools.ToFlexiFormList = false;
					hp.sendDirect(customizeTabId, i, false);
				}
				break;
			}
		}
		// Cleared even when no tab matches, so one pending id is acted on at most once.
		MainTools.tabID = null;
	}
}
