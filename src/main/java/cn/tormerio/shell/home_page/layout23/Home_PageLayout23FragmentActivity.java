/*
 * Hosts the layout-23 home page. onCreate creates the root Home_PageLayout23Fragment once through
 * initRootFragment and gives it every tab from getAllTabList. onResume raises
 * MainTools.ToFlexiFormList and turns a pending static MainTools.tabID into a showHomePage call.
 * onHomePageChanged finds the requested tab: it refreshes the tab at once when it is already
 * shown, or opens it after a second through DelayedTabSwitchTask. Back presses go to the base
 * class's back method instead of the default behaviour.
 */
package cn.tormerio.shell.home_page.layout23;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout23FragmentActivity extends AppsFragmentContainerActivity implements View.OnClickListener{
    private List homeTabs = new ArrayList();

	@Override
	public final void onHomePageChanged(final String s) {
		final List datainfo = AppsDataInfo.getInstance(Home_PageLayout23FragmentActivity.this).getAllTabList();
		// Only the first tab whose customize id equals s is used, and i, its index in the full
		// list, goes to sendDirect. Every tab needs a non-null customize id, because equals is
		// called on it.
		for (int i = 0; i < datainfo.size(); i++) {
			final AppsFragmentInfo appsfragmentinfo = (AppsFragmentInfo) datainfo.get(i);
			Log.e("====" + i, "|" + appsfragmentinfo.getCustomizeTabId());
			if (appsfragmentinfo.getCustomizeTabId().equals(s)) {
				Log.e("====", "|" + s);
				final Home_PageLayout23Fragment tabsFragment = (Home_PageLayout23Fragment) rootFragment;
				if ((currentFragment != null) && (currentFragment.fragmentInfo != null)
						&& (currentFragment.fragmentInfo.getCustomizeTabId().equals(s))) {
					// Only a Flexi-Form tab that is already on screen, and asked for after
					// onResume raised the flag, is told to jump to its list.
					if (currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")
							&& MainTools.ToFlexiFormList) {
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					MainTools.ToFlexiFormList = false;
					tabsFragment.sendDirect(s, i, false);
				} else {
					new Handler().postDelayed(new DelayedTabSwitchTask(this, tabsFragment, s, i), 1000);
				}
				break;
			}
		}

		// Cleared whether or not a tab matched, so the pending id from onResume is consumed once.
		MainTools.tabID = null;
	}
	@Override
	public final void initRootFragment() {
		// The guard keeps repeat calls from replacing an existing root fragment.
		if (rootFragment == null) {
			rootFragment = new Home_PageLayout23Fragment(this, R.id.fragment_content);
			rootFragment.setFragmentListener(this);
			rootFragment.pushRoot(R.id.fragment_content, true, null);
		}

	}
	public void onBackPressed() {
		super.back();
	} 
	
	public void onCreate(Bundle savedInstanceState){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initRootFragment();
		homeTabs.clear();
		List alllist = AppsDataInfo.getInstance(this).getAllTabList();
		homeTabs.addAll(alllist);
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
