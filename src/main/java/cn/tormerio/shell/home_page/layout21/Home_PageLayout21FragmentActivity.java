/*
 * Hosts the layout-21 home page around a Home_PageLayout21Fragment root that is created and pushed
 * in onCreate. The fragment receives the tab list that includes the more entry, while tabList
 * keeps only the home-page tabs. onResume and onHomePageChanged pass the requested tab through the
 * static MainTools fields. A tab that is not already shown is reached through a TabSwitchTask
 * posted 1000 ms later.
 */
package cn.tormerio.shell.home_page.layout21;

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

public class Home_PageLayout21FragmentActivity extends AppsFragmentContainerActivity {

    private List tabList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 创建 Root Fragment
        rootFragment = new Home_PageLayout21Fragment(this, R.id.fragment_content);
        // 设置 Fragment 管理器监听事件
        rootFragment.setFragmentListener(this);
        // 压入Root Fragment
        rootFragment.pushRoot(R.id.fragment_content, true, null);

        tabList.clear();
        List homeList = AppsDataInfo.getInstance(this).getHomePageTabList();
        // This is the list handed to the fragment, unlike homeList, which only fills tabList.
        List list = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
        tabList.addAll(homeList);
        rootFragment.setFragmentList(list);
        test();
        getVersion();
    }

    @Override
    public void onResume() {
        String id = MainTools.tabID;
        if (!TextUtils.isEmpty(id)) {
            MainTools.ToFlexiFormList = true;
            showHomePage(id);
        }
        super.onResume();
    }

    @Override
    public final void onHomePageChanged(String customizeTabId) {
        // i comes from getAllTabList, not from the with-more list given to the fragment, so the
        // two lists must order the tabs alike for the positions to match.
        List list = AppsDataInfo.getInstance(this).getAllTabList();
        for (int i = 0; i < list.size(); i++) {
            AppsFragmentInfo f = (AppsFragmentInfo) list.get(i);
            Log.e("====" + i, "|" + f.getCustomizeTabId());
            if (f.getCustomizeTabId().equals(customizeTabId)) {
                Log.e("====", currentFragment + "" + " |" + customizeTabId);
                Home_PageLayout21Fragment layout21Fragment = (Home_PageLayout21Fragment) this.rootFragment;
                if (currentFragment != null && currentFragment.fragmentInfo != null
                        && currentFragment.fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
                    if (currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")) {

                        if (MainTools.ToFlexiFormList) {
                            // This only happens when the switch started from onResume, which set
                            // ToFlexiFormList.
                            currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
                            MainTools.isRefreash = true;

                        }
                    }
                    MainTools.ToFlexiFormList = false;
                    layout21Fragment.sendDirect(customizeTabId, i, false);
                } else {
                    Handler handler = new Handler();
                    // The task runs on this thread's looper after 1000 ms. It pops to the root
                    // first and then sends with true.
                    handler.postDelayed(new TabSwitchTask(this, layout21Fragment, customizeTabId, i), 1000);
                }
                break;
            }
        }
        // Cleared whether or not a tab matched, so a later resume does not repeat the switch.
        MainTools.tabID = null;

    }

}
