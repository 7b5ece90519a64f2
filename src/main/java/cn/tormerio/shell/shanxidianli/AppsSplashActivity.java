package cn.tormerio.shell.shanxidianli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsPasswordInfo;

/**
 * The launcher: reads data.info and password.info, shows the start picture, then opens the home
 * page of the layout that data.info names. A notification starts it too, with the tab to show in
 * the extra "tabID".
 */
public class AppsSplashActivity extends Activity {

	public static int screenWidth = 0;

	public static int screenHeight = 0;

	/**
	 * Banner width in px, the screen's width.
	 */
	public static int b = 0;

	/**
	 * How long the start picture stays, in milliseconds.
	 */
	private static final int SPLASH_TIME = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		b = screenWidth;

		AppsDataInfo dataInfo = AppsDataInfo.getInstance(this);
		// Called only so password.info is loaded now; the returned object is not kept.
		AppsPasswordInfo.getInstance(this);

		ImageView splashView = new ImageView(this);
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap splash = BitmapStore.loadCachedBitmap(this, dataInfo.getHomePageSplash());
		// A missing start picture leaves a blank view instead of stopping the launch.
		if (splash != null) {
			splashView.setImageBitmap(splash);
		}
		setContentView(splashView);

		// Only a non-null extra replaces MainTools.tabID, so a plain launch keeps any earlier
		// value.
		if (getIntent().getStringExtra("tabID") != null) {
			MainTools.tabID = getIntent().getStringExtra("tabID");
		}

		// Only the exact string "true" means development mode. In that mode the home page opens
		// only when onServerSelected is called later.
		if (AppConfig.developmentMode.equals("true")) {
			MainTools.SetDevelopmentOrProduction(this);
		} else {
			onServerSelected();
		}
	}

	/**
	 * Goes on to the home page once the server is known.
	 */
	public void onServerSelected() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the splash was closed during the 1000 ms wait, no home page is opened.
				if (!isFinishing()) {
					startActivity(getHomeIntent());
					finish();
				}
			}
		}, SPLASH_TIME);
	}

	/**
	 * The home activity of data.info's home layout, with the extras that a fragment container
	 * reads to build its root fragment.
	 */
	Intent getHomeIntent() {
		AppsDataInfo dataInfo = AppsDataInfo.getInstance(this);
		String layout = dataInfo.getHomePageLayout();
		AppsFragmentInfo home = dataInfo.getHomePage();
		Intent intent = new Intent();
		// For layout "Layout3" this names
		// cn.tormerio.shell.home_page.layout3.Home_PageLayout3FragmentActivity. A null layout
		// throws here.
		intent.setClassName(this, "cn.tormerio.shell.home_page." + layout.toLowerCase()
				+ ".Home_Page" + CommonUtils.capitalize(layout) + "FragmentActivity");
		intent.putExtra("fragment", home.getClassName());
		intent.putExtra("customizedTabId", home.getCustomizeTabId());
		intent.putExtra("sysTabName", home.getSysTabName());
		intent.putExtra("homePage", layout);
		intent.putExtra("title", home.getTitle());
		intent.putExtra("index", 0);
		return intent;
	}
}
