/*
 * Shows the first picture of each entry in one photo gallery, chosen by the photoGalleryId
 * fragment argument, as a pull-to-refresh list with two pictures per row. onResume and onRefresh
 * call loadItems, which sends a single request with no paging. httpRequestDidFinish parses the
 * JSON array into items, regroups it with splitIntoRows into rows (the list the adapter holds),
 * and shows either the list or the empty view. With the OpenCache preference on, each non-empty
 * reply is saved under the request URL and gallery id, and refreshViews reads it back when a reply
 * is empty or the request fails. galleryId and the views are only set in onCreateView, so loading
 * must come after it.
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
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class Photo_Gallery_Level2_Layout1_Detail_Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener {
	/**
	 * All pictures from the latest parsed reply, or from the cache.
	 */
	private ArrayList<Photo_Gallery_FirstPictureVO> items;

	private AppsRefreshListView listView;
	public Layout1DetailAdapter adapter;
	/**
	 * Pairs built from items. The adapter holds this same list, so it is cleared and refilled in
	 * place.
	 */
	private ArrayList<Photo_Gallery_FirstPictureVOList> rows;

	protected LoadingDialog loadingDialog;
	private AppsEmptyView emptyView;
	private Resources resources;

	private HttpRequest httpRequest;
	private String serverAddress;

	private Context context;

	private int currentPage = 0;
	
	protected Boolean openCache = false;

	private String galleryId;

	// 把从服务端传递过来的数据变成适合的格式
	private static ArrayList<Photo_Gallery_FirstPictureVOList> splitIntoRows(
			ArrayList<Photo_Gallery_FirstPictureVO> pages) {
		// Rows of two, starting at index i*2. With two or more rows, the last row takes size % 2
		// pictures; with fewer, the single row takes all of them. For 3 pictures this gives rows
		// of 2 and 1.
		int pageNumbers = (pages.size() / 2) + 1;
		ArrayList<Photo_Gallery_FirstPictureVOList> lists = new ArrayList<Photo_Gallery_FirstPictureVOList>();
		for (int i = 0; i < pageNumbers; i++) {
			Photo_Gallery_FirstPictureVOList list = new Photo_Gallery_FirstPictureVOList();
			ArrayList<Photo_Gallery_FirstPictureVO> lists_sub = new ArrayList<Photo_Gallery_FirstPictureVO>();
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
			list.setmPhoto_Gallery_FirstPictureVOList(lists_sub);
			lists.add(list);
		}
		return lists;

	}

	/**
	 * Set by loadItems and used with galleryId as the cache key.
	 */
	private String requestUrl;

	/**
	 * View点击事件
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		}
	}

	@Override
	public final void onRefresh() {
		// A refresh reloads the whole list, since the request has no page parameter.
		loadItems();
	}

	/**
	 * Does nothing: load-more is switched off in onCreateView, and the single request already
	 * returns every picture.
	 */
	@Override
	public final void onLoadMore() {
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
		// The OpenCache preference, false by default, controls both saving replies and falling
		// back to them.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache",
				false, 2);
		resources = this.context.getResources();
		serverAddress = AppsDataInfo.getInstance(this.context).getServer();

		items = new ArrayList<Photo_Gallery_FirstPictureVO>();
		rows = new ArrayList<Photo_Gallery_FirstPictureVOList>();
		// The adapter receives the rows list itself, so it shows whatever rows later holds.
		adapter = new Layout1DetailAdapter(this, rows, this.context);

	}

	/**
	 * 加载服务端数据
	 */
	private void loadItems() {
		if (httpRequest == null)
			httpRequest = new HttpRequest(getActivity());
		Map<String, String> parameters = new HashMap<String, String>();
		// galleryId comes from the fragment arguments read in onCreateView, so this needs the view
		// to have been created.
		parameters.put("photoGalleryId", galleryId);
		parameters.put("jsoncallback", "apps123callback");
		requestUrl = new StringBuffer().append(this.serverAddress).append("/Apps123/tabs_getFirstPictureInTheLevel2.action").toString();
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, since this fragment is
		// the listener.
		httpRequest.request(this, requestUrl, parameters);
	}

	/**
	 * HttpRequest请求回调
	 */
	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest, String requestTag, String jsonString) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// An empty reply counts as empty content, and the cache is tried if enabled.
		if (TextUtils.isEmpty(jsonString)) {
			refreshViews(true);
		} else {
			if (jsonString != null) {
				try {
					// Every non-empty reply is saved under requestUrl and galleryId before it is
					// parsed.
					if (openCache) {
						// 缓存加载到的数据
						AppsCacheManager acm = AppsCacheManager.getInstance();
						acm.saveArticleUrlTab(context, requestUrl, galleryId, jsonString);
					}
					// 检验JSON是否含有callback，有就裁剪JSON并转成JSONArray
					JSONArray jsonArray = MainTools.subStringToJSONArray(jsonString);
					if (jsonArray != null) {
						// items is cleared only once a JSON array has been parsed, so a reply that
						// cannot be parsed leaves the earlier items on screen.
						items.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							items.add(Photo_Gallery_FirstPictureVO.createFromJSON(jsonArray.getJSONObject(i)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (adapter != null && items != null && items.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					rows.clear();
					// The adapter is notified right after the shared rows list is emptied, then
					// setCount hands it the rebuilt rows.
					adapter.notifyDataSetChanged();
					rows.addAll(splitIntoRows(items));
					adapter.setCount(rows);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
					emptyView.messageView.setTextColor(Color.WHITE);
				}
			}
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
		// With caching on, a failure shows the cached pictures when there are any.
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
	 * 刷新视图
	 */
	private void refreshViews(boolean isEmptyContent) {
		ArrayList<Photo_Gallery_FirstPictureVO> temp = null;
		if (openCache) {
			AppsCacheManager acm = AppsCacheManager.getInstance();
			temp =acm.loadPhotoGalleryFirstPictures(context, requestUrl, galleryId);
		}
		// Cached pictures are used only when the cache returns a non-empty list; otherwise items
		// from an earlier reply stay.
		if (temp != null && temp.size()>0) {
			items.clear();
			items.addAll(temp);
		}
		if (adapter != null && items != null && items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			rows.clear();
			adapter.notifyDataSetChanged();
			rows.addAll(splitIntoRows(items));
			adapter.setCount(rows);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.messageView.setTextColor(Color.WHITE);
			// isEmptyContent is true after an empty reply and false after a failed request, which
			// selects the message shown.
			if (isEmptyContent) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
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
		View tabsView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1_detail, container, false);
		Bundle bundle = getArguments();
		// The arguments must carry photoGalleryId; loadItems sends this value.
		galleryId = (String) bundle.get("photoGalleryId");
		listView = (AppsRefreshListView) tabsView.findViewById(R.id.listView);
		emptyView = (AppsEmptyView) tabsView.findViewById(R.id.photo_gallery_level2_layout1_detail_emtyView);
		listView.setRefreshListener(this);
		// Pull-up loading stays off because one request returns the whole gallery.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.initRefreshState();
		listView.setDividerHeight(0);
		loadingDialog = new LoadingDialog(context, this);
		listView.setAdapter(adapter);

		return tabsView;
	}

	@Override
	public final void onDestroy() {
		if (adapter != null) {
			adapter.release();
			// Once the adapter is nulled, the adapter checks in the reply handlers skip rebuilding
			// rows.
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// If rows are already built, returning to the fragment just hands them to the adapter
		// again; otherwise the gallery is requested.
		if (rows != null && rows.size() > 0) {
			adapter.setCount(rows);
		} else {
			loadItems();
		}

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
