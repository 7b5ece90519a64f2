/*
 * Opens the SQ link web info tab after a reset and checks that its links are listed and that a
 * tapped link loads its page in a web view. Links are laid out two to a row, so the tap picks the
 * right half of the first data row and expects the second link's page.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The SQ web info tab: its links two a row, a link opened in the web view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQLinkWebInfoTabTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void listsTheLinksAndOpensTheOneTapped() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, "SQLink_Web_Info_Tab", "layout1");
		List<String> texts = AppRunner.texts(tab.getView());
		assertTrue(texts.toString(), texts.contains("链接 1") && texts.contains("链接 5"));

		android.widget.ListView list = (android.widget.ListView) tab.getView().findViewById(R.id.sqlink_web_info_layout1_listView);
		// getHeaderViewsCount is the position of the first data row. The adapter builds the view,
		// so it exists without any layout pass.
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.sqlink_web_info_layout1_right).performClick();
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1000);
		AppsFragment page = ((AppsFragmentActivity) home).GetCurrentFragment();
		WebView web = (WebView) page.getView().findViewById(R.id.webView);
		// The right link of the first row is the second link, served from AppRunner.PORT on the
		// local host.
		assertEquals("http://127.0.0.1:" + AppRunner.PORT + "/pages/sqposts_link2.html", shadowOf(web).getLastLoadedUrl());
	}
}
