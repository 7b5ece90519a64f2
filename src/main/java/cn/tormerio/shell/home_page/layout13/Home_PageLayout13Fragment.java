/*
 * Shows a home page with a background, logo, share and phone buttons, and up to four menu slots
 * filled from the tabs held by AppsDataInfo. It also loads home page details, such as the share
 * text and phone number, from the server. onCreateView reads the context, cache switch, tab id and
 * server address, then builds the views and listeners. onResume calls initData while no details
 * are held, and the HttpRequest callbacks store the parsed result in mHomePageinfor, falling back
 * to the local cache when it is enabled. Menu taps push the matching tab's fragment, while select
 * and sendDirect let the hosting activity open any tab in fragmentList, sending tabs past the
 * fourth through the More fragment.
 */
package cn.tormerio.shell.home_page.layout13;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.ViewFinder;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout13Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener {

	private RelativeLayout homePageBgLayout;
	private ImageView homePageLogoImageView;
	private RelativeLayout homePageMenuBgLayout;
	private LinearLayout menuLayout1, menuLayout2, menuLayout3, menuLayout4;
	private TextView menuTextView1, menuTextView2, menuTextView3,
			menuTextView4;
	private ImageView menuImageView1, menuImageView2, menuImageView3,
			menuImageView4;
	protected LoadingDialog loginDialog;

	/*
	 * 根fragment Line 根Fragment LINE 比如需要更多按钮，就需要一个Fragment文件
	 */
	public Home_PageLayout13Fragment() {
	}

	/**
	 * Used by the activity, which passes itself and the container view id to the base class.
	 */
	public Home_PageLayout13Fragment(AppsFragmentActivity activity, int resId) {
		super(activity, resId);
	}

	/**
	 * Set by select when the chosen tab's sysTabName is More; sendDirect forwards later tab
	 * requests to it, so it stays null until the More tab has been opened.
	 */
	AppsRootFragment moreFragment;

	/**
	 * Whether home page data is read from and written to the local cache; taken from the OpenCache
	 * preference in onCreateView and false until then.
	 */
	protected Boolean mOpenCache = false;

	/**
	 * 用浏览器打开链接
	 */
	public void OpenUrl(String urlStr) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlStr));
		startActivity(intent);
	}

	/**
	 * 读取缓存的首页数据
	 */
	public HomePageinfor ReadCacheDate() {
		// Returns null when caching is off; otherwise loads under the same url and tab id that
		// httpRequestDidFinish saves under, so it depends on url having been set by initData.
		HomePageinfor mHomePageinfor = null;
		if (mOpenCache) {
			AppsCacheManager mAppsCacheManager = AppsCacheManager.getInstance();
			mHomePageinfor = mAppsCacheManager.loadHomePageInfor(mContext,
					url, customizedTabId);
		}
		return mHomePageinfor;
	}

	/**
	 * Share QRcode
	 */
	public void ShareAppLink() {
		if (this.mHomePageinfor != null
				&& !TextUtils.isEmpty(((Platform) this.mHomePageinfor
						.getmPlatformList().get(0)).getQRCodeURL())) {
			String QRCodeURL = ((Platform) this.mHomePageinfor
					.getmPlatformList().get(0)).getQRCodeURL();
		}
	}

	/**
	 * Share ：文本内容
	 */
	public void ShareContent() {
		// Falls back to an empty string when no details are loaded or the share text is null or
		// empty, so the intent and chooser never get null text.
		String shareStr = "";
		if (this.mHomePageinfor != null) {
			shareStr = this.mHomePageinfor.getShare();
		}
		if (CommonUtils.isNullOrEmpty(shareStr)) {
			shareStr = "";
		}
		// The same text serves as the message body, the installer-package extra and the chooser
		// title; FLAG_ACTIVITY_NEW_TASK is set on the inner send intent.
		Intent it = new Intent(android.content.Intent.ACTION_SEND);
		it.setType("text/plain");
		it.putExtra(android.content.Intent.EXTRA_INSTALLER_PACKAGE_NAME,
				shareStr);
		it.putExtra(Intent.EXTRA_TEXT, shareStr);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.mContext.startActivity(Intent.createChooser(it, shareStr));
	}

	HttpRequest request;
	String url;
	/**
	 * The hosting activity, captured in onCreateView; the share and call intents are started
	 * through it.
	 */
	private Context mContext;
	private String ServerUrL;
	private String customizedTabId;
	/**
	 * Parsed home page details; null until a load or cache read succeeds, and onResume keeps
	 * requesting while it stays null.
	 */
	private HomePageinfor mHomePageinfor;

	/**
	 * 请求失败时读取缓存
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorInfo) {
		// With caching on, the last saved response takes the place of the failed one; otherwise
		// mHomePageinfor keeps whatever value it had.
		this.onCancelLoadingDialog();
		if (this.mOpenCache) {
			mHomePageinfor = ReadCacheDate();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String jsonData) {
		this.onCancelLoadingDialog();
		// An empty response is treated like a failure and uses the cached copy when caching is
		// allowed.
		if (TextUtils.isEmpty(jsonData)) {
			if (this.mOpenCache) {
				mHomePageinfor = ReadCacheDate();
			}
		} else {
			// Only a response that yields a non-null JSON object is cached and parsed; anything
			// else leaves mHomePageinfor unchanged.
			JSONObject jsonObject = MainTools.subStringToJSONObject(jsonData);
			if (jsonObject != null) {
				if (this.mOpenCache) {
					AppsCacheManager mAppsCacheManager = AppsCacheManager
							.getInstance();
					mAppsCacheManager.saveArticleUrlTab(mContext, url,
							customizedTabId, jsonData);
				}
				mHomePageinfor = MainTools.jsonPasonHomePage(jsonObject);
			}
		}
	}

	public void initData() {
		// Dismisses any dialog still showing before a new one is shown for this request; the
		// HttpRequest is created once and reused on later calls.
		this.onCancelLoadingDialog();
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		// Sends the home page tab id and a fixed JSONP callback name. url is kept in a field
		// because the cache is keyed by it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizetabId", customizedTabId);
		map.put("jsoncallback", "apps123callback");
		StringBuffer sb = new StringBuffer();
		sb.append(ServerUrL);
		sb.append("/Apps123/tabs_getHomePage.action");
		url = sb.toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		}
		// The result arrives in httpRequestDidFinish or httpRequestDidFail on this fragment.
		request.sendRequest(this, url, map);
	}

	/*
	 * init listeners 为这四个按钮添加点击事件
	 */
	public void initListeners() {
		// Relies on initView having assigned the four layouts, which onCreateView ensures by
		// calling it first.
		menuLayout1.setOnClickListener(this);
		menuLayout2.setOnClickListener(this);
		menuLayout3.setOnClickListener(this);
		menuLayout4.setOnClickListener(this);
	}

	/*
	 * init views Tab数据 几个Tab就有几个按钮
	 */
	public void initView(View view) {
		ImageView homepage13_img_Share = (ImageView) view
				.findViewById(R.id.homepage13_img_Share);
		// The share and phone button images come from the current skin folder through the bitmap
		// cache.
		String shareImgPath = AppsDataInfo.getInstance(getActivity())
				.getSkinPath()
				+ "/images/btn-index-share.png";
		Bitmap shareImg = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), shareImgPath);
		homepage13_img_Share.setBackgroundDrawable(new BitmapDrawable(shareImg));
		homepage13_img_Share.setOnClickListener(this);

		ImageView homepage13_img_phone = (ImageView) view
				.findViewById(R.id.homepage13_img_phone);
		homepage13_img_phone.setOnClickListener(this);
		String phoneImgPath = AppsDataInfo.getInstance(getActivity())
				.getSkinPath()
				+ "/images/btn-index-tel.png";
		Bitmap phoneImg = BitmapStore.getInstance().loadCachedBitmap(
				getActivity(), phoneImgPath);
		homepage13_img_phone.setBackgroundDrawable(new BitmapDrawable(phoneImg));

		// 背景
		homePageBgLayout = ViewFinder.getInstance().findRelativeLayout(view,
				R.id.homePageBgLayout, null);
		// Logo
		homePageLogoImageView = ViewFinder.getInstance().findImageView(view,
				R.id.homePageLogoImageView);
		Bitmap logoBitmap = AppsDataInfo.getInstance(getActivity())
				.getHomepageLayoutLogo();
		if (logoBitmap != null) {
			homePageLogoImageView.setBackgroundDrawable(new BitmapDrawable(
					logoBitmap));
		}
		// 菜单
		homePageMenuBgLayout = ViewFinder.getInstance().findRelativeLayout(
				view, R.id.homePageMenuBgLayout, null);
		Bitmap menuBgBitmap = AppsDataInfo.getInstance(getActivity())
				.getHomepageMenuBackground();
		if (menuBgBitmap != null) {
			homePageMenuBgLayout.setBackgroundDrawable(new BitmapDrawable(
					menuBgBitmap));
		}

		menuLayout1 = ViewFinder.getInstance().findLinearLayout(view,
				R.id.menuLayout1, this);
		menuLayout2 = ViewFinder.getInstance().findLinearLayout(view,
				R.id.menuLayout2, this);
		menuLayout3 = ViewFinder.getInstance().findLinearLayout(view,
				R.id.menuLayout3, this);
		menuLayout4 = ViewFinder.getInstance().findLinearLayout(view,
				R.id.menuLayout4, this);

		menuImageView1 = ViewFinder.getInstance().findImageView(view,
				R.id.menuImageView1);
		menuImageView2 = ViewFinder.getInstance().findImageView(view,
				R.id.menuImageView2);
		menuImageView3 = ViewFinder.getInstance().findImageView(view,
				R.id.menuImageView3);
		menuImageView4 = ViewFinder.getInstance().findImageView(view,
				R.id.menuImageView4);

		menuTextView1 = ViewFinder.getInstance().findTextView(view,
				R.id.menuTextView1);
		menuTextView2 = ViewFinder.getInstance().findTextView(view,
				R.id.menuTextView2);
		menuTextView3 = ViewFinder.getInstance().findTextView(view,
				R.id.menuTextView3);
		menuTextView4 = ViewFinder.getInstance().findTextView(view,
				R.id.menuTextView4);

		homePageBgLayout.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo
				.getInstance(getActivity()).getHomepageBackground()));

		List<List<String>> homePageIcons = AppsDataInfo.getInstance(
				getActivity()).getHomePageTabIconsList();
		List<AppsFragmentInfo> fragmentInfosHomePage = AppsDataInfo.getInstance(
				getActivity()).getHomePageTabList();

		// Tab i fills slot i+1, so tabs after the fourth get no slot. homePageIcons is indexed by
		// the same i, so it must hold an entry for every tab.
		for (int i = 0; i < fragmentInfosHomePage.size(); i++) {
			Boolean TextHidden = AppsDataInfo.getInstance(getActivity())
					.isHomePageTextHidden();
			AppsFragmentInfo fInfo = fragmentInfosHomePage.get(i);
			List<String> icons = homePageIcons.get(i);
			// A missing icon leaves the file-name part empty. With only one icon, the selected
			// path is just the icon folder.
			String normalIconPath = "";
			if (icons.size() > 0) {
				normalIconPath = icons.get(0);
			}
			String selectedIconPath = "";
			if (icons.size() > 1) {
				selectedIconPath = icons.get(1);
			}
			Bitmap normalIcon = BitmapStore.getInstance().loadCachedBitmap(
					getActivity(), "assets/projectinfo/www/images/icon/"+normalIconPath);
			Bitmap selectedIcon = BitmapStore.getInstance().loadCachedBitmap(
					getActivity(), "assets/projectinfo/www/images/icon/"+selectedIconPath);

			// If Color.parseColor rejects the normalized color, the exception is swallowed and the
			// text keeps its layout color.
			String textColor = CommonUtils.normalizeColor(AppsDataInfo
					.getInstance(getActivity()).getHomePageTextColor());
			if (i == 0) {
				// Hiding text only skips the title; the icon selector and color are still applied.
				if (!TextHidden) {
					menuTextView1.setText(fInfo.getTitle());
				}
				menuImageView1.setBackgroundDrawable(CommonUtils
						.createPressedSelector(new Bitmap[] { normalIcon,
								selectedIcon }));
				try {

					menuTextView1.setTextColor(Color.parseColor(textColor));
				} catch (Exception e) {
				}
			} else if (i == 1) {
				if (!TextHidden) {
					menuTextView2.setText(fInfo.getTitle());
				}
				menuImageView2.setBackgroundDrawable(CommonUtils
						.createPressedSelector(new Bitmap[] { normalIcon,
								selectedIcon }));

				try {

					menuTextView2.setTextColor(Color.parseColor(textColor));
				} catch (Exception e) {

				}

			} else if (i == 2) {
				if (!TextHidden) {
					menuTextView3.setText(fInfo.getTitle());
				}
				menuImageView3.setBackgroundDrawable(CommonUtils
						.createPressedSelector(new Bitmap[] { normalIcon,
								selectedIcon }));

				try {

					menuTextView3.setTextColor(Color.parseColor(textColor));
				} catch (Exception e) {
				}

			} else if (i == 3) {
				if (!TextHidden) {
					menuTextView4.setText(fInfo.getTitle());

				}
				menuImageView4.setBackgroundDrawable(CommonUtils
						.createPressedSelector(new Bitmap[] { normalIcon,
								selectedIcon }));
				try {

					menuTextView4.setTextColor(Color.parseColor(textColor));
				} catch (Exception e) {
				}

			}
		}
	}

	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.homepage13_img_Share:
			ShareContent();
			break;
		case R.id.homepage13_img_phone:

			try {

				// Dials at once with ACTION_CALL, but only after a phone number has been loaded.
				// Any exception from starting the call, such as a denied call permission, is
				// swallowed and the tap does nothing.
				if (mHomePageinfor != null
						&& !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mHomePageinfor.getPhone()));
					this.mContext.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;

		default:
			// Maps the tapped layout to a tab by position. For example, with three home page tabs,
			// tapping menuLayout4 finds size 3, which is not above 3, so tab stays null.
			List<AppsFragmentInfo> fragmentInfosHomePage = AppsDataInfo
					.getInstance(getActivity()).getHomePageTabList();
			AppsFragmentInfo tab = null;
			if (view == menuLayout1) {
				if (fragmentInfosHomePage.size() > 0) {
					tab = fragmentInfosHomePage.get(0);
				}
			} else if (view == menuLayout2) {
				if (fragmentInfosHomePage.size() > 1) {
					tab = fragmentInfosHomePage.get(1);
				}
			} else if (view == menuLayout3) {
				if (fragmentInfosHomePage.size() > 2) {
					tab = fragmentInfosHomePage.get(2);
				}
			} else if (view == menuLayout4) {
				if (fragmentInfosHomePage.size() > 3) {
					tab = fragmentInfosHomePage.get(3);
				}
			}

			// Nothing is pushed when no tab matched or when either MainTools check returns true;
			// the second check runs only if the first returns false. Otherwise the tab's fragment
			// is pushed with its details in the extras.
			if ((tab != null && MainTools.LogOutJumpToMember(getActivity(), tab))
					|| (tab != null && MainTools.LogOutJumpToMemberOrder(
							getActivity(), tab)) || tab == null) {

			} else {
				Bundle extras = new Bundle();
				extras.putString("fragment", tab.getClassName());
				extras.putString("customizedTabId", tab.getCustomizeTabId());
				extras.putString("sysTabName", tab.getSysTabName());
				extras.putString("homePage", tab.getHomePage());
				extras.putString("title", tab.getTitle());
				extras.putInt("index", tab.getIndex());
				super.pushNext(tab.getClassName(), true, extras);
			}

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_home_page_layout13,
				container, false);
		// 初始化变量
		this.mContext = getActivity();
		// Reads the OpenCache flag from the cache.data preferences, defaulting to false. It is set
		// before onResume runs initData, whose callbacks check it.
		this.mOpenCache = (Boolean) PreferenceUtils.getPreference(
				this.mContext, "cache.data", "OpenCache", false, 2);
		// The tab id and server address are read here because initData builds the request from
		// them.
		customizedTabId = AppsDataInfo.getInstance(getActivity())
				.getHomePage().getCustomizeTabId();// 获得hCustensiedID
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(view);
		initListeners();// 调用按钮点击事件
		return view;
	}

	@Override
	public void onResume() {
		// After a successful load, later resumes skip the network. After a failure with no cache,
		// each resume tries again.
		if (mHomePageinfor == null) {
			initData();
		}
		super.onResume();
	}

	@Override
	public void select(int index) 
	{
		// index must be below fragmentList.size(): with 5 tabs, index 4 opens and 5 is ignored.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo tab = (AppsFragmentInfo) fragmentList.get(index);
			Bundle extras = new Bundle();
			extras.putString("fragment", tab.getClassName());
			extras.putString("customizedTabId", tab.getCustomizeTabId());
			extras.putString("sysTabName", tab.getSysTabName());
			extras.putString("homePage", tab.getHomePage());
			extras.putString("title", tab.getTitle());
			extras.putInt("index", tab.getIndex());
			// Only the More tab's pushed fragment is kept, so sendDirect can forward to it later.
			if(tab.getSysTabName().equals("More"))
			{
				moreFragment=(AppsRootFragment) super.pushNext(tab.getClassName(), true, extras);
			}
			else
			{
				super.pushNext(tab.getClassName(), true, extras);
			}
		}
	}

	@Override
	public void sendDirect(String customizedTabId, int index, boolean popLocal) {
		// With popLocal false the stack is left as is. When there are more than four tabs, index 3
		// and up live under More, so the request goes to moreFragment, which select must already
		// have stored.
		if (!popLocal) {
			if (index >= 3 && fragmentList.size() > 4) {
				((AppsMoreFragment) moreFragment).sendDirect(customizedTabId,
						popLocal);
			}
		} else {
			// With popLocal true the index must exist in fragmentList. For example, with 6 tabs
			// and index 5, select(3) opens More and DelayedSendDirect is posted 50 ms later; with
			// exactly 4 tabs, select(3) opens index 3 directly.
			if (fragmentList.size() > index) {
				if (index >= 3 && fragmentList.size() > 4) {
					select(3);
					new Handler().postDelayed(new DelayedSendDirect(this,
							customizedTabId, popLocal), 50);
				} else {
					select(index);
				}
			}
		}
	}
}
