/*
 * Hosts a bottom tab bar of up to five slots over a TabHost whose tabs each run an
 * AppsFragmentContainerActivity through a LocalActivityManager. onCreate calls loadFragmetList,
 * initViews, initListeners and initLayout in that order: the fragment list must be filled before
 * initViews reads titles from it, and initViews creates the lists and the host that the later
 * steps use. Taps and redirects from MainTools.tabID both go through reFreshView and initTabBarBg
 * to swap icon bitmaps and the selected background, then switch the host's tab. The bar slides
 * 49dp off or on screen, either animated or by margin, and animationFinished keeps toggles from
 * overlapping.
 */
package cn.tormerio.shell.home_page.layout15;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout15FragmentActivity extends AppsTabFragmentContainerActivity implements
		View.OnClickListener, Animation.AnimationListener {

	/**
	 * Cleared while a show/hide toggle runs; showOrHideTabBar does nothing until it is set again,
	 * at once for an unanimated toggle or in onAnimationEnd.
	 */
	protected boolean animationFinished = true;
	/**
	 * True means the bar is hidden or being hidden; it picks the slide direction and the margins.
	 */
	public boolean hideTabBar = true;
	/**
	 * Raw list of AppsFragmentInfo, one per tab in tab order; position i matches slot i in
	 * mTabBgList, mTabNemeImageList and mTabNemeTextList.
	 */
	protected List fragmentList = new ArrayList();

	private ArrayList<LinearLayout> mTabLinearLayoutList;
	private LinearLayout mHomePage;
	private TextView mHomePageTextView;
	private LinearLayout mTwoINfor;
	private TextView mTwoINforTextView;
	private LinearLayout mThreeNews;
	private TextView mThreeTextView;
	private LinearLayout mFourCenter;
	private TextView mFourTextView;
	private LinearLayout mMoreInfors;
	private TextView mMoreInforsTextView;

	/**
	 * Unselected and selected icon bitmaps per slot; their size sets how many slots reFreshView,
	 * initTabBarBg and initListeners handle.
	 */
	private ArrayList mNormalList;
	private ArrayList mPressList;

	/**
	 * -1 means nothing has been selected through select yet, so the first call skips pausing a
	 * fragment.
	 */
	private int previousIndex = -1;
	private int currentIndex = 0;
	/**
	 * Each flag is set once select has shown tab 0 to 3; a later selection of that tab resumes its
	 * current fragment. Index 4 has no flag.
	 */
	private boolean active1 = false;
	private boolean active2 = false;
	private boolean active3 = false;
	private boolean active4 = false;
	private ArrayList mTabBgList;
	private ArrayList mTabNemeImageList;
	private ArrayList mTabNemeTextList;
	/**
	 * Drawn behind the selected slot only.
	 */
	private Bitmap bgBitmap;

	private ImageView mHomePageImageView;

	private ImageView mTwoINforImageView;

	private ImageView mThreeImageView;

	private ImageView mFourImageView;

	private ImageView mMoreInforsImageView;

	/**
	 * Puts bgBitmap behind the slot at position and clears all the others; it walks mNormalList's
	 * size, so more than five icon pairs would index past the five slot views.
	 */
	private void initTabBarBg(int position) {
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != position) {
				setBackground((View) mTabBgList.get(i), null);
			} else {
				setBackground((View) mTabBgList.get(i), bgBitmap);
			}
		}
	}

	public FrameLayout getFrameLayout() {
		return tabContentLayout;
	}

	/**
	 * 隐藏底部车工具栏
	 */
	public void hideTabBar() {
		// Slides the bar down 49dp when hideTabBar is true and up 49dp otherwise; unlike
		// showOrHideTabBar it leaves the flag and animationFinished as they are, and
		// onAnimationEnd then sets the margin to match.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				DisplayUtil
						.dip2px(
								Home_PageLayout15FragmentActivity.this,
								hideTabBar ? 49 : -49));
		animation.setAnimationListener(this);
		animation.setFillEnabled(true);
		animation.setDuration(200);
		tabLayout.startAnimation(animation);
	}

	@SuppressWarnings({ "unused" })
	public void initLayout() {
		try {
			AppsFragmentInfo appsFragmentInfo;
			// Adds one tab per fragment entry, with its position as both tag and label, each
			// launching a container activity with the entry's fields as extras; select and
			// sendDirectFromTabHost find the running activity through lam by this tag.
			for (int i = 0; i < fragmentList.size(); i++) {
				appsFragmentInfo = (AppsFragmentInfo) fragmentList.get(i);
				// If the class lookup fails, the stack trace is printed and no tab is added.
				Class cls = Class
						.forName("cn.tormerio.base.AppsFragmentContainerActivity");
				Intent intent = new Intent(this, cls);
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
			e.printStackTrace();
		}

	}

	public void initListeners() {
		mHomePage.setOnClickListener(this);
		mTwoINfor.setOnClickListener(this);
		mThreeNews.setOnClickListener(this);
		mFourCenter.setOnClickListener(this);
		// The fifth slot only gets a listener when there are at least five icon pairs; with fewer,
		// tapping it does nothing.
		if (mNormalList.size() >= 5) {
			mMoreInfors.setOnClickListener(this);
		}

	}

	public void initViews(Bundle savedInstanceState) {
		mHost = (TabHost) super.findViewById(android.R.id.tabhost);
		widget = (TabWidget) super.findViewById(android.R.id.tabs);
		tabLayout = (LinearLayout) super.findViewById(R.id.tabLayout);
		tabContentLayout = (FrameLayout) super
				.findViewById(android.R.id.tabcontent);
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		// Setting the host up with the activity manager is what lets initLayout use intents as tab
		// content.
		mHost.setup(lam);

		mNormalList = new ArrayList();
		mPressList = new ArrayList();

		mTabNemeImageList = new ArrayList();
		mTabNemeTextList = new ArrayList();

		mTabBgList = new ArrayList();

		// Each slot's layout, icon and label are appended in slot order, so index i is slot i in
		// all three lists.
		mHomePage = (LinearLayout) findViewById(R.id.home_page_layout);
		mTabBgList.add(mHomePage);

		mTwoINfor = (LinearLayout) findViewById(R.id.two_information_layout);
		mTabBgList.add(mTwoINfor);

		mThreeNews = (LinearLayout) findViewById(R.id.three_information_layout);
		mTabBgList.add(mThreeNews);

		mFourCenter = (LinearLayout) findViewById(R.id.four_information_layout);
		mTabBgList.add(mFourCenter);

		mMoreInfors = (LinearLayout) findViewById(R.id.more_information_layout);
		mTabBgList.add(mMoreInfors);

		mHomePageImageView = (ImageView) findViewById(R.id.home_page_image);
		mTabNemeImageList.add(mHomePageImageView);

		mTwoINforImageView = (ImageView) findViewById(R.id.two_information_image);
		mTabNemeImageList.add(mTwoINforImageView);

		mThreeImageView = (ImageView) findViewById(R.id.three_information_image);
		mTabNemeImageList.add(mThreeImageView);

		mFourImageView = (ImageView) findViewById(R.id.four_information_image);
		mTabNemeImageList.add(mFourImageView);

		mMoreInforsImageView = (ImageView) findViewById(R.id.more_information_image);
		mTabNemeImageList.add(mMoreInforsImageView);

		mHomePageTextView = (TextView) findViewById(R.id.home_page_text);
		mTabNemeTextList.add(mHomePageTextView);

		mTwoINforTextView = (TextView) findViewById(R.id.two_information_textview);
		mTabNemeTextList.add(mTwoINforTextView);

		mThreeTextView = (TextView) findViewById(R.id.three_information_textview);
		mTabNemeTextList.add(mThreeTextView);

		mFourTextView = (TextView) findViewById(R.id.four_information_textview);
		mTabNemeTextList.add(mFourTextView);

		mMoreInforsTextView = (TextView) findViewById(R.id.more_information_textview);
		mTabNemeTextList.add(mMoreInforsTextView);

		mTabLinearLayoutList = new ArrayList<LinearLayout>();
		// Each entry is a list whose element 0 is the normal icon and element 1 the pressed one,
		// turned into bitmaps by initTabButton.
		List tabViews = AppsDataInfo.getInstance(this).getHomePageTabIconsList();

		AppsDataInfo.getInstance(this).initTabBar(tabLayout, this);

		for (int index = 0; index < tabViews.size(); index++) {

			mNormalList.add(initTabButton((String) ((List) tabViews.get(index))
					.get(0)));
			mPressList.add(initTabButton((String) ((List) tabViews.get(index))
					.get(1)));

		}

		String textColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(
				this).getTabBarFont());
		// Label i comes from fragmentList entry i, so fragmentList must be at least as long as the
		// icon list; the icon set here is replaced straight after by reFreshView(0).
		for (int i = 0; i < tabViews.size(); i++) {
			setBackground((View) mTabNemeImageList.get(i),
					initTabButton((String) ((List) tabViews.get(i)).get(0)));

			((TextView) mTabNemeTextList.get(i))
					.setText(((AppsFragmentInfo) fragmentList.get(i))
							.getTitle());
			((TextView) mTabNemeTextList.get(i)).setTextColor(Color
					.parseColor(textColor));
		}

		bgBitmap = AppsDataInfo.getInstance(this).getHomepageCurrentTabBarBitmap();

		// Slot 0 starts selected, matching the host's first tab.
		reFreshView(0);
		initTabBarBg(0);
	}

	public void loadFragmetList() {
		// Clearing first keeps a repeated call from adding tabs twice.
		fragmentList.clear();
		// 首页
		List homePageTabList = AppsDataInfo.getInstance(this).getHomePageTabList();
		fragmentList.addAll(homePageTabList);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A TranslateAnimation only moves the drawing, so when it ends the real margin is set to
		// -49dp when hidden or 0 when shown, leaving the bar where it stopped, and toggles are
		// allowed again.
		for (LinearLayout li : mTabLinearLayoutList) {
			li.setEnabled(true);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
		params.bottomMargin = DisplayUtil
				.dip2px(this,
						hideTabBar ? -49
								: 0);
		tabLayout.setLayoutParams(params);
		animationFinished = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		// tabindex stays 0 for a view that is none of the five slots, so such a click selects the
		// first tab.
		super.onClick(v);
		int tabindex = 0;
		if (v == mHomePage) {
			mHost.setCurrentTab(0);
			tabindex = 0;
		} else if (v == mTwoINfor) {
			mHost.setCurrentTab(1);
			tabindex = 1;
		} else if (v == mThreeNews) {
			tabindex = 2;
		} else if (v == mFourCenter) {
			tabindex = 3;
		} else if (v == mMoreInfors) {
			tabindex = 4;
		}
		// MainTools gets the first say: if either check returns true for the tapped entry, the
		// method returns without changing the bar or the tab.
		if (tabindex < fragmentList.size()) {
			AppsFragmentInfo appInfo = (AppsFragmentInfo) fragmentList
					.get(tabindex);
			if (MainTools.LogOutJumpToMember(this, appInfo)) {
				return;
			} else if (appInfo != null
					&& MainTools.LogOutJumpToMemberOrder(this, appInfo)) {
				return;
			}
		}
		reFreshView(tabindex);
		initTabBarBg(tabindex);
		mHost.setCurrentTab(tabindex);
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, as Android rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_page_layout15);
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
			for (int i = 0; i < mTabNemeImageList.size(); i++) {
				((ImageView) mTabNemeImageList.get(i))
						.setBackgroundDrawable(null);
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
		// A non-empty MainTools.tabID is a pending request to open the tab with that customize id;
		// sendDirectFromTabHost clears it, so the redirect happens once.
		String customizeTabId = MainTools.tabID;
		if (!TextUtils.isEmpty(customizeTabId)) {
			MainTools.ToFlexiFormList = true;
			sendDirectFromTabHost(customizeTabId);
		}
		super.onResume();
	}

	/**
	 * 刷新底部栏
	 * 
	 * @param currentIndex
	 */
	public void reFreshView(int currentIndex) {
		// Gives the icon at currentIndex its pressed bitmap and every other icon its normal one;
		// an index outside the list, such as -1, leaves all icons normal.
		for (int i = 0; i < mNormalList.size(); i++) {
			if (i != currentIndex) {
				setBackground((View) mTabNemeImageList.get(i),
						(Bitmap) mNormalList.get(i));
			} else {
				setBackground((View) mTabNemeImageList.get(i),
						(Bitmap) mPressList.get(i));
			}
		}
	}

	/**
	 * Pauses the fragment in the outgoing tab's container, switches the host, then resumes the
	 * incoming tab's fragment only if select has shown that tab before.
	 */
	public void select(int index) {
		currentIndex = index;
		// The current tag still names the outgoing tab here because setCurrentTab has not yet run.
		if (previousIndex != -1)
			((AppsFragmentContainerActivity) lam.getActivity(mHost
					.getCurrentTabTag())).pauseCurrentFragment();
		mHost.setCurrentTab(currentIndex);
		previousIndex = currentIndex;
		if (currentIndex == 0) {
			if (active1)
				((AppsFragmentContainerActivity) lam.getActivity(mHost
						.getCurrentTabTag())).resumeCurrentFragment();
		} else if (currentIndex == 1) {
			if (active2)
				((AppsFragmentContainerActivity) lam.getActivity(mHost
						.getCurrentTabTag())).resumeCurrentFragment();
		} else if (currentIndex == 2) {
			if (active3)
				((AppsFragmentContainerActivity) lam.getActivity(mHost
						.getCurrentTabTag())).resumeCurrentFragment();
		} else if (currentIndex == 3) {
			if (active4)
				((AppsFragmentContainerActivity) lam.getActivity(mHost
						.getCurrentTabTag())).resumeCurrentFragment();
		}
		// Flags are set after the resume check, so resuming starts from the second visit: the
		// first select(2) does not resume, the second one does.
		if (currentIndex == 0)
			active1 = true;
		else if (currentIndex == 1)
			active2 = true;
		else if (currentIndex == 2)
			active3 = true;
		else if (currentIndex == 3)
			active4 = true;
	}

	@Override
	public void sendDirectFromTabHost(String extra) {
		// Searches the full tab list, including tabs behind the more slot, for the entry whose
		// customize id equals extra; only the first match is used.
		final String activityId = extra;
		List tabViews = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
		boolean isShowMore = AppsDataInfo.getInstance(this).hasMore();
		for (int index = 0; index < tabViews.size(); index++) {
			AppsFragmentInfo temp = (AppsFragmentInfo) tabViews.get(index);
			String customizeTabId = temp.getCustomizeTabId();
			if (!customizeTabId.equals(activityId)) {
				continue;
			}
			// Indexes 5 and up live under the "more" slot, so slot 4 is highlighted; a lower index
			// highlights its own slot.
			if (index >= 5) {
				reFreshView(4);
				initTabBarBg(4);
			} else {
				reFreshView(index);
				initTabBarBg(index);
			}
			// With a more slot, indexes above 4 map to host tab 4, so index 6 selects tab 4;
			// without one the index is used as it is.
			select((isShowMore) ? ((index > 4) ? 4 : index) : index);
			AppsFragmentContainerActivity myActivityGroup = (AppsFragmentContainerActivity) lam
					.getActivity(mHost.getCurrentTabTag());

			// The container of the newly current tab is handed over, and the delay gives the
			// switch time before its stack is popped.
			new Handler().postDelayed(new DeferredTabSwitch(this,
					myActivityGroup, index, activityId), 500);
			break;
		}
		// Cleared whether or not a match was found, so onResume does not redirect again.
		MainTools.tabID = null;

	}

	/**
	 * 显示或隐藏底部的annimated
	 */
	public void showOrHideTabBar(boolean animated) {
		Log.i("gg", "showOrHideTabBar---animated" + animated);
		// A call made while a slide is still running is ignored, not queued.
		if (animationFinished) {
			animationFinished = false;
			hideTabBar = !hideTabBar;
			// Animated: slide 49dp and leave the margins to onAnimationEnd. Unanimated: set them
			// now, the bar's bottom margin to -49dp and the content's to 0 when hiding, or 0 and
			// 49dp when showing.
			if (animated) {
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
						DisplayUtil
								.dip2px(
										this,
										hideTabBar ? 49
												: -49));
				animation.setAnimationListener(this);
				animation.setFillEnabled(true);
				animation.setDuration(200);
				tabLayout.startAnimation(animation);
				// Slot enabling follows the new state at once; only the margin waits for the
				// animation to end.
				for (LinearLayout li : mTabLinearLayoutList) {
					li.setEnabled(!hideTabBar);
				}
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout
						.getLayoutParams();
				params.bottomMargin = DisplayUtil
						.dip2px(
								this,
								hideTabBar ? -49
										: 0);

				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tabContentLayout
						.getLayoutParams();
				p.bottomMargin = DisplayUtil.dip2px(this,
						hideTabBar ? 0 : 49);
				tabContentLayout.setLayoutParams(p);

				tabLayout.setLayoutParams(params);

				animationFinished = true;
				for (LinearLayout li : mTabLinearLayoutList) {
					li.setEnabled(!hideTabBar);
				}
			}
		}
	}

	/**
	 * 显示tab
	 * 
	 * @param tabType
	 */
	public void showTab(String tabType) {
		// Type "0" forces the flag to hidden before an unanimated toggle, so if no slide is
		// running the toggle shows the bar with margins 0 and 49dp; any other type only reapplies
		// the content layout params.
		if (tabType.equals("0")) {
			hideTabBar = true;
			showOrHideTabBar(false);
		} else if (tabType.equals("1")) {
		}
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();
		tabContentLayout.setLayoutParams(p);
	}

	/**
	 * 显示底部栏
	 */
	public void showTabBar() {
		// Puts the bar back at margin 0 without animation and allows toggling again; hideTabBar is
		// left as it is, so the next toggle flips from its old value.
		for (LinearLayout li : mTabLinearLayoutList) {
			li.setEnabled(true);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
		params.bottomMargin = DisplayUtil.dip2px(this, 0);
		tabLayout.setLayoutParams(params);
		animationFinished = true;
	}
}
