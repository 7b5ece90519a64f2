/*
 * Deferred task that returns the given container activity's root fragment to its root; the passed
 * home activity is not kept.
 */
package cn.tormerio.shell.home_page.layout24;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class PopToRootRunnable implements Runnable
{
    private final AppsFragmentContainerActivity containerActivity;

    PopToRootRunnable(Home_PageLayout24FragmentActivity activity, AppsFragmentContainerActivity currentFragmentContainer)
    {
        containerActivity = currentFragmentContainer;
    }

    @Override
    public void run()
    {
        containerActivity.rootFragment.popToRoot();
    }
}
