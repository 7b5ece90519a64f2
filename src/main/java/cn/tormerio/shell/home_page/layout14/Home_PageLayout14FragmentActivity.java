/*
 * Home screen with a bottom bar of up to five tabs, each hosting an AppsFragmentContainerActivity
 * through a TabHost and a LocalActivityManager. onCreate loads the tab descriptions and binds five
 * fixed tab views into parallel lists indexed by tab position. It then adds one host tab per
 * description, tagged "0", "1" and so on. Clicks, tab changes and pending redirects in
 * MainTools.tabID all go through reFreshView and initTabBarBg for icons and highlight, showTab for
 * the content margin, and select for pausing and resuming fragments. The bar slides by 49dp, and
 * hideTabBar and animationFinished together keep show/hide toggles from overlapping.
 */
package cn.tormerio.shell.home_page.layout14;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Home_PageLayout14FragmentActivity extends
		AppsTabFragmentContainerActivity implements View.OnClickListener,
		Animation.AnimationListener, TabHost.OnTabChangeListener, HomePageListener {

	protected Button button1, button2, button3, button4, button5;

	private LinearLayout mHomePage;

	private LinearLayout mTwoINfor;

	private LinearLayout mThreeNews;

	private LinearLayout mFourCenter;

	private LinearLayout mMoreInfors;

	private ImageView mHomePageImageView;

	private ImageView mTwoINforImageView;

	private ImageView mThreeImageView;

	private ImageView mFourImageView;

	private ImageView mMoreInforsImageView;

	private TextView mHomePageTextView;

	private TextView mTwoINforTextView;
	private TextView mThreeTextView;
	private TextView mFourTextView;
	private TextView mMoreInforsTextView;

	private ArrayList mNormalList;
	private ArrayList mPressList;
	private ArrayList mTabNemeImageList;
	private ArrayList mTabNemeTextList;
	private ArrayList mTabLinearLayoutList;
	private ArrayList mTabBgList;

	/**
	 * Cleared while a slide runs so showOrHideTabBar ignores new toggles; set again by
	 * onAnimationEnd, showTabBar or the non-animated path.
	 */
	protected boolean animationFinished = true;
	/**
	 * True means the bar is off screen or moving off. showTab("0") sets it true right before
	 * toggling, so the home tab ends with the bar shown.
	 */
	public boolean hideTabBar = true;

	/**
	 * AppsFragmentInfo entries in host tab order, filled by loadFragmetList and read with the tab
	 * position as index.
	 */
	protected List fragmentList = new ArrayList();

	/**
	 * -1 means nothing has been selected yet, so select skips pausing and onTabChanged issues the
	 * first select(0).
	 */
	private int previousIndex = -1;

	private int currentIndex = 0;

	/**
	 * Record whether tabs 0 to 3 were selected before; select resumes a tab's current fragment
	 * only on a repeat visit. Index 4 and above have no flag.
	 */
	private boolean active1 = false;
	private boolean active2 = false;
	private boolean active3 = false;
	private boolean active4 = false;

	/**
	 * Highlight drawn behind the selected tab by initTabBarBg.
	 */
	private Bitmap bgBitmap;

	/**
	 * Loops over mNormalList's size, so only tabs that got icons are touched: the tab at index
	 * gets bgBitmap and the rest have their background cleared.
	 */
	private void initTabBarBg(int index) {
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != index) {
				setBackground(((View) mTabBgList.get(i)), null);
			} else {
				setBackground(((View) mTabBgList.get(i)), bgBitmap);
			}
		}
	}

	/**
	 * Slides in the direction set by the current hideTabBar value, 49dp down when hiding and 49dp
	 * up when showing, without toggling the flag or clearing animationFinished; onAnimationEnd
	 * commits the matching margin.
	 */
	public void hideTabBar() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
                hideTabBar ? DisplayUtil.dip2px(this, 49) : DisplayUtil.dip2px(this, -49));
		ta.setAnimationListener(this);
		ta.setFillEnabled(true);
		ta.setDuration(200L);
		tabLayout.startAnimation(ta);
	}

	@Override
	public void homePageLayout14DidTouch(Home_PageLayout14Fragment fragment) {
		showOrHideTabBar(true);
	}

	public void initLayout() {
		try {
			// Each description becomes a host tab whose tag and indicator are its position as a
			// string, the form showTab and sendDirectFromTabHost use.
			for (int i = 0; i < fragmentList.size(); i++) {
				// Tab
				AppsFragmentInfo appsFragmentInfo = (AppsFragmentInfo) fragmentList
						.get(i);
				Class<?> nc = Class
						.forName("cn.tormerio.base.AppsFragmentContainerActivity");
				Intent intent = new Intent(Home_PageLayout14FragmentActivity.this,
						nc);
				intent.putExtra("fragment", appsFragmentInfo.getClassName());
				intent.putExtra("customizedTabId",
						appsFragmentInfo.getCustomizeTabId());
				intent.putExtra("sysTabName", appsFragmentInfo.getSysTabName());
				intent.putExtra("homePage", appsFragmentInfo.getHomePage());
				intent.putExtra("title", appsFragmentInfo.getTitle());
				intent.putExtra("index", appsFragmentInfo.getIndex());
				mHost.addTab(mHost.newTabSpec("" + i).setIndicator("" + i)
						.setContent(intent));
			}
		} catch (ClassNotFoundException e) {
			// A failed lookup ends the loop; tabs added before it stay and the error is only
			// printed.
			e.printStackTrace();
		}
	}

	public void initListeners() {
		mHost.setOnTabChangedListener(this);
		mHomePage.setOnClickListener(this);
		mTwoINfor.setOnClickListener(this);
		mThreeNews.setOnClickListener(this);
		mFourCenter.setOnClickListener(this);
		// The more slot is clickable only when at least five icon sets exist, yet it is still
		// added to the list below, so slides enable and disable it too.
		if (mNormalList.size() >= 5) {
			mMoreInfors.setOnClickListener(this);
		}

		mTabLinearLayoutList.add(mHomePage);
		mTabLinearLayoutList.add(mTwoINfor);
		mTabLinearLayoutList.add(mThreeNews);
		mTabLinearLayoutList.add(mFourCenter);
		mTabLinearLayoutList.add(mMoreInfors);
	}

	public void initViews(Bundle savedInstanceState) {
		// 获取TabHost对象
		mHost = (TabHost) super.findViewById(android.R.id.tabhost);
		widget = (TabWidget) super.findViewById(android.R.id.tabs);
		tabLayout = (LinearLayout) super
				.findViewById(R.id.layout14_tabLayout);
		tabContentLayout = (FrameLayout) super
				.findViewById(android.R.id.tabcontent);
		// The manager is created with the saved state and handed to setup so the host can start
		// each tab's content intent as an embedded activity.
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		mHost.setup(lam);

		mNormalList = new ArrayList();
		mPressList = new ArrayList();
		mTabNemeImageList = new ArrayList();
		mTabNemeTextList = new ArrayList();
		mTabLinearLayoutList = new ArrayList();
		mTabBgList = new ArrayList();

		// Each view is appended in tab order, so index i in mTabBgList, mTabNemeImageList and
		// mTabNemeTextList is the same tab.
		mHomePage = (LinearLayout) findViewById(R.id.layout14_home_page_layout);
		mTabBgList.add(mHomePage);

		mTwoINfor = (LinearLayout) findViewById(R.id.layout14_two_information_layout);
		mTabBgList.add(mTwoINfor);

		mThreeNews = (LinearLayout) findViewById(R.id.layout14_three_information_layout);
		mTabBgList.add(mThreeNews);

		mFourCenter = (LinearLayout) findViewById(R.id.layout14_four_information_layout);
		mTabBgList.add(mFourCenter);

		mMoreInfors = (LinearLayout) findViewById(R.id.layout14_more_information_layout);
		mTabBgList.add(mMoreInfors);

		mHomePageImageView = (ImageView) findViewById(R.id.layout14_home_page_image);
		mTabNemeImageList.add(mHomePageImageView);

		mTwoINforImageView = (ImageView) findViewById(R.id.layout14_two_information_image);
		mTabNemeImageList.add(mTwoINforImageView);

		mThreeImageView = (ImageView) findViewById(R.id.layout14_three_information_image);
		mTabNemeImageList.add(mThreeImageView);

		mFourImageView = (ImageView) findViewById(R.id.layout14_four_information_image);
		mTabNemeImageList.add(mFourImageView);

		mMoreInforsImageView = (ImageView) findViewById(R.id.layout14_more_information_image);
		mTabNemeImageList.add(mMoreInforsImageView);

		mHomePageTextView = (TextView) findViewById(R.id.layout14_home_page_text);
		mTabNemeTextList.add(mHomePageTextView);

		mTwoINforTextView = (TextView) findViewById(R.id.layout14_two_information_textview);
		mTabNemeTextList.add(mTwoINforTextView);

		mThreeTextView = (TextView) findViewById(R.id.layout14_three_information_textview);
		mTabNemeTextList.add(mThreeTextView);

		mFourTextView = (TextView) findViewById(R.id.layout14_four_information_textview);
		mTabNemeTextList.add(mFourTextView);

		mMoreInforsTextView = (TextView) findViewById(R.id.layout14_more_information_textview);
		mTabNemeTextList.add(mMoreInforsTextView);

		// 获取图标
		List iconsList = AppsDataInfo.getInstance(this)
				.getHomePageTabIconsList();
		// bgForTabBar
		AppsDataInfo.getInstance(this)
				.initTabBar(tabLayout, this);

		// Each icon entry holds the normal image at 0 and the pressed one at 1; both are converted
		// once here and kept for reFreshView.
		for (int i = 0; i < iconsList.size(); i++) {
			mNormalList
					.add(initTabButton((String) ((List) iconsList.get(i)).get(0)));
			mPressList
					.add(initTabButton((String) ((List) iconsList.get(i)).get(1)));
		}

		String fontColor = CommonUtils.normalizeColor(AppsDataInfo
				.getInstance(this).getTabBarFont());
		// Expects at most five icon entries, one per tab view, and a fragmentList entry for each,
		// whose title becomes the label. parseColor throws on a malformed color string.
		for (int i = 0; i < iconsList.size(); i++) {
			setBackground(
					(View) mTabNemeImageList.get(i),
					initTabButton((String) ((List) iconsList.get(i)).get(0)));

			((TextView) mTabNemeTextList.get(i)).setText(((AppsFragmentInfo) fragmentList
					.get(i)).getTitle());
			((TextView) mTabNemeTextList.get(i)).setTextColor(Color
					.parseColor(fontColor));

		}

		bgBitmap = AppsDataInfo
				.getInstance(this).getHomepageCurrentTabBarBitmap();

		// Start with tab 0 shown pressed and highlighted.
		reFreshView(0);
		initTabBarBg(0);
		Log.e("iconsList", iconsList + "");
	}

	/**
	 * Clears before adding, so a second call does not duplicate tabs.
	 */
	public void loadFragmetList() {
		fragmentList.clear();
		List list2 = AppsDataInfo.getInstance(this)
				.getHomePageTabList();
		fragmentList.addAll(list2);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Buttons disabled for a hide slide are enabled again here whichever way the bar moved.
		for (Iterator iter = mTabLinearLayoutList.iterator(); iter.hasNext();) {
			LinearLayout localBtn = (LinearLayout) iter.next();
			localBtn.setEnabled(true);
		}
		// The translation moves only what is drawn, so the final position is committed as a
		// margin: -49dp when hidden, 0 when shown.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		lp.bottomMargin = DisplayUtil.dip2px(this, hideTabBar ? -49 : 0);
		tabLayout.setLayoutParams(lp);
		animationFinished = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Tabs 0 and 1 switch the host at once, before the login check below; tabs 2 to 4 switch
		// only at the end. Any other view falls back to tab 0.
		int wichTabId = 0;
		if (view == mHomePage) {
			wichTabId = 0;
			mHost.setCurrentTab(0);
		} else if (view == mTwoINfor) {
			wichTabId = 1;
			mHost.setCurrentTab(1);
		} else if (view == mThreeNews) {
			wichTabId = 2;
		} else if (view == mFourCenter) {
			wichTabId = 3;
		} else if (view == mMoreInfors) {
			wichTabId = 4;
		} else {
			wichTabId = 0;
		}

		// Positions with no description skip the check. If either MainTools check reports the
		// click handled, icons and highlight stay unchanged.
		if (wichTabId < fragmentList.size()) {
			AppsFragmentInfo fragment = (AppsFragmentInfo) fragmentList
					.get(wichTabId);
			if (MainTools
					.LogOutJumpToMember(
							Home_PageLayout14FragmentActivity.this,
							fragment)
					|| (fragment != null && MainTools
							.LogOutJumpToMemberOrder(
									Home_PageLayout14FragmentActivity.this,
									fragment))) {
				return;
			}
		}
		reFreshView(wichTabId);
		initTabBarBg(wichTabId);
		mHost.setCurrentTab(wichTabId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("gg", "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_home_page_layout14);
		// Order matters: initViews reads fragmentList titles, initListeners needs the views and
		// lists from initViews, and initLayout needs the host set up by initViews.
		loadFragmetList();
		initViews(savedInstanceState);
		initListeners();
		initLayout();
		test();
		getVersion();
	}

	@Override
	public void onDestroy() {
		if (mTabNemeImageList != null && mTabNemeImageList.size() > 0) {
			mTabNemeImageList.clear();
			for(int i = 0; i < mTabNemeImageList.size(); i ++){
				((ImageView) mTabNemeImageList.get(i)).setBackgroundDrawable(null);
			}
			mTabNemeImageList = null;
		}
		if (mTabNemeTextList != null && mTabNemeTextList.size() > 0) {
			mTabNemeTextList.clear();
			mTabNemeTextList = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// A non-empty id left in MainTools is a pending redirect; it is handled before
		// super.onResume, and sendDirectFromTabHost clears it.
		String tabID = MainTools.tabID;
		if (!TextUtils.isEmpty(tabID)) {
			MainTools.ToFlexiFormList = true;
			sendDirectFromTabHost(tabID);
		}
		super.onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		showTab(tabId);
		// Only the first tab change, before any select, also selects tab 0.
		if (previousIndex == -1) {
			select(0);
		}
	}

	/**
	 * Unselected tabs get their normal icon; the selected one gets its pressed icon only if that
	 * is non-null, otherwise it keeps whatever icon it had.
	 */
	public void reFreshView(int index) {
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != index) {
				setBackground((View) mTabNemeImageList.get(i),
						(Bitmap) mNormalList.get(i));
			} else if (mPressList.get(i) != null) {
				setBackground((View) mTabNemeImageList.get(i),
						(Bitmap) mPressList.get(i));
			}
		}
	}

	public void select(int newIndex) {
		currentIndex = newIndex;
		// Pauses the fragment of the tab being left, found through the host's current tag before
		// it changes.
		if (previousIndex != -1) {
			((AppsFragmentContainerActivity) lam.getActivity(mHost
					.getCurrentTabTag())).pauseCurrentFragment();
		}
		mHost.setCurrentTab(currentIndex);
		previousIndex = currentIndex;
		boolean active = false;
		if (currentIndex == 0) {
			active = active1;
		} else if (currentIndex == 1) {
			active = active2;
		} else if (currentIndex == 2) {
			active = active3;
		} else if (currentIndex == 3) {
			active = active4;
		}
		// On a first visit the flag is still false, so nothing is resumed; the flag is set just
		// below.
		if (active) {
			((AppsFragmentContainerActivity) lam.getActivity(mHost
					.getCurrentTabTag())).resumeCurrentFragment();
		}
		if (currentIndex == 0) {
			active1 = true;
		} else if (currentIndex == 1) {
			active2 = true;
		} else if (currentIndex == 2) {
			active3 = true;
		} else if (currentIndex == 3) {
			active4 = true;
		}
	}

	@Override
	public void sendDirectFromTabHost(String id) {
		// Searches the full tab list for the matching customize tab id; matches at 5 or beyond
		// highlight the slot at 4. Example: a match at 7 with hasMore highlights 4, shows host tab
		// "4", selects 4 and passes 7 on so the more fragment opens it; without hasMore the index
		// stays 7.
		List tabList = AppsDataInfo.getInstance(this)
				.getAllTabWithMoreList();
		boolean hasMore = AppsDataInfo.getInstance(this).hasMore();
		for (int i = 0; i < tabList.size(); i++) {
			if (((AppsFragmentInfo) tabList.get(i)).getCustomizeTabId().equals(
					id)) {
				int index = i;
				if (index >= 5) {
					reFreshView(4);
					initTabBarBg(4);
				} else {
					reFreshView(index);
					initTabBarBg(index);
				}
				if (hasMore) {
					if (index > 4) {
						index = 4;
					}
				}
				String newTab = index + "";
				showTab(newTab);
				showTabBar();
				select(index);
				Activity a = lam.getActivity(mHost.getCurrentTabTag());
				// For layout14 the redirect runs 500ms later through DirectSendRunnable; otherwise
				// the same steps run here at once.
				if (AppsDataInfo
						.getInstance(this).getHomePageLayout().equals("layout14")) {
					new Handler().postDelayed(new DirectSendRunnable(this, a,
							i, id), 500);
				} else {
					AppsFragmentContainerActivity fragContainer = (AppsFragmentContainerActivity) a;
					fragContainer.rootFragment.popToRoot();
					if (i >= 5) {
						((AppsMoreFragment) fragContainer.rootFragment)
								.sendDirect(id, true);
					}
				}
				break;
			}
		}
		// Cleared whether or not a tab matched, so onResume does not repeat the redirect.
		MainTools.tabID = null;
	}

	public void showOrHideTabBar(boolean anim) {
		Log.i("gg", "showOrHideTabBar---animated" + anim);
		if (!animationFinished) {
			return;
		}
		animationFinished = false;
		hideTabBar = !hideTabBar;

		// Animated: slide 49dp down to hide or up to show, disabling buttons only when hiding,
		// with margins set in onAnimationEnd. Not animated: set margins now, so hidden gives bar
		// -49dp and content 0, shown gives bar 0 and content 49dp.
		if (anim) {
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
                    hideTabBar ? DisplayUtil.dip2px(this, 49) : DisplayUtil.dip2px(this, -49));
			ta.setAnimationListener(this);
			ta.setFillEnabled(true);
			ta.setDuration(200);
			tabLayout.startAnimation(ta);
			for (Iterator iter = mTabLinearLayoutList.iterator(); iter
					.hasNext();) {
				LinearLayout localBtn = (LinearLayout) iter.next();
				localBtn.setEnabled(!hideTabBar);
			}
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout
					.getLayoutParams();
			lp.bottomMargin = DisplayUtil.dip2px(this, hideTabBar ? -49 : 0);

			// 主页除外的其它页面
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tabContentLayout
					.getLayoutParams();
			rlp.bottomMargin = DisplayUtil.dip2px(this, hideTabBar ? 0 : 49);
			tabContentLayout.setLayoutParams(rlp);
			tabLayout.setLayoutParams(lp);
			animationFinished = true;
			for (Iterator iter = mTabLinearLayoutList.iterator(); iter
					.hasNext();) {
				LinearLayout localBtn = (LinearLayout) iter.next();
				localBtn.setEnabled(!hideTabBar);
			}
		}
	}

	public void showTab(String newTab) {
		int pixels = 0;
		// Tab 0 forces the flag true and toggles it, leaving the bar shown unless a slide is
		// running, and its content margin is 49dp only if the home page is ignored, else 0. Tabs 1
		// to 4 use 49dp; any other tag gets 0.
		if (newTab.equals("0")) {
			// 显示OR隐藏tabBar
			pixels = AppsDataInfo
					.getInstance(this).isIgnoreHomepage() ? 49 : 0;
			hideTabBar = true;
			showOrHideTabBar(false);
		} else if (newTab.equals("1")) {
			pixels = 49;
		} else if (newTab.equals("2")) {
			pixels = 49;
		} else if (newTab.equals("3")) {
			pixels = 49;
		} else if (newTab.equals("4")) {
			pixels = 49;
		}

		// 主页除外的其它页面
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();
		// Set after showOrHideTabBar, so this margin replaces the one that toggle wrote.
		rlp.bottomMargin = DisplayUtil.dip2px(this, pixels);
		tabContentLayout.setLayoutParams(rlp);
	}

	/**
	 * Forces the bar fully on screen and unlocks toggles, but leaves hideTabBar as it was.
	 */
	public void showTabBar() {
		for (Iterator iter = mTabLinearLayoutList.iterator(); iter.hasNext();) {
			LinearLayout localBtn = (LinearLayout) iter.next();
			localBtn.setEnabled(true);
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		lp.bottomMargin = DisplayUtil.dip2px(this, 0.0F);
		tabLayout.setLayoutParams(lp);
		animationFinished = true;
	}

	/**
	 * Only tag "0" changes anything: it forces the bar shown, which also sets the content margin
	 * to 49dp; the params are then reapplied unchanged.
	 */
	public void showTabOnline(String tabId) {
		// 显示OR隐藏tabBar
		if (tabId.equals("0")) {
			hideTabBar = true;
			showOrHideTabBar(false);
		} else if (tabId.equals("1")) {
		}

		// 主页除外的其它页面
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();
		tabContentLayout.setLayoutParams(rlp);
	}

}
