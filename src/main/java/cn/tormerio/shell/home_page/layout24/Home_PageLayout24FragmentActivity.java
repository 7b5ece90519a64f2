/*
 * Home screen whose main content is a TabHost with one tab per AppsDataInfo tab, each running an
 * AppsFragmentContainerActivity through a LocalActivityManager, and whose sliding menu is
 * Home_PageLayout24Fragment. onCreate must run initTabHost, initMenu and initLayout in that order,
 * then add a location view to the current container's navigation bar. Menu clicks arrive in
 * menuFragmentDidSelect, which switches tabs through select, closes the menu and gives each newly
 * shown container its own location view. A pending tab id in MainTools.tabID is handled in
 * onResume, and sendDirectFromTabHost switches to that tab, returns the container to its root
 * fragment and syncs the menu highlight after a delay.
 */
package cn.tormerio.shell.home_page.layout24;

import android.annotation.TargetApi;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.layout24.Silde.SlidingActivity;
import cn.tormerio.shell.home_page.layout24.Silde.SlidingMenu;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

@TargetApi(11)
public class Home_PageLayout24FragmentActivity extends SlidingActivity implements TabHost.OnTabChangeListener, MenuListener
{
    private int previousIndex = -1;// 之前选项卡在TabList中的位置

    private int currentIndex = -1;// 当前选项卡在TabList中的位置

    Home_PageLayout24Fragment menuFragment;// 动态加载的侧拉选项卡的FRAGMENT

    private LinearLayout mLinearLayoutChooseLayout;// 布局选择的LINEARLAYOUT

    LayoutInflater inflater;// 布局

    /**
     * Location view of the container shown at startup.
     */
    private View MyView;

    private RelativeLayout navigationBarLayout;// 标题栏布局

    /**
     * Created in onCreate and reused for every location view added later.
     */
    public RelativeLayout.LayoutParams lp;

    /**
     * Keyed by container activity with its location view as value; a container with an entry never
     * gets a second view.
     */
    public  HashMap LocationBtList=new HashMap();
    
    boolean isfirst=true;
    /**
     * Highlights menu row 0 and then shows its tab.
     */
    public void SelectFirstFragment()
    {

        menuFragment.PushMessageSelectView(0);
        menuFragmentDidSelect(0);

    }

    /**
     * Tab tags are the position strings "0", "1", ..., so setCurrentTab(index) in select and
     * lam.getActivity(getCurrentTabTag()) refer to the same tab. Each tab's intent carries that
     * tab's settings as extras for AppsFragmentContainerActivity.
     */
    public void initLayout()
    {
        try
        {
            List<AppsFragmentInfo> l = AppsDataInfo.getInstance(this).getAllTabList();
            for (int i = 0; i < l.size(); i++)
            {
                AppsFragmentInfo aInfo = l.get(i);
                Class<?> clazz = (Class<?>) Class.forName("cn.tormerio.base.AppsFragmentContainerActivity");
                Intent intent = new Intent(this, clazz);
                intent.putExtra("fragment", aInfo.getClassName());
                intent.putExtra("customizedTabId", aInfo.getCustomizeTabId());
                intent.putExtra("sysTabName", aInfo.getSysTabName());
                intent.putExtra("homePage", aInfo.getHomePage());
                intent.putExtra("title", aInfo.getTitle());
                intent.putExtra("index", aInfo.getIndex());
                TabHost.TabSpec tabSpec = mHost.newTabSpec("" + i).setIndicator("" + i).setContent(intent);
                mHost.addTab(tabSpec);
            }

        } catch (ClassNotFoundException e)
        {
            // On failure no tabs are added.
            e.printStackTrace();
        }
    }

