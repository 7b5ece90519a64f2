/*
 * Shows one photo-info post loaded by its id, together with the name of the member who published
 * it. onCreate builds two endpoint URLs from the configured server. onResume either repaints data
 * already held or starts the detail request. httpRequestDidFinish tells the two responses apart by
 * the URL flag: the detail response fills mInfors and, when it carries a member id, chains the
 * member request that fills mMemberVo. When offline mode is on, raw responses are saved and failed
 * requests fall back to cached copies. Clicks handle calling, toggling the favorite, opening the
 * publisher's tab and opening the publish form, and the share methods reuse the locally cached
 * picture file.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.config.TabConfig;
import cn.tormerio.base.tabs.config.TabConfigCache;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.database.ProductCache;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most handlers check mInfors first, because it stays null until a detail response is parsed or a
 * cached copy is read.
 */
@SuppressLint("ValidFragment")
public class SQPhoto_Info_Post_TabLayout1DetailFragment extends AppsNormalFragment implements View.OnClickListener, AppsPageListener, HttpRequestListener,
		LoadingCancelListener {
	/**
	 * Created by initData on each fetch and reused by initMemberData when one already exists.
	 */
	HttpRequest request;
	/**
	 * Whether this is null decides in onResume between repainting the screen and starting a fresh
	 * network fetch.
	 */
	SQPageInfo mInfors;

	private AppsImageView mImageView;
	private WebView mWebView;
	private AppsEmptyView mAppsEmptyView;
	private ScrollView mScrollView;
	/**
	 * Set to true when refreshView finds the product in ProductCache or when a save returns 1; the
	 * shown code never sets it back to false.
	 */
	boolean isExist = false;// 用于判断当前工商信息是否已经收藏

	private TextView mTitle;
	private TextView mTime;
	private TextView mTel;
	private TextView mCollect;// 收藏
	private TextView mPublish;// 发布者
	private TextView mPublishInfor;

	private MemberVo mMemberVo;

	// 是否开启离线模式
	protected Boolean mOpenCache = false;

	// 上下文
	Context mContext;
	protected LoadingDialog loginDialog;

	private String ServerUrL;
	int height;
	/**
	 * Besides being the request address, this string and UserURL are the flags that the network
	 * callbacks compare against to route a response.
	 */
	private String mUrL;
	private String UserURL;
	/**
	 * Sent as tabContentId in the detail request and used as the cache key for the saved detail
	 * response.
	 */
	public String id;

	@SuppressLint("ValidFragment")
	public SQPhoto_Info_Post_TabLayout1DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public SQPhoto_Info_Post_TabLayout1DetailFragment(AppsRootFragment root, int myIndex) {
		super(root, myIndex);
	}

	/**
	 * Only this constructor sets id; with the others it stays null when initData sends its
	 * request.
	 */
	@SuppressLint("ValidFragment")
	public SQPhoto_Info_Post_TabLayout1DetailFragment(final AppsRootFragment root, final int myIndex, String id) {
		super(root, myIndex);
		this.id = id;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();

		// The preference value is cast straight to Boolean, so the stored OpenCache entry must be
		// a boolean.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();

		loginDialog = new LoadingDialog(mContext, this);
		// For a server value S this gives S + "/Apps123/tabs_getPhotoInfoTab.action"; the member
		// URL below is built the same way.
		mUrL = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		UserURL = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getMember.action").toString();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tabs_sqphoto_info_post_tab_layout1_detail, container, false);

		mContext = getActivity();
		// The share button shown and wired here is hidden again in onDestroyView.
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);

		// The server address and loading dialog are refreshed on every view creation, not only in
		// onCreate.
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();

		loginDialog = new LoadingDialog(mContext, this);
		StringBuffer urlHead = new StringBuffer();
		initView(v);
		return v;
	}

	public void initView(View view) {
		mScrollView = (ScrollView) view.findViewById(R.id.sq_scrollview);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.sq_detail_empty);
		mWebView = (WebView) view.findViewById(R.id.sq_description);
		mWebView.setBackgroundColor(Color.WHITE);
		mWebView.setVisibility(View.GONE);
		mImageView = (AppsImageView) view.findViewById(R.id.sq_description_image);
		// The image height comes from CommonUtils.getScreenWidthDp with the factor 1.3333334;
		// refreshView also writes it into the resized image URL.
		height = CommonUtils.getScreenWidthDp(getActivity(), (float) 1.3333334);
		LayoutParams mLayoutParams = mImageView.getLayoutParams();
		mLayoutParams.height = height;

		mTitle = (TextView) view.findViewById(R.id.sq_description_title);
		mTel = (TextView) view.findViewById(R.id.sq_phone);

		mCollect = (TextView) view.findViewById(R.id.sq_collect);
		mTel.setOnClickListener(this);
		mCollect.setOnClickListener(this);

		mPublish = (TextView) view.findViewById(R.id.sq_publish);
		mPublish.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mPublish.setOnClickListener(this);

		mTime = (TextView) view.findViewById(R.id.sq_time);

		mPublishInfor = (TextView) view.findViewById(R.id.pushlish_infor);
		mPublishInfor.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// On a return to this fragment, for example after a pushed fragment is popped, the held
		// data is repainted without a new fetch, and the member request runs only if the member
		// has not loaded yet.
		if (mInfors != null) {
			refreshView();
			if (mMemberVo != null) {
				this.refreshCompanyOrPersonViewUI();
			} else if (!TextUtils.isEmpty(mInfors.getMemberId())) {
				initMemberData();
			}
		} else {
			this.initData();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 拨打电话
		case R.id.sq_phone:
			try {
				if (mInfors != null && !TextUtils.isEmpty(mInfors.getPhone())) {
					// ACTION_CALL places the call directly; any exception from starting it is
					// swallowed, so a failed call shows nothing.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mInfors.getPhone()));
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;

		// 收藏工商信息
		case R.id.sq_collect:
			if (mInfors != null) {
				Map<String, Object> entityInfo = new HashMap<String, Object>();
				entityInfo.put("tabId", fragmentInfo.getCustomizeTabId());
				entityInfo.put("productId", mInfors.getId());
				entityInfo.put("picture", mInfors.getPicture1());
				entityInfo.put("title", mInfors.getTitle());
				entityInfo.put("phone", mInfors.getPhone());
				entityInfo.put("briefDescription", mInfors.getBriefDescription());
				entityInfo.put("detailDescription", mInfors.getDetailDescription());
				// The returned code picks the branch: 1 shows the saved message, 3 the removed
				// message, 0 the failure message; any other value does nothing.
				int result = ProductCache.getInstance().saveProduct(getActivity(), entityInfo);
				Log.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo + " |");
				if (result == 1) {
					isExist = true;
					mCollect.setBackgroundResource(R.drawable.gongqiu_collect);
					// 收藏成功
					createDialog(mContext.getResources().getString(R.string.collect_success));
					Intent filterIntent = new Intent();
					// The action string is the package name plus " : reloadCollectListData", so
					// any receiver registered for it can reload its favorites list.
					filterIntent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(filterIntent);
				} else if (result == 3) {
					mCollect.setBackgroundResource(R.drawable.gongqiu_uncollect);
					createDialog(mContext.getResources().getString(R.string.collect_cancel_success));
					Intent filterIntent = new Intent();
					filterIntent.setAction(getActivity().getPackageName() + " : reloadCollectListData");
					getActivity().sendBroadcast(filterIntent);
				} else if (result == 0) {
					// 收藏失败
					createDialog(mContext.getResources().getString(R.string.collect_faile));
				}

			}
			break;
		case R.id.sq_publish:
			if (mInfors != null) {
				/**
				 * 发布者
				 */
				PostTabInfo config = (PostTabInfo) PostTabCache.getCache(getActivity()).get(
						fragmentInfo.getCustomizeTabId());
				TabConfig[] tabs = TabConfigCache.getInstance(getActivity()).getTabDescriptors();
				// The loop does not stop at the first match, so every descriptor with the same
				// tabId pushes its own fragment.
				for (int i = 0; i < tabs.length; i++) {
					if (config != null) {
						if (tabs[i].tabId.equals(config.customizeTabId)) {
							TabConfig result = tabs[i];
							String fragmentClass = result.detailClassName;
							AppsFragmentInfo info = null;
							info = new AppsFragmentInfo();
							info.setCustomizeTabId(result.tabId);
							info.setTitle(result.title);
							info.setSysTabName(result.sysTabName);
							info.setLayout(result.layout);
							// Builds the matched tab's detail class by reflection through a
							// (AppsRootFragment, int, String) constructor, passing index 0 and the
							// post's branch info id.
							AppsFragment subfragment = (AppsFragment) CommonUtils.newInstanceByName(fragmentClass,
									new Class[] { AppsRootFragment.class, Integer.TYPE, String.class },
									new Object[] { navigationFragment, 0, mInfors.getBranchInfoId() });
							if (subfragment != null) {
								Method SQPhotoMethod;
								try {
									// setFromSQSupply_Demand(true) is called only if the target
									// class defines it; reflection errors are printed and the push
									// still goes ahead.
									SQPhotoMethod = ReflectionUtils.findMethod(subfragment, "setFromSQSupply_Demand",
											boolean.class);
									if (SQPhotoMethod != null) {
										try {
											SQPhotoMethod.invoke(subfragment, true);
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalAccessException e) {
											e.printStackTrace();
										} catch (InvocationTargetException e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}
							// The fragment info is set after pushNext. Nothing is pushed when
							// newInstanceByName returned null.
							if (subfragment != null) {
								navigationFragment.pushNext(subfragment, true);
								Log.e("----detailFragment---", subfragment + " |");
								subfragment.fragmentInfo = info;
							}
						}
					}
				}
			}
			break;

		case R.id.pushlish_infor:
			// The publish form is pushed only when MainTools.JumpToMember returns false; the form
			// copies this tab's id, title, system name and layout.
			boolean isLogin = MainTools.JumpToMember(this.getActivity());
			if (!isLogin) {
				AppsFragmentInfo info = new AppsFragmentInfo();
				info.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				info.setTitle(fragmentInfo.getTitle());
				info.setSysTabName(fragmentInfo.getSysTabName());
				info.setLayout(fragmentInfo.getLayout());
				SQPhoto_Info_Post_TabLayout1PulishInforsFragment postLayout1 = new SQPhoto_Info_Post_TabLayout1PulishInforsFragment(
						navigationFragment);
				navigationFragment.pushNext(postLayout1, true);
				postLayout1.fragmentInfo = info;
			}
			break;
		}

	}

	@Override
	public void appsShareBtClickt(Button appsShareBt) {
		// Sharing is offered only after data has loaded, since every share getter reads mInfors.
		if (mInfors != null) {
			ShareDialog shareDialog = new ShareDialog(mContext);
			shareDialog.show();
			shareDialog.setListener(new DetailShareListener(this, shareDialog));
		}
	}

	/**
	 * 获取分享图片
	 */
	public Bitmap getSharePic() {
		// The local file is the last path segment of picture1 inside the package's cachedImages
		// directory; for a picture ending in "/b.jpg" that is cacheDir + "/b.jpg". Returns null
		// until that file exists.
		if (mInfors != null && !TextUtils.isEmpty(mInfors.getPicture1())) {
			BitmapStore ib = BitmapStore.getInstance();
			String cacheDir = ib.ensureDir(mContext, mContext.getPackageName() + "/cachedImages");
			File pic = new File(cacheDir + "/"
					+ mInfors.getPicture1().substring(mInfors.getPicture1().lastIndexOf("/") + 1));
			if (pic.exists()) {
				return ImageLoader2.downloadBitmap(pic.getPath());
			}
		}
		return null;
	}

	/**
	 * Uses the same file-name rule as getSharePic but returns the path instead of decoding the
	 * image.
	 */
	public String getSharePicLocalPath() {
		if (mInfors != null && !TextUtils.isEmpty(mInfors.getPicture1())) {
			BitmapStore ib = BitmapStore.getInstance();
			String cacheDir = ib.ensureDir(mContext, mContext.getPackageName() + "/cachedImages");
			File pic = new File(cacheDir + "/"
					+ mInfors.getPicture1().substring(mInfors.getPicture1().lastIndexOf("/") + 1));
			if (pic.exists()) {
				return pic.getPath();
			}
		}
		return null;
	}

	/**
	 * 获取分享内容
	 */
	@SuppressWarnings("static-access")
	public String getShareDesContent() {
		// Returns an empty string when no post has loaded.
		String result = "";
		if (mInfors != null) {
			/*-----------获取简介需要遍历成文本内容----------*/
			String descriptionWeb = mInfors.getDetailDescription();
			String title = mInfors.getTitle();
			if (!TextUtils.isEmpty(descriptionWeb)) {
				// The detail HTML has its tags stripped and entities unescaped, so the share text
				// is plain text.
				descriptionWeb = CommonUtils.unescapeHtmlEntities(CommonUtils.stripHtml(descriptionWeb));
			}
			String suffix = mContext.getResources().getString(R.string.share_extra) + "\"" + AppsProjectInfo.getInstance(getActivity()).getAppName().toString() + "\""
					+ "!";

			// The budget is 140 half-width units, or 110 when the picture file exists. The length
			// of title plus suffix is then taken off; for example, 30 units with a picture leaves
			// 80.
			int maxLength = 140;
			// 没有图片
			File pic = null;
			if (!TextUtils.isEmpty(mInfors.getPicture1())) {
				BitmapStore ib = BitmapStore.getInstance();
				String cacheDir = ib.ensureDir(mContext, mContext.getPackageName() + "/cachedImages");
				pic = new File(cacheDir + "/"
						+ mInfors.getPicture1().substring(mInfors.getPicture1().lastIndexOf("/") + 1));
			}
			// 有图片
			if (pic != null && pic.exists()) {
				maxLength = 110;
			}

			maxLength = maxLength - CommonUtils.getHalfWidthLength(title + suffix);

			if (!TextUtils.isEmpty(descriptionWeb)
					&& CommonUtils.getHalfWidthLength(descriptionWeb) > maxLength) {
				// A description over the budget is cut to twice the budget in GBK bytes, so a
				// budget of 80 allows 160 bytes.
				descriptionWeb = CommonUtils.truncateToGbkBytes(descriptionWeb, maxLength * 2);
			}
			// The text is the title, a space, the description, six dots and the suffix naming the
			// app.
			result = title + " " + descriptionWeb + "......" + suffix;
		}
		return result;
	}

	/*-----------------------网络处理-------------------------*/
	@Override
	public void httpRequestDidFinish(HttpRequest request, String flag, String resultStr) {
		// The loading dialog is closed before either response is handled.
		onCancelLoadingDialog();

		if (!TextUtils.isEmpty(resultStr)) {
			if (flag.equals(mUrL)) {
				try {
					JSONObject jsonObject = null;

					if (mOpenCache) {
						// The raw response is saved under (mUrL, id) before parsing, which is what
						// ReadCacheDate later loads when a request fails.
						AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrL, id, resultStr);
					}
					jsonObject = MainTools.subStringToJSONObject(resultStr);
					if (jsonObject != null) {
						// If parsing throws or yields no object, mInfors keeps its old value; on a
						// first load that is null, which leads to the empty view below.
						mInfors = SQPageInfo.createSQPageInfoFromJSON(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (mInfors != null) {
					if (!TextUtils.isEmpty(mInfors.getPicture1())) {
						imageLoader.loadImageAsync(mContext, mInfors.getPicture1(), new DetailRefreshCallback(this),
								true);
					}
					refreshView();
					// The member request is chained only after a successful detail load that
					// carries a member id.
					if (!TextUtils.isEmpty(mInfors.getMemberId())) {
						initMemberData();
					}
				} else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
			} else if (flag.equals(UserURL)) {
				JSONObject jsonObject = MainTools.subStringToJSONObject(resultStr);
				// mInfors is non-null here, because initMemberData is only reached once mInfors is
				// set; the member cache is keyed by its member id.
				if (mOpenCache) {
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, UserURL, mInfors.getMemberId(),
							resultStr);
				}
				if (jsonObject != null) {
					mMemberVo = MemberVo.createFromJSON(jsonObject);
					if (mMemberVo != null) {
						refreshCompanyOrPersonViewUI();
					}
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String flag) {
		onCancelLoadingDialog();
		// A failed detail request falls back to the cache with cansee false, which shows
		// no-connect if nothing is cached. A failed member request only tries the cached member,
		// and only in offline mode.
		if (flag.equals(mUrL)) {
			if (mOpenCache) {
				DealCacheView(false);
			} else {
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showNoConnect();
			}
		} else if (mOpenCache) {
			DealMemberVoCacheView();
		}
	}

	protected void initData() {
		request = new HttpRequest(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tabContentId", id);
		// customizetabId comes from the tab's PostTabInfo config and is left out if no config is
		// found.
		PostTabInfo config = (PostTabInfo) PostTabCache.getCache(getActivity()).get(fragmentInfo.getCustomizeTabId());
		if (config != null) {
			params.put("customizetabId", config.customizeTabId);
		}
		params.put("jsoncallback", "apps123callback");
		StringBuffer url = new StringBuffer();
		if (loginDialog != null) {
			// The loading dialog was created with this fragment as its cancel listener, so
			// cancelling it calls onCancelLoadingDialog.
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.send(this, mUrL, params);

	}

	/**----离线缓存----*/
	public SQPageInfo ReadCacheDate() {
		SQPageInfo mSQPageInfo = null;
		if (mOpenCache) {
			mSQPageInfo = AppsCacheManager.getInstance().loadSQPageInfo(mContext, mUrL, id);
		}
		return mSQPageInfo;
	}
	
	/**
	 * Needs mInfors to be non-null, since the cache key is the post's member id.
	 */
	public MemberVo ReadMemberVoCacheDate() {
		MemberVo mMemberVo=null;
		if (mOpenCache) {
			mMemberVo = AppsCacheManager.getInstance().loadMemberVo(mContext, UserURL, mInfors.getMemberId());
		}
		return mMemberVo;
	}

	/**
	 * cansee picks the empty-content view over the no-connect view when no data can be shown; the
	 * only call here passes false.
	 */
	public void DealCacheView(boolean cansee) {
		if (mOpenCache) {
			SQPageInfo data = ReadCacheDate();
			if (data != null) {
				mInfors = data;
				if (mInfors != null) {
					if (!TextUtils.isEmpty(mInfors.getSharePic())) {
						// Cached data loads its share picture with DetailDataCallback, whereas a
						// fresh response loads picture1 with DetailRefreshCallback.
						imageLoader.loadImageAsync(mContext, mInfors.getSharePic(), new DetailDataCallback(this),
								true);
					}
					refreshView();
				}
			} else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.GONE);
				if (cansee) {
					mAppsEmptyView.showEmptyContent();
				} else {
					mAppsEmptyView.showNoConnect();
				}
			}
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
			if (cansee) {
				mAppsEmptyView.showEmptyContent();
			} else {
				mAppsEmptyView.showNoConnect();
			}
		}
	}
	
	/**
	 * An existing mMemberVo is kept when the cache has none, and whichever member is held is then
	 * painted.
	 */
	public void DealMemberVoCacheView(){
		if (mOpenCache) {
			MemberVo data = ReadMemberVoCacheDate();
			if(data != null){
				mMemberVo = data;
			}
		}
		if(mMemberVo != null){
			refreshCompanyOrPersonViewUI();
		}
	}

	private void initMemberData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// 设置模块ID
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		// 设置获取数据接口的参数
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", mInfors.getMemberId());
		StringBuffer url = new StringBuffer();
		// Start loading dialog
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.send(this, UserURL, params);
	}

	/*----------------刷新界面---------------------*/
	public void refreshView() {
		// The favorite icon mirrors whether ProductCache already holds this post's id.
		boolean hasProduct = ProductCache.getInstance().hasProduct(mContext, mInfors.getId());
		if (hasProduct) {
			isExist = true;
			mCollect.setBackgroundResource(R.drawable.gongqiu_collect);
		} else {
			mCollect.setBackgroundResource(R.drawable.gongqiu_uncollect);
		}
		String content_html = mInfors.getDetailDescription();

		if (!TextUtils.isEmpty(content_html)) {

			try {
				content_html = CommonUtils.unescapeHtmlEntities(content_html);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MainTools.delHTMLTag(content_html);
			// The web view, hidden in initView, is loaded with the detail HTML and an empty base
			// URL, and shown only when a description exists.
			mWebView.loadDataWithBaseURL("", mInfors.getDetailDescription(), "text/html", "UTF-8", "");
			mWebView.setVisibility(View.VISIBLE);

		}
		mTitle.setText(mInfors.getTitle());
		mTime.setText(mInfors.getCreateDate());
		if (!TextUtils.isEmpty(mInfors.getPicture1())) {
			mImageView.setVisibility(View.VISIBLE);
			// The size tag is placed before the last dot of the picture URL; with a screen width
			// of 720 and a height of 540, ".../p.jpg" becomes ".../p_r720x540.jpg".
			String size = String.format("_r%dx%d", AppsSplashActivity.screenWidth, height);
			String oldUrl = mInfors.getPicture1();
			String newUrl = oldUrl.substring(0, oldUrl.lastIndexOf(".")) + size
					+ oldUrl.substring(oldUrl.lastIndexOf("."), oldUrl.length());

			mImageView.loadImage(newUrl, 0);
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the member's surname is shown, in the underlined publisher field.
	 */
	public void refreshCompanyOrPersonViewUI() {
		if (mMemberVo != null) {
			mPublish.setText(mMemberVo.getSurname());
		}

	}

	@Override
	public void onDestroyView() {
		// Hides the share button that onCreateView made visible before the view is torn down.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	private void createDialog(String content) {
		ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setMessage(content);
		// FragmentDialogListener receives the button events of this result dialog.
		dialog.setListener(new FragmentDialogListener(this, dialog));
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

}
