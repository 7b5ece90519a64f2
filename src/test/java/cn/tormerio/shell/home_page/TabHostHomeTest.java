/*
 * Robolectric tests of home layouts 14, 15 and 24, where each tab is a child activity held by the
 * host's LocalActivityManager under the TabHost's current tag. Tests pick a layout, optionally
 * reassign tab classes in the shared AppsDataInfo tab list, start the app, and read the shown tab
 * through lam and mHost. Layout 24 also drives its sliding menu through menuFragmentDidSelect and
 * Back. Static MainTools fields (isLogin, CircleEnterMember, tabID) steer start-up and selection,
 * so the tests set them before acting and reset the login ones afterwards.
 */
package cn.tormerio.shell.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.layout24.Home_PageLayout24FragmentActivity;
import cn.tormerio.shell.more.layout1.MoreLayout1Fragment;
import cn.tormerio.shell.shanxidianli.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/**
 * Home layouts 14, 15 and 24: each tab runs as an activity of its own in a TabHost (through a
 * LocalActivityManager); layout 24 chooses its tabs in a sliding menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabHostHomeTest {

	/** Stands in for a tab whose own code is not in the build yet. */
	public static class TabFragment extends AppsRootFragment {
	}

	/**
	 * Runs before every test, so each test starts from a new app with a freshly chosen layout.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	private static AppsTabFragmentContainerActivity host(Activity home) {
		// The home activity in these layouts is the tab container, which exposes lam and mHost.
		return (AppsTabFragmentContainerActivity) home;
	}

	/** The activity of the tab shown. */
	private static AppsFragmentContainerActivity shown(Activity home) {
		// Looks up the child activity by the current tab's tag, so the result follows whatever tab
		// is selected.
		return (AppsFragmentContainerActivity) host(home).lam.getActivity(host(home).mHost.getCurrentTabTag());
	}

	private static String title(Activity tab) {
		return ((TextView) tab.findViewById(R.id.titleTextView)).getText().toString();
	}

	/** Makes the tab with this customizeTabId open TabFragment. */
	private static void tabHasCode(String customizeTabId) {
		// Edits the tab list in place, and every entry with that id is changed; it must run before
		// startApp so the tab is built with TabFragment.
		for (Object item : AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).getAllTabList()) {
			if (((AppsFragmentInfo) item).getCustomizeTabId().equals(customizeTabId)) {
				((AppsFragmentInfo) item).setClassName(TabFragment.class.getName());
			}
		}
	}

	/** The app leaves the home page out of these tabs: data.info's first tab, then the second tab button shows the second tab. */
	private static void firstTabThenSecondTab(String layout, int secondButton) throws Exception {
		AppRunner.useHomeLayout(layout);
		Activity home = AppRunner.startApp();
		// Collects every text under the tab host; "首页" must not appear among the tab labels.
		assertFalse(AppRunner.texts(home.findViewById(android.R.id.tabhost)).contains("首页"));
		AppsFragmentContainerActivity first = shown(home);
		// The tab's activity has home as its parent, which shows it runs inside the host and not
		// as a separate screen.
		assertSame(home, first.getParent());
		assertEquals("关于我们", title(first));

		home.findViewById(secondButton).performClick();
		AppRunner.idle(300);
		// Index 1 is the second tab; the button id differs per layout, which is why it is a
		// parameter.
		assertEquals(1, host(home).mHost.getCurrentTab());
		assertEquals("新闻资讯", title(shown(home)));
		assertFalse(home.isFinishing());
	}

	@Test
	public void layout14ShowsTheFirstTabAndSwitchesTab() throws Exception {
		firstTabThenSecondTab("layout14", R.id.layout14_two_information_layout);
	}

	@Test
	public void layout15ShowsTheFirstTabAndSwitchesTab() throws Exception {
		firstTabThenSecondTab("layout15", R.id.two_information_layout);
	}

	@Test
	public void layout24MenuChoosesTabAndCloses() throws Exception {
		AppRunner.useHomeLayout("layout24");
		Home_PageLayout24FragmentActivity home = (Home_PageLayout24FragmentActivity) AppRunner.startApp();
		assertEquals("关于我们", title(shown(home)));
		assertFalse(home.getSlidingMenu().isMenuShowing());

		shown(home).findViewById(R.id.choose_layout).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// Lets the menu's list lay out before its rows are read.
		AppRunner.idle(100);
		ListView menu = (ListView) home.findViewById(R.id.fragment_listView);
		assertEquals("新闻资讯", ((AppsFragmentInfo) menu.getAdapter().getItem(1)).getTitle());
		// Clicks position 1 with id 1, the "新闻资讯" entry checked on the line before.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		AppRunner.idle(300);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertEquals(1, home.mHost.getCurrentTab());
		assertEquals("新闻资讯", title(shown(home)));
	}

	@Test
	public void layout24OpensTheCircleTabPickedAgainAfterLoggingIn() throws Exception {
		AppRunner.useHomeLayout("layout24");
		Home_PageLayout24FragmentActivity home = (Home_PageLayout24FragmentActivity) AppRunner.startApp();
		int circle = 0;
		// Linear search for the tab whose system name is SQCircle; the loop walks past the list
		// end if that tab is missing.
		while (!((AppsFragmentInfo) AppsDataInfo.getInstance(home).getAllTabList().get(circle)).getSysTabName().equals("SQCircle")) {
			circle++;
		}
		MainTools.isLogin = false;
		try {
			// While logged out, choosing the circle tab starts the login page and the selection
			// stays on tab 0.
			home.menuFragmentDidSelect(circle);
			assertEquals("cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity",
					org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertEquals(0, home.mHost.getCurrentTab());

			MainTools.isLogin = true;
			home.menuFragmentDidSelect(circle);
			AppRunner.idle(300);
			// Once logged in, the same choice moves mHost to the circle tab's index.
			assertEquals(circle, home.mHost.getCurrentTab());
		} finally {
			// as a new start of the app has them
			MainTools.isLogin = false;
			// The finally block restores both statics, since they outlive the test.
			MainTools.CircleEnterMember = false;
		}
	}

	@Test
	public void backClosesOpenMenuBeforeAnythingElse() throws Exception {
		AppRunner.useHomeLayout("layout24");
		// Tab 1001 then opens TabFragment, checked just below as the first tab's current fragment.
		tabHasCode("1001");
		Home_PageLayout24FragmentActivity home = (Home_PageLayout24FragmentActivity) AppRunner.startApp();
		assertTrue(shown(home).GetCurrentFragment() instanceof TabFragment);
		home.showOrHideChooseNavigationBar();
		assertTrue(home.getSlidingMenu().isMenuShowing());

		// Back is sent as both down and up, as a real key press delivers it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// Passes when no dialog was ever created or the latest one is not showing, so closing the
		// menu did not ask to exit.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// Closed, Back on the first tab's root asks to exit.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
	}

	@Test
	public void notificationTabIdSelectsAndMarksItsTab() throws Exception {
		AppRunner.useHomeLayout("layout15");
		tabHasCode("1003");
		// Set before start as if the app was opened from a notification; start-up reads it and
		// sets it back to null.
		MainTools.tabID = "1003";
		Activity home = AppRunner.startApp();
		AppRunner.idle(600);
		// Index 2 is the third tab, titled "图片展示".
		assertEquals(2, host(home).mHost.getCurrentTab());
		assertEquals("图片展示", title(shown(home)));
		assertTrue(MainTools.tabID == null);
		// the third button shows its pressed icon, the others their own
		Bitmap pressed = BitmapStore.getInstance().loadCachedBitmap(home, "assets/projectinfo/www/images/icon/icon-0003c.png");
		Bitmap normal = BitmapStore.getInstance().loadCachedBitmap(home, "assets/projectinfo/www/images/icon/icon-0002.png");
		assertNotNull(pressed);
		assertSame(pressed, ((BitmapDrawable) home.findViewById(R.id.three_information_image).getBackground()).getBitmap());
		assertSame(normal, ((BitmapDrawable) home.findViewById(R.id.two_information_image).getBackground()).getBitmap());
	}

	@Test
	public void notificationForTabPastTheBarOpensItThroughMore() throws Exception {
		AppRunner.useHomeLayout("layout14");
		tabHasCode("1005");
		MainTools.tabID = "1005";
		Activity home = AppRunner.startApp();
		AppRunner.idle(1000);
		// Index 4 is the More tab. Tab 1005 opens through More's root fragment, with TabFragment
		// pushed on top of it.
		assertEquals(4, host(home).mHost.getCurrentTab());
		AppsFragmentContainerActivity more = shown(home);
		assertTrue(more.rootFragment instanceof MoreLayout1Fragment);
		assertTrue(more.GetCurrentFragment() instanceof TabFragment);
	}
}
