/*
 * Activity hosting layout 6: onCreate installs Home_PageLayout6Fragment as the root fragment and
 * gives it every tab including More. onResume passes a pending MainTools.tabID to showHomePage.
 * onHomePageChanged finds the matching tab and either forwards it to the fragment already shown
 * or, after 1000 ms, pops to the root and opens it via DelayedPopToRootAndSendTask. It clears the
 * static tabID at the end.
 */
package cn.tormerio.shell.home_page.layout6;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout6FragmentActivity extends AppsFragmentContainerActivity implements View.OnClickListener {

    private List<AppsFragmentInfo> homePageTabs = new ArrayList<AppsFragmentInfo>();

    @Override
    public final void initRootFragment() {
        // The fragment is built with this activity and the container id, registered with this
        // activity as its listener, then pushed as root; onCreate needs rootFragment to exist
        // before it calls setFragmentList.
        rootFragment = new Home_PageLayout6Fragment(this, R.id.fragment_content);
        rootFragment.setFragmentListener(this);
        rootFragment.pushRoot(R.id.fragment_content, true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootFragment();
        homePageTabs.clear();
        List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(this).getHomePageTabList();
        List<AppsFragmentInfo> allTabs = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
        homePageTabs.addAll(tabs);
        // The root fragment gets the list that includes More, which select and sendDirect index
        // into; homePageTabs holds only the home page tabs.
        rootFragment.setFragmentList(allTabs);
        test();
        getVersion();
    }

    @Override
    public void onBackPressed() {

        super.back();

    }

    @Override
    public void onResume() {
        String tabid = MainTools.tabID;

        // A non-empty pending tab id sets ToFlexiFormList before showHomePage, so that
        // onHomePageChanged can send a Flexi-Form tab that is already shown to its list.
        if (!TextUtils.isEmpty(tabid)) {
            MainTools.ToFlexiFormList = true;
            showHomePage(tabid);
        }

        super.onResume();
    }

    @Override
    public final void onHomePageChanged(String customizeTabID) {
        List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(this).getAllTabList();
        // The position in getAllTabList is the index that sendDirect receives; if the id matches
        // the sixth tab, index is 5 and is routed through the More tab.
        for (int index = 0; index < tabs.size(); index++) {
            AppsFragmentInfo gg = tabs.get(index);
            Log.e("====" + index, "|" + gg.getCustomizeTabId());
            if (gg.getCustomizeTabId().equals(customizeTabID)) {

                Log.e("====", "" + currentFragment + " |" + customizeTabID);
                Home_PageLayout6Fragment fragment = (Home_PageLayout6Fragment) this.rootFragment;
                // When the current fragment already shows this tab, nothing is pushed: a
                // Flexi-Form tab reached with ToFlexiFormList set is told to jump to its list and
                // marked for refresh, and the id is forwarded only under the More rule in
                // sendDirect.
                if ((currentFragment != null) && (currentFragment.fragmentInfo != null)
                        && (currentFragment.fragmentInfo.getCustomizeTabId().equals(customizeTabID))) {
                    if ((currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")) && (MainTools.ToFlexiFormList)) {
                        currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
                        MainTools.isRefreash = true;
                    }
                    MainTools.ToFlexiFormList = false;

                    fragment.sendDirect(customizeTabID, index, false);
                } else {
                    // Otherwise the pop and select wait 1000 ms on a Handler bound to the calling
                    // thread's looper.
                    Handler handler = new Handler();
                    handler.postDelayed(new DelayedPopToRootAndSendTask(this, fragment,
                            customizeTabID, index), 1000);
                }
                break;
            }
        }
        // Cleared even when no tab matched, so that a later onResume does not act on the same id
        // again.
        MainTools.tabID = null;
    }

}
