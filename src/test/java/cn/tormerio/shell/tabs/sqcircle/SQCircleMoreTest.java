/*
 * Runs the SQ circle's pages beyond the plaza through the whole app. The plaza() helper starts the
 * app, logs in through the circle's login activity and opens the first circle. Each test then taps
 * views, waits on AppRunner's idle and waitForReplies, and checks three things: the fragment
 * AppsFragmentActivity reports as current, the texts on screen and the JSON content held by
 * AppRunner's backend. A test that makes tabs_updateMember answer with a non-JSON page removes
 * that entry in finally, so later tests get the usual answer.
 */
package cn.tormerio.shell.tabs.sqcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1Fragment_tabs_Comment_Detail_layout1;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1ShowOtherUserFragment;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1UserHomeFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AppRunner;

/**
 * The SQ circle's member pages, changing my picture, a post's detail with its replies and
 * replying, a picture zoomed, and searching the circles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQCircleMoreTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// The static login flags are cleared so openCircleFromMore finds the app logged out, which
		// it needs for the login activity to start.
		MainTools.isLogin = false;
		MainTools.isNoComment = false;
		// Clearing loginFile drops any account and password kept by an earlier test's login.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void myPageShowsMeAndAPostersPageShowsThem() throws Exception {
		Activity home = plaza();
		// cicle_main_people opens the logged-in member's own page. The idle covers the fragment
		// switch and the wait covers that page's requests.
		home.findViewById(R.id.cicle_main_people).performClick();
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);
		assertTrue(current(home) instanceof SQCircleLayout1UserHomeFragment);
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		// The own page must list post 11 but not post 12, which another member wrote, so the posts
		// shown are only the logged-in member's.
		assertTrue(texts.toString(), texts.contains("秦川电力") && texts.contains("广场帖子 11") && !texts.contains("广场帖子 12"));

		home.onBackPressed();
		AppRunner.idle(500);
		// Back returns to the plaza, where post 12 is opened and its writer's avatar row is tapped
		// to reach that writer's page.
		openPost(home, "广场帖子 12");
		home.findViewById(R.id.imageView1_linear).performClick();
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);
		assertTrue(current(home) instanceof SQCircleLayout1ShowOtherUserFragment);
		texts = AppRunner.texts(home.getWindow().getDecorView());
		// The mirror check: the writer's page shows that writer's name and post 12, but not the
		// logged-in member's post 11.
		assertTrue(texts.toString(), texts.contains("张明") && texts.contains("广场帖子 12") && !texts.contains("广场帖子 11"));
	}

	@Test
	public void aNewPictureOnMyPageIsUploadedAndKeptOnMe() throws Exception {
		Activity home = plaza();
		home.findViewById(R.id.cicle_main_people).performClick();
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);
		// Storage is reported as mounted before the camera item is tapped, because the capture
		// goes to a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home.findViewById(R.id.cicle_main_operation).performClick();
		AppRunner.idle(300);
		// items2 is the camera entry of the picture dialog. Tapping it must start an IMAGE_CAPTURE
		// activity for result, which is checked next.
		ShadowDialog.getLatestDialog().findViewById(R.id.items2).performClick();
		Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// No camera runs here, so the JPEG the app will read is written at the path held in
		// AppConfig.appKey before the OK result is delivered.
		SQCircleTest.writePicture(AppConfig.appKey);
		// Delivering RESULT_OK for the capture intent makes the app upload the file. The waits
		// that follow cover the upload, the page settling and the member update.
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		AppRunner.waitForReplies(3000);
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);

		// The first entry of sqmember_members is the logged-in member. Its background must now be
		// an uploaded picture URL on the local server, such as /images/<word>_upload_<digits>.jpg.
		String background = AppRunner.backend().getContent().getJSONArray("sqmember_members").getJSONObject(0).getString("background");
		assertTrue(background, background.matches("http://127\\.0\\.0\\.1:\\d+/images/\\w+_upload_\\d+\\.jpg"));

		// the same again, answered with a page that is not JSON: the failure is shown
		AppRunner.backend().getContent().put("tabs_updateMember", "Service unavailable");
		try {
			home.findViewById(R.id.cicle_main_operation).performClick();
			AppRunner.idle(300);
			ShadowDialog.getLatestDialog().findViewById(R.id.items2).performClick();
			capture = shadowOf(home).getNextStartedActivityForResult().intent;
			SQCircleTest.writePicture(AppConfig.appKey);
			shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
			AppRunner.waitForReplies(3000);
			AppRunner.idle(500);
			AppRunner.waitForReplies(2000);
		} finally {
			// Removed in finally, so the usual update answer comes back even if a step above
			// throws.
			AppRunner.backend().getContent().remove("tabs_updateMember");
		}
		// The failure comes through the app's message dialog and is compared with the sumbit_faile
		// string resource.
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message);
		assertEquals(home.getString(R.string.sumbit_faile), message.getText().toString());
	}

	@Test
	public void aPostsDetailListsItsRepliesAndAReplyIsKept() throws Exception {
		Activity home = plaza();
		openPost(home, "广场帖子 12");
		// Opening a plaza row switches to the comment-detail fragment, which shows the post
		// together with its replies.
		assertTrue(current(home) instanceof SQCircleLayout1Fragment_tabs_Comment_Detail_layout1);
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("广场帖子 12") && texts.contains("说得好"));

		// On the detail page this button opens a reply editor. The parentId checked below shows
		// that what is sent is a reply.
		home.findViewById(R.id.comment_setting_Button).performClick();
		AppRunner.idle(500);
		((EditText) home.findViewById(R.id.edit_comment)).setText("我也来说两句");
		home.findViewById(R.id.but_send).performClick();
		AppRunner.waitForReplies(2000);
		JSONArray posts = AppRunner.backend().getContent().getJSONArray("circlePosts");
		// Replies are appended to circlePosts just as posts are. The last entry is the new reply,
		// tied to post 12 by parentId c12 and to the logged-in member m1.
		JSONObject reply = posts.getJSONObject(posts.length() - 1);
		assertEquals("我也来说两句", reply.getString("comment"));
		assertEquals("c12", reply.getString("parentId"));
		assertEquals("m1", reply.getString("memberId"));
	}

	@Test
	public void aPostsPictureOpensZoomed() throws Exception {
		Activity home = plaza();
		openPost(home, "广场帖子 12");
		// Tapping the post's picture opens the zoom fragment. There is an idle before and after
		// the wait, so that both the page switch and the fetched picture have landed.
		home.findViewById(R.id.comment_datail_cell_image).performClick();
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);
		AppRunner.idle(500);
		assertTrue(current(home) instanceof SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1);
		ImageView zoomed = (ImageView) home.findViewById(R.id.circle_zoom_touch_view);
		assertNotNull(zoomed.getDrawable());
		// A positive bitmap width shows that an actual picture was decoded into the zoom view.
		assertTrue(((BitmapDrawable) zoomed.getDrawable()).getBitmap().getWidth() > 0);
	}

	@Test
	public void searchingTheCirclesKeepsThoseNamedSo() throws Exception {
		// Searching needs only the circle list, so this test logs in and opens the tab without
		// entering a plaza.
		Activity home = AppRunner.startApp();
		SQCircleTest.logIn(SQCircleTest.openCircleFromMore(home), "13800000001", "qinchuan1");
		AppRunner.openTab(home, "SQCircle", "layout1");
		((EditText) home.findViewById(R.id.ed_search_le2)).setText(" 节能 ");
		home.findViewById(R.id.search_le2).performClick();
		AppRunner.waitForReplies(2000);
		AppRunner.idle(300);
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		// Only circles whose names contain the query stay listed, so the other circle must be
		// gone.
		assertTrue(texts.toString(), texts.contains("节能技巧圈") && !texts.contains("电力生活圈"));
	}

	/**
	 * The common start for tests that need the plaza: a fresh app, a login with the first member's
	 * account, then the first circle.
	 */
	private static Activity plaza() throws Exception {
		Activity home = AppRunner.startApp();
		SQCircleTest.logIn(SQCircleTest.openCircleFromMore(home), "13800000001", "qinchuan1");
		SQCircleTest.openPlaza(home);
		return home;
	}

	private static AppsFragment current(Activity home) {
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	/** Taps the plaza's row that shows this post, then waits for its detail. */
	private static void openPost(Activity home, String text) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.cicle_listView);
		// Only rows laid out as children are searched, so the post must be on screen. Adding the
		// first visible position to the child index gives the adapter position that
		// performItemClick expects.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, position);
				AppRunner.idle(500);
				AppRunner.waitForReplies(2000);
				AppRunner.idle(300);
				return;
			}
		}
		// Reaching here means no visible row showed the text, so the test fails with the text
		// named.
		throw new AssertionError(text + " not on the plaza");
	}
}
