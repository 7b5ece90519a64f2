/*
 * Hosts the layout-20 home page around a Home_PageLayout20Fragment root that receives every tab
 * from AppsDataInfo. Tab switching is handed over through static MainTools fields. On resume, a
 * non-empty tabID sets ToFlexiFormList and calls showHomePage. onHomePageChanged finds the tab's
 * index in the full tab list. It then either sends the root fragment to that tab at once or posts
 * a delayed TabSwitchTask, and finally clears tabID.
 */
package cn.tormerio.shell.home_page.layout20;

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

public class Home_PageLayout20FragmentActivity extends AppsFragmentContainerActivity implements View.OnClickListener {

    private List tabList = new ArrayList();

    @Override
    public void onBackPressed() {
        // Back goes to the base class's back() instead of the default Activity handling.
        super.back();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The root fragment must exist before setFragmentList is called on it below.
        initRootFragment();
        tabList.clear();
        List list = AppsDataInfo.getInstance(this).getAllTabList();
        tabList.addAll(list);
        rootFragment.setFragmentList(list);
        test();
        getVersion();
    }

    @Override
    public void onResume() {

        String id = MainTools.tabID;
        if (!TextUtils.isEmpty(id)) {
            // This flag tells onHomePageChanged that a Flexi-Form tab should open on its list.
            MainTools.ToFlexiFormList = true;
            showHomePage(id);

        }
        super.onResume();
    }

    @Override
    public final void onHomePageChanged(String customizeTabId) {
        List list = AppsDataInfo.getInstance(this).getAllTabList();
        // This is a linear search, and i, the tab's index in getAllTabList, is passed on as the
        // position. If no tab matches, nothing is switched, but tabID is still cleared.
        for (int i = 0; i < list.size(); i++) {
            AppsFragmentInfo f = (AppsFragmentInfo) list.get(i);
            Log.e("====" + i, "|" + f.getCustomizeTabId());
            if (f.getCustomizeTabId().equals(customizeTabId)) {
                Log.e("====", "|" + customizeTabId);
                Home_PageLayout20Fragment layout21Fragment = (Home_PageLayout20Fragment) this.rootFragment;
                // If the target tab is the one already shown, the root fragment is sent to it at
                // once with false. Otherwise the switch is posted to this thread's Handler to run
                // 1000 ms later.
                if (currentFragment != null && currentFragment.fragmentInfo != null
                        && currentFragment.fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
                    if (currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")) {

                        // Only a switch that started from onResume sets the page to jump to its
                        // list and raises the refresh flag.
                        if (MainTools.ToFlexiFormList) {
                            currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
                            MainTools.isRefreash = true;

                        }
                    }
                    // Cleared here after use. The delayed branch leaves it unchanged.
                    MainTools.ToFlexiFormList = false;
                    layout21Fragment.sendDirect(customizeTabId, i, false);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new TabSwitchTask(this, layout21Fragment, customizeTabId, i), 1000);
                }
                break;
            }
        }
        // Cleared even when no tab matched, so the next onResume will not act on the same id
        // again.
        MainTools.tabID = null;

    }

    /**
     * 初始化根 Fragment
     */
    @Override
    public final void initRootFragment() {
        // The guard keeps the existing root on any later call, so the root is created and pushed
        // only once.
        if (rootFragment == null) {
            // 创建 Root Fragment
            rootFragment = new Home_PageLayout20Fragment(this, R.id.fragment_content);
            // 设置 Fragment 管理器监听事件
            rootFragment.setFragmentListener(this);
            // 压入Root Fragment
            rootFragment.pushRoot(R.id.fragment_content, true, null);
        }
    }
}
