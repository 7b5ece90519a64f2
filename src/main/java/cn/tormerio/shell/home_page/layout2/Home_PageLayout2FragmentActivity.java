/*
 * Hosts Home_PageLayout2Fragment as its root and routes tab-change requests to it. onCreate
 * creates the root fragment, pushes it and gives it the full tab list including More. onResume
 * reacts to a pending MainTools.tabID by calling showHomePage. onHomePageChanged finds the tab by
 * id and either forwards it to the current fragment or, after a delay, pops back to root and
 * navigates there through PopToRootAndSend.
 */
package cn.tormerio.shell.home_page.layout2;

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
 * 主页布局2
 * 
 */
public class Home_PageLayout2FragmentActivity extends AppsFragmentContainerActivity{

	/**
	 * Cleared and refilled from the home-page tab list on each onCreate.
	 */
	private List homePageTabs = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to be called before content is added, so it comes before
		// super.onCreate.
		super.onCreate(savedInstanceState);
		rootFragment = new Home_PageLayout2Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		homePageTabs.clear();
		List dataList = AppsDataInfo.getInstance(this).getHomePageTabList();
		List fragmentList = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		homePageTabs.addAll(dataList);  
		rootFragment.setFragmentList(fragmentList);
		
		test();
		getVersion();
	}

	/**
	 * 根据栏目ID跳转到对应的Fragment
	 */
	@Override
	public final void onHomePageChanged(String customizedTabId) {
		List tabs = AppsDataInfo.getInstance(this).getAllTabList();
		for (int i = 0; i < tabs.size(); i++) {
			AppsFragmentInfo fi = (AppsFragmentInfo) tabs.get(i);
			// The position in getAllTabList is the index handed to sendDirect.
			int index = i;
			Log.e("====" + index, "|" + fi.getCustomizeTabId());
			if (fi.getCustomizeTabId().equals(customizedTabId)) {
				Log.e("====", currentFragment + " |" + customizedTabId);
				// If the matched tab is already the current fragment, a Flexi-Form tab may switch
				// to its list view, and sendDirect is called with go false.
				if(currentFragment!=null&&currentFragment.fragmentInfo!=null&&currentFragment.fragmentInfo.getCustomizeTabId().equals(customizedTabId)){
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && MainTools.ToFlexiFormList == true){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					// The flag is reset once the matched tab is handled, whatever the branch above
					// did.
					MainTools.ToFlexiFormList = false;
					((Home_PageLayout2Fragment)rootFragment).sendDirect(customizedTabId, index, false);
				}else{
					// Otherwise, after 1000 ms the container pops to root and navigates to the tab
					// with go true.
					Handler handler_1 = new Handler();  
			    	Runnable popToRootAndSend = new PopToRootAndSend(this, ((Home_PageLayout2Fragment)rootFragment), customizedTabId, index);  
			    	handler_1.postDelayed(popToRootAndSend, 1000);					
				}
				break;
			}
		}
		// Cleared whether or not a tab matched, so the next onResume does not trigger the same
		// jump again.
		MainTools.tabID = null;
	}
	
	@Override
    public void onResume() {	
  	   // A non-empty pending tab id sets ToFlexiFormList before showHomePage runs.
  	   String sTabId = MainTools.tabID;
	   if(!TextUtils.isEmpty(sTabId)){
		    MainTools.ToFlexiFormList = true;
	   		showHomePage(sTabId);
	   }
	   super.onResume();
    }
}
