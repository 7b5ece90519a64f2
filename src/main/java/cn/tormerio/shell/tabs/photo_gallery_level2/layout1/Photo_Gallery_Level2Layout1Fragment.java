/*
 * Shows a tab's second-level photo gallery as a pull-to-refresh list with two entries per row,
 * fetched from the server page by page. onResume, onRefresh and onLoadMore all go through
 * loadPage, and its reply arrives in httpRequestDidFinish or httpRequestDidFail. A reply is parsed
 * into photoInfo, its entries are added to pages, and pages is regrouped into rows, which is the
 * list the adapter was built on. When the OpenCache preference is on, first-page replies are
 * saved, and refreshViews reads them back if a reply is empty or the request fails. The reply
 * handlers use views that only exist after onCreateView, so requests must come after it.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.base.vo.nh.PageChildList;
import cn.tormerio.base.vo.nh.PhotoinfoLayout1;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Photo_Gallery_Level2Layout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener {
	PageChild pageChild;

	/**
	 * Every entry received so far, in server order; a first-page reply with entries replaces it,
	 * and later pages append to it.
	 */
	public ArrayList<PageChild> pages;
	/**
	 * Entries grouped in pairs by splitIntoRows. The adapter holds this same list, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	public ArrayList<PageChildList> rows;


	private AppsRefreshListView listView;

	public Photo_Gallery_Level2_Layout1_Adapter adapter;

	private LoadingDialog loadingDialog;
	private AppsEmptyView emptyView;
	private Resources resources;

	private HttpRequest httpRequest;
	private String serverAddress;
	private Context context;

	public PhotoinfoLayout1 photoInfo;

	/**
	 * Page number of the last parsed reply, taken from its current field; load-more asks for the
	 * page after it.
	 */
	private int currentPage = 1;
	protected Boolean openCache = false;

	// 是否到了最后一页
	protected boolean reachedEnd = false;

	// 把从服务端传递过来的数据变成适合的格式
	private static ArrayList<PageChildList> splitIntoRows(ArrayList<PageChild> pages) {
		// Each row takes two entries, starting at index i*2. There are size/2 + 1 rows, and the
		// last row takes size % 2 entries; with fewer than two rows, the single row takes every
		// entry. For 5 entries this gives 3 rows holding 2, 2 and 1.
		int pageNumbers = (pages.size() / 2) + 1;

		ArrayList<PageChildList> lists = new ArrayList<PageChildList>();

		for (int i = 0; i < pageNumbers; i++) {
			PageChildList list = new PageChildList();
			ArrayList<PageChild> lists_sub = new ArrayList<PageChild>();

			int pageTemp = 2;
			if (pageNumbers < 2) {
				pageTemp = pages.size();
			} else {
				if (i == pageNumbers - 1) {
					pageTemp = pages.size() % 2;
				}
			}
			for (int j = 0; j < pageTemp; j++) {
				lists_sub.add(pages.get(i * 2 + j));
			}

			list.setPageChildList(lists_sub);
			lists.add(list);
		}
		return lists;

	}

	/**
	 * Set by each loadPage call and reused as the cache key when a reply is stored or read back.
	 */
	private String requestUrl;

	/**
	 * View点击事件
	 */
	@Override
	public final void onClick(View view) {
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh always restarts from page 1, so pages is replaced when that reply brings
		// entries.
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		// Once the server's total count has been reached, load-more gestures send nothing.
		if (!reachedEnd) {
			loadPage(currentPage + 1);
		}
	}

	/**
	 * 在Activity中初始化
	 */
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Fragment的基本控件初始化及变量的类型转换
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		// Reads the OpenCache switch, false by default. It decides whether first pages are cached
		// and whether failures fall back to the cache.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache",
				false, 2);

		pages = new ArrayList<PageChild>();
		rows = new ArrayList<PageChildList>();

		// The adapter gets the rows list itself, so later changes to rows are what it displays.
		adapter = new Photo_Gallery_Level2_Layout1_Adapter(this, rows, this.context);
		serverAddress = AppsDataInfo.getInstance(this.context).getServer();
	}

	/**
	 * 数据为空是，提示加载数据
	 */
	private void respondViewWhenDataIsNull(boolean isEmptyContent) {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.messageView.setTextColor(Color.WHITE);
		if (isEmptyContent) {
			emptyView.showEmptyContent();
		} else {
			emptyView.showNoConnect();
		}
	}

	/**
	 * 加载服务端数据
	 */
	private void loadPage(int currentPage) {
		// One HttpRequest is created on first use and reused for every later page.
		if (httpRequest == null)
			httpRequest = new HttpRequest(getActivity());
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		parameters.put("jsoncallback", "apps123callback");
		// current is the page asked for; the handler trusts the page number the reply reports.
		parameters.put("current", String.valueOf(currentPage));

		requestUrl = new StringBuffer().append(this.serverAddress).append("/Apps123/tabs_getPhotoGalleryLevel2ByPage.action").toString();
		if (loadingDialog != null) {
			String loadMsg = CommonUtils.getStringResource(context, R.string.str_loading);
			loadingDialog.showWithMessage(loadMsg);
		}
		// The result comes back to httpRequestDidFinish or httpRequestDidFail, since this fragment
		// is passed as the listener.
		httpRequest.request(this, requestUrl, parameters);
	}

	/**
	 * HttpRequest请求回调
	 */
	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest, String requestTag, String jsonString) {
		// Both outcomes first dismiss the dialog and stop the list's refresh and load-more
		// indicators.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		if (TextUtils.isEmpty(jsonString)) {
			// An empty reply counts as empty content, and the cached first page is tried if
			// caching is on.
			refreshViews(true);
		} else {
			if (!TextUtils.isEmpty(jsonString)) {
				try {

					// The page number is the one in this reply, since the field is only updated
					// further down.
					if (openCache && MainTools.subStringToJSONObject(jsonString).optInt("current") == 1) {
						// 缓存第一页数据
						AppsCacheManager acm = AppsCacheManager.getInstance();
						acm.saveArticleUrlTab(context, requestUrl, fragmentInfo.getCustomizeTabId(), jsonString);
					}
					// 检验JSON是否含有callback，有就裁剪JSON并转成JSONObject
					JSONObject jsonObject = null;
					jsonObject = MainTools.subStringToJSONObject(jsonString);
					if (jsonObject != null) {
						photoInfo = PhotoinfoLayout1.createListFromJSONObject(jsonObject);
					}

					if (photoInfo != null) {
						currentPage = photoInfo.getCurrent();

						// A reply with no entries leaves pages as it was.
						if (photoInfo.getPageList().size() > 0) {
							// 如果输入页为第一页，则清空pages
							if (currentPage == 1)
								pages.clear();
							pages.addAll(photoInfo.getPageList());
						}

						// Example: with count 25 and ten entries per page, the third page brings
						// pages to 25, so reachedEnd turns on and the list stops offering more.
						if (pages != null && pages.size() >= photoInfo.getCount()) {
							reachedEnd = true;
							listView.setNoMoreData(true);
						} else {
							reachedEnd = false;
							listView.setNoMoreData(false);
							listView.setPullLoadEnable(true);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even after a parse exception, so whatever pages already held is shown
				// again.
				if (adapter != null && pages != null && pages.size() > 0) {
					rows.clear();
					// The adapter is notified right after clearing the shared rows list, before it
					// is refilled; setCount then hands it the new rows.
					adapter.notifyDataSetChanged();
					rows.addAll(splitIntoRows(pages));
					adapter.setCount(rows);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();// 无图片
					emptyView.messageView.setTextColor(Color.WHITE);
				}
			}
		}

	}

	/**
	 * 刷新视图
	 */
	private void refreshViews(boolean isEmptyContent) {
		// Starts from an empty list, so only a cached or previously parsed photoInfo can fill
		// pages here.
		pages.clear();
		PhotoinfoLayout1 photoInfoTemp = null;

		if (openCache) {
			// 如果加载缓存
			AppsCacheManager acm = AppsCacheManager.getInstance();
			photoInfoTemp = acm.loadPhotoinfoLayout(context, requestUrl, fragmentInfo.getCustomizeTabId());
		}
		// A cached reply replaces photoInfo and the page number; without one, the last parsed
		// photoInfo is used.
		if (photoInfoTemp != null) {
			this.photoInfo = photoInfoTemp;
			this.currentPage = this.photoInfo.getCurrent();

		}
		if (photoInfo != null && photoInfo.getPageList().size() > 0) {
			pages = photoInfo.getPageList();
		}
		if (pages != null && photoInfo != null && pages.size() >= photoInfo.getCount()) {
			reachedEnd = true;
			listView.setNoMoreData(true);
		} else {
			reachedEnd = false;
			listView.setNoMoreData(false);
			listView.setPullLoadEnable(true);
		}

		if (adapter != null && pages != null && pages.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			rows.clear();
			adapter.notifyDataSetChanged();
			rows.addAll(splitIntoRows(pages));
			adapter.setCount(rows);
		} else {
			// isEmptyContent picks the message: empty content after an empty reply, or no
			// connection after a failed request.
			respondViewWhenDataIsNull(isEmptyContent);
		}
	}

	/**
	 * HttpRequest请求回调
	 */
	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest, String errorMsg) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// With caching on, a failure shows the cached first page when there is one.
		if (openCache) {
			// 数据加载失败时加载缓存
			refreshViews(false);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showNoConnect();
			emptyView.messageView.setTextColor(Color.WHITE);
		}

	}

	/**
	 * 取消加载框
	 */
	@Override
	public final void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * 在Activity中创造View及监听器的初始化
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View tabsView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1_view, container, false);

		// The list view calls back onRefresh and onLoadMore on this fragment.
		listView = (AppsRefreshListView) tabsView.findViewById(R.id.listView);
		listView.setRefreshListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.initRefreshState();
		listView.setDividerHeight(0);

		emptyView = (AppsEmptyView) tabsView.findViewById(R.id.photo_gallery_level2_base_emtyView);
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, this);

		listView.setAdapter(adapter);
		return tabsView;
	}

	/**
	 * 在Activity中被销毁时，数据的缓冲及缓冲数据的清除
	 */
	@Override
	public final void onDestroy() {
		// Once the adapter is nulled, the adapter null checks in the reply handlers skip
		// rebuilding rows.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * 在Activity中恢复是，数据的缓冲重新加载
	 */
	@Override
	public final void onResume() {
		// On return with rows already built, they are just handed to the adapter again; page 1 is
		// only requested when nothing is shown.
		if (rows != null && rows.size() > 0) {
			adapter.setCount(rows);
		} else {
			loadPage(1);
		}
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * 在Activity中储存Session方法
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
