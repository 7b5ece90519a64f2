/*
 * Activity that hosts Home_PageLayout18Fragment as its root and routes requests to open a given
 * tab. onCreate hands the fragment the full tab list including More, and onResume acts on a
 * pending MainTools.tabID by calling showHomePage. onHomePageChanged finds the tab by its
 * customize tab id, then either posts a delayed pop-and-open or calls sendDirect on the root
 * fragment directly. The MainTools flags ToFlexiFormList, isRefreash and tabID are shared static
 * state that is reset here.
 */
package cn.tormerio.shell.home_page.layout18;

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

public class Home_PageLayout18FragmentActivity extends
        AppsFragmentContainerActivity {
    private List homePageTabs = new ArrayList();

    @Override
    public final void onHomePageChanged(String customizedTabId) {
        // The index i in allTabList is passed on as the position for sendDirect.
        List allTabList = AppsDataInfo.getInstance(this).getAllTabList();
        for (int i = 0; i < allTabList.size(); i++) {
            AppsFragmentInfo fragInfo = (AppsFragmentInfo) allTabList.get(i);
            Log.e("====" + i, "|" + fragInfo.getCustomizeTabId());
            String custId = fragInfo.getCustomizeTabId();
            if (custId.equals(customizedTabId)) {
                Log.e("====", "|" + customizedTabId);
                Home_PageLayout18Fragment myRootFragment = (Home_PageLayout18Fragment) rootFragment;
                // When the current fragment is not the target tab, the pop-and-open runs 1000 ms
                // later with isAndroid true. When it already is the target tab, sendDirect is
                // called at once with isAndroid false.
                if (currentFragment == null
                        || currentFragment.fragmentInfo == null
                        || !currentFragment.fragmentInfo.getCustomizeTabId()
                        .equals(customizedTabId)) {
                    // 内扣跳转先popRoot，然后拿到了第一个目标fragment，内扣跳转第一个fragment
                    DelayedSendDirect delayedSendDirect = new DelayedSendDirect(this, myRootFragment,
                            customizedTabId, i);
                    new Handler().postDelayed(delayedSendDirect, 1000);
                } else if (currentFragment.fragmentInfo.getSysTabName()
                        .equals("Flexi-Form")
                        && MainTools.ToFlexiFormList) {
                    // 当前就在表单界面，跳转的是表单列表
                    currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
                    MainTools.isRefreash = true;
                    MainTools.ToFlexiFormList = false;
                    myRootFragment.sendDirect(customizedTabId, i, false);
                } else {
                    MainTools.ToFlexiFormList = false;
                    myRootFragment.sendDirect(customizedTabId, i, false);
                }
                break;
            }
        }
        // Cleared whether or not a tab matched, so onResume does not repeat the jump.
        MainTools.tabID = null;
    }

    /**
     * 初始化rootFragment
     */
    @Override
    public final void initRootFragment() {
        Bundle bundle = null;
        // 设置rootFragment
        rootFragment = new Home_PageLayout18Fragment(this,
                R.id.fragment_content);
        rootFragment.setFragmentListener(this);
        rootFragment.pushRoot(R.id.fragment_content, true, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to the container's back() instead of the default activity behaviour.
        super.back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homePageTabs holds only the home-page tabs. The fragment gets the list that includes
        // More, which select and sendDirect index into.
        homePageTabs.clear();
        List homePageTabList = AppsDataInfo.getInstance(this)
                .getHomePageTabList();
        List allTabWithMoreList = AppsDataInfo.getInstance(this)
                .getAllTabWithMoreList();
        homePageTabs.addAll(homePageTabList);
        rootFragment.setFragmentList(allTabWithMoreList);
        test();
        getVersion();
    }

    @Override
    public void onResume() {
        String tabID = MainTools.tabID;
        if (!TextUtils.isEmpty(tabID)) {// 有待跳转的tab时跳转过去
            // This flag is read and cleared by onHomePageChanged.
            MainTools.ToFlexiFormList = true;
            showHomePage(tabID);
        }
        super.onResume();
    }

}
