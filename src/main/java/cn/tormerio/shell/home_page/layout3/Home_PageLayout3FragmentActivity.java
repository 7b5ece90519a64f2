/*
 * Hosts the home-page fragment as the root of a fragment container and routes requests to show a
 * given tab to it. onCreate installs the fragment, hands it the full tab list including the More
 * entry, and keeps a copy of the home-page tab list. onHomePageChanged finds the tab's position by
 * id: when a different fragment is showing, a TabSwitchTask switches after one second, and when
 * that tab is already showing, the fragment's sendDirect is called at once with f false. onResume
 * passes a pending MainTools.tabID to showHomePage.
 */
package cn.tormerio.shell.home_page.layout3;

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

/**
 * This is a container activity of fragments.
 * 
 */
public class Home_PageLayout3FragmentActivity extends AppsFragmentContainerActivity {

	private List homePageTabs=new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before content is set, so it precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // disable app title

		super.onCreate(savedInstanceState);

		// attach a root fragment menu to the container
		rootFragment = new Home_PageLayout3Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		homePageTabs.clear();
		homePageTabs.addAll(AppsDataInfo.getInstance(this).getHomePageTabList());
		
		// select indexes into this list, so its order decides which tab each home-page entry
		// opens.
		rootFragment.setFragmentList(AppsDataInfo.getInstance(this)
				.getAllTabWithMoreList());

		test();
        getVersion();
	}

	@Override
	public final void onHomePageChanged(String customizedTabId) {
		List<AppsFragmentInfo> list = AppsDataInfo.getInstance(this)
				.getAllTabList();
		for (int i = 0; i < list.size(); i++) {
			AppsFragmentInfo info = list.get(i);
			Log.e("====" + i, "|" + info.getCustomizeTabId());
			if (info.getCustomizeTabId().equals(customizedTabId)) {
				Log.e("====", currentFragment + " |" + customizedTabId);
				Home_PageLayout3Fragment layout1Root = (Home_PageLayout3Fragment) rootFragment;
				if (currentFragment == null || currentFragment.fragmentInfo == null
						|| !currentFragment.fragmentInfo.getCustomizeTabId().equals(customizedTabId)) {
					// home page top root fragment must be at
					// showing

					Handler handler = new Handler();
					handler.postDelayed(new TabSwitchTask(this, layout1Root, customizedTabId, i), 1000);
				} else {
					// For an already-showing Flexi-Form tab with ToFlexiFormList set, the form is
					// flagged to jump to its list and marked for refresh; the flag is cleared
					// either way.
					if (currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") 
							&&MainTools.ToFlexiFormList == true) {
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					MainTools.ToFlexiFormList = false;
					layout1Root.sendDirect(customizedTabId, i, false);
				}
				break;
			}
		}
		// Cleared after every call, matched or not, so onResume does not repeat the switch.
		MainTools.tabID = null;
	}

    @Override
    public void onResume() {
        String tabID = MainTools.tabID;
        if (!TextUtils.isEmpty(tabID)) {
        	// Setting this before showHomePage is what enables the Flexi-Form branch in
        	// onHomePageChanged.
        	MainTools.ToFlexiFormList = true;
            showHomePage(tabID);
        }
        super.onResume();
    }
}
