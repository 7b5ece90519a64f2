/*
 * Activity hosting home page layout 11. onCreate creates the Home_PageLayout11Fragment root,
 * pushes it into R.id.fragment_content and gives it the full tab list including More.
 * onHomePageChanged looks up a tab id in the app's full tab list. If that tab is already the
 * current fragment, the id goes straight to the root's sendDirect without a push; otherwise a
 * TabSelectTask is scheduled to return to the root and open the tab. onResume passes a pending
 * MainTools.tabID to showHomePage.
 */
package cn.tormerio.shell.home_page.layout11;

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
 * 首页11 - FragmentActivity
 */
public class Home_PageLayout11FragmentActivity extends
		AppsFragmentContainerActivity {

	/**
	 * Copy of the home page tab list, refilled in onCreate.
	 */
	private List homePageTabs = new ArrayList();

	/**
	 * @param customizedName
	 *            标签ID
	 */
	@Override
	public final void onHomePageChanged(String customizedName) {
		List<AppsFragmentInfo> allTagList = AppsDataInfo.getInstance(this)
				.getAllTabList();
		// 这里市为了定位切换到那个fragment
		int postionNumber = -1;
		// The matching index in getAllTabList becomes the position passed to sendDirect; when no
		// tab id matches, nothing is scheduled.
		for (int i = 0; i < allTagList.size(); i++) {
			final int index = i;
			AppsFragmentInfo thinFragmentInfo = allTagList.get(i);
			Log.e("====" + index, "|"+thinFragmentInfo.getCustomizeTabId());
			if (thinFragmentInfo.getCustomizeTabId().equals(customizedName)) {
				postionNumber = i;
				Log.e("====", currentFragment +" |"+ customizedName);
				final Home_PageLayout11Fragment rootFragment = (Home_PageLayout11Fragment) this.rootFragment;
				if (currentFragment != null
						&& currentFragment.fragmentInfo != null
						&& currentFragment.fragmentInfo.getCustomizeTabId()
								.equals(customizedName)) {
					// If a Flexi-Form tab that is already on screen is reopened while
					// ToFlexiFormList is set, the tab is flagged to jump to its list and
					// isRefreash is raised. ToFlexiFormList is reset on every same-tab path.
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")&&MainTools.ToFlexiFormList){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash=true;//如果为true 则刷新
					}
					MainTools.ToFlexiFormList=false;
					rootFragment
					.sendDirect(customizedName, postionNumber, false);
				} else {
					// A different tab is opened 1000 ms later through TabSelectTask, which pops to
					// the root and calls sendDirect with pushNext true.
					new Handler().postDelayed(new TabSelectTask(this,rootFragment,customizedName,postionNumber), 1000);
				}
				break;
			}
		}
		// Cleared whether or not a match was found, so onResume then sees an empty tabID and does
		// not repeat the switch.
		MainTools.tabID = null;
	}

	/**
	 * @param savedInstanceState
	 *            保存实例状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before content is added to the window, so it comes ahead
		// of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		rootFragment = new Home_PageLayout11Fragment(this,
				R.id.fragment_content);
		// 覆写activity自带的fragment监听
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		homePageTabs.clear();
		List<AppsFragmentInfo> tabList = AppsDataInfo.getInstance(this)
				.getHomePageTabList();
		List<AppsFragmentInfo> moreTabList = AppsDataInfo.getInstance(this)
				.getAllTabWithMoreList();
		homePageTabs.addAll(tabList);
		// select and sendDirect index this list, so entry n is the target of tap n.
		rootFragment.setFragmentList(moreTabList);

		test();
		// 判断版本号
		getVersion();
	}
	
	@Override
    public void onResume() {
        String tabId= MainTools.tabID;
        if (!TextUtils.isEmpty(tabId))
        {
        	// Raised for the Flexi-Form check in onHomePageChanged, which resets it.
        	MainTools.ToFlexiFormList=true;
        	showHomePage(tabId);
        }            
        super.onResume();
      }

}
