/*
 * Runs the app in its host, Robolectric, against the backend stand-in: shared by the start
 * command (StartProgram) and the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

	/** Forgets what the app keeps in statics, so each run starts as a fresh process does. */
	public static void reset() throws Exception {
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
		data.getJSONArray("dataList").getJSONObject(1).put("layout", layout);
		parse(data);
	}

	/** data.info as the app ships it, pointing at the backend's port. */
	private static JSONObject dataInfo() throws Exception {
		Scanner scanner = new Scanner(AppRunner.class.getClassLoader().getResourceAsStream("assets/projectinfo/doc/data.info"), "UTF-8");
		JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
		scanner.close();
		data.put("tomcatUrl", "http://127.0.0.1:" + PORT);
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
				waitForReplies(1500);
				return ((AppsFragmentActivity) home).GetCurrentFragment();
			}
		}
		throw new IllegalArgumentException("no tab " + sysTabName + " " + layout);
	}

	/** Launches the splash as the launcher does and returns the home activity it opens. */
	public static Activity startApp() throws Exception {
		backend();
		Activity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		idle(1200);
		Intent home = shadowOf(splash).getNextStartedActivity();
		return start(home);
	}

	/** Creates, starts, resumes and shows the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		waitForReplies(1500);
		return activity;
	}

	/** Lets the main looper run the posted and delayed work of the next milliseconds. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * HTTP runs on real threads and answers through the main looper: waits in real time while
	 * idling, so that replies arrive and are handled.
	 */
	public static void waitForReplies(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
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

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
