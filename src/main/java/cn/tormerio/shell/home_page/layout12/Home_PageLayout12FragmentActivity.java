/*
 * Activity hosting home page layout 12. onCreate builds the root fragment through initRootFragment
 * and hands it the full tab list including More. onResume passes a pending MainTools.tabID to
 * showHomePage. onHomePageChanged finds the tab id in the full tab list: if that tab is the
 * current fragment, the id goes to the root's sendDirect without a push; otherwise a TabSelectTask
 * returns to the root and opens the tab one second later. Back presses go to the inherited back
 * method instead of the platform default.
 */
package cn.tormerio.shell.home_page.layout12;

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
 * 首页12 - FragmentActivity
 */
public class Home_PageLayout12FragmentActivity extends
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
		// The matching index in getAllTabList becomes the sendDirect position; if no tab matches,
		// nothing is scheduled.
		for (int i = 0; i < allTagList.size(); i++) {
			final int index = i;
			AppsFragmentInfo thinFragmentInfo = allTagList.get(i);
			Log.e("====" + index, "|"+thinFragmentInfo.getCustomizeTabId());
			if (thinFragmentInfo.getCustomizeTabId().equals(customizedName)) {
				postionNumber = i;
				Log.e("====", "|"+customizedName);
				final Home_PageLayout12Fragment rootFragment = (Home_PageLayout12Fragment) this.rootFragment;
				if (currentFragment != null
						&& currentFragment.fragmentInfo != null
						&& currentFragment.fragmentInfo.getCustomizeTabId()
						.equals(customizedName)) {
					// For a Flexi-Form tab already on screen while ToFlexiFormList is set, the tab
					// is flagged to jump to its list and isRefreash is raised. ToFlexiFormList is
					// reset on every same-tab path.
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")&&MainTools.ToFlexiFormList){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash=true;//如果为true 则刷新
					}
					MainTools.ToFlexiFormList=false;
					rootFragment
					.sendDirect(customizedName, postionNumber, false);
				}else{
					new Handler().postDelayed(new TabSelectTask(this,rootFragment,customizedName,postionNumber), 1000);
				}
				break;
			}
		}
		// Cleared after the search in all cases, so onResume sees an empty tabID and does not
		// repeat the switch.
		MainTools.tabID = null;
	}

	@Override
	public final void initRootFragment() {
		// The root is pushed into R.id.fragment_content with this activity as its fragment
		// listener.
		rootFragment = new Home_PageLayout12Fragment(this, R.id.fragment_content);
		// 覆写activity自带的fragment监听
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
	}

	@Override
	public void onBackPressed() {
		// 调用父类的back
		super.back();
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
		initRootFragment();
		homePageTabs.clear();
		List<AppsFragmentInfo> tabList = AppsDataInfo.getInstance(this).getHomePageTabList();
		List<AppsFragmentInfo> moreTabList = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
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
