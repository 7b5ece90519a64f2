/*
 * Opens the Photo-Info-Tab-Level1 tab from a fresh app start in each of six layouts. It checks the
 * first page of the list and the detail a tapped row opens. It also checks that loading more stops
 * at the server's count and that an empty list shows the empty view. Two tests edit the backend's
 * "articles" content in place under the key "1002" and remove that key in a finally block, so
 * later tests get the default data again. The package-static helpers find a view by class
 * depth-first and tap the list's private footer by reflection.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The article tabs of one level: list, paging and detail, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInfoTabLevel1Test {

	private static final String TAB = "Photo-Info-Tab-Level1";

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void everyLayoutListsTheFirstPageOfArticles() throws Exception {
		// Each layout gets its own reset and app start, so one layout's screens and pages don't
		// carry into the next.
		for (int layout = 1; layout <= 6; layout++) {
			AppRunner.reset();
			Activity home = AppRunner.startApp();
			AppsFragment tab = AppRunner.openTab(home, TAB, "layout" + layout);
			AppsRefreshListView list = find(tab.getView(), AppsRefreshListView.class);
			// The adapter counts two rows besides the articles, so a count of 12 means the ten
			// articles of the first page.
			assertEquals("layout" + layout, 10, list.getAdapter().getCount() - 2);
			List<String> texts = AppRunner.texts(tab.getView());
			assertTrue("layout" + layout + " " + texts, texts.contains("公司新闻 1"));
		}
	}

	@Test
	public void everyLayoutOpensAnArticlesDetail() throws Exception {
		for (int layout = 1; layout <= 6; layout++) {
			AppRunner.reset();
			Activity home = AppRunner.startApp();
			AppsFragment tab = AppRunner.openTab(home, TAB, "layout" + layout);
			AppsRefreshListView list = find(tab.getView(), AppsRefreshListView.class);
			// With a null view, the click at position 2 must open the second article, whose title
			// ends in " 2".
			list.performItemClick(null, 2, 0);
			AppRunner.idle(1000);
			AppRunner.waitForReplies(1500);
			// The tap replaces the tab, so the detail is the activity's current fragment rather
			// than the tab.
			AppsFragment detail = ((AppsFragmentActivity) home).GetCurrentFragment();
			List<String> texts = AppRunner.texts(detail.getView());
			assertTrue("layout" + layout + " " + texts, texts.contains("公司新闻 2"));
		}
	}

	@Test
	public void loadingMoreStopsAtTheCount() throws Exception {
		// The same array the backend serves, so its length is the full number of articles.
		JSONArray items = AppRunner.backend().getContent().getJSONObject("articles").getJSONArray("default");
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		AppsRefreshListView list = find(tab.getView(), AppsRefreshListView.class);
		tapMore(list);
		// A single tap of "more" must bring the list to every article.
		assertEquals(items.length(), list.getAdapter().getCount() - 2);
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		// After selecting the last row, measuring at the current size and laying out binds the
		// rows at the end, so the last article's text becomes readable.
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("铜芯电缆"));

		// more items on the server now: the app has its count and asks for no further page
		JSONArray more = new JSONArray(items.toString());
		for (int i = 0; i < 5; i++) {
			more.put(new JSONObject(items.getJSONObject(0).toString()).put("id", "more-" + i));
		}
		AppRunner.backend().getContent().getJSONObject("articles").put("1002", more);
		try {
			tapMore(list);
			assertEquals(items.length(), list.getAdapter().getCount() - 2);
		} finally {
			// Removed even on failure, so the next test reads the default articles.
			AppRunner.backend().getContent().getJSONObject("articles").remove("1002");
		}
	}

	@Test
	public void anEmptyTabShowsTheEmptyView() throws Exception {
		// Put before the app starts, so the tab's first load already gets no articles.
		AppRunner.backend().getContent().getJSONObject("articles").put("1002", new JSONArray());
		try {
			Activity home = AppRunner.startApp();
			AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
			AppsEmptyView empty = find(tab.getView(), AppsEmptyView.class);
			assertEquals(View.VISIBLE, empty.getVisibility());
			assertEquals(View.GONE, find(tab.getView(), AppsRefreshListView.class).getVisibility());
			// The empty view's message must be the content_empty string, compared in the running
			// app's language.
			assertEquals(home.getString(cn.tormerio.shell.shanxidianli.R.string.content_empty), empty.messageView.getText().toString());
		} finally {
			AppRunner.backend().getContent().getJSONObject("articles").remove("1002");
		}
	}

	/** Taps the list's footer ("more"). */
	static void tapMore(AppsRefreshListView list) throws Exception {
		// getDeclaredField throws NoSuchFieldException if the private "footer" field is renamed,
		// which fails every test that pages.
		java.lang.reflect.Field field = AppsRefreshListView.class.getDeclaredField("footer");
		field.setAccessible(true);
		View footer = (View) field.get(list);
		footer.performClick();
		// Waits for the page's reply and then lets the main thread run the list update.
		AppRunner.waitForReplies(1500);
		AppRunner.idle(500);
	}

	/** The first view of the type below the view. */
	static <T extends View> T find(View view, Class<T> type) {
		// The start view itself counts, so a search that begins at the list returns the list.
		// Children are searched depth-first in order, and null means no match.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
