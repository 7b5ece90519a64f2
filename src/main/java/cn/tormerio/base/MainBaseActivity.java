package cn.tormerio.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's host activities: it holds the navigation bar manager that pages reach through
 * their host to find the navigation stack they are shown in.
 */
public class MainBaseActivity extends FragmentActivity {

	/**
	 * Created in the constructor with this activity; the manager only keeps the reference.
	 */
	public NavigationBarManager m_NavigationBarManager = new NavigationBarManager(this);
}
