/*
 * Shows the photos of one gallery entry as a pull-to-refresh list in which each row holds up to
 * three photos, loaded from the server's tabs_getPhotoGallery action.
 * Photo_GalleryLayout5Fragment.onItemClick creates it with tabContentId and customizeTabId as
 * arguments; onCreateView reads them, and loadDetailData sends both to the server.
 * httpRequestDidFinish parses the answer into detailInfor and detailList, caching the raw text
 * when "OpenCache" is on. An empty answer or a failure goes to showDataView, which falls back to
 * the cached copy. groupIntoRows turns detailList into detailItems, the list the adapter holds.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.base.vo.nh.PhotoDetailShowInfor;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVOList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_GalleryLayout5_Detail_Fragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener,OnLoadMoreRefreshListener {

	private Context mContext;// 上下文环境
	protected Boolean mOpenCache = false;// 是否开启缓存
	private Resources resources;// 资源文件
	private AppsEmptyView mAppsEmptyView;// 刷新加载数据的提示信息
	private String serverUrl;// 服务器地址
    private String url;

	private AppsRefreshListView mAppsRefreshListView;
	String tabContentId;
	String customizeTabId;
	/**
	 * Rows of up to three photos. The list is created in onCreate and never reassigned, because
	 * the adapter was built over this same object.
	 */
	private ArrayList detailItems;// 数据集合、
	private HttpRequest request;// http请求

	/**
	 * Replaced by the list inside detailInfor whenever that list has entries.
	 */
	private ArrayList detailList;// 图片详情数据
	public PhotoGalleryLayout5Adapter2 adapter;// 适配器
	private LoadingDialog loginDialog;// 加载dialog
	
	/**
	 * Kept across responses: when a new parse gives no object, the previously parsed value is used
	 * again.
	 */
	private PhotoDetailShowInfor detailInfor;// 图片详情数据
	public Photo_GalleryLayout5_Detail_Fragment() {
	}

	/**
	 * Android recreates fragments through the public no-argument constructor, so anything needed
	 * later has to come from the arguments Bundle, not from this parent.
	 */
	@SuppressLint("ValidFragment")
	public Photo_GalleryLayout5_Detail_Fragment(
			AppsRootFragment parentFragment) {
		super(parentFragment, 0);
	}
   
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout5_detail, container,
				false);
		mContext = getActivity();
		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
        
		mAppsRefreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);
		mAppsRefreshListView.setOnLoadMoreRefreshListener(this);
		mAppsRefreshListView.setLoadMoreEnabled(false);
		mAppsRefreshListView.setPullRefreshEnabled(true);
		mAppsRefreshListView.initView();
		mAppsRefreshListView.setDividerHeight(0);
		
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_layout5_detail_emtyView);
		resources = mContext.getResources();
		// getArguments() must be non-null here, so the creator has to set the Bundle before the
		// fragment is shown, as onItemClick does.
		tabContentId = getArguments().getString("tabContentId");
		customizeTabId = getArguments().getString("customizeTabId");
		loginDialog = new LoadingDialog(mContext, this);
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		adapter = new PhotoGalleryLayout5Adapter2(this,detailItems, mContext);
		mAppsRefreshListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailItems = new ArrayList();
		detailList = new ArrayList();// 图片详情数据
	}

	@Override
	public void onDestroy() {
		if (adapter!= null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Rows already built are rebound; otherwise the detail data is requested. super.onResume
		// runs first in this class.
		if (detailItems.size() > 0) {
			adapter.setCount(detailItems);
		} else {
			loadDetailData();
		}
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetailData() {
		// Reuses a single HttpRequest; it sets url, which showDataView later uses as a cache key.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("tabContentId", tabContentId);
		params.put("jsoncallback", "apps123callback");
		url = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getPhotoGallery.action").toString();
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		request.sendRequest(this, url, params);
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
		onCancelLoadingDialog();
		mAppsRefreshListView.onRefreshComplete();
		mAppsRefreshListView.onLoadMoreComplete();
		// An empty body counts as a finished request with no data, so showDataView(true) shows
		// cached photos or the empty-content message.
		if (TextUtils.isEmpty(response)) {
			showDataView(true);
		} else if (response != null) {
			try {
				JSONObject jsonObject = null;
				jsonObject = MainTools.subStringToJSONObject(response);
				if (jsonObject != null) {
					if (mOpenCache) {
						// Saves with tabContentId as an extra key, so each gallery entry under the
						// same tab is cached separately.
						AppsCacheManager.getInstance()
								.saveArticleByKeyAlt(
										mContext,
										this.url,
										this.fragmentInfo.getCustomizeTabId(),
										response, tabContentId);
					}
					detailInfor= PhotoDetailShowInfor.createFromJSON(jsonObject);
				}
				// This check sits outside the null check, so a failed or null parse reapplies the
				// earlier detailInfor.
				if (detailInfor!=null&&detailInfor.getPhotoGalleryDetailVOList().size() > 0){
					detailList.clear();
					detailList=detailInfor.getPhotoGalleryDetailVOList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (detailList == null || detailList.size() <= 0) {
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			} else {
				// The list is cleared and refilled in place, so the adapter's reference stays
				// valid.
				detailItems.clear();
				adapter.notifyDataSetChanged();
				detailItems
						.addAll(groupIntoRows(detailList));
				
				adapter.setCount(detailItems);
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		mAppsRefreshListView.onRefreshComplete();
		mAppsRefreshListView.onLoadMoreComplete();
		// With the cache on, showDataView(false) shows cached photos or, failing that, the
		// no-connection message.
		if (mOpenCache) {
			showDataView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
		}
	}

	/**
	 * 加载显示页面内容
	 */
	private void showDataView(boolean status) {
		// With the cache on, detailInfor is replaced by the cached copy, which may be null; with
		// it off, the last parsed detailInfor is reused. status picks the empty message: true
		// gives empty content, false gives no connection.
		if (mOpenCache) {
			PhotoDetailShowInfor photoDetailShowInfor = null;
			if (mOpenCache) {
				photoDetailShowInfor = AppsCacheManager.getInstance()
						.loadPhotoDetailShowInfor(mContext, url,
								customizeTabId, tabContentId);
			}
			detailInfor = photoDetailShowInfor;
		}

		if (detailInfor != null && detailInfor.getPhotoGalleryDetailVOList().size() > 0) {
			detailList.clear();
			detailList=detailInfor.getPhotoGalleryDetailVOList();
		}
		if (detailList == null || detailList.size() <= 0) {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (status) {
				mAppsEmptyView.showEmptyContent();
			} else {
				mAppsEmptyView.showNoConnect();
			}
		} else {
			detailItems.clear();
			adapter.notifyDataSetChanged();
			detailItems.addAll(groupIntoRows(detailList));
			adapter.setCount(detailItems);
		}
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		loadDetailData();
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * 图片集合转化集合，以3个图片构成一组
	 */
	private static ArrayList groupIntoRows(ArrayList items) {
		ArrayList rowItems = new ArrayList();
		int count = 3;
		// For 7 photos, groupSize is 7 / 3 + 1 = 3, and the groups hold 3, 3 and 1. For 6 photos
		// the third group holds 6 - 6 = 0, and 0 photos give one empty group.
		int groupSize = items.size() / count + 1;
		for (int i = 0; i < groupSize; i++) {
			PhotoGalleryDetailVOList rowItem = new PhotoGalleryDetailVOList();
			ArrayList photoGalleryDetailVOList = new ArrayList();
			int size = items.size();
			// The group that reaches or passes the end takes only the size - i*3 items that
			// remain; earlier groups take exactly three.
			if (size <= (i + 1) * 3) {
				int startIndex = i * 3;
				int except = size - startIndex;
				for (int i1 = 0; i1 < except; i1++) {
					photoGalleryDetailVOList.add((PhotoGalleryDetailVO) (items.get(i1 + i
							* 3)));
				}
				rowItem.setPhotoGalleryDetailVOList(photoGalleryDetailVOList);
			} else {
				for (int j = 0; j < 3; j++) {
					photoGalleryDetailVOList.add((PhotoGalleryDetailVO) (items.get(j+ i
							* 3)));
				}
				rowItem.setPhotoGalleryDetailVOList(photoGalleryDetailVOList);
			}
			rowItems.add(rowItem);
		}
		return rowItems;
	}
   
}
