/*
 * Hosts the layout-8 home page: onCreate pushes a Home_PageLayout8Fragment as root into
 * fragment_content and gives it the tab list that includes More. A pending tab id in
 * MainTools.tabID is picked up in onResume. onHomePageChanged finds that id's position in the full
 * tab list. If the current fragment already shows that tab, it calls sendDirect on the root
 * without popping; otherwise, after one second, it pops to root and sends through
 * PopToRootAndSend.
 */
package cn.tormerio.shell.home_page.layout8;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout8FragmentActivity extends AppsFragmentContainerActivity {

	private List<AppsFragmentInfo> homePageTabs = new ArrayList<AppsFragmentInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * set activity and title hidden(without title)
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, since window features must be requested before content
		// is added.
		super.onCreate(savedInstanceState);
		rootFragment = new Home_PageLayout8Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		homePageTabs.clear();
		List<AppsFragmentInfo> homepageList = AppsDataInfo.getInstance(this)
				.getHomePageTabList();
		List<AppsFragmentInfo> allFragmentInfo = AppsDataInfo.getInstance(this)
				.getAllTabWithMoreList();
		homePageTabs.addAll(homepageList);
		// The root fragment's select and sendDirect index into this list, not into homePageTabs.
		rootFragment.setFragmentList(allFragmentInfo);
		test();
		getVersion();
	}

	@Override
	public void onResume() {
		String homePageTabId = MainTools.tabID;
		if (!TextUtils.isEmpty(homePageTabId)) {

			// Marks the request so that a Flexi-Form tab which is already current is switched to
			// its list; onHomePageChanged resets the flag once the current tab matches.
			MainTools.ToFlexiFormList = true;
			showHomePage(homePageTabId);
		}
		super.onResume();
	}

	// 根据TabId切换当前的Fragment
	@Override
	public final void onHomePageChanged(String currentTabId) {
		List<AppsFragmentInfo> fragements = AppsDataInfo.getInstance(this)
				.getAllTabList();
		// i is the tab's position in getAllTabList and is handed on as the sendDirect index.
		for (int i = 0; i < fragements.size(); i++) {
			AppsFragmentInfo fragmentinfoNow = (AppsFragmentInfo) fragements.get(i);
			Log.e("====" + i, "|" + fragmentinfoNow.getCustomizeTabId());
			if (fragmentinfoNow.getCustomizeTabId().equals(currentTabId)) {
				Log.e("====", currentFragment + " |" + currentTabId);

				Home_PageLayout8Fragment startFragment = (Home_PageLayout8Fragment) (Home_PageLayout8Fragment) rootFragment;
				if ((currentFragment != null)
						&& (currentFragment.fragmentInfo != null)
						&& (currentFragment.fragmentInfo
								.getCustomizeTabId().equals(currentTabId))) {
					if (currentFragment.fragmentInfo.getSysTabName()
							.equals("Flexi-Form")) {
						if (MainTools.ToFlexiFormList) {

							currentFragment.fragmentInfo.setFlexiformlist("jumptoList");

							MainTools.isRefreash = true;
						}
					}
					// 设复位
					MainTools.ToFlexiFormList = false;
					startFragment.sendDirect(currentTabId, i, false);
				} else {
					// 首先检查最新一代的回到根部，之后进行一定时间的延迟，否则时间太紧无法处理View跳转
					new Handler().postDelayed(new PopToRootAndSend(this,
							startFragment, currentTabId, i), 1000);
				}
				break;
			}
		}
		// Cleared whether or not a tab matched, so onResume won't act on the same id again.
		MainTools.tabID = null;
	}
}
