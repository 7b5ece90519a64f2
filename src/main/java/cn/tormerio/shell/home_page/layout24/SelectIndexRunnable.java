/*
 * Deferred task that highlights the stored menu row through the activity's menuFragment, which
 * must be set when it runs.
 */
package cn.tormerio.shell.home_page.layout24;

final class SelectIndexRunnable implements Runnable
{
    private final Home_PageLayout24FragmentActivity activity;
    private final int index;

    SelectIndexRunnable(Home_PageLayout24FragmentActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run()
    {
        activity.menuFragment.PushMessageSelectView(index);
    }
}
