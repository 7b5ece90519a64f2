package cn.tormerio.shell.home_page.layout24.Silde;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsTabFragmentContainerActivity;

/**
 * Tab host with a sliding menu: the content view set by the subclass lies above, the view given
 * to setBehindContentView lies behind it and shows when the menu opens.
 */
public class SlidingActivity extends AppsTabFragmentContainerActivity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu must exist before any setContentView call, so subclasses must call
		// super.onCreate first.
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the layout params of the layout's root are not applied.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Opens the tab that a notification's tabID names.
	 */
	public void sendDirect(String customizeTabId) {
		sendDirectFromTabHost(customizeTabId);
	}
}
