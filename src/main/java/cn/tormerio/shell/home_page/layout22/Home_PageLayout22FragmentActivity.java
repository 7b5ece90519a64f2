/*
 * Hosts the layout-22 home page, whose root Home_PageLayout22Fragment is created in onCreate and
 * given the full tab list with its extra tabs. onResume turns a pending static MainTools.tabID
 * into a showHomePage call and raises MainTools.ToFlexiFormList. onHomePageChanged reads that flag
 * when it finds the requested tab: the tab already on screen is refreshed at once, and any other
 * tab is opened a second later through TabSwitchTask.
 */
package cn.tormerio.shell.home_page.layout22;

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

public class Home_PageLayout22FragmentActivity extends AppsFragmentContainerActivity {
	private List homeTabs = new ArrayList();

	@Override
	public final void onHomePageChanged(final String s) {

		final List datainfo = AppsDataInfo.getInstance(Home_PageLayout22FragmentActivity.this).getAllTabList();
		// Linear search by customize tab id, and only the first match is used. i is the tab's
		// index in getAllTabList (2 for the third tab) and is passed on to sendDirect.
		for (int i = 0; i < datainfo.size(); i++) {
			final AppsFragmentInfo appsfragmentinfo = (AppsFragmentInfo) datainfo.get(i);
			Log.e("====" + i, "|" + appsfragmentinfo.getCustomizeTabId());
			if (appsfragmentinfo.getCustomizeTabId().equals(s)) {
				Log.e("====", currentFragment + " |" + s);
				final Home_PageLayout22Fragment tabsFragment = (Home_PageLayout22Fragment) rootFragment;
				if ((currentFragment != null) && (currentFragment.fragmentInfo != null)
						&& (currentFragment.fragmentInfo.getCustomizeTabId().equals(s))) {
					// A Flexi-Form tab that is asked for again after onResume is told to jump to
					// its list, and MainTools.isRefreash is set.
					if (currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")
							&& MainTools.ToFlexiFormList) {
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					MainTools.ToFlexiFormList = false;
					tabsFragment.sendDirect(s, i, false);
				} else {
					// A different tab opens only after 1000 ms, when the task pops to the root and
					// calls sendDirect with true.
					new Handler().postDelayed(new TabSwitchTask(this, tabsFragment, s, i), 1000);
				}
				break;
			}
		}

		MainTools.tabID = null;
	}
	
	public void onCreate(Bundle savedInstanceState){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		rootFragment = new Home_PageLayout22Fragment(Home_PageLayout22FragmentActivity.this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content,true,null);
		homeTabs.clear();
		List homepagelist =  AppsDataInfo.getInstance(this).getHomePageTabList();
		List alllist = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		homeTabs.addAll(homepagelist);
		rootFragment.setFragmentList(alllist);
		test();
      //获取版本信息
  	  getVersion();
	}
	
	@Override
	public void onResume() {
		String tabID = MainTools.tabID;
		if (!TextUtils.isEmpty(tabID)) {
			MainTools.ToFlexiFormList = true;
			showHomePage(tabID);
		}
		super.onResume();		
	}
}
