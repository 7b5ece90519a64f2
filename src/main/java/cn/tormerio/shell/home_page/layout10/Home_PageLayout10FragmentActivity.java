/*
 * Hosts Home_PageLayout10Fragment as the root and gives it the full tab list, including More
 * entries. onHomePageChanged finds a tab id in that list. If that tab is not current, it pops to
 * root and re-sends after one second; if it is already current, it sends a second-level jump at
 * once.
 */
package cn.tormerio.shell.home_page.layout10;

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

import java.util.List;

public class Home_PageLayout10FragmentActivity extends AppsFragmentContainerActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, hence before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// 最底层的Fragment（不要此Fragment销毁）
		rootFragment = new Home_PageLayout10Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		List<AppsFragmentInfo> listFragment = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		rootFragment.setFragmentList(listFragment);
		
		test();
		getVersion();
		
	}
	
	@Override
	public void onResume() {
		// MainTools.tabID holds a pending tab id, which onHomePageChanged clears; ToFlexiFormList
		// is cleared there only when the tab is already current.
		String open_tabId = MainTools.tabID;
		if(!TextUtils.isEmpty(open_tabId)){
			MainTools.ToFlexiFormList = true;
			showHomePage(open_tabId);
		}
		super.onResume();
	}
	
	@Override
	public final void onHomePageChanged(String tabId) {
		List<AppsFragmentInfo> listFragment = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		for (int i = 0; i < listFragment.size(); i++) {
			AppsFragmentInfo info = (AppsFragmentInfo) listFragment.get(i);
			Log.e("====" + i, "|" + info.getCustomizeTabId());
			// Each entry's id is compared with equals, so the first match wins and the loop then
			// breaks.
			if (!info.getCustomizeTabId().equals(tabId)) continue;
			Log.e("====", currentFragment + " |" + tabId);
			final Home_PageLayout10Fragment root = (Home_PageLayout10Fragment) rootFragment;
			final int index = i;
			if (null == currentFragment
					|| null == currentFragment.fragmentInfo 
					|| !currentFragment.fragmentInfo.getCustomizeTabId().equals(tabId)) {
				new Handler().postDelayed(new PopToRootSendRunnable(this, root, tabId, index), 1000);
			} else {
				if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && MainTools.ToFlexiFormList){
					//当进入系统tab后  初始化列表 
					currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
					MainTools.isRefreash = true;
				}
				MainTools.ToFlexiFormList = false;
				root.sendDirect(tabId, index, false);
			}
			break;
		}
		MainTools.tabID = null;
	}
	
}
