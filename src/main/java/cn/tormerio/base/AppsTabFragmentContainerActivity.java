package cn.tormerio.base;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Home activity that hosts each tab as its own AppsFragmentContainerActivity in a TabHost. The
 * subclass sets its content view, creates lam and sets mHost up with it; this class hands the
 * activity lifecycle on to the embedded tab activities, as an ActivityGroup does.
 */
public class AppsTabFragmentContainerActivity extends AppsFragmentActivity {

	public TabHost mHost;

	public TabWidget widget;

	public LinearLayout tabLayout;

	public FrameLayout tabContentLayout;

	public LocalActivityManager lam;

	/**
	 * Shows the tab whose customizeTabId is given (a notification's tabID); the subclass knows its
	 * tabs.
	 */
	public void sendDirectFromTabHost(String customizeTabId) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// lam stays null until the subclass creates it, and every dispatch is skipped until then.
		if (lam != null) {
			lam.dispatchResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (lam != null) {
			Bundle state = lam.saveInstanceState();
			if (state != null) {
				// The embedded activities' states are stored in the host's bundle under this key,
				// and only when there is one.
				outState.putBundle("android:states", state);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (lam != null) {
			// isFinishing tells the embedded activities whether they finish along with the host.
			lam.dispatchPause(isFinishing());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (lam != null) {
			lam.dispatchStop();
		}
	}

	@Override
	public void onDestroy() {
		// The embedded activities are destroyed after the host's own onDestroy.
		super.onDestroy();
		if (lam != null) {
			lam.dispatchDestroy(isFinishing());
		}
	}
}