    public void initMenu()
    {// 设置侧拉TabList
        // The menu fragment goes into R.id.menu of this behind view.
        setBehindContentView(R.layout.fragment_home_page_base_sliding_frame_menu);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        menuFragment = new Home_PageLayout24Fragment();
        menuFragment.setMenuListener(this);
        ft.replace(R.id.menu, menuFragment);
        ft.commit();

        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidth(15);
        sm.setShadowDrawable(R.drawable.shadow1);
        sm.setBehindScrollScale(0);
        sm.setFadeEnabled(false);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Behind offset is the screen width less DisplayUtil.dip2px(this, 220), e.g. 1080 px minus
        // 660 px leaves the content showing 420 px while the menu is open.
        int Width = dm.widthPixels - DisplayUtil.dip2px(this, 220);
        sm.setBehindOffset(Width);
        sm.setTouchModeAbove(1);

    }

    /**
     * Must run before initLayout, which adds tabs to mHost.
     */
    public void initTabHost(Bundle savedInstanceState)
    {
        // initial TabHost
        mHost = (TabHost) super.findViewById(android.R.id.tabhost);
        widget = (TabWidget) super.findViewById(android.R.id.tabs);
        tabContentLayout = (FrameLayout) super.findViewById(android.R.id.tabcontent);

        // dispatchCreate precedes setup(lam); a TabHost whose tabs are intents needs this
        // LocalActivityManager to start them.
        lam = new LocalActivityManager(this, true);
        lam.dispatchCreate(savedInstanceState);
        mHost.setup(lam);
        mHost.setOnTabChangedListener(this);
    }

    public boolean isSlidingHomePage()
    {
        return true;// 首页滑动显示或隐藏侧拉TabList
    }

    @Override
    public boolean isSlidingMenuShowing()
    {
        return this.getSlidingMenu().isMenuShowing();
    }

    /**
     * Runs select before reading the current tab, so the container found below is the one now
     * shown; if select redirected to the member page, it is still the earlier tab.
     */
    @Override
    public void menuFragmentDidSelect(int index)
    {
        select(index);
        List<AppsFragmentInfo> l = AppsDataInfo.getInstance(this).getAllTabList();
        // When logged out, the menu stays open for "Circle" and "ZXMarketModuleOrder".
        if (this.getSlidingMenu().isMenuShowing() && (MainTools.isLogin || !((AppsFragmentInfo) l.get(index)).getSysTabName().equals("Circle") && !((AppsFragmentInfo) l.get(index)).getSysTabName().equals("ZXMarketModuleOrder")))
            this.getSlidingMenu().toggle();
        AppsFragmentContainerActivity currentFragmentContainer = (AppsFragmentContainerActivity) lam.getActivity(mHost.getCurrentTabTag());
        navigationBarLayout = (RelativeLayout) currentFragmentContainer.appsFragmentGetNavigationView();
        // The first visit to a container adds its location view, using the inflater and lp set in
        // onCreate, so this method must not run before onCreate has finished.
        if(LocationBtList.get(currentFragmentContainer)==null){// 填充布局选择的布局
            View tempView = inflater.inflate(R.layout.fragment_home_page_layout24_location, null);
            navigationBarLayout.addView(tempView, lp);
            LocationBtList.put(currentFragmentContainer, tempView);
            currentFragmentContainer.setLocationBTView(tempView);
            mLinearLayoutChooseLayout = (LinearLayout) tempView.findViewById(R.id.choose_layout);
            // Later containers get ChooseLayoutClickListener; the startup one gets
            // ChooseLayoutInitListener.
            mLinearLayoutChooseLayout.setOnClickListener(new ChooseLayoutClickListener(this));
        }
    
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_home_page_base_sliding_frame_content);

        initTabHost(savedInstanceState);
        initMenu();
        initLayout();

