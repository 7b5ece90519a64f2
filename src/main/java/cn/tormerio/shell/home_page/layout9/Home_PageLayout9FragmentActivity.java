/*
 * Hosts the layout-9 home fragment as the root page and gives it the full tab list, including
 * More. onHomePageChanged finds the requested tab's index. If the current page already shows that
 * tab, it forwards at once without selecting. Otherwise it schedules a pop-to-root and select one
 * second later. onResume starts that flow when MainTools holds a pending tab id.
 */
package cn.tormerio.shell.home_page.layout9;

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

public class Home_PageLayout9FragmentActivity extends AppsFragmentContainerActivity {
	/**
	 * Cleared before refilling in onCreate, so a repeated onCreate does not duplicate entries.
	 */
	private List homePageTabs = new ArrayList();

	/**
	 * The first tab whose customize id matches wins; if none matches, nothing is scheduled.
	 * MainTools.tabID is cleared either way, so the same request is not handled twice.
	 */
	@Override
	public final void onHomePageChanged(String homePageId) {
		List<AppsFragmentInfo> fragmentList = AppsDataInfo.getInstance(this).getAllTabList();
		for (int j=0;j<fragmentList.size();j++) {
			AppsFragmentInfo tabItem = fragmentList.get(j);
			Log.e("===="+j, "|"+tabItem.getCustomizeTabId());
			if ((tabItem.getCustomizeTabId()).equals(homePageId)){
				Log.e("====", "|"+homePageId);
				final Home_PageLayout9Fragment fragment = (Home_PageLayout9Fragment) super.rootFragment;
				
				if (currentFragment != null && currentFragment.fragmentInfo != null && currentFragment.fragmentInfo.getCustomizeTabId().equals(homePageId)) {
					// A current Flexi-Form page is flagged to jump to its list only when
					// ToFlexiFormList was set, as onResume does.
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && MainTools.ToFlexiFormList){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					// Reset after use so a later call does not repeat the list jump.
					MainTools.ToFlexiFormList = false;
					fragment.sendDirect(homePageId, j, false);
				}else{
					final Handler handler = new Handler();	
					handler.postDelayed(new DelayedTabSelector(this,fragment,homePageId,j) , 1000);
				}
				break;
			}
		}
		MainTools.tabID = null;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The root fragment must exist and hold its tab list before onHomePageChanged casts it and
		// selects tabs.
		rootFragment =  new Home_PageLayout9Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		
		homePageTabs.clear();
		List<AppsFragmentInfo> fragmentList = AppsDataInfo.getInstance(this).getHomePageTabList();
		List<AppsFragmentInfo> allList=AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		homePageTabs.addAll(fragmentList);
		
		rootFragment.setFragmentList(allList);
		
		test();
		getVersion();
	}

	public void onResume() {
		// A tab id left pending in MainTools triggers navigation on resume, with ToFlexiFormList
		// set so a Flexi-Form target opens its list.
		String cusTabId =MainTools.tabID;
		if (!TextUtils.isEmpty(cusTabId)) {
			MainTools.ToFlexiFormList = true;
			showHomePage(cusTabId);
		}
		super.onResume();
	}

}
