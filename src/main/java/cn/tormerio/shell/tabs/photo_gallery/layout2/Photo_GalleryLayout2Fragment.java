/*
 * Lists a tab's picture albums two per row, fetching them from the server's
 * tabs_getTheFirstPicture action. When the OpenCache preference is on, it also keeps the raw JSON
 * in AppsCacheManager as a fallback. onCreate builds the two lists, onCreateView wires the list,
 * empty view, loading dialog and adapter, and onResume or a pull-to-refresh calls initDataView to
 * send the request. The HttpRequest callbacks parse the reply into PhotoFristList, the flat album
 * list, and rebuild mAppsPhotoInforsListToList, the two-per-row list the adapter was built over.
 * On failure or no data the list is hidden and AppsEmptyView shows a message, and tapping an album
 * pushes its detail fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Photo_GalleryLayout2Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		OnLoadMoreRefreshListener {

	/** 上下文 **/
	private Context mContext;

	/** 列表View **/
	private AppsRefreshListView mAppsRefreshListView;

	/**
	 * The adapter is built in onCreateView over mAppsPhotoInforsListToList and set to null in
	 * onDestroy, so callers check for null before updating it.
	 */
	public PhotoGalleryAdapter mImageAndTextListAdapter;
	/** 列表请求URL **/
	private String mUrl;
	/** 服务器地址 **/
	private String ServerUrL;

	/** 列表显示对象，用于设置给Adapter **/
	private ArrayList mAppsPhotoInforsListToList;

	private Resources resources;

	private LoadingDialog loginDialog;

	/** 是否打开缓存 **/
	protected Boolean mOpenCache = false;

	/** 需要缓存存值的集合 **/
	public ArrayList PhotoFristList;

	/** 网络连接失败视图 */
	private AppsEmptyView mAppsEmptyView;

	/** 图集对象 */
	private AppsPhotoInfors mPhotoInfors;

	/**
	 * 处理缓存视图
	 * 
	 * @param loadData
	 *            :服务器返回是否有数据
	 * */
	public void DealCacheView(boolean loadData) {
		// The list is cleared up front, so with caching off this always falls through to the empty
		// view, while with caching on it is refilled from the cache stored under mUrl.
		PhotoFristList.clear();
		if (mOpenCache) {
			ArrayList photoFristList = ReadCacheDate();
			/** 判断缓存对象 **/
			if ((photoFristList != null) && photoFristList.size() > 0) {
				PhotoFristList.clear();
				PhotoFristList.addAll(photoFristList);
			}
		}
		// 设置控件，显示数据
		if (mImageAndTextListAdapter != null && PhotoFristList != null
				&& PhotoFristList.size() > 0) {
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			// The row list is emptied and the adapter notified before the rows are rebuilt from
			// PhotoFristList and passed to setCount.
			mAppsPhotoInforsListToList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList
					.addAll(convertToListViewPageInfoList(PhotoFristList));
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		} else {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.messageView.setTextColor(Color.WHITE);
			// loadData chooses the message: true means the server answered with nothing, and false
			// means the request failed.
			if (loadData) {
				mAppsEmptyView.showEmptyContent();
			}else {
				mAppsEmptyView.showNoConnect();
			}
		}
	}

	/**
	 * 读取缓存
	 * */
	public ArrayList ReadCacheDate() {
		// mUrl and the tab id form the cache key, so this only finds data after initDataView has
		// set mUrl to the same request URL.
		if (mOpenCache) {
			AppsCacheManager cacheManager = AppsCacheManager.getInstance();
			ArrayList infoList = cacheManager.loadAppsPhotoInfors(mContext,
					mUrl, fragmentInfo.getCustomizeTabId());
			return infoList;
		}
		return null;
	}

	/**
	 * convertToListViewPageInfoList:(转换数据对象，展示两个张图成像列表数据). <br/>
	 * 
	 * @param AppsNewsLast
	 *            ：AppsPhotoInfors对象集合
	 */
	public ArrayList convertToListViewPageInfoList(ArrayList AppsNewsLast) {
		ArrayList AppsLists = new ArrayList();
		/** 列表数 **/
		int listSize = AppsNewsLast.size() / 2 + 1;
		/** 每一行数量 **/
		int rowCount = 2;
		/** 根据对象属性数量转换为列表所需要的格式 **/
		for (int index = 0; index < listSize; index++) {
			AppsPhotoInforsList mAppsPhotoInforsList = new AppsPhotoInforsList();
			ArrayList AppsPhotoLists = new ArrayList();
			int groupRow = rowCount;
			// A single row, as when there are 0 or 1 albums, takes all of them.
			if (listSize < 2) {
				groupRow = AppsNewsLast.size();
			} else {
				if (index == listSize - 1) {
					groupRow = AppsNewsLast.size() % 2;
				}
			}
			for (int i = 0; i < groupRow; i++) {
				AppsPhotoInfors mAppsPhotoInfors = (AppsPhotoInfors) AppsNewsLast
						.get(index * 2 + i);
				AppsPhotoLists.add(mAppsPhotoInfors);
			}
			mAppsPhotoInforsList.setAppsPhotoInforsList(AppsPhotoLists);
			AppsLists.add(mAppsPhotoInforsList);
		}
		return AppsLists;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String reason) {
		// The dialog and both refresh indicators are stopped before the view is chosen, whatever
		// the outcome.
		onCancelLoadingDialog();
		mAppsRefreshListView.stopRefresh();
		mAppsRefreshListView.stopLoadMore();
		// With caching on, DealCacheView(false) shows the stored list if there is one, or else the
		// no-connection message.
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
			mAppsEmptyView.messageView.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestData,
			String responseData) {
		onCancelLoadingDialog();
		mAppsRefreshListView.stopRefresh();
		mAppsRefreshListView.stopLoadMore();
		// An empty reply with caching off changes nothing on screen beyond stopping the
		// indicators.
		if (TextUtils.isEmpty(responseData)) {
			if (mOpenCache) {
				DealCacheView(true);
			}
		} else if (responseData != null) {
			try {
				JSONArray arrystr = MainTools
						.subStringToJSONArray(responseData);
				// If no array is obtained or parsing throws, PhotoFristList keeps what it held
				// before, and that list is displayed below.
				if (arrystr != null) {
					if (mOpenCache) {
						// 保存列表页json到sqlite
						AppsCacheManager cacheManager = AppsCacheManager
								.getInstance();
						// The raw response, not the parsed list, is stored, keyed by request URL
						// and tab id, and only after it has yielded a JSON array.
						cacheManager.saveArticleUrlTab(mContext, mUrl,
								fragmentInfo.getCustomizeTabId(), responseData);
					}
					PhotoFristList = AppsPhotoInfors
							.createListFromJSONArray(arrystr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 设置控件，显示数据
			if (mImageAndTextListAdapter != null && PhotoFristList != null
					&& PhotoFristList.size() > 0) {
				mAppsRefreshListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				mAppsPhotoInforsListToList.clear();
				mImageAndTextListAdapter.notifyDataSetChanged();
				mAppsPhotoInforsListToList
						.addAll(convertToListViewPageInfoList(PhotoFristList));
				mImageAndTextListAdapter
						.setCount(mAppsPhotoInforsListToList);
			} else {
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
				mAppsEmptyView.messageView.setTextColor(Color.WHITE);
			}
		}
	}

	private HttpRequest request;

	/** 初始化视图 */
	public void initDataView() {
		// One HttpRequest is reused across refreshes.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		pairs.put("jsoncallback", "apps123callback");
		// mUrl is rebuilt each time from the server address read in onCreateView, so onCreateView
		// must run first.
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getTheFirstPicture.action").toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(
					mContext, R.string.str_loading));
		}
		// Replies arrive in httpRequestDidFinish or httpRequestDidFail on this fragment.
		request.sendRequest(this, mUrl, pairs);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppsPhotoInforsListToList = new ArrayList();
		PhotoFristList = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout2_view, container,
				false);
		mContext = getActivity();
		// Caching defaults to off when the preference is missing.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
		mAppsRefreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);
		mAppsRefreshListView.setOnRefreshListener(this);
		mAppsRefreshListView.setLoadMoreEnabled(false);
		mAppsRefreshListView.setRefreshEnabled(true);
		mAppsRefreshListView.showHeaderRefresh();// 默认显示头部刷新
		mAppsRefreshListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_base_emtyView);
		resources = mContext.getResources();
		loginDialog = new LoadingDialog(mContext, this);
		AppsDataInfo appsinfo = AppsDataInfo.getInstance(mContext);
		ServerUrL = appsinfo.getServer();
		// The adapter gets this fragment and the row list created in onCreate, so onCreate must
		// run before this.
		mImageAndTextListAdapter = new PhotoGalleryAdapter(this,
				mAppsPhotoInforsListToList, mContext);
		mAppsRefreshListView.setAdapter(mImageAndTextListAdapter);
		return view;
	}

	@Override
	public void onDestroy() {
		if (mImageAndTextListAdapter != null) {
			// After release the adapter field is null, which the display code treats as having no
			// adapter, so it shows the empty view.
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter = null;
		}
		super.onDestroy();
	}

	/**
	 * 点击事件
	 * 
	 * @param parent
	 *            :列表对象
	 * @param view
	 *            ：视图对象
	 * @param position
	 *            ：位置
	 * @param id
	 *            ：ID
	 **/
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Photo_GalleryLayout2_Detail_Fragment fragment = new Photo_GalleryLayout2_Detail_Fragment();
		Bundle bud = new Bundle();
		// position indexes the flat album list PhotoFristList, not the two-per-row list.
		bud.putString("tabContentId",
				((AppsPhotoInfors) PhotoFristList.get(position))
						.getTabContentId());
		bud.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		fragment.setArguments(bud);
		// This pushes the detail page with the album's tabContentId and this tab's customizeTabId.
		pushNext(fragment, true);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always sends a new request.
		initDataView();
	}

	@Override
	public void onResume() {
		// Rows already loaded are handed back to the adapter without a request, and only an empty
		// list triggers initDataView, so returning to this page reuses the old data until a
		// pull-to-refresh.
		if (mAppsPhotoInforsListToList != null
				&& mAppsPhotoInforsListToList.size() > 0) {
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		} else {
			initDataView();
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
