/*
 * Loads the app's bundled configuration JSON once into a process-wide singleton and answers layout
 * questions from it: server address, language, skin paths, home-page settings, images and tab
 * lists. startParse reads assets/projectinfo/doc/data.info, parseJSON copies the top-level keys
 * and keeps dataList, and parseDataList turns dataList entries into AppsFragmentInfo tabs in
 * allTabList, routing some business-circle tabs into the backend and special lists. The home-page
 * getters read dataList index 1. The tab and icon getters cache lazily: each fills its list on the
 * first call and returns that same list afterwards, split at the slot count LayoutTypeMapper gives
 * for the home layout, with a synthetic More tab when there are more tabs than slots.
 */
package cn.tormerio.base.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.config.LayoutTypeMapper;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed configuration and every list derived from it; all instance state lives in the
 * single object handed out by getInstance.
 */
public class AppsDataInfo {
	
	/**
	 * 商务圈测试模式
	 */
	public static final boolean TEST_SQ_MODE = true;
	
	
	// ======================应用全局属性信息===========================//
	private String navBar = "";
	/**
	 * Raw "tabBar" value from data.info; getTabBarground keeps only its last path segment, and
	 * initTabBar treats "default" as no custom image.
	 */
	private String tabBar = "";
	private String currentTabBar = "";
	/**
	 * Replaced on every getInstance call and used by startParse and the bitmap loaders, so
	 * getInstance must run with a context before anything is parsed.
	 */
	private static Context applicationContext;
	private static AppsDataInfo instance;
	/**
	 * Default tab font colour, overwritten by "tabBarFont"; getTabBarFont expands a three-digit
	 * form such as "#abc".
	 */
	private String tabBarFont = "#ffffff";
	/**
	 * Filled from "tomcatUrl" or by the Set*Server methods; getServer decides whether this value
	 * or the string resource is used.
	 */
	private String server = "";
	private String appLanguage = "zh_cn"; // 语言
	/**
	 * Folder name of the More page, used as a package segment in the More tab's class name;
	 * getMoreLayout turns an empty value or "default" into "layout1".
	 */
	private String moreLayout = "layout1";
	private String moreTitle = "更多";
	/**
	 * File name of the More icon; parseJSON replaces it with the last path segment of
	 * moreLayout.iconURL.
	 */
	private String moreIcon = "icon-0061.png";
	private String othersStartPic = "";
	private String alltabiconlist="";
	private String iphone5StartPic = "";
	/**
	 * Every front-end tab parsed from dataList, in file order. The home, more and with-more lists
	 * copy entries out of it once and then stay cached, so later changes here do not reach them.
	 */
	private List allTabList = new ArrayList();
	/**
	 * Cache for getHomePageTabList: the tabs that fit the home layout, plus More when they
	 * overflow.
	 */
	private List homePageTabList = new ArrayList();
	/**
	 * Cache for getAllTabWithMoreList: allTabList with More inserted at slot homeSide - 1.
	 */
	private List homePageWithMoreTabList = new ArrayList();
	/**
	 * Cache for getMoreTabList; an empty result is not cached, so it is recomputed on each call.
	 */
	private List moreTabList = new ArrayList();
	/**
	 * Icon cache shared by getAllTabIconsList and getAllTabIconsListNoMore, and rebuilt in place
	 * by AdjustmentTabIConWeigth. Each entry is a two-element list: the icon file name and its
	 * renameExtensionToC variant.
	 */
	private List homePageTabIconsList = new ArrayList();
	/**
	 * Cache for getHomePageTabIconsList; it holds only the icons shown on the home layout.
	 */
	private List homePageOnlyIconsList = new ArrayList();
	/**
	 * Cache for getAllMoreIconsList: the icons of tabs that overflow into More, plus the More icon
	 * itself.
	 */
	private List MoreIconsList =new ArrayList();
	/**
	 * The "layout" of dataList index 1, e.g. "layout14"; LayoutTypeMapper turns it into a slot
	 * count and getSkinPath into a skin number.
	 */
	private String homePageLayout = "";
	/**
	 * The raw dataList array; most home-page getters read index 1 of it and fall back to defaults
	 * when it is null or has fewer than two entries.
	 */
	JSONArray dataList = null;
	/**
	 * Built once by getHomePage; it stays null while that build fails, so the next call retries.
	 */
	private AppsFragmentInfo homePageFragmentInfo = null;
	/**
	 * When true, the icon lists get placeholder entries inserted by AdjustmentTabIConWeigth.
	 */
	private boolean isAdjustmentCollect = false;
	/**
	 * When true, parseDataList drops the SQAbout_QRCode tab and the icon filter drops the matching
	 * About-Merchant entry.
	 */
	private boolean isRemoveSQAboutQRCode = false;

	/**
	 * Only matters for layout14 and layout15: true skips the home entry both when tabs are built
	 * and when icons are filtered, while false turns dataList index 1 into the first tab.
	 */
	private boolean isIgnoreHomepage = true;

	// =====================初始化状态===============================/
	private boolean hasParsed = false;

	// ============商务圈的标志位===============//
	private List backendSQTabList = new ArrayList();
	/**
	 * Business-circle tabs collected by tabOnlyForBackend; each getSQ... lookup below searches
	 * this list by tag or name.
	 */
	public List specialSQTabList = new ArrayList();

	// ====================单例实现============================//
	private AppsDataInfo() {
		// Parsing runs here and again from getInstance until hasParsed is set, so
		// applicationContext must already be assigned.
		startParse();
	}

	/**
	 * Returns the one shared instance, parsing data.info on first use and again after any failed
	 * parse.
	 */
	public static AppsDataInfo getInstance(Context context) {
		// Locks on an interned string literal, so every caller is serialised here. The context is
		// replaced even when the instance already exists, so later bitmap loads use the latest
		// context.
		synchronized ("AppsDataInfo") {
			applicationContext = context;
			if (instance == null) {
				// 第一次读取
				instance = new AppsDataInfo();
			}
			// parseJSON sets hasParsed only after parseDataList finishes, so a parse that threw is
			// attempted again on the next call.
			if (!instance.hasParsed)
				// 再次读取
				instance.startParse();
		}
		return instance;
	}
	/**
	 * 设置生产环境服务器
	 */
	public void SetProductionServer() {
		// ISProductionServer compares server against this same literal, so the two strings must
		// match exactly.
		server = "http://t2.appbuilder.example";
	}

	/**
	 * 开发服务器 192.168.1.118
	 */
	public void SetDevelopment_118Server() {
		server = "http://192.168.1.118";
	}

	/**
	 * 开发服务器 192.168.1.108
	 */
	public void SetDevelopment_108Server() {
		server = "http://192.168.1.108";
	}

	/**
	 * 判断用的是否是生成环境服务器
	 * 
	 * @return
	 */
	public boolean ISProductionServer() {
		// Only an exact match counts; a trailing slash or a different scheme makes this return
		// false.
		if (!TextUtils.isEmpty(server)
				&& server.equals("http://t2.appbuilder.example")) {
			return true;
		}
		return false;
	}

