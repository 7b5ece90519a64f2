/*
 * Runs the app in its host, Robolectric, against the backend stand-in: shared by the start
 * command (StartProgram) and the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AppRunner {

	/**
	 * The backend's port: data.info gives the app 127.0.0.1:8080; -Dbackend.port moves both, so that
	 * several runs on one machine don't clash.
	 */
	public static final int PORT = Integer.getInteger("backend.port", 8080);

	private static BackendServer backend;

	/** The push server's port: main.properties names 5222; -Dpush.port moves the app and the stand-in. */
	public static final int PUSH_PORT = Integer.getInteger("push.port", 5222);

	private static PushServer push;

	/** The services created so far, destroyed by reset as the system stops a finished app's. */
	private static final List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<org.robolectric.android.controller.ServiceController<?>>();

	/** The activity on screen, and the picture its frames are drawn into. */
	private static Activity shown;
	private static Bitmap frame;

	/** data.info with the settings of this run changed; null until a setting is changed. */
	private static JSONObject settings;

	private AppRunner() {
	}

	/** The backend stand-in, started once for the whole run. */
	public static synchronized BackendServer backend() throws Exception {
		if (backend == null) {
			backend = new BackendServer(PORT);
			backend.start();
		}
		return backend;
	}

	/** The push server stand-in, started once for the whole run. */
	public static synchronized PushServer push() throws Exception {
		if (push == null) {
			push = new PushServer(PUSH_PORT);
			push.start();
		}
		return push;
	}

	/** Forgets what the app keeps in statics, so each run starts as a fresh process does. */
	public static void reset() throws Exception {
		settings = null;
		stopServices();
		if (push != null) {
			push.reset();
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
		for (String type : new String[] { "MessageDatabase", "AppPreferences", "ApnClient", "ClientSession" }) {
			setStatic(Class.forName("cn.tormerio.apn.client." + type), "instance", null);
		}
		setStatic(Class.forName("cn.tormerio.apn.client.AppContext"), "context", null);
		setStatic(Class.forName("com.app.imageloader.AppClient"), "instance", null);
		java.util.Properties settings = (java.util.Properties) field(com.common.util.AppConfig.getInstance(), "properties");
		settings.setProperty("xmppPort", String.valueOf(PUSH_PORT));
		settings.setProperty("t_host", "http://127.0.0.1:" + PORT);
		settings.setProperty("upload_image_uri", "http://127.0.0.1:" + PORT + "/Apps123/upload_uploadFile.action");
		setStatic(AppsDataInfo.class, "instance", null);
		setStatic(Class.forName("cn.tormerio.base.vo.AppsPasswordInfo"), "instance", null);
		setStatic(Class.forName("cn.tormerio.base.utilities.BitmapStore"), "bitmapCache", new java.util.HashMap());
		setStatic(Class.forName("cn.tormerio.base.utilities.MainTools"), "tabID", null);
		// a device with its SD card in: the app keeps its files there (else under the working directory)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		if (PORT != 8080) {
			parse(dataInfo());
		}
	}

	/** data.info's home layout is a setting of the app: the app reads it with this one changed. */
	public static void useHomeLayout(String layout) throws Exception {
		JSONObject data = dataInfo();
		JSONObject home = data.getJSONArray("dataList").getJSONObject(1);
		home.put("layout", layout);
		if (layout.equals("layout14") || layout.equals("layout15")) {
			// These tab hosts' data.info lists the home page's icon first; the app skips it, as it
			// leaves the home page out of their tabs (AppsDataInfo's ignoreHomepage, never unset).
			JSONObject icon = new JSONObject().put("sysTabName", home.getString("sysTabName")).put("sysTabNameTag", "").put("iconURL", "images/icon/icon-0061.png");
			org.json.JSONArray icons = home.getJSONObject("data").getJSONArray("customizeTabsList");
			org.json.JSONArray withHome = new org.json.JSONArray().put(icon);
			for (int i = 0; i < icons.length(); i++) {
				withHome.put(icons.get(i));
			}
			home.getJSONObject("data").put("customizeTabsList", withHome);
		}
		parse(data);
	}

	/** data.info's More layout (moreLayout.tabLayoutVO.folder) is a setting of the app too. */
	public static void useMoreLayout(String folder) throws Exception {
		JSONObject data = dataInfo();
		data.getJSONObject("moreLayout").getJSONObject("tabLayoutVO").put("folder", folder);
		parse(data);
	}

	/** Gives the tab at this index of data.info's dataList another sysTabName and layout. */
	public static void useTab(int index, String sysTabName, String layout) throws Exception {
		JSONObject data = dataInfo();
		data.getJSONArray("dataList").getJSONObject(index).put("sysTabName", sysTabName).put("layout", layout);
		parse(data);
	}

	/** data.info as the app ships it, pointing at the backend's port. */
	private static JSONObject dataInfo() throws Exception {
		if (settings != null) {
			return settings;
		}
		Scanner scanner = new Scanner(AppRunner.class.getClassLoader().getResourceAsStream("assets/projectinfo/doc/data.info"), "UTF-8");
		JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
		scanner.close();
		data.put("tomcatUrl", "http://127.0.0.1:" + PORT);
		settings = data;
		return data;
	}

	private static void parse(JSONObject data) throws Exception {
		AppsDataInfo info = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication());
		Method parse = AppsDataInfo.class.getDeclaredMethod("parseJSON", String.class);
		parse.setAccessible(true);
		parse.invoke(info, data.toString());
	}

	/**
	 * Opens the tab of data.info with this sysTabName and layout the way a notification naming it
	 * does (home page or More, as the home layout places it) and returns the fragment shown.
	 */
	public static AppsFragment openTab(Activity home, String sysTabName, String layout) throws Exception {
		for (Object item : AppsDataInfo.getInstance(home).getAllTabList()) {
			AppsFragmentInfo tab = (AppsFragmentInfo) item;
			if (tab.getSysTabName().equals(sysTabName) && tab.getLayout().equals(layout)) {
				((AppsFragmentContainerActivity) home).showHomePage(tab.getCustomizeTabId());
				idle(1500);
				startServices();
				waitForReplies(1500);
				return ((AppsFragmentActivity) home).GetCurrentFragment();
			}
		}
		throw new IllegalArgumentException("no tab " + sysTabName + " " + layout);
	}

	/** Launches the splash as the launcher does and returns the home activity it opens. */
	public static Activity startApp() throws Exception {
		backend();
		push();
		startServices();
		EmbeddedActivities.allow();
		Activity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		idle(1200);
		Intent home = shadowOf(splash).getNextStartedActivity();
		return start(home);
	}

	/** Destroys the services created so far, as the system does when the app's process ends. */
	public static void stopServices() {
		for (org.robolectric.android.controller.ServiceController<?> service : services) {
			service.destroy();
		}
		services.clear();
	}

	/** Creates the services that the app has started so far, as the system does. */
	@SuppressWarnings("unchecked")
	public static void startServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent() == null) {
				// an implicit intent, as old apps start their services: the manifest's filter names it
				android.content.pm.ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
				intent.setClassName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
			}
			Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
			for (org.robolectric.android.controller.ServiceController<?> running : services) {
				if (running.get().getClass() == type) {
					running.withIntent(intent).startCommand(0, 1);
					type = null;
					break;
				}
			}
			if (type != null) {
				services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
			}
		}
	}

	/** Creates, starts, resumes and shows the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		shown = activity;
		waitForReplies(1500);
		return activity;
	}

	/**
	 * Draws a frame of the screen shown as a device's view root does, with the frame's time, so
	 * that view animations (the slides between pages) run to their end and the page they leave is
	 * removed.
	 */
	public static void frame() {
		if (shown == null || shown.getWindow() == null) {
			return;
		}
		View screen = shown.getWindow().getDecorView();
		if (screen.getWidth() == 0 || screen.getHeight() == 0) {
			return;
		}
		if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
			frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		}
		try {
			Field attachInfo = View.class.getDeclaredField("mAttachInfo");
			attachInfo.setAccessible(true);
			Object info = attachInfo.get(screen);
			if (info != null) {
				Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
				drawingTime.setAccessible(true);
				drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		settle(screen);
		screen.draw(new Canvas(frame));
	}

	/**
	 * Drops the pages that left the screen without an animation still running on them, which a
	 * device's frames would have finished; Robolectric draws no frames of its own.
	 */
	private static void settle(View view) {
		if (!(view instanceof ViewGroup)) {
			return;
		}
		try {
			Field disappearing = ViewGroup.class.getDeclaredField("mDisappearingChildren");
			disappearing.setAccessible(true);
			List<?> children = (List<?>) disappearing.get(view);
			if (children != null) {
				Method finish = ViewGroup.class.getDeclaredMethod("finishAnimatingView", View.class, android.view.animation.Animation.class);
				finish.setAccessible(true);
				for (Object child : children.toArray()) {
					if (((View) child).getAnimation() == null) {
						finish.invoke(view, child, null);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			settle(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Lets the main looper run the posted and delayed work of the next milliseconds, frame by frame. */
	public static void idle(long millis) {
		for (long done = 0; done < millis; done += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - done)));
			frame();
		}
	}

	/**
	 * HTTP runs on real threads and answers through the main looper: waits in real time while
	 * idling, so that replies arrive and are handled.
	 */
	public static void waitForReplies(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			frame();
		}
	}

	/** The texts of the visible text views below the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
