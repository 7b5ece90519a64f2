/*
 * Exercises the H and Z info tabs against the stub backend through AppRunner. setUp trims the
 * first article's stored comments to one so the comment test can count from there, and tearDown
 * clears the static login flag that test sets. Items open by tapping list rows and taking the
 * fragment the activity shows next. The collect test toggles collection on an article and on a
 * post, then checks each tab of the collected items page.
 */
package cn.tormerio.shell.base.sqphoto_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.AppRunner;

/**
 * The SQ H and Z level-2 tabs and their item detail: categories, items, the detail with its
 * comments, adding a comment (and a refused one), collecting an item and removing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQInfoTabsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// The array comes straight from the backend's content, so trimming it changes what the app
		// reads; a missing array leaves nothing to trim.
		JSONArray comments = AppRunner.backend().getContent().getJSONObject("articleComments").optJSONArray("news-1");
		while (comments != null && comments.length() > 1) {
			comments.remove(comments.length() - 1);
		}
	}

	@After
	public void tearDown() {
		// isLogin is static, so leaving it true would carry the login into later tests.
		MainTools.isLogin = false;
	}

	@Test
	public void theHTabShowsCategoriesAndItemsAndAnItemsDetailWithItsComments() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, "SQPhoto_H_Info_Tab_Level2", "layout1");
		List<String> texts = AppRunner.texts(tab.getView());
		// texts.toString() is the failure message, listing every text the view held.
		assertTrue(texts.toString(), texts.contains("行业动态") && texts.contains("公司新闻 1"));

		AppsFragment detail = openFirstItem(home, tab);
		texts = AppRunner.texts(detail.getView());
		assertTrue(texts.toString(), texts.contains("公司新闻 1") && texts.contains("很有用的消息。") && texts.contains("来自：张三"));
	}

	@Test
	public void theZTabListsTheItemsOfTheCategoryTapped() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, "SQPhoto_Z_Info_Tab_Level2", "layout1");
		// Taps zixu_to_second and then waits up to 1500 ms for the backend's reply.
		tab.getView().findViewById(R.id.zixu_to_second).performClick();
		AppRunner.waitForReplies(1500);
		List<String> texts = AppRunner.texts(tab.getView());
		// The tapped category's item shows, and a summary from the first list is no longer there.
		assertTrue(texts.toString(), texts.contains("行业动态 1") && !texts.contains("第1条公司新闻的摘要。"));
	}

	@Test
	public void aMemberCommentsAndAShieldedWordIsRefused() throws Exception {
		// The static login flag is set before startApp; the memberId written next is what the
		// stored comment must carry.
		MainTools.isLogin = true;
		Activity home = AppRunner.startApp();
		home.getSharedPreferences("loginFile", 0).edit().putString("memberId", "m1").commit();
		AppsFragment detail = openFirstItem(home, AppRunner.openTab(home, "SQPhoto_H_Info_Tab_Level2", "layout1"));
		detail.getView().findViewById(R.id.zixu_comment).performClick();
		AppRunner.idle(1000);
		// The page change gets 1000 ms, then the backend's replies get up to 1500 ms.
		AppRunner.waitForReplies(1500);
		AppsFragment page = ((AppsFragmentActivity) home).GetCurrentFragment();

		((EditText) page.getView().findViewById(R.id.level2_comment_sendText)).setText("这是广告");
		page.getView().findViewById(R.id.level2_comment_sendButton).performClick();
		AppRunner.waitForReplies(1500);
		JSONArray stored = AppRunner.backend().getContent().getJSONObject("articleComments").getJSONArray("news-1");
		assertEquals(1, stored.length());
		assertEquals("评论含有屏蔽词：广告", ShadowToast.getTextOfLatestToast());
		assertTrue(page.getView().findViewById(R.id.level2_comment_sendButton).isEnabled());

		((EditText) page.getView().findViewById(R.id.level2_comment_sendText)).setText("写得好");
		page.getView().findViewById(R.id.level2_comment_sendButton).performClick();
		AppRunner.waitForReplies(2000);
		// stored was fetched once and is checked again, so the accepted comment must have been
		// appended to that same array.
		assertEquals(2, stored.length());
		// The new comment carries the memberId written to loginFile before the detail opened.
		assertEquals("m1", stored.getJSONObject(1).getJSONObject("memberVO").getString("id"));
		List<String> texts = AppRunner.texts(page.getView());
		assertTrue(texts.toString(), texts.contains("写得好") && texts.contains("来自：秦川电力"));
	}

	@Test
	public void anItemIsCollectedShownInTheCollectedItemsAndRemoved() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment detail = openFirstItem(home, AppRunner.openTab(home, "SQPhoto_H_Info_Tab_Level2", "layout1"));
		// The first tap collects the article; tapping the same button near the end removes it
		// again.
		detail.getView().findViewById(R.id.zixu_collect).performClick();
		AppRunner.idle(500);

		AppsFragment post = AppRunner.openTab(home, "SQPhoto_Info_Post_Tab", "layout1");
		ListView posts = (ListView) post.getView().findViewById(R.id.listView);
		// The post at position 1; its title is what the posts tab must list later.
		String title = ((cn.tormerio.base.vo.SQPageInfo) posts.getAdapter().getItem(1)).getTitle();
		posts.performItemClick(null, 1, 0);
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		((AppsFragmentActivity) home).GetCurrentFragment().getView().findViewById(R.id.sq_collect).performClick();
		AppRunner.idle(500);

		AppsFragment collected = AppRunner.openTab(home, "SQCollect_Info_Tab", "layout1");
		assertTrue(AppRunner.texts(collected.getView()).toString(), AppRunner.texts(collected.getView()).contains("公司新闻 1"));
		// each tab of the collected items lists its own: the merchants none, the posts the post
		android.view.ViewGroup tabs = (android.view.ViewGroup) collected.getView().findViewById(R.id.collect_tab_bar);
		// Child 1 is the merchants tab, which must not list the article; child 2 is the posts tab.
		tabs.getChildAt(1).performClick();
		AppRunner.idle(500);
		assertFalse(AppRunner.texts(collected.getView()).contains("公司新闻 1"));
		tabs.getChildAt(2).performClick();
		AppRunner.idle(500);
		List<String> texts = AppRunner.texts(collected.getView());
		assertTrue(texts.toString(), texts.contains(title) && !texts.contains("公司新闻 1"));

		detail = openFirstItem(home, AppRunner.openTab(home, "SQPhoto_H_Info_Tab_Level2", "layout1"));
		detail.getView().findViewById(R.id.zixu_collect).performClick();
		AppRunner.idle(500);
		collected = AppRunner.openTab(home, "SQCollect_Info_Tab", "layout1");
		// After the second tap on collect, the article is gone from the collected items.
		assertFalse(AppRunner.texts(collected.getView()).contains("公司新闻 1"));
	}

	/** Taps the first item of the list (under the banner row) and returns its detail. */
	private static AppsFragment openFirstItem(Activity home, AppsFragment tab) throws Exception {
		ListView list = (ListView) tab.getView().findViewById(R.id.layout2_listView);
		list.performItemClick(null, 2, 0);
		AppRunner.idle(1000);
		AppRunner.waitForReplies(2000);
		// The detail is whatever fragment the activity shows after the waits; nothing here checks
		// its type.
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}
}
