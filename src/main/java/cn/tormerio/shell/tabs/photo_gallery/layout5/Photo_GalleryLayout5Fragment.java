/*
 * Shows a tab's photo gallery as a pull-to-refresh list in which each row holds up to two photos,
 * loaded from the server's tabs_getTheFirstPicture action. onResume either rebinds rows it already
 * built or calls initDataView, and the answer arrives through httpRequestDidFinish or
 * httpRequestDidFail. Both of those can fall back to DealCacheView, which reads a cached copy when
 * the "OpenCache" preference is on. Parsed photos are kept in PhotoFristList, and
 * convertToListViewPageInfoList pairs them into mAppsPhotoInforsListToList, the list the adapter
 * was built over. onItemClick opens the detail fragment for one photo.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

public class Photo_GalleryLayout5Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		OnLoadMoreRefreshListener {
	private Context mContext;
	/**
	 * Controls whether responses are written to and read from AppsCacheManager; it is false until
	 * onCreateView reads the preference.
	 */
	protected Boolean mOpenCache = false;
	private AppsRefreshListView mAppsRefreshListView;
	private Resources resources;
	private AppsEmptyView mAppsEmptyView;

	private HttpRequest request;

	private AppsPhotoInfors mPhotoInfors;
	private LoadingDialog loginDialog;
	private String ServerUrL;
	/**
	 * The full request address, set only in initDataView; it is also part of the cache key for
	 * both saving and loading.
	 */
	private String mUrl;
	/**
	 * Flat list of photos from the latest response or cache; onItemClick indexes into it by
	 * position.
	 */
	public ArrayList PhotoFristList;
	/**
	 * Rows of up to two photos. The list is created once in onCreate and never reassigned, because
	 * the adapter holds this same object.
	 */
	private ArrayList mAppsPhotoInforsListToList;

	public PhotoGalleryLayout5Adapter mImageAndTextListAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout5_view, container,
				false);
		mContext = getActivity();
		// Reads the "OpenCache" preference from the "cache.data" store, with false passed as the
		// fallback.
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
		
		mAppsRefreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);
         
		//---方便界面控制，将上提显示更多的界面去掉----
		mAppsRefreshListView.setOnLoadMoreRefreshListener(this);
		// Load-more stays off, so onLoadMore does nothing and only a pull-down reaches onRefresh.
		mAppsRefreshListView.setLoadMoreEnabled(false);
		mAppsRefreshListView.setPullRefreshEnabled(true);
		mAppsRefreshListView.initView();
		mAppsRefreshListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_layout5_base_emtyView);
		resources = mContext.getResources();
		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		
		// onCreate runs before onCreateView, so the adapter receives the list created there.
		mImageAndTextListAdapter = new PhotoGalleryLayout5Adapter(this,mAppsPhotoInforsListToList,mContext);
		mAppsRefreshListView.setAdapter(mImageAndTextListAdapter);
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        mAppsPhotoInforsListToList = new ArrayList();
		PhotoFristList = new ArrayList();
	}

	@Override
	public void onDestroy() {
		if (mImageAndTextListAdapter != null) {
			// 清除bitmap数据资源
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 开始加载
	 */
	@Override
	public void onResume() {
		// Rows survive as long as the fragment instance lives, for example while its view is
		// rebuilt, so they are rebound without a new request; otherwise the data is fetched.
		if (mAppsPhotoInforsListToList != null&& mAppsPhotoInforsListToList.size() > 0) {
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		} else {
			initDataView();
		}
		super.onResume();
	}

	/**
	 * Reuses a single HttpRequest and shows the loading dialog; the result comes back through this
	 * fragment's HttpRequestListener methods. Because it sets mUrl, it must run before any cache
	 * read.
	 */
	public void initDataView() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getTheFirstPicture.action").toString();
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		request.sendRequest(this, mUrl, params);
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	/*
	 * ***************************************** Callback
	 * *****************************************
	 */

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		// The dialog and both list indicators are closed first, so they end whatever branch
		// follows.
		onCancelLoadingDialog();
		mAppsRefreshListView.onRefreshComplete();
		mAppsRefreshListView.onLoadMoreComplete();
		// An empty body counts as a finished request with no data: DealCacheView(true) shows
		// cached photos or the empty-content message.
		if (TextUtils.isEmpty(response)) {
			DealCacheView(true);
		} else if (response != null) {
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(response);
				if (jsonArray != null) {
					if (mOpenCache) {
						// The raw response is cached under mUrl and the tab id only after it has
						// parsed to an array.
						AppsCacheManager.getInstance().saveArticleUrlTab(
								mContext, mUrl,
								this.fragmentInfo.getCustomizeTabId(), response);
					}
					PhotoFristList = AppsPhotoInfors
							.createListFromJSONArray(jsonArray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing throws or yields no array, PhotoFristList keeps its earlier contents, so
			// this check shows whatever was loaded before.
			if (mImageAndTextListAdapter == null
					|| PhotoFristList == null || PhotoFristList.size() <= 0) {
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
				// -1 is the ARGB int for opaque white.
				mAppsEmptyView.messageView.setTextColor(-1);
			} else {
				mAppsRefreshListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				// The list is cleared and refilled in place rather than replaced, so the adapter's
				// reference stays valid.
				mAppsPhotoInforsListToList.clear();
				mImageAndTextListAdapter.notifyDataSetChanged();
				mAppsPhotoInforsListToList
						.addAll(convertToListViewPageInfoList(PhotoFristList));
				mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
			}
		}
	}
	

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		mAppsRefreshListView.onRefreshComplete();
		mAppsRefreshListView.onLoadMoreComplete();
		// With the cache on, DealCacheView(false) shows cached photos or, failing that, the
		// no-connection message.
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			// 该判断是在没有开启缓存的情况下，第一次加载数据如果进行查询操作，获取访问服务器失败后直接弹出的状态为没有网络

			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
			mAppsEmptyView.messageView.setTextColor(-1);

		}
	}

	/**
	 * Always empties PhotoFristList first, so with the cache off or an empty cache the empty view
	 * is shown. The flag picks the message: true gives empty content after an empty response,
	 * false gives no connection after a failure.
	 */
	public void DealCacheView(boolean httpRequestState) {
		PhotoFristList.clear();
		if (mOpenCache) {
			ArrayList cachedList = ReadCacheDate();
			if (cachedList != null && cachedList.size() > 0) {
				PhotoFristList.clear();
				PhotoFristList.addAll(cachedList);
			} 
		}
		
		if (PhotoFristList == null||PhotoFristList.size() <= 0) {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.messageView.setTextColor(-1);
			if (httpRequestState) {
				mAppsEmptyView.showEmptyContent();
			} else {
				mAppsEmptyView.showNoConnect();
			}
		} else {
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			mAppsPhotoInforsListToList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList
					.addAll(convertToListViewPageInfoList(PhotoFristList));
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		}
	}

	/**
	 * 读取缓存设备上缓存的数据。
	 */
	public ArrayList ReadCacheDate() {
		// Returns null when the cache is off; otherwise it looks up the entry by the same mUrl and
		// tab id that httpRequestDidFinish saves under.
		ArrayList pageArticle = null;
		if (mOpenCache) {
			pageArticle = AppsCacheManager.getInstance()
					.loadAppsPhotoInfors(mContext,
							mUrl, this.fragmentInfo.getCustomizeTabId());
		}
		return pageArticle;
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		initDataView();
	}

	/**
	 * 出来数据满足listview的单元Item显示数据，一个单元显示两条数据信息
	 */
	public ArrayList convertToListViewPageInfoList(
			ArrayList appsPhotoInforsList) {
		ArrayList items = new ArrayList();
		// For 5 photos, rowCount is 5 / 2 + 1 = 3, and the rows hold 2, 2 and 1 photos. An even
		// count such as 4 also gives 3 rows, and the last one holds 4 % 2 = 0 photos.
		int rowCount = appsPhotoInforsList.size() / 2 + 1;

		for (int r = 0; r < rowCount; ++r) {
			AppsPhotoInforsList rowItems = new AppsPhotoInforsList();
			ArrayList appsPageInfors2 = new ArrayList();
			int rowItemCount = 2;
			// A count of 0 or 1 gives a single row holding that many photos, so 0 photos yields
			// one empty row.
			if (rowCount < 2) {
				rowItemCount = appsPhotoInforsList.size();
			} else {
				if (r == rowCount - 1) {
					// Only the last row takes the remainder; every earlier row takes indices 2r
					// and 2r+1.
					rowItemCount = appsPhotoInforsList.size() % 2;
				}
			}

			for (int i = 0; i < rowItemCount; ++i) {
				appsPageInfors2
						.add((AppsPhotoInfors) (appsPhotoInforsList.get(2
								* r + i)));
			}
			rowItems.setAppsPhotoInforsList(appsPageInfors2);
			items.add(rowItems);
		}
		return items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Builds the detail fragment with this fragment as its parent, passes the tabContentId of
		// the photo at position together with the tab's customizeTabId, and pushes it with
		// pushNext.
		Photo_GalleryLayout5_Detail_Fragment nextFragment = new Photo_GalleryLayout5_Detail_Fragment(this);
		Bundle bundle = new Bundle();
		bundle.putString("tabContentId",
				((AppsPhotoInfors) PhotoFristList.get(position)).getTabContentId());
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		nextFragment.setArguments(bundle);
		pushNext(nextFragment, true);
	}
}
