/*
 * Callbacks a fragment makes on its hosting activity to drive the shared screen parts: showing or
 * hiding the navigation bar, setting the title, showing or hiding the share button and the
 * progress bar, attaching the share button's plain or flexi-form click listener, and tracking
 * which fragment is current. Most calls pass in the calling fragment.
 */
package cn.tormerio.base;

import android.view.View;
import android.widget.Button;

/**
 * What a fragment asks of the activity that hosts it: the navigation bar, its title, share
 * button and progress bar.
 */
public interface AppsFragmentListener {

	void appsFragmentShowNavigationBar(AppsFragment appsFragment, boolean show);

	/**
	 * Hands out the button itself, so a fragment can change it in ways the visibility and listener
	 * methods do not cover.
	 */
	Button appsFragmentgetShareBt(AppsFragment appsFragment);

	void appsFragmentsetShareBtINVISIBLE(AppsFragment appsFragment);

	void appsFragmentsetShareBtVisiable(AppsFragment appsFragment);

	void appsFragmentsetShareBtClicktListener(AppsFragment appsFragment, AppsPageListener listener);

	void appsFragmentsetShareBtFlexiClicktListener(AppsFragment appsFragment, OnShareFlexiClickListener listener);

	void appsFragmentProgressBarVisiable(AppsFragment appsFragment);

	void appsFragmentProgressBartINVISIBLE(AppsFragment appsFragment);

	void appsFragmentSetTitle(AppsFragment appsFragment, String title);

	void appsFragmentSetCurrentFragment(AppsFragment fragment);

	AppsFragment appsFragmentGetCurrentFragment(AppsFragment appsFragment);

	View getFragmentContainerLayout();

	View appsFragmentGetNavigationView();

	void appsFragmentInitNavigationBar(AppsFragment fragment);

	Boolean appsFragmentIsRoot(AppsFragment appsFragment);
}
