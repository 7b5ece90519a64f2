/*
 * Loads the category list of one photo tab from the server and shows it in a pull-to-refresh list,
 * with subclasses supplying the tab id through getCustomizeTabId. onCreate prepares the context,
 * the cache flag, the loading dialog, the item list and the server address, all of which
 * onCreateView and the request code use later. onCreateView either shows the items already held or
 * calls fetchCategories, which builds the URL, stores it in url and sends the request. The two
 * HTTP callbacks parse the reply into PhotoInfoTabCategory items, or fall back to loadItems, which
 * reads the cache under that same url and tab id or shows the empty view.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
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
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片直击Tab的二级分类列表
 */
public abstract class Photo_Info_Tab_Level2LayoutBaseFragment extends AppsRootFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
	
	
	protected Context context;
	protected HttpRequest request;
	protected LoadingDialog loadingDialog;
	/**
	 * Holds PhotoInfoTabCategory objects and is created once in onCreate, so it keeps the loaded
	 * categories while this instance lives and lets onCreateView show them again without a new
	 * request.
	 */
	protected List items;
	protected String server;
	/**
	 * Set by fetchCategories before each request and used as part of the cache key, both when
	 * saving a reply and when loading from the cache.
	 */
	protected String url;
	protected AppsRefreshListView refreshListView;
	protected AppsEmptyView emptyView;
	/**
	 * Read from the "OpenCache" preference in onCreate; when false, replies are never cached and
	 * any failure goes straight to the empty view.
	 */
	protected Boolean cacheEnabled = false;
    
    @Override
    public void onRefresh() {
        fetchCategories();
    }
		
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		// The preference value is cast to Boolean, so the stored value under this key must be a
		// boolean.
		cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		loadingDialog = new LoadingDialog(context, this);
		items = new ArrayList();
		server = AppsDataInfo.getInstance(context).getServer();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_base, container, false);
		
		refreshListView = (AppsRefreshListView) rootView.findViewById(R.id.level2_listView); 
		// The category list is not paged: it only supports pull to refresh, which calls onRefresh
		// and fetches the whole list again.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
        refreshListView.setOnItemClickCallback((OnItemClickCallback) this);
        
        emptyView = (AppsEmptyView) rootView.findViewById(R.id.level2_emptyview_base);
        
        refreshListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
        
		// Existing items are reused when the view is recreated; a network fetch happens only when
		// the list is still empty.
		if (items != null && items.size() > 0) {
            showAdapter(items);
        } else {
            fetchCategories();
        }
	    return rootView;
	}
	
	private void showAdapter(List items2) {
		refreshListView.setAdapter(new CategorySpeciesAdapter(getActivity(), items2));
	}

	protected abstract String getCustomizeTabId();
	


	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// Stopping the dialog and both list animations comes first, so the UI never stays in a
		// loading state whatever the outcome.
		onCancelLoadingDialog();
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
	    // False marks a failed request, so if the cache has nothing, the empty view shows the
	    // no-connection state instead of "no content".
	    loadItems(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
		onCancelLoadingDialog();
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
		// An empty body means the server answered with no data, so the cache fallback is used and,
		// if that is empty too, the "no content" state is shown.
		if (TextUtils.isEmpty(response)) {
			loadItems(true);
		} else if (response != null) {
			// Items are cleared before parsing, and any item parsed before a JSONException stays
			// in the list. For example, if the third of three objects fails, the first two are
			// still shown.
			items.clear();
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(response);
				if (jsonArray != null) {
					// The raw reply is cached only after it parses as a JSON array, so loadItems
					// can rebuild the same list later from this url and tab id.
					if (cacheEnabled) {
						AppsCacheManager.getInstance().saveArticleUrlTab(context, url, getCustomizeTabId(), response);
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						PhotoInfoTabCategory category = PhotoInfoTabCategory.createFromJSON(jo); 
						items.add(category);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if (items != null && items.size() > 0) {
            	showAdapter(items);
            } else {
            	emptyView.setVisibility(View.VISIBLE);
    	        refreshListView.setVisibility(View.GONE);
    	        emptyView.showEmptyContent();
            }
		}
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * The HttpRequest is created on first use and then reused. This call overwrites url, so the
	 * cache key always matches the most recent request.
	 */
	private void fetchCategories() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map params = new HashMap();
        params.put("customizeTabId", getCustomizeTabId());
        params.put("jsoncallback", "apps123callback");
        StringBuffer sb = new StringBuffer();
        sb.append(server);
        sb.append("/Apps123/tabs_getPhotoInfoTabCategory.action");
        
        url = sb.toString();
		
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,  R.string.str_loading));
		}
		request.sendRequest(this, url, params);
	}
	
	/**
	 * needReset chooses the message when nothing can be shown: true shows the empty-content state,
	 * used after an empty reply, and false shows no-connection, used after a failed request. When
	 * the cache is enabled, cached categories replace the current items first.
	 */
	private void loadItems(boolean needReset) {
		if (cacheEnabled) {
			items.clear();
            items.addAll(AppsCacheManager.getInstance().loadPhotoInfoTabCategories(context, url, getCustomizeTabId()));
			if (items != null && items.size() > 0) {
				showAdapter(items);
			} else {
				emptyView.setVisibility(View.VISIBLE);
	            refreshListView.setVisibility(View.GONE);
	            if (needReset) {
	            	emptyView.showEmptyContent();
	            } else {
	            	emptyView.showNoConnect();
	            }
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
	        refreshListView.setVisibility(View.GONE);
	        if (needReset) {
            	emptyView.showEmptyContent();
            } else {
            	emptyView.showNoConnect();
            }
		}
	}
}
