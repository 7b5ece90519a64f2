/*
 * Lets Robolectric run activities embedded through a LocalActivityManager, as the tab hosts of home
 * layouts 14, 15 and 24 do. Robolectric's own TabHost shadows only record the tabs and never show
 * their content, and its Activity shadow answers getParent() from a field of its own: the shadows
 * here take their place (robolectric.properties), so the real TabHost starts each tab's activity
 * and the activity sees the host that started it. allow() gives ActivityThread what it asks before
 * it launches an activity and that Robolectric lacks.
 */
package stubs;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public final class EmbeddedActivities {

	private EmbeddedActivities() {
	}

	/** The real TabHost. */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/** The real tab specs, whose indicator and content the real TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/** Robolectric's Activity shadow, with the parent that the LocalActivityManager attached. */
	@Implements(Activity.class)
	public static class Child extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(activity, "mParent");
		}
	}

	/**
	 * ActivityThread asks its system context whether an intent is for the SDK sandbox; Robolectric
	 * has neither that context nor that package manager call.
	 */
	static void allow() throws Exception {
		Object thread = ActivityThread.currentActivityThread();
		Field systemContext = ActivityThread.class.getDeclaredField("mSystemContext");
		systemContext.setAccessible(true);
		if (systemContext.get(thread) != null) {
			return;
		}
		Context context = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
		Object manager = context.getPackageManager();
		Field pm = manager.getClass().getDeclaredField("mPM");
		pm.setAccessible(true);
		final Object real = pm.get(manager);
		pm.set(manager, Proxy.newProxyInstance(EmbeddedActivities.class.getClassLoader(), real.getClass().getInterfaces(), (proxy, method, args) -> {
			if (method.getName().equals("getSdkSandboxPackageName")) {
				return "com.android.sdksandbox";
			}
			try {
				return method.invoke(real, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}));
		systemContext.set(thread, context);
	}
}
