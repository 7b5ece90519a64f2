/*
 * Shows the first pictures of one level-two photo gallery as a list of two-picture rows. onResume
 * either rebinds rows it already holds or calls requestData, which posts the gallery id to the
 * server. httpRequestDidFinish parses the reply's JSON array into dataList, optionally caching the
 * raw response, and toRows regroups dataList into displayList for the adapter. On an empty or
 * failed reply, showData may refill dataList from the cache before choosing between the list and
 * the empty view.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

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

/**
 * 图集二级界面样式二详情
 *
 */
public final class Photo_Gallery_Level2_Layout2_Detail_Fragment extends
		AppsRootFragment implements View.OnClickListener, HttpRequestListener,OnLoadMoreRefreshListener,
		LoadingCancelListener {

	private String serverUrl;// 服务器地址
	private Context context;
	private Resources resources;
	private String requestUrl;// 请求地址
	/**
	 * dataList holds flat Photo_Gallery_FirstPictureVO objects; displayList holds the
	 * Photo_Gallery_FirstPictureVOList rows built from it and is the list the adapter was
	 * constructed with.
	 */
	private ArrayList dataList,displayList;// 列表数据
	private String photoGalleryId;// 图集ID
	private int pageIndex = 1;// 页码,从1开始
	protected LoadingDialog loadingDialog;// 加载Dialog
	private HttpRequest httpRequest;// HHTP请求
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	public PhotoGalleryDetailAdapter adapter;
	/**
	 * Read once in onCreate; when true, responses are written to AppsCacheManager and empty or
	 * failed replies fall back to it.
	 */
	protected Boolean openCache = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 2、取得应用环境
		context = getActivity();
		// 3、取得缓存
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);

		// 5、取得资源
		resources = context.getResources();
		// 6、取得服务器地址
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// 初始化表格和缓存列表
		dataList = new ArrayList();
		displayList = new ArrayList();
		// 适配器
		adapter = new PhotoGalleryDetailAdapter(this, displayList, context);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout2_list_detail, container,
				false);
		Bundle args = getArguments();
		// Requires an arguments bundle with a String under photoGalleryId, as put by
		// Photo_Gallery_Level2Layout2Fragment.
		photoGalleryId = (String) args.get("photoGalleryId");
		// 加载界面
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_level2_layout1_detail_emtyView);
		
		listView.setOnLoadMoreRefreshListener(this);
		// Only pull-to-refresh is on, and onRefresh repeats the whole request; onLoadMore does
		// nothing, and the request carries no page number.
		listView.setLoadMoreEnabled(false);
		listView.setRefreshEnabled(true);
		listView.resetState();
		listView.setDividerHeight(0);
		loadingDialog = new LoadingDialog(context, this);
		listView.setAdapter(adapter);

		return view;
	}

	

	@Override
	public void onDestroy() {
		// 清理适配器
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows stay in the fields while this instance lives, so coming back to it rebinds them
		// instead of asking the server again.
		if (displayList!=null && displayList.size() > 0 ) {
			// 重新显示
			adapter.setCount(displayList);
		} else {
			requestData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// 1、建立HTTP请求
		if (httpRequest == null) {
			httpRequest = new HttpRequest(getActivity());
		}
		// 2、建立请求参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("photoGalleryId", photoGalleryId);
		params.put("jsoncallback", "apps123callback");
		// 3、建立URL
		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl);
		sb.append("/Apps123/tabs_getFirstPictureInTheLevel2.action");
		// requestUrl is kept in a field because the cache is keyed by it together with
		// photoGalleryId, both when saving a response and when loading in showData.
		requestUrl = sb.toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		}
		// 8、执行请求
		httpRequest.sendRequest(this, requestUrl, params);
	}


	/**
	 * 显示数据
	 */
	private void showData(boolean isEmpty) {
		// 从缓存加载
		ArrayList cacheList = null;
		// The cache is read only when enabled; a non-empty cached list replaces dataList,
		// otherwise dataList keeps whatever an earlier successful response left in it.
		if (openCache) {
			cacheList = AppsCacheManager.getInstance().loadPhotoGalleryFirstPictures(context,
					requestUrl, photoGalleryId);
		}
		if (cacheList != null && cacheList.size() > 0) {
			dataList.clear();
			dataList.addAll(cacheList);
		} 
		if (adapter != null && dataList != null && dataList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);	
			
			displayList.clear();
			adapter.notifyDataSetChanged();
			displayList.addAll(toRows(dataList));
			adapter.setCount(displayList);
			
		} else {// 显示暂无记录 连接服务器失败
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.messageView.setTextColor(Color.WHITE);
			// isEmpty is true when the server answered with an empty body and false when the
			// request failed, choosing the empty-content or the no-connection message.
			if (isEmpty) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}
		}
	}
	
	
	/**
	 * 把一个列表转换为多个行的列表
	 */
	private static ArrayList toRows(ArrayList list) {
		// Groups the flat list into rows of two, making list.size() / 2 + 1 rows; rows before the
		// last are full and the last takes the remainder. For 5 items: rows = 3, row 0 gets items
		// 0-1, row 1 gets items 2-3, and the last gets 5 % 2 = 1 item, item 4.
		int cols = 2;
		int rows = list.size() / cols + 1;

		ArrayList rowsList = new ArrayList();
		for (int i = 0; i < rows; i++) {

			Photo_Gallery_FirstPictureVOList aShelf = new Photo_Gallery_FirstPictureVOList();
			ArrayList aRowlist = new ArrayList();
			// 计算实际应该添加的数目
			int count = 0;
			// Fewer than two rows means the list has 0 or 1 items, so the single row takes them
			// all.
			if (rows < 2) {
				count = list.size(); // 如果行数小于2，直接以列表大小为准
			} else {
				if (i == rows - 1) {// 当前是最后1行
					int mod = list.size() % cols;
					count = mod;

				} else {
					count = cols;
				}
			}
			for (int j = 0; j < count; j++) {
				Photo_Gallery_FirstPictureVO photo_Gallery_FirstPictureVO = (Photo_Gallery_FirstPictureVO) list
						.get(i * cols + j);
				aRowlist.add(photo_Gallery_FirstPictureVO);
			}
			aShelf.setmPhoto_Gallery_FirstPictureVOList(aRowlist);
			rowsList.add(aShelf);
		}
		return rowsList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// An empty body is treated as no content and goes through showData, so a cached copy can
		// still be shown.
		if (TextUtils.isEmpty(response)) {
			showData(true);
		} else {
			if (!TextUtils.isEmpty(response)) {
				try {
					// The raw response string is cached before parsing, so a reply that later
					// fails to parse is still stored.
					if (openCache) {
						// 保存到缓存
						AppsCacheManager.getInstance().saveArticleUrlTab(
								context, this.requestUrl, photoGalleryId,response);
					}
					// 解析结果并绑定列表
					JSONArray jsonArray = MainTools.subStringToJSONArray(response);
					if (jsonArray != null) {
						// Cleared only when a JSON array was found; if parsing throws midway,
						// dataList keeps the objects added before the failure and the code below
						// still shows them.
						dataList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							Photo_Gallery_FirstPictureVO jsonObject = Photo_Gallery_FirstPictureVO
									.createFromJSON(jsonArray.getJSONObject(i));
							dataList.add(jsonObject);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Same binding as in showData but without the cache lookup; an empty or unparsable
				// reply shows the empty-content message.
				if (adapter != null && dataList != null && dataList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);	
					
					displayList.clear();
					displayList.addAll(toRows(dataList));
					adapter.setCount(displayList);
					
				} else {// 显示暂无记录 连接服务器失败
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showEmptyContent();
					emptyView.messageView.setTextColor(Color.WHITE);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// 尝试从缓存里进行加载
		if (openCache) {
			// With caching on, the failure goes to showData with isEmpty false, which shows a
			// cached list if present and otherwise the no-connection message.
			showData(false);
		} else {
			// 显示无法连接
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showNoConnect();
			emptyView.messageView.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoadMore() {
	}
}
