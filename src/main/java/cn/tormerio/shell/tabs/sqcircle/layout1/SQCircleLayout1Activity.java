/*
 * Base activity for the circle tab that hosts a navigation bar (back button and title) above a
 * fragment container, and answers the fragments' callbacks for titles, bars and the current
 * fragment. A subclass calls the two-argument onCreate with a layout id, which sets the content,
 * finds the views and wires the back click; only after that do the navigation methods have views
 * to act on. Back navigation asks rootFragment whether it is at its root, popping one page if not
 * and finishing otherwise. Skin images come from BitmapStore using paths built from AppsDataInfo,
 * and an HTTP result can raise an upgrade prompt.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentListener;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.Marker;
import cn.tormerio.base.OnShareFlexiClickListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.nh.AndroidVersion;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.ref.SoftReference;

import org.json.JSONException;

public class SQCircleLayout1Activity extends AppsFragmentActivity implements OnClickListener, AppsFragmentListener, Marker, HttpRequestListener, LoadingCancelListener {

	/**
	 * Set from the "homePage" extra only when that extra is present; otherwise it stays null.
	 */
	public String homePage;
	/**
	 * Null until a subclass assigns it; while null, back() and initNavigationBar() do nothing.
	 */
	public AppsRootFragment rootFragment = null; // 根Fragment容器

	protected RelativeLayout navigationBar, containerLayout;
	protected Button backButton;
	protected TextView titleTextView;
	protected LinearLayout backButtonLayout;
	/**
	 * Tab position; the container subclass reads it from the "index" extra and forwards it in the
	 * root fragment's bundle.
	 */
	protected int index;
	protected AppsFragmentInfo fragmentInfo; // Fragment 信息对象
	protected Marker fragmentContainerListener; // Fragment容器listener
	/**
	 * Assigned by fragments through appsFragmentSetCurrentFragment; it supplies the title shown by
	 * initNavigationBar.
	 */
	protected AppsFragment currentFragment; // 当前Fragment对象

	// 升级软件
	private String serverAddress;
	ButtonDialog alertDialog;
	AndroidVersion versionInfo;
	String upgradeUrl;

	/**
	 * Sets no content view and finds no views, so navigationBar, titleTextView and the back layout
	 * stay null on this path. The two-argument form calls the base class onCreate directly and
	 * never runs this body.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		serverAddress = AppsDataInfo.getInstance(this).getServer();
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("homePage") != null) {
			homePage = getIntent().getExtras().getString("homePage");
		}
		applyLanguage();
	}

	/**
	 * 
	 * @param savedInstanceState
	 * @param contentViewId
	 */
	public void onCreate(Bundle savedInstanceState, int contentViewId) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below; Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		serverAddress = AppsDataInfo.getInstance(this).getServer();
		setContentView(contentViewId);
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("homePage") != null) {
			homePage = getIntent().getExtras().getString("homePage");
		}
		applyLanguage();
		// Views are looked up before listeners are attached, because initTheListeners uses the
		// backButtonLayout found here.
		initTheViews();
		initTheListeners();
	}

	/**
	 * 按当前语言设置切换界面语言
	 */
	private void applyLanguage() {
		// The language code "zh_cn" selects mode 0, and every other code selects 1.
		MainTools.changelanguage(SQCircleLayout1Activity.this, AppsDataInfo.getInstance(this).getLanguage().equals("zh_cn") ? 0 : 1);
	}

	@Override
	public void initFragmentInfo(String customizeTabId, String clazz, String title, String systemTabName, String homePage) {
		// An existing info object is updated in place, so anything holding the same object sees
		// the new values.
		if (fragmentInfo == null) {
			fragmentInfo = new AppsFragmentInfo(customizeTabId, clazz, title, systemTabName, homePage);
		} else {
			fragmentInfo.setCustomizeTabId(customizeTabId);
			fragmentInfo.setClassName(clazz);
			fragmentInfo.setTitle(title);
			fragmentInfo.setSysTabName(systemTabName);
			fragmentInfo.setHomePage(homePage);
		}
	}

	/**
	 * 初始化Listener事件,基类包含了返回事件的处理
	 */
	@Override
	public void initTheListeners() {
		backButtonLayout.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initTheViews() {
		backButton = (Button) super.findViewById(R.id.backButton);
		// The button only draws the icon; clicks land on its enclosing layout, which is the view
		// onClick matches.
		backButton.setEnabled(false);
		backButtonLayout = (LinearLayout) super.findViewById(R.id.backButton_layout);
		backButtonLayout.setEnabled(true);
		titleTextView = (TextView) super.findViewById(R.id.titleTextView);
		navigationBar = (RelativeLayout) super.findViewById(R.id.navigationBarLayout);
		// Must follow the backButton lookup, because initNavBar sets that button's background.
		initNavBar(navigationBar);
		containerLayout = (RelativeLayout) super.findViewById(R.id.containerRelativeLayout);
	}

	/**
	 * Fragment容器initTabBar
	 */
	@Override
	public void initTabBar(LinearLayout tabBar) {
		// The path is skin path + "/images/" + the configured tab bar image. The bar keeps its
		// current background if the bitmap cannot be loaded.
		String tabBarBackground = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + AppsDataInfo.getInstance(this).getTabBarBackground();
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, tabBarBackground);
		if (bitmap != null) {
			tabBar.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * Fragment容器initTabButton
	 */
	@Override
	public Bitmap initTabButton(String icon) {
		String iconPath = "assets/projectinfo/www/images/icon/" + icon;
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, iconPath);
		if (bitmap == null) {
			// Drops the character before the dot, so a missing pressed icon "icon-0001c.png"
			// falls back to "icon-0001.png".
			String pngIcon = icon.substring(0, icon.lastIndexOf(".") - 1) + ".png";
			bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, "assets/projectinfo/www/images/icon/" + pngIcon);
		}
		return bitmap;
	}

	/**
	 * Fragment容器initNavBar
	 */
	@Override
	public void initNavBar(RelativeLayout nav_bar) {
		String imageString = AppsDataInfo.getInstance(this).getNavigationBarBackground();
		// A configured name other than "default" is loaded from the homepage navBar folder; null
		// or "default" uses the skin's blue navigation background.
		if (imageString != null && !imageString.equals("default")) {
			String nav_bar_image = "assets/projectinfo/www/homepage/navBar/" + imageString;
			Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, nav_bar_image);
			if (bitmap != null) {
				nav_bar.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			String nav_bar_image = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + "nav" + '-' + "blue-bg.png";
			Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, nav_bar_image);
			if (bitmap != null) {
				nav_bar.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		// The back icon is loaded from the skin folder whichever navigation background was chosen.
		String back_button = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + AppsDataInfo.getInstance(this).getBackIcon();
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(SQCircleLayout1Activity.this, back_button);
		if (bitmap != null) {
			backButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		BitmapStore.getInstance().loadCachedBitmap(this, "assets/projectinfo/www/css/" + "btn-layout-share.png");
	}

	/**
	 * 初始化导航栏
	 */
	@Override
	public void initNavigationBar() {
		if (rootFragment != null) {
			rootFragment.isRoot();
			// The back button is shown at every level, including the root, where back() finishes
			// the activity.
			showBack(true);
			// Below the root the bar is shown even without a current fragment; at the root the bar
			// and title appear only when currentFragment is set.
			if (!rootFragment.isRoot()) {
				showNavigationBar(true);
				if (currentFragment != null) {
					setTitle(currentFragment.fragmentInfo.getTitle());
				}
			} else {
				if (currentFragment != null) {
					setTitle(currentFragment.fragmentInfo.getTitle());
					showNavigationBar(true);
				}
			}
		}
	}

	/**
	 * 显示导航栏
	 */
	@Override
	public void showNavigationBar(boolean flag) {
		if (flag) {
			navigationBar.setVisibility(View.VISIBLE);
		} else {
			navigationBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 导航放回按钮
	 */
	@Override
	public void showBack(boolean show) {
		if (show) {
			backButtonLayout.setVisibility(View.VISIBLE);
		} else {
			backButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	/**
	 * 初始化Title
	 */
	@Override
	public void initTitle() {
		// Shows an empty title while no fragment info has been set.
		titleTextView.setText(fragmentInfo == null ? "" : fragmentInfo.getTitle());
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == backButtonLayout) {
			back();
		}
	}

	/**
	 * 返回键
	 */
	public void back() {
		// Without a root fragment a back press does nothing. Below the root one page is popped; at
		// the root the circle member flag is cleared and the activity finishes.
		if (rootFragment != null) {
			if (!rootFragment.isRoot()) {
				rootFragment.pop();
			} else {
				MainTools.CircleEnterMember = false;
				finish();
			}
		}
	}

	/**
	 * 退出
	 */
	public void exit() {
		// The buttons are labeled sure (OK) and quit (cancel); SQCircleLayout1ExitListener
		// receives this activity to act on the choice.
		alertDialog = new ButtonDialog(this, 2);
		alertDialog.show();
		alertDialog.setMessageRes(R.string.str_exit);
		alertDialog.setOkText(R.string.sure);
		alertDialog.setCancelText(R.string.quit);
		alertDialog.setListener(new SQCircleLayout1ExitListener(this));
	}

	@Override
	protected void onResume() {
		// Reapplied on each resume, before the base class runs, so a language changed while this
		// screen was hidden takes effect.
		applyLanguage();
		super.onResume();
	}

	@Override
	public void appsFragmentProgressBartINVISIBLE(AppsFragment fragment) {
	}

	@Override
	public void appsFragmentProgressBarVisiable(AppsFragment fragment) {

	}

	@Override
	public AppsFragment appsFragmentGetCurrentFragment(AppsFragment fragment) {
		return currentFragment;
	}

	@Override
	public View appsFragmentGetNavigationView() {
		return navigationBar;
	}

	@Override
	public void appsFragmentsetShareBtVisiable(AppsFragment fragment) {

	}

	@Override
	public void appsFragmentsetShareBtINVISIBLE(AppsFragment fragment) {

	}

	@Override
	public void appsFragmentsetShareBtClicktListener(AppsFragment fragment, AppsPageListener listener) {

	}

	@Override
	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment fragment, OnShareFlexiClickListener listener) {

	}

	@Override
	public void appsFragmentInitNavigationBar(AppsFragment fragment) {
		initNavigationBar();
	}

	@Override
	public void appsFragmentShowNavigationBar(AppsFragment fragment, boolean show) {
		showNavigationBar(show);
	}

	@Override
	public void appsFragmentContainerActivitySetTitle(String title) {
		titleTextView.setText(title);
	}

	@Override
	public void appsFragmentContainerActivityResumeTitle() {
		initTitle();
	}

	@Override
	public Button appsFragmentgetShareBt(AppsFragment fragment) {
		return null;
	}

	@Override
	public void appsFragmentSetTitle(AppsFragment fragment, String title) {
		titleTextView.setText(title);
	}

	@Override
	public View getFragmentContainerLayout() {
		return containerLayout;
	}

	@Override
	public AppsFragment GetCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void appsFragmentSetCurrentFragment(AppsFragment fragment) {
		currentFragment = fragment;
	}

	@Override
	public void setFragmentContainerActivityListener(Marker listener) {
		fragmentContainerListener = listener;

	}

	@Override
	public void showLoading() {
		// Each call builds a new dialog and replaces loginDialog, so an earlier one that is still
		// showing is no longer reachable, and dismissLoading closes only the latest.
		loginDialog = new LoadingDialog(this, this);
		loginDialog.showWithMessage(CommonUtils.getStringResource(this, R.string.str_loading));
	}

	@Override
	public void showLoading(String message) {
		loginDialog = new LoadingDialog(this, this);
		loginDialog.showWithMessage(message);
	}

	@Override
	public void dismissLoading() {
		loginDialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String URL, String result) {
		// The loading dialog is closed first, whether or not the result holds anything.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				versionInfo = AndroidVersion.getVersionJson(MainTools.subStringToJSONObject(result));
				// A nonzero status plus a download path means an upgrade is offered. The URL is
				// taken from the download path.
				if (versionInfo.getStatus() != 0 && !TextUtils.isEmpty(versionInfo.getDownloadPath())) {
					upgradeUrl = versionInfo.getDownloadPath().toString();
					String upgradeMsg = versionInfo.getUpgradeMsg().toString();
					if (!TextUtils.isEmpty(upgradeUrl)) {
						if (!upgradeUrl.contains("http://") && !upgradeUrl.contains("https://")) {
							StringBuffer urlBuffer = new StringBuffer();
							urlBuffer.append("http://").append(upgradeUrl);
							upgradeUrl = urlBuffer.toString();
						}

						alertDialog = new ButtonDialog(this, 2);
						alertDialog.show();
						alertDialog.setMessage(upgradeMsg);
						// OK carries the "next time" label and cancel the "upgrade now" label;
						// CircleUpgradeListener, given this activity, handles the choice.
						alertDialog.setOkText(R.string.next_time);
						alertDialog.setCancelText(R.string.upgrade_now);
						alertDialog.setListener(new CircleUpgradeListener(this));
					}
				}

			} catch (JSONException e) {
				// A JSON parse failure only logs a stack trace, and no prompt appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String URL) {

	}

	@Override
	public void finish() {
		// A loading dialog that is still showing is closed before the window goes away.
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		super.finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Errors from dismiss are logged and swallowed, so cancelling does not throw to the
		// caller.
		try {
			if (loginDialog != null) {
				loginDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBackground(View v, Bitmap bitmap) {
		SoftReference<Bitmap> smallReferenceBitmap = new SoftReference<Bitmap>(bitmap);
		// The drawable keeps its own reference to the bitmap, so clearing the soft reference
		// afterwards does not change what is shown.
		v.setBackgroundDrawable(new BitmapDrawable(smallReferenceBitmap.get()));
		smallReferenceBitmap.clear();
	}

	@Override
	public void showTabBar(boolean arg0) {
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
}
