/*
 * Hosts Home_PageLayout13Fragment as the root of a fragment stack and steers it to a requested
 * tab. onCreate builds the root fragment in R.id.fragment_content and hands it the full tab list
 * including More, while homePageTabs keeps the home page tabs. onResume passes a pending tab id
 * from MainTools.tabID to showHomePage. onHomePageChanged either forwards to the root fragment at
 * once when that tab is already showing, or pops back to root and reopens the tab after a delay.
 */
package cn.tormerio.shell.home_page.layout13;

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

public class Home_PageLayout13FragmentActivity extends
		AppsFragmentContainerActivity {
	private List homePageTabs = new ArrayList();

	@Override
	public final void onHomePageChanged(String customizedTabId) {
		// Linear search over all tabs for the id; index is the tab's position in this list and is
		// passed to sendDirect.
		List list = AppsDataInfo.getInstance(this).getAllTabList();// 所有的
		int index = 0;
		while(index < list.size()) {
			AppsFragmentInfo tab = (AppsFragmentInfo) list.get(index);
			Log.e("====" + index, "|" + tab.getCustomizeTabId());
			if (tab.getCustomizeTabId().equals(customizedTabId)) {
				Log.e("====", currentFragment + " |" + customizedTabId);
				Home_PageLayout13Fragment hm = (Home_PageLayout13Fragment) rootFragment;
				// The current page is already the target. If a Flexi-Form jump is pending, the
				// page is marked to show its list and a refresh is flagged; the pending flag is
				// cleared either way and the root fragment is told without popping.
				if (currentFragment != null
						&& currentFragment.fragmentInfo != null
						&& currentFragment.fragmentInfo.getCustomizeTabId()
								.equals(customizedTabId))
				// 当前页面对应需要跳转来的页面
				{
					if (currentFragment.fragmentInfo.getSysTabName().equals(
							"Flexi-Form")
							&& MainTools.ToFlexiFormList) {
						// 跳Flexi——Form进来的
						currentFragment.fragmentInfo
								.setFlexiformlist("jumptoList");
						MainTools.isRefreash = true;
					}
					MainTools.ToFlexiFormList = false;
					hm.sendDirect(customizedTabId, index, false);
				} else {
					// Otherwise, after one second, the stack is popped to root and the tab is
					// opened there.
					new Handler().postDelayed(new PopAndSendDirect(this,
							hm, customizedTabId, index), 1000);// 延迟执行出栈操作
				}
				break;
			} else {
				index++;
			}
		}
		// Cleared whether or not a tab matched, so onResume does not repeat the jump.
		MainTools.tabID = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the request comes ahead of any content the base class
		// sets.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		rootFragment = new Home_PageLayout13Fragment(this,
				R.id.fragment_content);
		rootFragment.setFragmentListener(this);// 创建此对象后并为他设置fragmentActivity
												// 为当前的界面
		rootFragment.pushRoot(R.id.fragment_content, true, null);
		// 重新获取管理类里面的数据 分配给当前的跟Fragment 和主页对应的集合
		homePageTabs.clear();
		List<AppsFragmentInfo> fragmentInfosHomePage = AppsDataInfo
				.getInstance(this).getHomePageTabList();
		List<AppsFragmentInfo> fragmentInfos = AppsDataInfo.getInstance(this)
				.getAllTabWithMoreList();
		homePageTabs.addAll(fragmentInfosHomePage);
		// select and sendDirect index into this list, which includes the More tab.
		rootFragment.setFragmentList(fragmentInfos);
		this.test();
		this.getVersion();
		
	}

	/**
	 * 有待跳转的Tab时切换过去
	 */
	@Override
	public void onResume() {
		// A pending tab id marks the jump as a Flexi-Form list jump; onHomePageChanged reads and
		// clears ToFlexiFormList.
		String customizedTabId = MainTools.tabID;
		if (!TextUtils.isEmpty(customizedTabId)) {
			MainTools.ToFlexiFormList = true;
			this.showHomePage(customizedTabId);
		}
		super.onResume();
	}
}
