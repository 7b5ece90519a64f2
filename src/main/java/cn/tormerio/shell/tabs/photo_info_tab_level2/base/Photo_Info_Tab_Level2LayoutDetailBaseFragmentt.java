/*
 * Shows one photo tab as a paged list: requestPage sends the page index, and each reply is parsed
 * into a PhotoInfoTabVO that holds the page number, the total count and that page's entries. Page
 * 1 replaces the list and is cached, while later pages are appended, and currentPage is updated
 * only from the reply. updateItems compares the number of items held with the total count to
 * decide whether loading more is allowed. A click passes the chosen VO to a detail fragment, and
 * subclasses provide the adapter and may add detail arguments or change the request.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsArrayAdapter;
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
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 图片直击Tab二级选项的分页列表Fragment
 */
@SuppressLint("ValidFragment")
public abstract class Photo_Info_Tab_Level2LayoutDetailBaseFragmentt extends AppsRootFragment implements HttpRequestListener,
        LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {




    protected Boolean cacheEnabled = false;
	protected String cacheKey;
    protected String url;
    protected String server;
	protected LoadingDialog loadingDialog;

    protected HttpRequest request;
    protected AppsRefreshListView refreshListView;
    protected AppsEmptyView emptyView;
    protected View rootView;
    protected Context context;
    /**
     * The last parsed or cached page. updateItems reads its total count, so it must be set before
     * updateItems runs; both callers set it first.
     */
    PhotoInfoTabVO pageInfo;


    /**
     * Set by updateItems and loadFromCache once the items held reach the server's total count;
     * while true, onLoadMore sends nothing.
     */
    protected boolean allLoaded;

    protected List items;

    private AppsArrayAdapter adapter;
    
    
    /**
     * Updated only from a successful or cached reply, so after a failed request onLoadMore asks
     * for the same next page again.
     */
    protected int currentPage = 1;

    
    protected Boolean refreshable = true;
    
    public Photo_Info_Tab_Level2LayoutDetailBaseFragmentt() {
        super();
    }
    
    protected String getCustomizeTabId() {
    	return fragmentInfo.getCustomizeTabId();
    }
    
    protected abstract AppsArrayAdapter createAdapter(List items);

    protected void prepareArguments(Bundle arguments) {
    	// Subclasses may add extra arguments for the detail page
    }

    /**
     * Called to do initial creation of a fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_base_sp, container, false);
        rootView = view;
        refreshListView = (AppsRefreshListView) view.findViewById(R.id.listView);
        
        refreshListView.setPullLoadEnable(true);
        refreshListView.setPullRefreshEnable(true);
        refreshListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
        refreshListView.setDividerHeight(0);
        
        emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
        refreshable = true;
        refreshListView.setPullLoadEnable(refreshable);
        refreshListView.setOnItemClickCallback((OnItemClickCallback) this);
        refreshListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
        
        // Reusing the items needs pageInfo as well, because updateItems reads the total count from
        // it; otherwise page 1 is requested.
        if (pageInfo != null && items != null && items.size() > 0) {
            updateItems(items, LISTOPER_RELOAD);
        } else {
            onRefresh();
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView listView, View itemView, int position, long id) {
        // Ignore positions outside the list
        if (items == null || position >= items.size()) {
            return;
        }

        // Open the detail page for the clicked item
        openDetail((VO) items.get(position));
    }

    /**
     * The clicked VO is passed as the Serializable "pageinfo" argument, and prepareArguments then
     * lets a subclass add its own keys to the same Bundle before the detail fragment is pushed.
     */
    protected void openDetail(VO item) {
        Bundle b = new Bundle();
        AppsNormalFragment f = null;
        b.putSerializable("pageinfo", item);
        prepareArguments(b);
        
        f = new Photo_Info_Tab_Level2_LayoutDetailFragment(this);
        f.setArguments(b);
        pushNext(f, true);
    }

    @Override
    public void onLoadMore() {
        if (allLoaded) {
            return;
        }

        // The next page is counted from the last page the server confirmed. For example, with
        // currentPage 2 this requests page 3.
        requestPage(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", (Serializable) items);
    }

    protected void requestPage(int pageIndex) {
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map params = new HashMap();
        params.put("customizeTabId", getCustomizeTabId());
        params.put("current", String.valueOf(pageIndex));
        params.put("jsoncallback", "apps123callback");
        StringBuffer sb = new StringBuffer();
        sb.append(server);
        sb.append("/Apps123/tabs_getPhotoInfoTabList.action");
        
        url = sb.toString();
        
        if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,  R.string.str_loading));
		}
        request.sendRequest(this, url, params);
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        onCancelLoadingDialog();
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();

        // Only an initial (page-1) failure falls back to the cache; a failed load-more keeps the
        // rows already shown.
        if (currentPage == 1) {
            loadFromCache();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
        onCancelLoadingDialog();
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        // An empty body is handled like a miss and goes to the cache, whatever page was requested.
        if (TextUtils.isEmpty(response)) {
            loadFromCache();
        } else if (response != null) {
            try {
                pageInfo = PhotoInfoTabVO.createFromJSON(MainTools.subStringToJSONObject(response));
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrent();

                        // 当前页是1，才缓存
                        if (cacheEnabled && pageInfo != null && pageInfo.getCurrent() == 1) {
                            AppsCacheManager.getInstance().saveArticleByKeyAlt(context, url, getCustomizeTabId(), response, cacheKey);
                        }
                        updateItems(pageInfo.getPageInfolist(), pageInfo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static final byte LISTOPER_RELOAD = 0;
    private static final byte LISTOPER_ADD = 1;

    /**
     * RELOAD replaces the item list with the new page and makes a new adapter; ADD appends to the
     * current list and refreshes the existing adapter. Any other value throws.
     */
    private void updateItems(List newItems, byte oper) {
        if (oper == LISTOPER_RELOAD) {
            // A null page, or a fragment with no Activity, leaves the list and adapter as they
            // were.
            if (newItems == null || getActivity() == null) {
                // Remain unchanged for this case
            } else {
                items = newItems;
                adapter = createAdapter(newItems);
                refreshListView.setAdapter(adapter);
            }
        } else if (oper == LISTOPER_ADD) {
            // Append items to current list
            if (newItems != null && newItems.size() > 0) {
                items.addAll(newItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
        }

        if (items == null || items.size() == 0) {
            refreshListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyContent();
        } else {
            // Check if we reach the last page
        	if (items.size() >= pageInfo.getCount()) {
        		allLoaded = true;
                refreshListView.setLastPage(true);	
        	} else {
        		allLoaded = false;
        		refreshListView.setLastPage(false);
        		refreshListView.setPullLoadEnable(true);
        	}
            
            refreshListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Restores the cached first page when the cache is enabled. A cache miss, or a disabled cache,
     * shows the empty-content state.
     */
    private void loadFromCache() {
        if (cacheEnabled) {
            PhotoInfoTabVO cacheData = AppsCacheManager.getInstance().loadPhotoInfoTabByKey(context, url, getCustomizeTabId(), cacheKey);
            this.pageInfo = cacheData;
            if (pageInfo != null) {
                currentPage = pageInfo.getCurrent();
                updateItems(pageInfo.getPageInfolist(), pageInfo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
                // Works out the last-page state again from the cached page's total count, the same
                // way updateItems does.
                if (items != null && items.size() < pageInfo.getCount()) {
                    allLoaded = false;
                    refreshListView.setLastPage(false);
                    refreshListView.setPullLoadEnable(true);
                } else {
                    allLoaded = true;
                    refreshListView.setLastPage(true);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                emptyView.showEmptyContent();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyView.showEmptyContent();
        }
    }
}
