/*
 * Runnable posted by the activity that unwinds the fragment stack and then navigates to a tab. The
 * constructor fixes its targets: activity1 is the container, activity is the home fragment, plus
 * the tab id and index. run pops the container's root fragment back to root, then calls sendDirect
 * with go true.
 */
package cn.tormerio.shell.home_page.layout2;

/**
 * 返回根页面并转发到相应栏目的任务
 */
final class PopToRootAndSend implements Runnable{
	/**
	 * Home_PageLayout2Fragment主页布局容器
	 */
	private final Home_PageLayout2Fragment activity;
	/**
	 * 接收栏目标签
	 */
	private final String stringExtra;
	/**
	 * 转发Fragment索引
	 */
	private final int index;

	/**
	 * 构造函数，初始化参数
	 * 
	 * @param homePageLayout2FragmentActivity 主页布局容器Activity
	 * @param oForegroundFragment 主页布局Fragment
	 * @param customizedTabId 栏目标签
	 * @param index2 栏目索引
	 */
    PopToRootAndSend(Home_PageLayout2FragmentActivity homePageLayout2FragmentActivity, Home_PageLayout2Fragment oForegroundFragment, String customizedTabId, int index2)
    {
        activity       = oForegroundFragment;
        stringExtra = customizedTabId;
        index = index2;
        this.activity1 = homePageLayout2FragmentActivity;
    }  
    final Home_PageLayout2FragmentActivity activity1;
    
    
    /**
     * 返回根页面后转发到目标栏目
     */
    @Override
    public final void run()  
    {  
    	// The pop comes first so the tab selected by sendDirect is pushed from the root page.
    	activity1.rootFragment.popToRoot();   
        activity.sendDirect(stringExtra, index, true);
    }
}
