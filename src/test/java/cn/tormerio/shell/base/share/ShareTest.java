/*
 * Robolectric tests that share a page's text and optional picture through the Sina Weibo, Tencent
 * Weibo and WeChat engines, starting from the share dialog on the app's home page. setUp clears
 * each engine's static singleton so that every run builds fresh engines. The calls follow a fixed
 * order: tapShareItem signs in, openWeiboPage takes the page that OpenWeiboPage started, and
 * submit posts from it. The sign-in counters and post lists are static on the stub SDK classes and
 * are never reset, so each test compares them with values it captured before acting.
 */
package cn.tormerio.shell.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.views.ShareItemListener;
import cn.tormerio.shell.shanxidianli.R;

import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AppRunner;

/**
 * Sharing a page. No detail screen that opens the share dialog is in this build yet, so the tests
 * take the dialog's listener path as those screens do: the dialog on the home page reached from the
 * app's start, its items handing the page's text and picture to the share engines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	/**
	 * The one share text used for the Weibo page content, the posted text, and WeChat's text
	 * object and description.
	 */
	private static final String TEXT = "供电服务新闻 今冬电网检修安排......（来自\"山西电力\"）!";

	/**
	 * Assigned again on every setUp call, including the extra calls inside
	 * keptTokenIsReusedUntilItExpires, so helpers always use the latest started app.
	 */
	private Activity home;

	/**
	 * Also called from inside a test to simulate a fresh app start, so every step here must cope
	 * with running several times in one test.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// a device with its SD card in: the app's cached pictures are read where they are written
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each engine keeps its singleton in a static field named instance. Nulling it makes the
		// next getInstance build a new engine, which reads the kept tokens again. Otherwise an
		// engine and its listener from an earlier test would carry over.
		for (Class<?> engine : new Class<?>[] { SinaWeiboEngine.class, TencentWeiboEngine.class, WeChatEngine.class }) {
			Field instance = engine.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		home = AppRunner.startApp();
	}

	@Test
	public void sinaWeiboSignsInAndPostsTextWithPicture() throws Exception {
		// An 8×8 bitmap written to the app's picture cache; the returned path becomes the page's
		// picture.
		String picture = BitmapStore.saveCachedImage(home, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "page1.png");
		int signIns = Weibo.signIns();
		tapShareItem(R.id.items1, TEXT, picture);

		assertEquals(signIns + 1, Weibo.signIns());
		// The type numbers match what tapShareItem passes to OpenWeiboPage: 3 for Sina, 2 for
		// Tencent.
		Activity page = openWeiboPage(3);
		assertEquals("分享到新浪微博", text(page, R.id.titleTextView));
		assertEquals(TEXT, text(page, R.id.contentEditText));
		// The image row shows only when a picture path was handed over; the Tencent test passes
		// null and expects GONE.
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageLayout).getVisibility());

		submit(page);
		StatusesAPI.Post post = last(StatusesAPI.posts());
		assertEquals(TEXT, post.text);
		assertNotNull(post.picPath);
		assertTrue(page.isFinishing());
	}

	@Test
	public void tencentWeiboSignsInAndPostsText() throws Exception {
		int signIns = AuthHelper.signIns();
		tapShareItem(R.id.items2, TEXT, null);

		assertEquals(signIns + 1, AuthHelper.signIns());
		// The app key given to login in onItem2Click is stored under CLIENT_ID in the Tencent
		// util's persistent store.
		assertEquals("801234567", Util.getSharePersistent(home, "CLIENT_ID"));
		Activity page = openWeiboPage(2);
		assertEquals("分享到腾讯微博", text(page, R.id.titleTextView));
		assertEquals(View.GONE, page.findViewById(R.id.imageLayout).getVisibility());

		submit(page);
		WeiboAPI.Post post = last(WeiboAPI.posts());
		assertEquals(TEXT, post.text);
		assertNull(post.picture);
		assertEquals(Util.getSharePersistent(home, "ACCESS_TOKEN"), post.accessToken);
		assertTrue(page.isFinishing());
	}

	@Test
	public void weChatSendsTheTextToTheMoments() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registers a package named com.tencent.mm with the shadow package manager so the engine
		// finds WeChat. weChatMissingIsToldAndNothingSent skips this and gets a toast instead.
		shadowOf(home.getPackageManager()).installPackage(weChat);
		tapShareItem(R.id.items4, TEXT, null);

		SendMessageToWX.Req request = last(WXAPIFactory.sent());
		assertTrue(request.transaction.startsWith("text"));
		assertEquals(TEXT, ((WXTextObject) request.message.mediaObject).text);
		assertEquals(TEXT, request.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
	}

	@Test
	public void weChatMissingIsToldAndNothingSent() throws Exception {
		int sent = WXAPIFactory.sent().size();
		// Items 3 and 4 both call shareText, so the outcome depends on whether WeChat is
		// installed, not on which item is tapped.
		tapShareItem(R.id.items3, TEXT, null);

		assertEquals(sent, WXAPIFactory.sent().size());
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keptTokenIsReusedUntilItExpires() throws Exception {
		tapShareItem(R.id.items1, TEXT, null);
		tapShareItem(R.id.items2, TEXT, null);
		// Captured after both engines have signed in once, so later equal counts mean the kept
		// tokens were reused.
		int sina = Weibo.signIns();
		int tencent = AuthHelper.signIns();

		// a new start of the engines reads the kept tokens
		setUp();
		tapShareItem(R.id.items1, TEXT, null);
		assertEquals(sina, Weibo.signIns());
		// Consumes the started page so the next openWeiboPage reads the Tencent page, not this
		// one.
		openWeiboPage(3);
		tapShareItem(R.id.items2, TEXT, null);
		assertEquals(tencent, AuthHelper.signIns());
		openWeiboPage(2);

		// Keeps a Sina token whose time value lies 1000 ms in the past, so the engine built by the
		// next setUp signs in again (sina + 1).
		AccessTokenKeeper.keepAccessToken(home, new Oauth2AccessToken("kept", System.currentTimeMillis() - 1000, "1"));
		setUp();
		tapShareItem(R.id.items1, TEXT, null);
		assertEquals(sina + 1, Weibo.signIns());
	}

	@Test
	public void weiboPageCountsTheTextAndRefusesAnEmptyOne() throws Exception {
		tapShareItem(R.id.items1, "电力ab", null);
		Activity page = openWeiboPage(3);
		// The four-character text "电力ab" shows a count of 6, so the counter does not simply count
		// characters.
		assertEquals("6", text(page, R.id.currentCountTextView));
		assertEquals("140", text(page, R.id.limitCountTextView));

		int posts = StatusesAPI.posts().size();
		((EditText) page.findViewById(R.id.contentEditText)).setText("");
		page.findViewById(R.id.submitButton).performClick();
		// Lets the refusal toast post before it is read.
		AppRunner.waitForReplies(500);
		assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(posts, StatusesAPI.posts().size());

		String picture = BitmapStore.saveCachedImage(home, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "page2.png");
		tapShareItem(R.id.items1, TEXT, picture);
		// With a picture the limit drops from 140 to 110.
		assertEquals("110", text(openWeiboPage(3), R.id.limitCountTextView));
	}

	@Test
	public void refusedPostIsReportedAndThePageStays() throws Exception {
		tapShareItem(R.id.items1, TEXT, null);
		Activity first = openWeiboPage(3);
		submit(first);
		assertTrue(first.isFinishing());

		// the service refuses the same text twice in a row
		int posts = StatusesAPI.posts().size();
		tapShareItem(R.id.items1, TEXT, null);
		Activity again = openWeiboPage(3);
		submit(again);
		// The post list is unchanged and the page stays open, so the refusal did not count as a
		// success.
		assertEquals(posts, StatusesAPI.posts().size());
		assertFalse(again.isFinishing());

		// a kept Tencent token that the service no longer takes
		Util.saveSharePersistent(home, "ACCESS_TOKEN", "expired");
		tapShareItem(R.id.items2, TEXT, null);
		Activity tencent = openWeiboPage(2);
		submit(tencent);
		assertFalse(tencent.isFinishing());
	}

	@Test
	public void aSharedTextAlreadyOverTheLimitCanBeEditedNearItsStart() throws Exception {
		// One hundred '电' characters, a text already past the page's limit when it opens.
		StringBuilder description = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			description.append('电');
		}
		tapShareItem(R.id.items1, description.toString(), null);
		Activity page = openWeiboPage(3);
		EditText content = (EditText) page.findViewById(R.id.contentEditText);
		content.setSelection(2);
		content.getText().insert(2, "a");
		// Passing the text as the message shows the actual content if the first two characters
		// were changed by the insert.
		assertTrue(content.getText().toString(), content.getText().toString().startsWith("电电"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void aPostAfterTheSignInIsGoneIsReportedAsFailed() throws Exception {
		tapShareItem(R.id.items1, TEXT, null);
		Activity sina = openWeiboPage(3);
		// Signs out after the page is open, so submit runs without a session: nothing is posted,
		// the latest dialog is not left showing, and the page stays open.
		SinaWeiboEngine.getInstance(home).logout();
		int posts = StatusesAPI.posts().size();
		submit(sina);
		assertEquals(posts, StatusesAPI.posts().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(sina.isFinishing());

		tapShareItem(R.id.items2, TEXT, null);
		Activity tencent = openWeiboPage(2);
		TencentWeiboEngine.getInstance(home).logout();
		posts = WeiboAPI.posts().size();
		submit(tencent);
		assertEquals(posts, WeiboAPI.posts().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(tencent.isFinishing());
	}

	/**
	 * Opens the share dialog and taps an item; its listener does what the detail screens' do: the
	 * Weibo items sign in and then open the Weibo page with the text and picture, the WeChat items
	 * send the text.
	 */
	private void tapShareItem(int item, final String text, final String picture) throws Exception {
		// The dialog is shown first and the listener is set after. The item is clicked, then the
		// dialog is dismissed, then 300 ms idle lets the sign-in callback start the Weibo page.
		final ShareDialog dialog = new ShareDialog(home);
		dialog.show();
		dialog.setListener(new ShareItemListener() {
			public void onItem1Click() {
				// The second login argument is the redirect address; the OpenWeiboPage listener
				// opens the page once sign-in succeeds.
				SinaWeiboEngine.getInstance(home, new OpenWeiboPage(text, picture, 3)).login("2012345678", "http://127.0.0.1/callback");
			}

			public void onItem2Click() {
				TencentWeiboEngine.getInstance(home, new OpenWeiboPage(text, picture, 2)).login("801234567", "tencent-secret");
			}

			public void onItem3Click() {
				WeChatEngine.getInstance(home).shareText(text);
			}

			public void onItem4Click() {
				WeChatEngine.getInstance(home).shareText(text);
			}

			// Items 5 to 7 and Back do nothing here; the tests only tap items 1 to 4.
			public void onItem5Click() {
			}

			public void onItem6Click() {
			}

			public void onItem7Click() {
			}

			public void onBackKeyPressed() {
			}
		});
		dialog.findViewById(item).performClick();
		dialog.dismiss();
		AppRunner.idle(300);
	}

	/** Once signed in, opens the Weibo page with the page's text and picture. */
	private final class OpenWeiboPage extends ShareListenerAdapter {
		/**
		 * Put into the extras shareContent, shareImage and shareType, which the Weibo page reads.
		 */
		private final String text;
		private final String picture;
		private final int type;

		OpenWeiboPage(String text, String picture, int type) {
			this.text = text;
			this.picture = picture;
			this.type = type;
		}

		@Override
		public void onAuthorized() {
			Intent intent = new Intent(home, AppsWeiboActivity.class);
			intent.putExtra("shareContent", text);
			intent.putExtra("shareImage", picture);
			intent.putExtra("shareType", type);
			home.startActivity(intent);
		}
	}

	private Activity openWeiboPage(int type) throws Exception {
		// Takes the next start recorded on home and fails unless it is the Weibo page with the
		// expected type; it then starts the page and waits 500 ms for replies.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AppsWeiboActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getIntExtra("shareType", 0));
		Activity page = AppRunner.start(intent);
		AppRunner.waitForReplies(500);
		return page;
	}

	/** Taps send and lets the answer come, and the page close half a second after a success. */
	private static void submit(Activity page) throws Exception {
		page.findViewById(R.id.submitButton).performClick();
		// Waits 1000 ms for the post reply, then idles 600 ms, which covers the 500 ms close delay
		// after a success.
		AppRunner.waitForReplies(1000);
		AppRunner.idle(600);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static <T> T last(List<T> items) {
		// Fails with an assertion on an empty list instead of an index exception.
		assertFalse(items.isEmpty());
		return items.get(items.size() - 1);
	}
}
