/*
 * Exercises the SQ post tab from a reset app: the supply and demand lists, a post's detail with
 * its call and share actions, publishing as a logged-in member, the member's own posts, and a
 * paged search. Login is the static MainTools.isLogin flag plus the memberId preference, so
 * tearDown clears the flag to keep it from leaking into tests that run later in the same process.
 * Taps are followed by idle and waitForReplies so the list and detail reads see the backend's
 * answer.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/** The SQ post tab: the posts list, a post's detail and call, publishing, my posts, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQPostTabTest {

	/**
	 * Tab name passed to AppRunner.openTab together with "layout1".
	 */
	private static final String TAB = "SQPhoto_Info_Post_Tab";

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// The publish and search tests read or replace this entry, so each test starts with it
		// removed.
		AppRunner.backend().getContent().getJSONObject("sqPosts").remove("1049");
	}

	@After
	public void tearDown() {
		MainTools.isLogin = false;
	}

	@Test
	public void listsSupplyOrDemandPostsAndOpensAPostToCallIt() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		List<String> texts = AppRunner.texts(tab.getView());
		// The tab first lists supply posts only; buy_bt switches it to demand posts, and the next
		// check expects the reverse.
		assertTrue(texts.toString(), texts.contains("供应钢材 1") && !texts.contains("求购钢材 3"));

		tab.getView().findViewById(R.id.buy_bt).performClick();
		AppRunner.waitForReplies(1500);
		texts = AppRunner.texts(tab.getView());
		assertTrue(texts.toString(), texts.contains("求购钢材 3") && !texts.contains("供应钢材 1"));

		ListView list = (ListView) tab.getView().findViewById(R.id.listView);
		// A null view is passed; position 1 is the first post under the header.
		list.performItemClick(null, 1, 0);
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		AppsFragment detail = ((AppsFragmentActivity) home).GetCurrentFragment();
		texts = AppRunner.texts(detail.getView());
		assertTrue(texts.toString(), texts.contains("求购钢材 3") && texts.contains("2014-06-03 10:00"));

		detail.getView().findViewById(R.id.sq_phone).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		// The phone button starts an activity whose data is a tel: URI with the post's number.
		assertEquals("tel:0351-1000003", call.getData().toString());
	}

	@Test
	public void detailSharesItsTextBySmsAndMail() throws Exception {
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		((ListView) tab.getView().findViewById(R.id.listView)).performItemClick(null, 1, 0);
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		// The share text is taken from the detail fragment so that the SMS and mail intents can be
		// compared with it exactly.
		String text = ((cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1.SQPhoto_Info_Post_TabLayout1DetailFragment) ((AppsFragmentActivity) home).GetCurrentFragment()).getShareDesContent();

		home.findViewById(R.id.sharedButton).performClick();
		// items5 in the share dialog sends the text by SMS to an empty smsto: address.
		ShadowDialog.getLatestDialog().findViewById(R.id.items5).performClick();
		Intent sms = shadowOf(home).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));

		home.findViewById(R.id.sharedButton).performClick();
		// items6 sends it by mail, with the text in EXTRA_TEXT.
		ShadowDialog.getLatestDialog().findViewById(R.id.items6).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals("mailto:", mail.getDataString());
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aMemberPublishesAPostThatTheListsShow() throws Exception {
		MainTools.isLogin = true;
		Activity home = AppRunner.startApp();
		// The published post is stored with this memberId preference, as the check on the stored
		// post shows.
		home.getSharedPreferences("loginFile", 0).edit().putString("memberId", "member-9").commit();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		tab.getView().findViewById(R.id.pushlish_infor).performClick();
		AppRunner.idle(1000);
		AppsFragment publish = ((AppsFragmentActivity) home).GetCurrentFragment();
		((EditText) publish.getView().findViewById(R.id.publish_title)).setText("新到电缆");
		((EditText) publish.getView().findViewById(R.id.publish_phone)).setText("0351-2222222");
		((EditText) publish.getView().findViewById(R.id.publish_content)).setText("大量供应电缆");
		publish.getView().findViewById(R.id.publish_submit).performClick();
		// The longer wait covers the publish request and the success dialog that follows it.
		AppRunner.waitForReplies(2000);

		JSONObject stored = AppRunner.backend().getContent().getJSONObject("sqPosts").getJSONArray("1049").getJSONObject(0);
		assertEquals("新到电缆", stored.getString("title"));
		assertEquals("member-9", stored.getString("memberId"));
		assertEquals("2", stored.getString("supplyAndDemand"));
		// The success dialog's button goes back to the list, which shows the new post.
		Dialog dialog = null;
		// Keeps the last ButtonDialog among the shown dialogs and skips dialogs of other types.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown instanceof ButtonDialog ? shown : dialog;
		}
		dialog.findViewById(R.id.dialog_butSumit).performClick();
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		// The list now includes the post just stored.
		assertTrue(AppRunner.texts(tab.getView()).contains("新到电缆"));

		// My posts, from the publish screen: only the member's own.
		tab.getView().findViewById(R.id.pushlish_infor).performClick();
		AppRunner.idle(1000);
		((AppsFragmentActivity) home).GetCurrentFragment().getView().findViewById(R.id.publish_my_posts).performClick();
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		List<String> texts = AppRunner.texts(((AppsFragmentActivity) home).GetCurrentFragment().getView());
		// My posts lists the member's new post and none of the posts the content held before.
		assertTrue(texts.toString(), texts.contains("新到电缆") && !texts.contains("供应钢材 1"));
	}

	@Test
	public void aPostWithoutATitleIsNotSent() throws Exception {
		MainTools.isLogin = true;
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		tab.getView().findViewById(R.id.pushlish_infor).performClick();
		AppRunner.idle(1000);
		AppsFragment publish = ((AppsFragmentActivity) home).GetCurrentFragment();
		((EditText) publish.getView().findViewById(R.id.publish_phone)).setText("0351-2222222");
		((EditText) publish.getView().findViewById(R.id.publish_content)).setText("大量供应电缆");
		publish.getView().findViewById(R.id.publish_submit).performClick();
		AppRunner.waitForReplies(1000);
		// The entry still has 12 posts, so the post without a title was not stored.
		assertEquals(12, AppRunner.backend().getContent().getJSONObject("sqPosts").getJSONArray("1049").length());
		// The submit button stays enabled after the refused submit, so the form can be completed
		// and sent again.
		assertTrue(publish.getView().findViewById(R.id.publish_submit).isEnabled());
	}

	@Test
	public void searchFindsMatchingPostsPageByPage() throws Exception {
		JSONArray posts = new JSONArray();
		// 15 posts have the search word in the title. s16 has another title, so it must never be
		// listed.
		for (int i = 1; i <= 15; i++) {
			posts.put(new JSONObject().put("id", "s" + i).put("title", "电缆 " + i).put("supplyAndDemand", "2").put("memberId", "m")
					.put("createDate", "2014-07-01").put("briefDescription", "").put("detailDescription", "").put("phone", "").put("picture1", ""));
		}
		posts.put(new JSONObject().put("id", "s16").put("title", "水泥 16").put("supplyAndDemand", "2").put("memberId", "m"));
		// Replaces the entry before the app starts, so the tab's first request already gets these
		// 16 posts.
		AppRunner.backend().getContent().getJSONObject("sqPosts").put("1049", posts);
		Activity home = AppRunner.startApp();
		AppsFragment tab = AppRunner.openTab(home, TAB, "layout1");
		((EditText) tab.getView().findViewById(R.id.ed_search_le2)).setText("电缆");
		tab.getView().findViewById(R.id.search_le2).performClick();
		AppRunner.waitForReplies(1500);
		ListView list = (ListView) tab.getView().findViewById(R.id.listView);
		// 10 a page: the first search reply fills 10 rows.
		assertEquals(10, rows(list));

		((cn.tormerio.base.views.OnLoadMoreRefreshListener) tab).onLoadMore();
		AppRunner.waitForReplies(1500);
		// The second page adds the last 5 matches, 15 in all, and the non-matching post is not
		// among them.
		assertEquals(15, rows(list));
		assertFalse(AppRunner.texts(tab.getView()).contains("水泥 16"));
	}

	private static int rows(ListView list) {
		// Counts data rows only, leaving out the header and footer views the list adds.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
