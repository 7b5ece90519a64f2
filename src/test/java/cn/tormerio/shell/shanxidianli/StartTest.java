/*
 * Starts the app through AppRunner and follows it from the home page's labels to More and a tab
 * opened from it, then back presses down to the exit dialog. The second test raises the version
 * the backend reports and checks that the upgrade dialog's button opens the download link. Each
 * test begins from AppRunner.reset, and the version test puts the shared backend JSON back in a
 * finally block.
 */
package cn.tormerio.shell.shanxidianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.layout2.Home_PageLayout2FragmentActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/** The app's start and its version check, run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void startShowsHomeTabsMoreAndExitDialog() throws Exception {
		Activity home = AppRunner.startApp();
		assertEquals(Home_PageLayout2FragmentActivity.class, home.getClass());
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		// Four home tab titles in screen order, then the More entry's label.
		assertEquals("[关于我们, 新闻资讯, 图片展示, 官方网站, 更多]", texts.toString());

		home.findViewById(R.id.homepage2_nar5).performClick();
		AppRunner.idle(500);
		// The default data.info uses More layout 1, whose list is listView_layou1.
		ListView more = (ListView) home.findViewById(R.id.listView_layou1);
		AppsFragmentInfo first = (AppsFragmentInfo) more.getAdapter().getItem(0);
		assertEquals("cn.tormerio.shell.tabs.about_merchant.layout2.About_MerchantLayout2Fragment", first.getClassName());
		more.performItemClick(more.getChildAt(0), 0, 0);
		AppRunner.idle(500);
		// The fragment now shown must be exactly the class named by the tapped entry.
		assertEquals(first.getClassName(), ((AppsFragmentActivity) home).GetCurrentFragment().getClass().getName());

		// Two back presses come first, each followed by a wait, so the third is made with the tab
		// and More already behind it and is expected to bring up the exit dialog.
		home.onBackPressed();
		AppRunner.idle(500);
		home.onBackPressed();
		AppRunner.idle(500);
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
		assertEquals(home.getString(R.string.str_exit), ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
	}

	@Test
	public void newerVersionOffersUpgradeThatOpensTheLink() throws Exception {
		JSONObject latest = AppRunner.backend().getContent().getJSONObject("tabs_checkAppVersion");
		String version = latest.getString("version");
		// The JSON object is the backend's live content, so this edit changes what the version
		// check receives; 9.0 is set as the newer version.
		latest.put("version", "9.0");
		try {
			Activity home = AppRunner.startApp();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof ButtonDialog && dialog.isShowing());
			assertEquals(latest.getString("upgradeMsg"), ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());

			// The button with the cancel id is the one expected to start the download link as an
			// ACTION_VIEW intent.
			dialog.findViewById(R.id.dialog_butCancel).performClick();
			Intent open = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(latest.getString("downloadPath"), open.getDataString());
		} finally {
			latest.put("version", version);
		}
	}
}