	/**
	 * 获取服务器地址
	 * 
	 * @return
	 */
	public String getServer() {
		String result;
		// Uses server only when it is non-empty and AppConfig.useDataInfoServer is the string
		// "true". Otherwise the app_server_host resource wins, and server is the fallback when the
		// resource is missing or still holds its unreplaced template placeholder.
		if (!TextUtils.isEmpty(this.server)
				&& AppConfig.useDataInfoServer.equals("true")) {
			result = this.server;
		} else {
			String dataInfoServer = this.server;
			result = CommonUtils.getStringResource(applicationContext,
					R.string.app_server_host);
			// 未配置服务器时使用data.info中的地址
			if (result == null || result.equals("XAPPS123X_SERVERIP")) {
				result = dataInfoServer;
			}
			if (!result.contains("http://")) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("http://").append(result);
				result = buffer.toString();
			}
		}
		return result;
	}

	// ======================get/set函数=================//
	// 获取语言
	public String getLanguage() {
		String result;
		// Normalises the field itself, so after the first call an empty value or "default" is
		// stored as "zh_cn".
		if (CommonUtils.isNullOrEmpty(appLanguage)
				|| CommonUtils.isEqualTrimmed("default", appLanguage)) {
			appLanguage = "zh_cn"; // 默认设置为汉语
		}
		result = appLanguage;
		return result;
	}

	public String getHomePageLayout() {
		return homePageLayout;
	}

	/**
	 * 获取Home_Page Class名
	 * 
	 * @return
	 */
	public AppsFragmentInfo getHomePage() {
		// 获取Home_Page Class名
		try {
			// 判断是否第一次启动
			if (this.homePageFragmentInfo == null) {
				// Index 1 of dataList is the home-page entry. When dataList is null or too short,
				// the exception is caught below and null is returned, and the cache stays empty
				// for a retry.
				JSONObject obj = dataList.getJSONObject(1);
				if (obj != null) {
					this.homePageFragmentInfo = new AppsFragmentInfo();
					if (obj.has("sysTabName")) {
						String sysTabName = obj.getString("sysTabName");
						this.homePageFragmentInfo.setSysTabName(sysTabName);
					}
					if (obj.has("layout")) {
						String layout = obj.getString("layout");
						this.homePageFragmentInfo.setLayout(layout);
					}

					// A top-level customizeId takes precedence over data.customizeTabId; the data
					// object is still read afterwards for the title and colour.
					if (obj.has("customizeId")) {
						String customizeId = obj.getString("customizeId");
						this.homePageFragmentInfo.setCustomizeTabId(customizeId);
					} else if (obj.has("data")) {
						JSONObject dataObj = obj.getJSONObject("data");
						if (dataObj.has("customizeTabId")) {
							String customizeTabId = dataObj
									.getString("customizeTabId");
							this.homePageFragmentInfo
									.setCustomizeTabId(customizeTabId);
						}

					}

					if (obj.has("data")) {
						JSONObject dataObj = obj.getJSONObject("data");
						if (dataObj.has("tabTitle")) {
							String title = dataObj.getString("tabTitle");
							this.homePageFragmentInfo.setTitle(title);
						}
						if (dataObj.has("color")) {
							String color = dataObj.getString("color");
							this.homePageFragmentInfo.setColor(color);
						}
					}

					this.homePageFragmentInfo.setHomePage(homePageLayout);
					// The fragment class name is built from the home layout: package
					// cn.tormerio.shell.home_page.<layout in lower case>, then the
					// hyphen-processed sysTabName, the capitalised layout and "Fragment".
					this.homePageFragmentInfo
							.setClassName("cn.tormerio.shell.home_page."
									+ homePageLayout.toLowerCase()
									+ "."
									+ CommonUtils
											.replaceHyphens(this.homePageFragmentInfo
													.getSysTabName())
									+ CommonUtils
											.capitalize(this.homePageLayout)
									+ "Fragment");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this.homePageFragmentInfo;
	}
	
	//获取更多里面的所有图片
	public List getAllMoreIconsList(){
		// Collects the icons from position homeSide - 1 onward, i.e. the tabs that move into the
		// More page, and adds the More icon when there is overflow. Example: 5 slots and 8
		// filtered entries give indexes 4 to 7 plus the More icon, 5 pairs in all.
		int i;
		if (MoreIconsList.size() > 0) {
			return this.MoreIconsList;
		}
		int homeSide = LayoutTypeMapper.getLayoutType(getHomePageLayout());
		boolean hasMore = hasMore();
		JSONObject obj = null;
		JSONArray tabObjects = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabsList")) {
						// Uses the filtered array, so positions are counted after backend-only
						// entries (and possibly the QR-code entry) have been dropped.
						tabObjects = FilterSQSomeExtraTabIcons(isRemoveSQAboutQRCode);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject projectObject = null;
		if (tabObjects != null && tabObjects.length() > 0) {
			// A JSONException on any index is caught inside the loop, so a bad or missing entry
			// only shortens the result.
			for (i = homeSide-1; i < tabObjects.length(); i++) {
				try {
					projectObject = tabObjects.getJSONObject(i);
					String url = projectObject.getString("iconURL");
					String iconName = CommonUtils.getLastPathSegment(url);
					List iconlist=new ArrayList();
					iconlist.add(iconName);
					iconlist.add(CommonUtils.renameExtensionToC(iconName));
					MoreIconsList.add(iconlist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (hasMore) {
			List iconlist=new ArrayList();
			iconlist.add(moreIcon);
			iconlist.add(CommonUtils.renameExtensionToC(moreIcon));
			MoreIconsList.add(iconlist);
		}
		return this.MoreIconsList;
	}
	
	/**
	 * Builds one icon pair per tab: allTabList.size() entries, where the last is the More icon
	 * when tabs overflow. Example: 7 tabs and 5 slots give 6 array icons plus the More icon.
	 */
	public List getAllTabIconsList() {
		if (this.homePageTabIconsList.size() > 0) {
			return this.homePageTabIconsList;
		}
		int i;
		String tabs = getTabAllIcionLayout();
		int count = allTabList.size();
		boolean hasMore = hasMore();
		JSONObject obj = null;
		JSONArray tabObjects = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabsList")) {
						tabObjects = FilterSQSomeExtraTabIcons(isRemoveSQAboutQRCode);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject projectObject = null;
		if (tabObjects != null && tabObjects.length() > 0) {
			// Indexes past the end of the filtered array throw JSONException, which is caught per
			// entry, so a short array gives a shorter list instead of failing.
			for (i = 0; i < count - (hasMore == true ? 1 : 0); i++) {
				try {
					projectObject = tabObjects.getJSONObject(i);
					String url = projectObject.getString("iconURL");
					String iconName = CommonUtils.getLastPathSegment(url);
					List iconlist=new ArrayList();
					iconlist.add(iconName);
					iconlist.add(CommonUtils.renameExtensionToC(iconName));
					homePageTabIconsList.add(iconlist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (hasMore) {
			List iconlist=new ArrayList();
			iconlist.add(moreIcon);
			iconlist.add(CommonUtils.renameExtensionToC(moreIcon));
			homePageTabIconsList.add(iconlist);
		}
		return homePageTabIconsList;
	}

	/**
	 * 检测homePagetabiconlist
	 * @return
	 */
	public List getAllTabIconsListNoMore() {
		// Shares homePageTabIconsList with getAllTabIconsList.
		// Whichever of them runs first fills the list that the other returns.
		if (this.homePageTabIconsList.size() > 0) {
			return this.homePageTabIconsList;
		}
		int i;
		int count = allTabList.size();
		JSONObject obj = null;
		JSONArray tabObjects = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabsList")) {
						tabObjects = FilterSQSomeExtraTabIcons(isRemoveSQAboutQRCode);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject projectObject = null;
		if (tabObjects != null && tabObjects.length() > 0) {
			// Unlike getAllTabIconsList, this takes one icon for every tab and adds no More icon.
			for (i = 0; i < count; i++) {
				try {
					projectObject = tabObjects.getJSONObject(i);
					String url = projectObject.getString("iconURL");
					String iconName = CommonUtils.getLastPathSegment(url);
					List iconlist=new ArrayList();
					iconlist.add(iconName);
					iconlist.add(CommonUtils.renameExtensionToC(iconName));
					homePageTabIconsList.add(iconlist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// 调整首页图标位置
		if (isAdjustmentCollect)
			homePageTabIconsList = AdjustmentTabIConWeigth(4, 11, 13,
					homePageTabIconsList);
		// When isAdjustmentCollect is set, the list returned here has been rebuilt by
		// AdjustmentTabIConWeigth with placeholder pairs at indexes 4, 11 and 13, so it is three
		// entries longer.
		return homePageTabIconsList;
	}

	/**
	 * Returns only the icons that sit on the home layout. Example: 5 slots and 8 tabs give the
	 * first 4 icons plus the More icon. With 3 tabs there is no More, and the loop tries 5
	 * indexes, where the missing ones are skipped by the caught exception.
	 */
	public List<List<String>> getHomePageTabIconsList() {
		if (this.homePageOnlyIconsList != null
				&& this.homePageOnlyIconsList.size() > 0) {
			return this.homePageOnlyIconsList;
		}
		int i;
		int homeSide = LayoutTypeMapper.getLayoutType(getHomePageLayout());
		boolean hasMore = hasMore();
		JSONObject obj = null;
		JSONArray tabObjects = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabsList")) {
						tabObjects = FilterSQSomeExtraTabIcons(isRemoveSQAboutQRCode);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject projectObject = null;
		if (tabObjects != null && tabObjects.length() > 0) {
			// 如果有更多按钮则 homePageOnlyIconsList里面只有(homeSide - 1)个图片
			for (i = 0; i < (homeSide - (hasMore == true ? 1 : 0)); i++) {
				try {
					projectObject = tabObjects.getJSONObject(i);
					String url = projectObject.getString("iconURL");
					String iconName = CommonUtils.getLastPathSegment(url);
					List iconlist=new ArrayList();
					iconlist.add(iconName);
					iconlist.add(CommonUtils.renameExtensionToC(iconName));
					homePageOnlyIconsList.add(iconlist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (hasMore) {
			List iconlist=new ArrayList();
			iconlist.add(moreIcon);
			iconlist.add(CommonUtils.renameExtensionToC(moreIcon));
			homePageOnlyIconsList.add(iconlist);
		}
		return homePageOnlyIconsList;
	}

	/**
	 * Style 1 marks the two layouts (layout14, layout15) that parseDataList and
	 * FilterSQSomeExtraTabIcons also treat specially; every other layout gives 0.
	 */
	public int getHomePageStyle() {
		String layout = getHomePageLayout();
		if (layout != null
				&& (layout.equals("layout14") || layout.equals("layout15"))) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * Builds a synthetic collection tab without adding it anywhere; AdjustmentTabWeigth is what
	 * places it in allTabList.
	 */
	public AppsFragmentInfo AddCollectTab(){
		String layout = getHomePageLayout();
		AppsFragmentInfo obj =new AppsFragmentInfo();
		obj.setSysTabName("SQCollect_Info_Tab");
		obj.setLayout("layout1");
		obj.setCustomizeTabId("");
		obj.setTitle("收藏夹");
		obj.setHomePage(layout);
		// Same class-name scheme that parseDataList uses for ordinary tabs, so the synthetic tab
		// resolves to a class under cn.tormerio.shell.tabs.
		obj.setClassName("cn.tormerio.shell.tabs."
				+ CommonUtils.normalizeName(obj.getSysTabName())
				+ "." + obj.getLayout().toLowerCase() + "."
				+ CommonUtils.replaceHyphens(obj.getSysTabName())
				+ CommonUtils.capitalize(obj.getLayout())
				+ "Fragment");
		return obj;
	}
	/**
	 * Synthetic QR-scan tab, built like AddCollectTab and placed by AdjustmentTabWeigth.
	 */
	public AppsFragmentInfo AddScan_QRCodeTab(){
		String layout = getHomePageLayout();
		AppsFragmentInfo obj =new AppsFragmentInfo();
		obj.setSysTabName("SQScan_QRCode");
		obj.setLayout("layout1");
		obj.setCustomizeTabId("");
		obj.setTitle("二维码扫描");
		obj.setHomePage(layout);
		obj.setClassName("cn.tormerio.shell.tabs."
				+ CommonUtils.normalizeName(obj.getSysTabName())
				+ "." + obj.getLayout().toLowerCase() + "."
				+ CommonUtils.replaceHyphens(obj.getSysTabName())
				+ CommonUtils.capitalize(obj.getLayout())
				+ "Fragment");
		return obj;
	}
	
	
	/**
	 * Synthetic cart tab, built like AddCollectTab and placed by AdjustmentTabWeigth.
	 */
	public AppsFragmentInfo AddZXMarketModuleCart(){
		String layout = getHomePageLayout();
		AppsFragmentInfo obj =new AppsFragmentInfo();
		obj.setSysTabName("ZXMarketModuleCart");
		obj.setLayout("layout1");
		obj.setCustomizeTabId("");
		obj.setTitle("购物车");
		obj.setHomePage(layout);
		obj.setClassName("cn.tormerio.shell.tabs."
				+ CommonUtils.normalizeName(obj.getSysTabName())
				+ "." + obj.getLayout().toLowerCase() + "."
				+ CommonUtils.replaceHyphens(obj.getSysTabName())
				+ CommonUtils.capitalize(obj.getLayout())
				+ "Fragment");
		return obj;
	}
	/**
	 * 添加三个额外的TAB
	 */
	public void addSomeExtraTabs() {
		// Appends the cart, QR-scan and collection tabs, in that order, to the end of allTabList.
		// The derived lists return their cache once filled, so this must run before any tab or
		// icon getter for the new tabs to show up there.
		String layout = getHomePageLayout();
		AppsFragmentInfo info =null;
		for (int j=0;j<3;j++){
			info =new AppsFragmentInfo();
			if(j==0){
				info.setSysTabName("ZXMarketModuleCart");
				info.setLayout("layout1");
				info.setTitle("购物车");
			}else if (j==1){
				info.setSysTabName("SQScan_QRCode");
				info.setLayout("layout1");
				info.setTitle("二维码扫描");
			}else if (j==2){
				info.setSysTabName("SQCollect_Info_Tab");
				info.setLayout("layout1");
				info.setTitle("收藏夹");
			}
			info.setCustomizeTabId("");
			info.setHomePage(layout);
			info.setClassName("cn.tormerio.shell.tabs."
					+ CommonUtils.normalizeName(info.getSysTabName())
					+ "." + info.getLayout().toLowerCase() + "."
					+ CommonUtils.replaceHyphens(info.getSysTabName())
					+ CommonUtils.capitalize(info.getLayout())
					+ "Fragment");
			allTabList.add(info);
		}
	}

	/**
	 * Returns the live list itself, so callers that modify it change the source for every list
	 * built later.
	 */
	public List getAllTabList() {
		return allTabList;
	}

	/**
	 * Returns every tab with a More tab inserted before index homeSide - 1. Example: 5 slots and 8
	 * tabs give tabs 0 to 3, More, then tabs 4 to 7, 9 entries. With no overflow the result equals
	 * allTabList.
	 */
	public List getAllTabWithMoreList() {
		if (homePageWithMoreTabList.size() > 0) {
			return homePageWithMoreTabList;
		}

		boolean hasMore = hasMore();
		int homeSide = LayoutTypeMapper.getLayoutType(getHomePageLayout());

		for (int i = 0; i < this.allTabList.size(); i++) {
			if (hasMore && i == (homeSide - (hasMore == true ? 1 : 0))) {
				AppsFragmentInfo tabItem = new AppsFragmentInfo();
				tabItem.setSysTabName("More");
				tabItem.setHomePage(homePageLayout);
				tabItem.setTitle(moreTitle);
				tabItem.setCustomizeTabId("");
				tabItem.setLayout("");
				// The More class name comes from getMoreLayout: package
				// cn.tormerio.shell.more.<moreLayout>, then "More", the capitalised layout and
				// "Fragment".
				tabItem.setClassName("cn.tormerio.shell.more." + getMoreLayout()
						+ "." + tabItem.getSysTabName()
						+ CommonUtils.capitalize(getMoreLayout()) + "Fragment");
				homePageWithMoreTabList.add(tabItem);
			}

			homePageWithMoreTabList.add((AppsFragmentInfo) this.allTabList
					.get(i));
		}

		// 调整首页图标位置
		if (isAdjustmentCollect && hasMore)
			homePageTabIconsList = AdjustmentTabIConWeigth(4 - homeSide - 1,
					11 - homeSide - 1, 13 - homeSide - 1, homePageTabIconsList);
		// When isAdjustmentCollect is set and tabs overflow, the shared homePageTabIconsList has
		// just been rebuilt, with placeholder positions shifted by homeSide + 1 relative to
		// getAllTabIconsListNoMore.
		return homePageWithMoreTabList;
	}

	public String getTabAllIcionLayout() {
		return alltabiconlist;
	}

	/**
	 * Takes up to homeSide - 1 tabs plus More when tabs overflow, and otherwise up to homeSide
	 * tabs. Example: 4 slots and 6 tabs give 3 tabs plus More, while 4 slots and 3 tabs give those
	 * 3 tabs.
	 */
	public List getHomePageTabList() {
		if (homePageTabList.size() > 0) {
			return homePageTabList;
		}

		boolean hasMore = hasMore();
		int homeSide = LayoutTypeMapper.getLayoutType(getHomePageLayout());
		for (int i = 0; i < (homeSide - (hasMore == true ? 1 : 0)); i++) {
			// This guard stops the loop from reading past the end when there are fewer tabs than
			// slots.
			if (i <= allTabList.size() - 1) {
				homePageTabList.add((AppsFragmentInfo) this.allTabList.get(i));
			}
		}
		if (hasMore) {
			AppsFragmentInfo tabItem = new AppsFragmentInfo();
			tabItem.setSysTabName("More");
			tabItem.setHomePage(getHomePageLayout());
			tabItem.setTitle(moreTitle);
			tabItem.setCustomizeTabId("");
			tabItem.setLayout("");
			tabItem.setClassName("cn.tormerio.shell.more." + getMoreLayout()
					+ "." + tabItem.getSysTabName()
					+ CommonUtils.capitalize(getMoreLayout()) + "Fragment");
			homePageTabList.add(tabItem);
		}
		return homePageTabList;
	}

	/**
	 * Returns the tabs displaced by the More slot, from index homeSide - 1 to the end. Example: 5
	 * slots and 8 tabs give tabs 4 to 7, which is the same split getAllTabWithMoreList puts after
	 * More.
	 */
	public List getMoreTabList() {
		if (this.moreTabList.size() > 0) {
			return moreTabList;
		}

		boolean hasMore = hasMore();
		int homeSide = LayoutTypeMapper.getLayoutType(getHomePageLayout());
		if (hasMore) {
			for (int i = homeSide - 1; i < this.allTabList.size(); i++) {
				moreTabList.add((AppsFragmentInfo) this.allTabList.get(i));
			}
		}
		return this.moreTabList;
	}

	/**
	 * Returns null when no logo is configured, without trying the skin fallback. Otherwise it
	 * tries the logo under images/logo and then the skin's logo.png.
	 */
	public Bitmap getHomepageLayoutLogo() {
		String layout = getInstance(applicationContext).getHomePageLayout();
		String logoPath = "assets/projectinfo/www/images/logo/"
				+ getHomePageLogo();

		Bitmap bitmap = null;

		if (CommonUtils.isNullOrEmpty(getHomePageLogo())) {
		} else {
			bitmap = BitmapStore.getInstance().loadCachedBitmap(
					applicationContext, logoPath);
			if (bitmap == null) {
				logoPath = getInstance(applicationContext).getSkinPath()
						+ "/images/logo.png";
				bitmap = BitmapStore.getInstance().loadCachedBitmap(
						applicationContext, logoPath);
			}
		}
		return bitmap;
	}

	/**
	 * Keeps only the file name of the configured image; the same holds for the two getters below.
	 */
	public String getCurrentTabBar() {
		String url = currentTabBar;
		String last = CommonUtils.getLastPathSegment(url);
		return last;
	}

	public String getNavigationBarBackground() {
		String url = navBar;
		String last = CommonUtils.getLastPathSegment(url);
		return last;
	}

	public String getTabBarground() {
		String url = tabBar;
		String last = CommonUtils.getLastPathSegment(url);
		return last;
	}

	/**
	 * Normalises the field in place, so the More class name always has a layout folder.
	 */
	public String getMoreLayout() {
		if (CommonUtils.isNullOrEmpty(moreLayout)
				|| CommonUtils.isEqualTrimmed("default", moreLayout)) {
			moreLayout = "layout1"; // 默认 layout1
		}
		return moreLayout;
	}

	public String getBackIcon() {
		return "back.png";
	}

	/**
	 * Returns the file name of data.appIcon from the home entry, or an empty string when it is
	 * absent or cannot be read.
	 */
	public String getAppIcon() {
		String appIcon = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("appIcon")) {
						appIcon = CommonUtils.getLastPathSegment(dataobj
								.getString("appIcon"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return appIcon;
	}

	/**
	 * 获取首页背景图片名
	 * @return String
	 */
	public String getHomePageBackground() {
		// Returns only the file name; getHomepageBackground turns it into an asset path.
		String homePageBg = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("background")) {
						homePageBg = CommonUtils.getLastPathSegment(dataobj
								.getString("background"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homePageBg;
	}
	/**
	 * Tries the homepage/bg asset first, even with an empty name, and then falls back to the
	 * skin's bg.png; the result can still be null.
	 */
	public Bitmap getHomepageBackground() {
		String homePageBg =getInstance(applicationContext).getHomePageBackground();

		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(
				applicationContext, "assets/projectinfo/www/homepage/bg/"
						+ homePageBg);

		if (bitmap == null) {
			homePageBg = getInstance(applicationContext).getSkinPath()
					+ "/images/bg.png";
			bitmap = BitmapStore.getInstance().loadCachedBitmap(
					applicationContext, homePageBg);
		}
		// Logs the bitmap and the last path tried on every call, at error level.
		Log.e("===homepagebackground===", bitmap+" | "+homePageBg);
		return bitmap;
	}
	/**
	 * Looks up the selected-tab image named by currentTabBar and falls back to the skin's
	 * tab-bar-over.png when it cannot be loaded.
	 */
	public Bitmap getHomepageCurrentTabBarBitmap() {
		Bitmap bitmap = null;
		String currentTapBarPath = "assets/projectinfo/www/homepage/currentTabBar/"
				+ getCurrentTabBar();
		if (!currentTapBarPath.equals("default")) {
			bitmap = BitmapStore.getInstance().loadCachedBitmap(
					applicationContext, currentTapBarPath);
		}
		if (bitmap == null) {
			currentTapBarPath = getInstance(applicationContext).getSkinPath()
					+ "/images/tab-bar-over.png";
			bitmap = BitmapStore.getInstance().loadCachedBitmap(
					applicationContext, currentTapBarPath);
		}
		return bitmap;
	}


	/**
	 * Tries the homepage/menuBackground asset, then the skin's menubg.png.
	 */
	public Bitmap getHomepageMenuBackground() {
		String homePageMenuBg =getInstance(applicationContext).getHomePageMenuBackground();
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(
				applicationContext, "assets/projectinfo/www/homepage/menuBackground/"
						+ homePageMenuBg);

		if (bitmap == null) {
			String menuBgPath = getInstance(applicationContext).getSkinPath()
					+ "/images/menubg.png";
			bitmap = BitmapStore.getInstance().loadCachedBitmap(
					applicationContext, menuBgPath);
		}
		return bitmap;
	}

	/**
	 * Expands three-digit colours to six digits, e.g. "#f0a" becomes "#ff00aa"; any other length
	 * is returned as it is.
	 */
	public String getTabBarFont() {
		String color = CommonUtils.getLastPathSegment(tabBarFont);
		// 处理字体颜色为 #FFF 类型
		if (!CommonUtils.isNullOrEmpty(color) && color.length() == 4) {
			String red = color.substring(1, 2);
			String green = color.substring(2, 3);
			String blue = color.substring(3, 4);
			color = "#" + red + red + green + green + blue + blue;
		}
		return color;
	}


	/**
	 * 获取首页Logo
	 * 
	 * @return
	 */
	public String getHomePageLogo() {
		// Returns the file name of data.logo, or an empty string, which makes
		// getHomepageLayoutLogo return null.
		String homePageLogo = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("logo")) {
						homePageLogo = CommonUtils.getLastPathSegment(dataobj
								.getString("logo"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homePageLogo;
	}

	/**
	 * 获取首页菜单背景图片
	 * 
	 * @return
	 */
	public String getHomePageMenuBackground() {
		// Returns the file name of data.menuBackground, or an empty string.
		String homePageMenuBg = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("menuBackground")) {
						homePageMenuBg = CommonUtils.getLastPathSegment(dataobj
								.getString("menuBackground"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homePageMenuBg;
	}

	/**
	 * 获取首页皮肤编号
	 * 
	 * @return
	 */
	public String getHomePageSkin() {
		// Removes "layout" and pads the number to three digits, e.g. "layout7" gives "007" and
		// "layout14" gives "014"; a remainder that is not a number throws NumberFormatException.
		int skinnumber = Integer.parseInt(getHomePageLayout().replaceAll(
				"layout", ""));
		return skinnumber < 10 ? "00" + skinnumber : "0" + skinnumber;
	}

	/**
	 * 获取首页启动Splash
	 * 
	 * @return
	 */
	public String getHomePageSplash() {
		// Builds the asset path of the splash image from the file name in OthersStartPic; the next
		// method does the same with Iphone5StartPic.
		return "assets/projectinfo/www/images/startPic/"
				+ CommonUtils.getLastPathSegment(othersStartPic);
	}

	/**
	 * 获取首页 iphone5状态的启动Splash
	 * 
	 * @return
	 */
	public String getHomePageSplashOfIphone5() {
		return "assets/projectinfo/www/images/startPic/"
				+ CommonUtils.getLastPathSegment(iphone5StartPic);
	}

	/**
	 * Applies the same three-to-six digit expansion as getTabBarFont to data.color; longer values
	 * such as "#336699" are returned as they are.
	 */
	public String getHomePageTextColor() {
		String homePageTextColor = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("color")) {
						String color = dataobj.getString("color");

						if (!CommonUtils.isNullOrEmpty(color)) {
							if (color.length() == 4) {
								String red = color.substring(1, 2);
								String green = color.substring(2, 3);
								String blue = color.substring(3, 4);
								homePageTextColor = "#" + red + red + green + green + blue
										+ blue;
							} else {
								homePageTextColor = dataobj.getString("color");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homePageTextColor;
	}

	/**
	 * Returns data.hideFont; a missing key gives false, and a value that is not boolean throws,
	 * which is caught and also gives false.
	 */
	public boolean isHomePageTextHidden() {
		boolean isHidden = false;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("hideFont")) {
						isHidden = dataobj.getBoolean("hideFont");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isHidden;
	}
	/**
	 * 获取启动页的customizeTabId
	 * @return
	 */
	public String getLoadingPageCustomizeTabID(){
		// Reads only data.customizeTabId, unlike getHomePage, which prefers a top-level
		// customizeId.
		String customizeTabId ="";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabId")) {
						customizeTabId =dataobj.getString("customizeTabId");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return customizeTabId;
	}
	
	/**
	 * 是否有启动动画页
	 * @return
	 */
	public boolean hasLoadingPage(){
		// True only for an integer animationLength above zero; a missing key or an unreadable
		// value gives false.
		boolean hasLoadingPage =false;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("animationLength")) {
						int animationLength =dataobj.getInt("animationLength");
						if(animationLength>0){
							hasLoadingPage =true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hasLoadingPage;
	}
	
	/**
	 * 获取首页自定义统计ID
	 * (从data.customizeTabId字段获取)
	 * @return
	 */
	public String getHomePageCustomizeTabId(){
		// Same lookup as getLoadingPageCustomizeTabID; returns an empty string when the key is
		// absent.
		String customizeTabId ="";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					
					if (dataobj.has("customizeTabId")) {
						customizeTabId =dataobj.getString("customizeTabId");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return customizeTabId;
	}

	/**
	 * 根据customizeTabId获取sysTabName
	 * @param customizeTabId
	 * @return
	 */
	public String getSysTabNameByTabID(String customizeTabId) {
		// The first tab whose customize id equals the argument wins; an empty string is returned
		// when none matches.
		String sysTabName = "";
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo info = (AppsFragmentInfo) allTabList.get(i);
			if (info.getCustomizeTabId().equals(customizeTabId)) {
				sysTabName = info.getSysTabName();
				break;
			}
		}
		return sysTabName;
	}

	/**
	 * 根据customizeTabId获取Tab索引
	 * @param customizeTabId
	 * @return
	 */
	public int getTabIndexByTabID(String customizeTabId) {
		// The index refers to allTabList, not the with-More or home lists, whose positions can
		// differ by the inserted More tab; -1 means not found.
		int sysTabIndex = -1;
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo info = (AppsFragmentInfo) allTabList.get(i);
			if (info.getCustomizeTabId().equals(customizeTabId)) {
				sysTabIndex = i;
				break;
			}
		}
		return sysTabIndex;
	}

	/**
	 * 返回默认TABbar背景图片
	 * @return
	 */
	public String getTabBarBackground() {
		// A fixed file name; the configured "tabBar" image is read through getTabBarground
		// instead.
		return "tab-bar-bg.png";
	}

	/**
	 * Overflow means more tabs than layout slots: 5 slots with 5 tabs gives false, and with 6 tabs
	 * gives true.
	 */
	public boolean hasMore() {
		boolean hasMore = true;
		String homePageLayout = getHomePageLayout();
		int homeSide = LayoutTypeMapper.getLayoutType(homePageLayout);
		hasMore = allTabList.size() > homeSide;
		return hasMore;
	}

	// ===========================数据解析============================================//
	/**
	 * 解析data.info数据
	 */
	protected void startParse() {
		// Reads the file through the class loader and appends each read to the string, decoding
		// every chunk separately with the platform charset.
		InputStream inputStream = AppsDataInfo.applicationContext
				.getClassLoader().getResourceAsStream(
						"assets/projectinfo/doc/data.info");
		// A 51200-byte read buffer; larger files are simply read in several passes.
		byte[] buffBytes = new byte[51200];
		String allJSONSrc = "";
		try {
			int byteCount = 0;
			while ((byteCount = inputStream.read(buffBytes)) != -1) {
				allJSONSrc = allJSONSrc
						+ new String(buffBytes, 0, byteCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Parsing runs in finally, so whatever was read is parsed even after a read error;
				// a parse failure leaves hasParsed false for getInstance to retry.
				parseJSON(allJSONSrc);
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析JSON文件
	 * 
	 * @param allSrc JSON数据
	 * @throws JSONException
	 */
	protected void parseJSON(String allSrc) throws JSONException {
		// Every top-level key is optional, and a missing key leaves the field's current value.
		// hasParsed is set only after parseDataList returns normally.
		JSONObject rootObj = new JSONObject(allSrc);
		AppsFragmentInfo tabItem = null;
		if (rootObj.has("navBar")) {
			navBar = rootObj.getString("navBar");
		}
		if (rootObj.has("tabBar")) {
			tabBar = rootObj.getString("tabBar");
		}
		
		if (rootObj.has("currentTabBar")) {
			currentTabBar = rootObj.getString("currentTabBar");
		}
		if (rootObj.has("tabBarFont")) {
			tabBarFont = rootObj.getString("tabBarFont");
		}

		if (rootObj.has("moreLayout")) {
			JSONObject moreLayoutObj = rootObj.getJSONObject("moreLayout");
			if (moreLayoutObj.has("tabLayoutVO")) {
				JSONObject tabLaoutVOObj = moreLayoutObj
						.getJSONObject("tabLayoutVO");
				if (tabLaoutVOObj.has("folder")) {
					moreLayout = tabLaoutVOObj.getString("folder");
				}
			}
			if (moreLayoutObj.has("tabTitle")) {
				moreTitle = moreLayoutObj.getString("tabTitle");
			}
			if (moreLayoutObj.has("iconURL")) {
				// Only the icon's file name is kept, matching how the other icon lists store
				// names.
				moreIcon = CommonUtils.getLastPathSegment(moreLayoutObj.getString("iconURL"));
			}
		}
		if (rootObj.has("language")) {
			appLanguage = rootObj.getString("language");
		}
		if (rootObj.has("OthersStartPic")) {
			othersStartPic = rootObj.getString("OthersStartPic");
		}
		if (rootObj.has("Iphone5StartPic")) {
			iphone5StartPic = rootObj.getString("Iphone5StartPic");
		}

		if (rootObj.has("tomcatUrl")) {
			server = rootObj.getString("tomcatUrl");
		}

		// When the key is absent, dataList keeps its earlier value before parseDataList runs.
		if (rootObj.has("dataList")) {
			dataList = rootObj.getJSONArray("dataList");
		}
		parseDataList(dataList);
		hasParsed = true;
	}

	/**
	 * 解析dataList[]数组
	 * 
	 * @param dataObjects
	 * @throws JSONException
	 */
	public void parseDataList(JSONArray dataObjects) throws JSONException {
		// homePageLayout comes from dataList index 1 and must be present there, since getString
		// throws for a missing key.
		if (dataObjects != null && dataObjects.length() > 1) {
			JSONObject obj = dataObjects.getJSONObject(1);
			homePageLayout = obj.getString("layout");
		}

		// The source lists are cleared, so a re-parse does not duplicate tabs; the derived caches
		// are not cleared.
		allTabList.clear();
		backendSQTabList.clear();
		specialSQTabList.clear();
		JSONObject projectObject = null;
		AppsFragmentInfo tabItem = null;

		String homePageLayout = getHomePageLayout();
		// Entries 0 and 1 are normally skipped. For layout14 or layout15 with isIgnoreHomepage
		// false, the loop starts at 1, so the home entry becomes the first tab.
		int sum = 2;
		if (homePageLayout != null
				&& (homePageLayout.equals("layout14") || homePageLayout
						.equals("layout15")) && !isIgnoreHomepage) {
			sum = 1;
		}
		for (int i = sum; i < dataObjects.length(); i++) {
			projectObject = dataObjects.getJSONObject(i);
			if (projectObject != null) {
				tabItem = new AppsFragmentInfo();
				if (projectObject.has("sysTabName")) {
					tabItem.setSysTabName(projectObject.getString("sysTabName"));
				}

				if (projectObject.has("sysTabNameTag")) {
					tabItem.setSysTabNameTag(projectObject.getString("sysTabNameTag"));
				}
				if (projectObject.has("layout")) {
					tabItem.setLayout(projectObject.getString("layout"));
				}

				if (projectObject.has("customizeId")) {
					tabItem.setCustomizeTabId(projectObject
							.getString("customizeId"));
				} else if (projectObject.has("data")) {
					JSONObject dataobj = projectObject.getJSONObject("data");

					if (dataobj.has("customizeTabId")) {
						tabItem.setCustomizeTabId(dataobj
								.getString("customizeTabId"));
					}
				}

				if (projectObject.has("data")) {
					JSONObject dataobj = projectObject.getJSONObject("data");
					if (dataobj.has("tabTitle")) {
						tabItem.setTitle(dataobj.getString("tabTitle"));
					}
					if (dataobj.has("color")) {
						tabItem.setColor(dataobj.getString("color"));
					}

				}

				tabItem.setHomePage(homePageLayout);
				// Only the home entry, included when the loop starts at 1, gets a home_page class
				// name; every other entry gets the tabs package name built from its own layout.
				if (sum == 1 && i == 1) {
					tabItem.setClassName("cn.tormerio.shell.home_page."
							+ homePageLayout.toLowerCase() + "."
							+ CommonUtils.replaceHyphens(tabItem.getSysTabName())
							+ CommonUtils.capitalize(homePageLayout)
							+ "Fragment");
				} else {
					tabItem.setClassName("cn.tormerio.shell.tabs."
							+ CommonUtils.normalizeName(tabItem.getSysTabName())
							+ "." + tabItem.getLayout().toLowerCase() + "."
							+ CommonUtils.replaceHyphens(tabItem.getSysTabName())
							+ CommonUtils.capitalize(tabItem.getLayout())
							+ "Fragment");
				}
				
				// 判断SQTAB是否只生成在后台
				if (projectObject.has("sysTabNameTag")) {
					// Tabs with a tag go through tabOnlyForBackend, which may also record them in
					// specialSQTabList; backend-only ones are kept out of allTabList and so out of
					// every visible list.
					if (tabOnlyForBackend(projectObject.getString("sysTabNameTag"), projectObject.getString("sysTabName"), tabItem)) {
						backendSQTabList.add(tabItem);
					} else {
						allTabList.add(tabItem);
					}
				} else {
					allTabList.add(tabItem);
				}

			}
		}
		
		// Runs after all tabs are built, so it can find the QR-code tab wherever it sits.
		if (isRemoveSQAboutQRCode) {
			// 将SQAbout_QRCode TAB从列表中移除
			ReMoveSQAboutQRCodeTab();
		}
	}

	/**
	 * tab是否只生成在后台(商务圈)
	 * @param sysTabNameTag
	 * @param sysTabName
	 * @param tabItem
	 */
	public boolean tabOnlyForBackend(String sysTabNameTag, String sysTabName, AppsFragmentInfo tabItem) {
		// Matches by tag or by name. Every listed tab is added to specialSQTabList, but only the
		// two advertising Level1 tabs, SQApplyFor_About_Merchant and SQPhone_About_Merchant return
		// true; the rest also stay in allTabList.
		boolean isOnlyForBackend = false;
		
		if (sysTabNameTag.equals("SQAdvertisingH_Photo_Info_Tab_Level1") || sysTabName.equals("SQAdvertisingH_Photo_Info_Tab_Level1")) {
			specialSQTabList.add(tabItem);
			isOnlyForBackend = true;
		} else if (sysTabNameTag.equals("SQAdvertisingZ_Photo_Info_Tab_Level1") || sysTabName.equals("SQAdvertisingZ_Photo_Info_Tab_Level1")) {
			specialSQTabList.add(tabItem);
			isOnlyForBackend = true;
		} else if (sysTabNameTag.equals("SQPhoto_H_Info_Tab_Level2") || sysTabName.equals("SQPhoto_H_Info_Tab_Level2")) {
			specialSQTabList.add(tabItem);
		} else if (sysTabNameTag.equals("SQPhoto_Z_Info_Tab_Level2") || sysTabName.equals("SQPhoto_Z_Info_Tab_Level2")) {
			specialSQTabList.add(tabItem);
		} else if (sysTabNameTag.equals("SQApplyFor_About_Merchant") || sysTabName.equals("SQApplyFor_About_Merchant")) {
			specialSQTabList.add(tabItem);
			isOnlyForBackend = true;
		} else if (sysTabNameTag.equals("SQPhone_About_Merchant") || sysTabName.equals("SQPhone_About_Merchant")) {
			specialSQTabList.add(tabItem);
			isOnlyForBackend = true;
		} else if (sysTabNameTag.equals("ZXMarketModuleProductList") || sysTabName.equals("ZXMarketModuleProductList")) {
			specialSQTabList.add(tabItem);
		} else if (sysTabNameTag.equals("SQAbout_Merchant") || sysTabName.equals("SQAbout_Merchant")) {
			specialSQTabList.add(tabItem);
		} else if (sysTabNameTag.equals("SQPhoto_Info_Post_Tab") || sysTabName.equals("SQPhoto_Info_Post_Tab")) {
			specialSQTabList.add(tabItem);
		}else if (sysTabNameTag.equals("SQPhone_About_Merchant") || sysTabName.equals("SQPhone_About_Merchant")) {
			specialSQTabList.add(tabItem);
		}else if (sysTabNameTag.equals("SQApplyFor_About_Merchant") || sysTabName.equals("SQApplyFor_About_Merchant")) {
			specialSQTabList.add(tabItem);
		}
		return isOnlyForBackend;
	}
	
	/**
	 * 获取SQPhoto_Info_Post_Tab 生成类
	 * @return
	 */
	public AppsFragmentInfo getSQPhoto_Info_Post_Tab() {
		// Returns the first special tab whose tag or name matches, or a new empty
		// AppsFragmentInfo, so callers never receive null. Each lookup below follows the same
		// pattern for its own name.
		AppsFragmentInfo sQPhoto_Info_Post_Tab = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQPhoto_Info_Post_Tab = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQPhoto_Info_Post_Tab.getSysTabNameTag().equals("SQPhoto_Info_Post_Tab") || sQPhoto_Info_Post_Tab.getSysTabName().equals("SQPhoto_Info_Post_Tab")) {
				break;
			}
			sQPhoto_Info_Post_Tab = null;
		}
		if (sQPhoto_Info_Post_Tab == null) {
			sQPhoto_Info_Post_Tab = new AppsFragmentInfo();
		}
		
		return sQPhoto_Info_Post_Tab;
	}
	
	/**
	 * 获取SQAbout_Merchant 生成类
	 * @return
	 */
	public AppsFragmentInfo getSQAbout_Merchant() {
		// Lookup for SQAbout_Merchant, which also stays in allTabList because tabOnlyForBackend
		// returns false for it.
		AppsFragmentInfo sQAbout_Merchant = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQAbout_Merchant = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQAbout_Merchant.getSysTabNameTag().equals("SQAbout_Merchant") || sQAbout_Merchant.getSysTabName().equals("SQAbout_Merchant")) {
				break;
			}
			sQAbout_Merchant = null;
		}
		if (sQAbout_Merchant == null) {
			sQAbout_Merchant = new AppsFragmentInfo();
		}
		
		return sQAbout_Merchant;
	}
	
	/**
	 * 获取ZXMarketModuleProductList 生成类
	 * @return
	 */
	public AppsFragmentInfo getZXMarketModuleProductList() {
		// Lookup for ZXMarketModuleProductList; an empty placeholder object is returned when the
		// configuration has no such tab.
		AppsFragmentInfo ZXMarketModuleProductList = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			ZXMarketModuleProductList = (AppsFragmentInfo)specialSQTabList.get(i);
			if (ZXMarketModuleProductList.getSysTabNameTag().equals("ZXMarketModuleProductList") || ZXMarketModuleProductList.getSysTabName().equals("ZXMarketModuleProductList")) {
				break;
			}
			ZXMarketModuleProductList = null;
		}
		if (ZXMarketModuleProductList == null) {
			ZXMarketModuleProductList = new AppsFragmentInfo();
		}
		
		return ZXMarketModuleProductList;
	}
	
	/**
	 * SQApplyFor_About_Merchant 生成类
	 * @return
	 */
	public AppsFragmentInfo getSQApplyFor_About_Merchant() {
		// Lookup for SQApplyFor_About_Merchant, one of the backend-only tabs that is reachable
		// only through this list.
		AppsFragmentInfo sQApplyFor_About_Merchant = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQApplyFor_About_Merchant = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQApplyFor_About_Merchant.getSysTabNameTag().equals("SQApplyFor_About_Merchant") || sQApplyFor_About_Merchant.getSysTabName().equals("SQApplyFor_About_Merchant")) {
				break;
			}
			sQApplyFor_About_Merchant = null;
		}
		if (sQApplyFor_About_Merchant == null) {
			sQApplyFor_About_Merchant = new AppsFragmentInfo();
		}
		
		return sQApplyFor_About_Merchant;
	}
	
	/**
	 * 获取SQPhone_About_Merchant 生成类
	 */
	public AppsFragmentInfo getSQPhone_About_Merchant() {
		// Lookup for SQPhone_About_Merchant, also backend-only and absent from allTabList.
		AppsFragmentInfo sQPhone_About_Merchant = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQPhone_About_Merchant = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQPhone_About_Merchant.getSysTabNameTag().equals("SQPhone_About_Merchant") || sQPhone_About_Merchant.getSysTabName().equals("SQPhone_About_Merchant")) {
				break;
			}
			sQPhone_About_Merchant = null;
		}
		if (sQPhone_About_Merchant == null) {
			sQPhone_About_Merchant = new AppsFragmentInfo();
		}
		
		return sQPhone_About_Merchant;
	}
	
	/**
	 * 获取SQPhoto_H_Info_Tab_Level2 生成类
	 * @return
	 */
	public AppsFragmentInfo getSQPhoto_H_Info_Tab_Level2() {
		// Lookup for the Level2 H photo tab, which is kept in both lists.
		AppsFragmentInfo sQPhoto_H_Info_Tab_Level2 = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQPhoto_H_Info_Tab_Level2 = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQPhoto_H_Info_Tab_Level2.getSysTabNameTag().equals("SQPhoto_H_Info_Tab_Level2") || sQPhoto_H_Info_Tab_Level2.getSysTabName().equals("SQPhoto_H_Info_Tab_Level2")) {
				break;
			}
			sQPhoto_H_Info_Tab_Level2 = null;
		}
		if (sQPhoto_H_Info_Tab_Level2 == null) {
			sQPhoto_H_Info_Tab_Level2 = new AppsFragmentInfo();
		}
		
		return sQPhoto_H_Info_Tab_Level2;
	}
	/**
	 * 获取SQPhoto_Z_Info_Tab_Level2 生成类
	 * @return
	 */
	public AppsFragmentInfo getSQPhoto_Z_Info_Tab_Level2() {
		// Lookup for the Level2 Z photo tab, which is kept in both lists.
		AppsFragmentInfo sQPhoto_Z_Info_Tab_Level2 = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQPhoto_Z_Info_Tab_Level2 = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQPhoto_Z_Info_Tab_Level2.getSysTabNameTag().equals("SQPhoto_Z_Info_Tab_Level2") || sQPhoto_Z_Info_Tab_Level2.getSysTabName().equals("SQPhoto_Z_Info_Tab_Level2")) {
				break;
			}
			sQPhoto_Z_Info_Tab_Level2 = null;
		}
		if (sQPhoto_Z_Info_Tab_Level2 == null) {
			sQPhoto_Z_Info_Tab_Level2 = new AppsFragmentInfo();
		}
		
		return sQPhoto_Z_Info_Tab_Level2;
	}
	
	/**
	 * 获取SQAdvertisingH_Photo_Info_Tab_Level1 生成类
	 * 
	 * @return
	 */
	public AppsFragmentInfo getSQAdvertisingH_Photo_Info_Tab_Level1() {
		// Lookup for the Level1 H advertising tab, which is backend-only.
		AppsFragmentInfo sQAdvertisingH_Photo_Info_Tab_Level1 = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQAdvertisingH_Photo_Info_Tab_Level1 = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQAdvertisingH_Photo_Info_Tab_Level1.getSysTabNameTag().equals("SQAdvertisingH_Photo_Info_Tab_Level1") || sQAdvertisingH_Photo_Info_Tab_Level1.getSysTabName().equals("SQAdvertisingH_Photo_Info_Tab_Level1")) {
				break;
			}
			sQAdvertisingH_Photo_Info_Tab_Level1 = null;
		}
		if (sQAdvertisingH_Photo_Info_Tab_Level1 == null) {
			sQAdvertisingH_Photo_Info_Tab_Level1 = new AppsFragmentInfo();
		}
		
		return sQAdvertisingH_Photo_Info_Tab_Level1;
	}

	/**
	 * 获取SQAdvertisingZ_Photo_Info_Tab_Level1 生成类
	 * 
	 * @return
	 */
	public AppsFragmentInfo getSQAdvertisingZ_Photo_Info_Tab_Level1() {
		// Lookup for the Level1 Z advertising tab, which is backend-only.
		AppsFragmentInfo sQAdvertisingZ_Photo_Info_Tab_Level1 = null;
		for (int i = 0; i < specialSQTabList.size(); i++) {
			sQAdvertisingZ_Photo_Info_Tab_Level1 = (AppsFragmentInfo)specialSQTabList.get(i);
			if (sQAdvertisingZ_Photo_Info_Tab_Level1.getSysTabNameTag().equals("SQAdvertisingZ_Photo_Info_Tab_Level1") || sQAdvertisingZ_Photo_Info_Tab_Level1.getSysTabName().equals("SQAdvertisingZ_Photo_Info_Tab_Level1")) {
				break;
			}
			sQAdvertisingZ_Photo_Info_Tab_Level1 = null;
		}
		if (sQAdvertisingZ_Photo_Info_Tab_Level1 == null) {
			sQAdvertisingZ_Photo_Info_Tab_Level1 = new AppsFragmentInfo();
		}
		
		return sQAdvertisingZ_Photo_Info_Tab_Level1;
	}

	
	/**
	 * 将SQAbout_QRCode TAB从列表中移除
	 */
	public void ReMoveSQAboutQRCodeTab() {
		// Scans all tabs but keeps only the last one tagged SQAbout_QRCode, so a single entry is
		// removed even if several match.
		if (allTabList == null || allTabList.size() <= 0)
			return;
		AppsFragmentInfo removeSQAboutQRCode = null;
		Iterator iter;
		List tempALLList = allTabList;
		for (iter = tempALLList.iterator(); iter.hasNext();) {
			AppsFragmentInfo mt = (AppsFragmentInfo) iter.next();
			if (mt.getSysTabNameTag().equals("SQAbout_QRCode")) {
				removeSQAboutQRCode = mt;
			}
		}
		if (removeSQAboutQRCode != null)
			allTabList.remove(removeSQAboutQRCode);
	}
	
	/**
	 * 过滤只在后台生成的TAB图标
	 * @param isAboutQRCode 是否同时过滤SQAbout_QRCode
	 * @return JSONArray newDataArray 返回过滤后的数据
	 */
	public JSONArray FilterSQSomeExtraTabIcons(boolean isAboutQRCode){
		// Copies data.customizeTabsList from the home entry, dropping backend-only icons and, for
		// layout14 or layout15 with isIgnoreHomepage, entry 0. Entries missing sysTabNameTag or
		// sysTabName throw, are caught and are also dropped. Returns an empty array when there is
		// no list.
		JSONArray newDataArray=new JSONArray();
		JSONArray dataArray=null;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject obj = dataList.getJSONObject(1);
				if (obj.has("data")) {
					JSONObject dataobj = obj.getJSONObject("data");
					if (dataobj.has("customizeTabsList")) {
						dataArray =dataobj.getJSONArray("customizeTabsList");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(dataArray!=null && dataArray.length()>0){
			for(int i=0;i<dataArray.length();i++){
				if ((getHomePageLayout().equals("layout14") || getHomePageLayout().equals("layout15")) && isIgnoreHomepage && i == 0) continue;//忽略首页
				try {
					JSONObject jsonObj=dataArray.getJSONObject(i);
					String sysTabNameTag =jsonObj.getString("sysTabNameTag");
					String sysTabName = jsonObj.getString("sysTabName");
					boolean result =IconListOnlyForBackend(sysTabNameTag, sysTabName);
					boolean sqAboutCode =false;
					// With the flag set, only an entry named "About-Merchant" and tagged
					// "SQAbout_QRCode" is excluded, which mirrors ReMoveSQAboutQRCodeTab on the
					// tab side.
					if (isAboutQRCode && sysTabName.equals("About-Merchant")) {
						sqAboutCode = sysTabNameTag.equals("SQAbout_QRCode") ? true: false;
					}
					if(!result && !sqAboutCode){
						newDataArray.put(jsonObj);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return newDataArray;
	}
	
	
	/**
	 * 图标是否只用于后台(SQAdvertisingH_Photo_Info_Tab_Level1，SQAdvertisingZ_Photo_Info_Tab_Level1，
	 * SQApplyFor_About_Merchant，SQPhone_About_Merchant)
	 * @param sysTabNameTag
	 * @param sysTabName
	 * @return
	 */
	public boolean IconListOnlyForBackend(String sysTabNameTag, String sysTabName){
		// Matches the same four names for which tabOnlyForBackend returns true, so icons and tabs
		// drop the same entries.
		boolean isOnlyForBackend = false;
		if (sysTabNameTag.equals("SQAdvertisingH_Photo_Info_Tab_Level1") || sysTabName.equals("SQAdvertisingH_Photo_Info_Tab_Level1")) {
			isOnlyForBackend = true;
		}else if (sysTabNameTag.equals("SQAdvertisingZ_Photo_Info_Tab_Level1") || sysTabName.equals("SQAdvertisingZ_Photo_Info_Tab_Level1")) {
			isOnlyForBackend = true;
		}else if (sysTabNameTag.equals("SQApplyFor_About_Merchant") || sysTabName.equals("SQApplyFor_About_Merchant")) {
			isOnlyForBackend = true;
		}else if (sysTabNameTag.equals("SQPhone_About_Merchant") || sysTabName.equals("SQPhone_About_Merchant")) {
			isOnlyForBackend = true;	
		}
		return isOnlyForBackend;
	}

	// 是否忽略首页
	public boolean isIgnoreHomepage() {
		return isIgnoreHomepage;
	}

	/**
	 * Affects the next parse and the icon filter only; tabs and caches built earlier are not
	 * rebuilt.
	 */
	public void setIgnoreHomepage(boolean isIgnoreHomepage) {
		this.isIgnoreHomepage = isIgnoreHomepage;
	}

	public String getSkinPath() {
		// Takes the digits after "layout", e.g. "layout3" gives 3 and the path ".../skin-003";
		// every image fallback in this class depends on this format.
		int number = Integer.parseInt(getHomePageLayout().substring(6));
		return String.format("assets/projectinfo/www/css/skin-%03d", number);
	}

	/**
	 * 初始化tabbar
	 */
	public void initTabBar(LinearLayout layout, Context mContext) {
		// A missing or "default" tabBar, or an image that fails to load, falls back to the skin's
		// tab-bar-bg.png.
		String mBgTabBar = getTabBarground();
		Bitmap bitmap;
		if (mBgTabBar == null || mBgTabBar.equals("default")) {
			initTabBarisNull(layout, mContext);
		} else {
			mBgTabBar = "assets/projectinfo/www/homepage/tabBar/"
					+ mBgTabBar;
			bitmap = BitmapStore.getInstance().loadCachedBitmap(mContext,
					mBgTabBar);
			if (bitmap != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				initTabBarisNull(layout, mContext);
			}
		}
	}

	/**
	 * Leaves the background unchanged when even the skin image cannot be loaded.
	 */
	public void initTabBarisNull(LinearLayout layout, Context mContext) {
		String homePageTabBg = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/tab-bar-bg.png";
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(mContext,
				homePageTabBg);
		if (bitmap != null)
			layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	// ======================商务圈========================
	// 在指定位置插入占位图标，调整首页图标位置
	public List AdjustmentTabIConWeigth(int icon1, int icon2, int icon3,
			List fiters) {
		// Builds a list of len + 3 entries, putting a placeholder pair at icon1, icon2 and icon3
		// and taking the remaining entries in order from the front of fiters. fiters is then
		// refilled in place and returned. Example: 12 icons at positions 4, 11 and 13 give icons
		// 0-3, placeholder, 4-9, placeholder, 10, placeholder, 11.
		List<List> THomePageTabIconsList = new ArrayList<List>();
		THomePageTabIconsList.clear();
		int len = fiters.size();
		if (fiters != null && fiters.size() > 0) {
			for (int i = 0; i < len + 3; i++) {
				if (i == icon1) {
					List iconlist=new ArrayList();
					iconlist.add("00xx158");
					iconlist.add(CommonUtils.renameExtensionToC("00xx158"));
					THomePageTabIconsList.add(iconlist);
				} else if (i == icon2) {
					List iconlist=new ArrayList();
					iconlist.add("00xx158");
					iconlist.add(CommonUtils.renameExtensionToC("00xx158"));
					THomePageTabIconsList.add(iconlist);
				} else if (i == icon3) {
					List iconlist=new ArrayList();
					iconlist.add("00xx158");
					iconlist.add(CommonUtils.renameExtensionToC("00xx158"));
					THomePageTabIconsList.add(iconlist);
				} else {
					// Each pass takes the current head of fiters and removes it, so the original
					// order is kept around the inserted placeholders.
					List iconlist = (List) fiters.listIterator().next();
					THomePageTabIconsList.add(
							(List) fiters.listIterator().next());
					fiters.remove(iconlist);
				}
			}
			fiters.clear();
			fiters.addAll(THomePageTabIconsList);
		}
		return fiters;
	}

	// 调整首页图标,在指定位置插入购物车、收藏夹、二维码扫描TAB
	public void AdjustmentTabWeigth(int icon1, int icon2, int icon3) {
		// Same merge as AdjustmentTabIConWeigth, applied to allTabList: the cart tab goes at
		// icon1, the collection tab at icon2 and the QR-scan tab at icon3. Derived lists that are
		// already cached do not see the change.
		List tempList = new ArrayList();
		tempList.clear();
		int len = allTabList.size();
		if (allTabList != null && allTabList.size() > 0) {
			for (int i = 0; i < len + 3; i++) {
				if (i == icon1) {
					tempList.add(AddZXMarketModuleCart());
				} else if (i == icon2) {
					tempList.add(AddCollectTab());
				} else if (i == icon3) {
					tempList.add(AddScan_QRCodeTab());
				} else {
					AppsFragmentInfo obj = (AppsFragmentInfo) allTabList.listIterator().next();
					tempList.add((AppsFragmentInfo) allTabList.listIterator().next());
					allTabList.remove(obj);
				}
			}
			allTabList.clear();
			allTabList.addAll(tempList);
		}
	}
}