        // The current tab here is the one TabHost made current while initLayout added tabs.
        AppsFragmentContainerActivity currentFragmentContainer = (AppsFragmentContainerActivity) lam.getActivity(mHost.getCurrentTabTag());
        currentFragmentContainer.showNavigationBar(true);
        navigationBarLayout = (RelativeLayout) currentFragmentContainer.appsFragmentGetNavigationView();
        inflater = (LayoutInflater) super.getSystemService(LAYOUT_INFLATER_SERVICE);
        MyView = inflater.inflate(R.layout.fragment_home_page_layout24_location, null);
        // Registering it keeps menuFragmentDidSelect from adding a second view to this container.
        LocationBtList.put(currentFragmentContainer, MyView);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        navigationBarLayout.addView(MyView, lp);
        currentFragmentContainer.setLocationBTView(MyView);
        mLinearLayoutChooseLayout = (LinearLayout) MyView.findViewById(R.id.choose_layout);
        mLinearLayoutChooseLayout.setOnClickListener(new ChooseLayoutInitListener(this));
    }

    @Override
    public void onResume()
    {
        // A non-empty pending tab id, as set for a push message, is passed to sendDirect.
        String tabID = MainTools.tabID;
        if (!TextUtils.isEmpty(tabID))
        {
            this.sendDirect(tabID);
        }
        super.onResume();
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // previousIndex stays -1 until select succeeds once, so only the change events before that
        // trigger select(0).
        if (previousIndex == -1)
        {
            select(0);
        }
    }

    public void select(int index)
    {

        // Selecting the current index again does nothing; currentIndex starts at -1, so the first
        // tab change (onTabChanged) selects tab 0 and starts the tracking.
        if (index != currentIndex)
        {
            // index must be within the tab list, or get throws.
            AppsFragmentInfo selectInfo = (AppsFragmentInfo) AppsDataInfo.getInstance(this).getAllTabList().get(index);// 获取当前选项卡
            // If either redirect to the member page happens, the tab is not switched and
            // currentIndex keeps the tab shown, so the same tab can be picked again.
            if ((selectInfo == null || !MainTools.LogOutJumpToMember(this, selectInfo)) && (selectInfo == null || !MainTools.LogOutJumpToMemberOrder(this, selectInfo)))
            {
                // currentIndex is set before pausing, but getCurrentTabTag still names the old tab
                // until setCurrentTab runs, so the tab that was shown is the one paused.
                currentIndex = index;
                if (previousIndex != -1)
                {
                    // 暂停之前显示的选项卡
                    ((AppsFragmentContainerActivity) lam.getActivity(mHost.getCurrentTabTag())).pauseCurrentFragment();
                }
                mHost.setCurrentTab(currentIndex);
                previousIndex = currentIndex;
            }
        }
    }

    @Override
    public void sendDirectFromTabHost(String tabID)
    {
        // Only the first tab whose customizeTabId equals tabID is used; with no match, nothing
        // changes except clearing the pending id.
        List<AppsFragmentInfo> l = AppsDataInfo.getInstance(this).getAllTabList();
        for (int i = 0; i < l.size(); i++)
        {
            if (l.get(i).getCustomizeTabId().equals(tabID))
            {
                // Read before any switch, so the container popped to root a second later is the
                // one shown when the message arrived.
                final AppsFragmentContainerActivity currentFragmentContainer = (AppsFragmentContainerActivity) lam.getActivity(mHost.getCurrentTabTag());
               
                new Handler().postDelayed(new PopToRootRunnable(this, currentFragmentContainer), 1 * 1000);
                // Already on that tab: resume it and just close the menu.
                if (currentIndex == i)
                {
                	
                    currentFragmentContainer.resumeCurrentFragment();
                    if (this.getSlidingMenu().isMenuShowing())
                    {
                        this.getSlidingMenu().toggle();
                    }
                }
                else
                {
                	isfirst=false;
                    menuFragmentDidSelect(i);
                    if (menuFragment != null)
                    {
                       
                        // The menu highlight is applied one second later through
                        // SelectIndexRunnable.
                        new Handler().postDelayed(new SelectIndexRunnable(this,i), 1 * 1000);
                    }
                }
                break;
            }
        }
        // 当第一次点击推送消息后，将tabID赋为空
        MainTools.tabID = null;
    }

    public void showOrHideChooseNavigationBar()
    {
        this.getSlidingMenu().toggle();
    }

    @Override
    public void showSlidingContent()
    {
        this.getSlidingMenu().showContent();
    }

}
