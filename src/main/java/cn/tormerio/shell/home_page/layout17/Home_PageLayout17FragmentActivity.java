/*
 * Hosts the layout-17 home fragment as the root of a fragment container. onCreate creates that
 * root and then hands it the full tab list. onResume passes any pending MainTools.tabID to
 * showHomePage. onHomePageChanged finds that tab's position among all tabs. It sends directly when
 * the current fragment already shows that tab; otherwise, after one second, it pops to root and
 * sends.
 */
package cn.tormerio.shell.home_page.layout17;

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

public class Home_PageLayout17FragmentActivity extends AppsFragmentContainerActivity implements View.OnClickListener {

	private List homePageTabs = new ArrayList();

	@Override
	public final void onHomePageChanged(String $tabId) {
		List allsource = AppsDataInfo.getInstance(this).getAllTabList();
		for (int i = 0; i < allsource.size(); i++) {
			AppsFragmentInfo afi = (AppsFragmentInfo) allsource.get(i);
			Log.e("====" + i, "|" + afi.getCustomizeTabId());
			if (afi.getCustomizeTabId().equals($tabId)) {
				Log.e("====", "|" + $tabId);
				Home_PageLayout17Fragment homep = (Home_PageLayout17Fragment) rootFragment;
				if (currentFragment == null || currentFragment.fragmentInfo == null
						|| !currentFragment.fragmentInfo.getCustomizeTabId().equals($tabId)) {
					new Handler().postDelayed(new PopToRootAndSend(this, homep, $tabId, i), 1000);
				} else {
					/// 如果是flexiform list 在显示非flexiform的tab时导航另一个flexiformdi 需要跳转不同flexiform的列表（清除）
					if(currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form") && MainTools.ToFlexiFormList){
						currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						MainTools.isRefreash=true;
					}
					MainTools.ToFlexiFormList=false;//清除该状态
					
					homep.sendDirect($tabId, i, false);
				}
				break;
			}
		}
		MainTools.tabID=null;//每次清除不为空的tabid
	}

	@Override
	public final void initRootFragment() {
		rootFragment = new Home_PageLayout17Fragment(this, R.id.fragment_content);
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
	}

	@Override
	public void onBackPressed() {
		super.back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate adds content, because Android rejects window features
		// requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The root must exist before setFragmentList, which is called on rootFragment.
		initRootFragment();
		homePageTabs.clear();
		List hpTabs = AppsDataInfo.getInstance(this).getHomePageTabList();
		List tabList = AppsDataInfo.getInstance(this).getAllTabWithMoreList();

		homePageTabs.addAll(hpTabs);
		rootFragment.setFragmentList(tabList);

		// 测试代码
		test();

		getVersion();
	}

	@Override
	public void onResume() {
		String tabIDStr = MainTools.tabID;
		if (!TextUtils.isEmpty(tabIDStr)) {
			// The flag is set before showHomePage so onHomePageChanged can see it.
			MainTools.ToFlexiFormList=true;
			showHomePage(tabIDStr);
		}
		super.onResume();
	}

}
