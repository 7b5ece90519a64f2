/*
 * Covers the SQ circle's login, its circle list, a circle's plaza of posts and writing a post, all
 * through the running app. It also provides the static helpers openCircleFromMore, logIn,
 * openPlaza and writePicture, which SQCircleMoreTest reuses. The tests that reach the plaza call
 * them in that order: open the circle from More, log in, then open the first circle. Posts and
 * replies sit in the backend's circlePosts array. There, a post has an empty parentId and belongs
 * to a circle through photoInfoTabId. Any test that reshapes that array puts it back in finally.
 */
package cn.tormerio.shell.tabs.sqcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1Fragment;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1FragmentPlaza;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1Fragment_tabs_Comment_layout1;
import cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AppRunner;

/**
 * The SQ circle: logging in from the circle tab, the circles, a circle's plaza of posts, writing
 * a post with a picture, and the rules the posting and paging rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQCircleTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// Same reset as in SQCircleMoreTest. Without it a login kept from another test would stop
		// the circle's login activity from starting.
		MainTools.isLogin = false;
		MainTools.isNoComment = false;
		RuntimeEnvironment.getApplication().getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void logInFromTheCircleThenPostWithAPictureAndItIsListed() throws Exception {
		Activity home = AppRunner.startApp();
		Activity login = openCircleFromMore(home);
		logIn(login, "13800000001", "qinchuan1");
		// A correct login sets the static flag and finishes the login activity.
		assertTrue(MainTools.isLogin);
		assertTrue(login.isFinishing());

		SQCircleLayout1FragmentPlaza plaza = openPlaza(home);
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("广场帖子 12"));

		// On the plaza this button opens the editor for a new post.
		home.findViewById(R.id.comment_setting_Button).performClick();
		AppRunner.idle(500);
		SQCircleLayout1Fragment_tabs_Comment_layout1 editor = (SQCircleLayout1Fragment_tabs_Comment_layout1) ((AppsFragmentActivity) home).GetCurrentFragment();
		// The camera path follows: storage mounted, the dialog's camera item tapped, the capture
		// intent checked, the picture written at AppConfig.appKey's path, then RESULT_OK
		// delivered.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home.findViewById(R.id.relative_photo).performClick();
		AppRunner.idle(300);
		TextView camera = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.items2);
		camera.performClick();
		Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		writePicture(AppConfig.appKey);
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		AppRunner.waitForReplies(3000);
		AppRunner.idle(500);

		((EditText) home.findViewById(R.id.edit_comment)).setText("新的帖子");
		home.findViewById(R.id.but_send).performClick();
		AppRunner.waitForReplies(2000);

		// The new post is the last entry of circlePosts. It carries the logged-in member m1, the
		// first circle's id circle1 and an uploaded picture URL on the local server.
		JSONArray posts = AppRunner.backend().getContent().getJSONArray("circlePosts");
		JSONObject post = posts.getJSONObject(posts.length() - 1);
		assertEquals("新的帖子", post.getString("comment"));
		assertEquals("m1", post.getString("memberId"));
		assertEquals("circle1", post.getString("photoInfoTabId"));
		assertTrue(post.getString("pic"), post.getString("pic").matches("http://127\\.0\\.0\\.1:\\d+/images/\\w+_upload_\\d+\\.jpg"));

		// dialog_butSumit closes the success dialog. That must bring back the same plaza fragment
		// instance, reloaded so that the new post is listed.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_butSumit).performClick();
		AppRunner.idle(1000);
		AppRunner.waitForReplies(2000);
		assertTrue(((AppsFragmentActivity) home).GetCurrentFragment() == plaza);
		texts = AppRunner.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("新的帖子"));
	}

	@Test
	public void aPostWhoseWriterIsGoneIsListedWithoutAName() throws Exception {
		Activity home = AppRunner.startApp();
		logIn(openCircleFromMore(home), "13800000001", "qinchuan1");
		JSONArray all = AppRunner.backend().getContent().getJSONArray("circlePosts");
		// A copy of the first post is turned into a top-level post of circle1 whose memberId
		// matches no member. The plaza must still list it.
		all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", "orphan").put("memberId", "gone").put("parentId", "")
				.put("photoInfoTabId", "circle1").put("comment", "无主的帖子"));
		try {
			openPlaza(home);
			List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
			assertTrue(texts.toString(), texts.contains("无主的帖子"));
		} finally {
			// Drops the entry put above, which is the last one, so other tests see the usual
			// posts.
			all.remove(all.length() - 1);
		}
	}

	@Test
	public void anEmptyOrTooLongPostIsRefusedAndNothingIsSent() throws Exception {
		Activity home = AppRunner.startApp();
		logIn(openCircleFromMore(home), "13800000001", "qinchuan1");
		openPlaza(home);
		home.findViewById(R.id.comment_setting_Button).performClick();
		AppRunner.idle(500);
		// The count is taken before sending, to show later that neither refused send reached the
		// server.
		int before = AppRunner.backend().getContent().getJSONArray("circlePosts").length();

		// An empty editor is refused at once, with a toast and no request.
		home.findViewById(R.id.but_send).performClick();
		assertEquals("新鲜事内容不能为空", ShadowToast.getTextOfLatestToast());
		StringBuilder tooLong = new StringBuilder();
		// 141 characters, one past the 140 named in the refusal toast.
		for (int i = 0; i < 141; i++) {
			tooLong.append('字');
		}
		((EditText) home.findViewById(R.id.edit_comment)).setText(tooLong);
		home.findViewById(R.id.but_send).performClick();
		assertEquals("新鲜事不能超过140个字符", ShadowToast.getTextOfLatestToast());
		// The wait gives any request time to arrive, and the count must still match the one taken
		// before.
		AppRunner.waitForReplies(1000);
		assertEquals(before, AppRunner.backend().getContent().getJSONArray("circlePosts").length());
	}

	@Test
	public void thePlazaLoadsItsNextPageAndStopsAtTheLast() throws Exception {
		Activity home = AppRunner.startApp();
		logIn(openCircleFromMore(home), "13800000001", "qinchuan1");
		int posts = 0;
		org.json.JSONObject content = AppRunner.backend().getContent();
		JSONArray all = content.getJSONArray("circlePosts");
		// a circle of eleven posts: the first page's ten and one more
		JSONArray eleven = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			// A post is a circle1 entry with an empty parentId. Replies and other circles' entries
			// are always kept. A circle1 post is kept only while posts++ is below 11, so the posts
			// counted 0 to 10 stay and the twelfth, at count 11, is dropped, leaving eleven.
			boolean post = all.getJSONObject(i).getString("photoInfoTabId").equals("circle1") && all.getJSONObject(i).getString("parentId").isEmpty();
			if (!post || posts++ < 11) {
				eleven.put(all.get(i));
			}
		}
		content.put("circlePosts", eleven);
		try {
			SQCircleLayout1FragmentPlaza plaza = openPlaza(home);
			ListView list = (ListView) home.findViewById(R.id.cicle_listView);
			// The member row, then the first page of ten posts.
			assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			// The next page holds only the eleventh post, making 12 rows. A further load finds
			// nothing more, and the count stays 12.
			plaza.onLoadMore();
			AppRunner.waitForReplies(2000);
			assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			plaza.onLoadMore();
			AppRunner.waitForReplies(1000);
			assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		} finally {
			// Restores the full array even if an assertion above fails.
			content.put("circlePosts", all);
		}
	}

	@Test
	public void aWrongPasswordKeepsTheLoginOpenAndTheCircleAsksForLogin() throws Exception {
		Activity home = AppRunner.startApp();
		Activity login = openCircleFromMore(home);
		logIn(login, "13800000001", "wrong1");
		// A wrong password leaves the flag unset and the login activity open for another try.
		assertFalse(MainTools.isLogin);
		assertFalse(login.isFinishing());
	}

	/** Taps the circle's row on More; logged out, that starts the circle's login activity, which is returned. */
	static Activity openCircleFromMore(Activity home) throws Exception {
		// homepage2_nar5 opens the More page.
		home.findViewById(R.id.homepage2_nar5).performClick();
		AppRunner.idle(500);
		ListView list = (ListView) home.findViewById(R.id.listView_layou1);
		List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(home).getAllTabList();
		int row = -1;
		// The More list starts at the fifth tab, so a tab's row is its index minus four. If
		// SQCircle is not among them, row stays -1.
		for (int i = 4; i < tabs.size(); i++) {
			if (tabs.get(i).getSysTabName().equals("SQCircle")) {
				row = i - 4;
			}
		}
		// While logged out, tapping the circle starts SQCircleLayout1LoginActivity rather than the
		// tab. Robolectric only records that start, so the test launches the activity itself from
		// the recorded intent.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(SQCircleLayout1LoginActivity.class.getName(), started.getComponent().getClassName());
		Activity login = AppRunner.start(started);
		AppRunner.waitForReplies(1000);
		return login;
	}

	/**
	 * Fills the login form and submits. The circle's login activity uses the same field ids as the
	 * member tab's login form.
	 */
	static void logIn(Activity login, String account, String password) throws Exception {
		((EditText) login.findViewById(R.id.member_layout1_account_username)).setText(account);
		((EditText) login.findViewById(R.id.member_layout1_account_password)).setText(password);
		login.findViewById(R.id.member_layout1_account_login).performClick();
		AppRunner.waitForReplies(2000);
		AppRunner.idle(500);
	}

	/** Opens the circle tab and its first circle; returns the plaza shown. */
	static SQCircleLayout1FragmentPlaza openPlaza(Activity home) throws Exception {
		AppsFragment tab = AppRunner.openTab(home, "SQCircle", "layout1");
		assertTrue(tab instanceof SQCircleLayout1Fragment);
		List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
		// Both circle names must be on screen before a row is tapped, which shows the circle list
		// has loaded.
		assertTrue(texts.toString(), texts.contains("电力生活圈") && texts.contains("节能技巧圈"));
		ListView circles = (ListView) home.findViewById(R.id.listView);
		// The first circle's row comes after any header views, so its position equals the header
		// count.
		int first = circles.getHeaderViewsCount();
		circles.performItemClick(circles.getChildAt(first), first, first);
		AppRunner.idle(500);
		AppRunner.waitForReplies(2000);
		AppRunner.idle(300);
		return (SQCircleLayout1FragmentPlaza) ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	/**
	 * Writes an 8 by 8 JPEG at path, creating parent folders first. Callers pass AppConfig.appKey,
	 * the file the app reads after a capture.
	 */
	static void writePicture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
