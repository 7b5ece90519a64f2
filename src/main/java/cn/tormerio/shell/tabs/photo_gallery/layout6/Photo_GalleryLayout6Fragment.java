/*
 * A fragment that shows a pull-to-refresh list of photos arranged two per row. initDataView sends
 * the tab id to the server's tabs_getTheFirstPicture.action. httpRequestDidFinish parses the JSON
 * array into PhotoFristList and, when caching is on, saves the raw response.
 * convertToListViewPageInfoList then groups the photos into rows inside
 * mAppsPhotoInforsListToList, the same list instance the adapter was built with, so it is cleared
 * and refilled in place. Empty responses and failures go through DealCacheView or the empty view.
 * onCreate must create the lists before onCreateView hands one to the adapter, and onResume
 * requests data only when no rows are loaded.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

import android.content.Context;
import android.content.res.Resources;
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
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Photo_GalleryLayout6Fragment
  extends AppsRootFragment
  implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener
{
  /**
   * Holds the flat photo list before grouping. It is replaced by a new list on every successful
   * parse.
   */
  public ArrayList PhotoFristList;
  private String ServerUrL;
  private LoadingDialog loginDialog;
  private AppsEmptyView mAppsEmptyView;
  private ArrayList mAppsPhotoInforsListToList;
  private AppsRefreshListView mAppsRefreshListView;
  private Context mContext;
  Photo_GalleryLayout6Adapter mPhoto_Gallery_layout6Adapter;
  /**
   * Stays false until onCreateView reads the stored preference.
   */
  protected Boolean mOpenCache = Boolean.valueOf(false);
  private String mUrl;
  private HttpRequest request;
  private Resources resources;
  
  /**
   * Shows cached photos if caching is on and the cache holds any. Otherwise it shows the empty
   * view, with an "empty content" message when isEmptyResult is true (the response was empty) or
   * "no connection" when it is false (the request failed).
   */
  public void DealCacheView(boolean isEmptyResult)
  {
    // The list is cleared even when caching is off, so a failed load shows the empty view rather
    // than stale photos.
    this.PhotoFristList.clear();
    if (this.mOpenCache.booleanValue())
    {
      ArrayList cachedList = ReadCacheDate();
      if ((cachedList != null) && (cachedList.size() > 0))
      {
        this.PhotoFristList.clear();
        this.PhotoFristList.addAll(cachedList);
      }
    }
    if ((this.PhotoFristList != null) && (this.PhotoFristList.size() > 0))
    {
      this.mAppsRefreshListView.setVisibility(View.VISIBLE);
      this.mAppsEmptyView.setVisibility(View.GONE);
      this.mAppsPhotoInforsListToList.clear();
      this.mPhoto_Gallery_layout6Adapter.notifyDataSetChanged();
      this.mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(this.PhotoFristList));
      this.mPhoto_Gallery_layout6Adapter.setCount(this.mAppsPhotoInforsListToList);
    }
    else
    {
      this.mAppsRefreshListView.setVisibility(View.GONE);
      this.mAppsEmptyView.setVisibility(View.VISIBLE);
      this.mAppsEmptyView.setVisibility(View.VISIBLE);
      // -1 is the colour int with every channel at full value, i.e. opaque white.
      this.mAppsEmptyView.messageView.setTextColor(-1);
      if (isEmptyResult) {
        this.mAppsEmptyView.showEmptyContent();
      } else {
        this.mAppsEmptyView.showNoConnect();
      }
    }
  }
  
  public ArrayList ReadCacheDate()
  {
    ArrayList cachedList = null;
    if (this.mOpenCache.booleanValue())
    {
      AppsCacheManager.getInstance();
      // The cache is keyed by mUrl and the tab id. mUrl is set only in initDataView, so a request
      // must have been started first.
      cachedList = AppsCacheManager.loadAppsPhotoInfors(this.mContext, this.mUrl, fragmentInfo.getCustomizeTabId());
    }
    return cachedList;
  }
  
  // Groups the photos into rows of two.
  public ArrayList convertToListViewPageInfoList(ArrayList photos)
  {
    // The method makes 1 + n/2 rows. Every row takes two photos except the last, which takes n %
    // 2; when there are fewer than two photos, the only row takes them all. For example, n = 5
    // gives rows of 2, 2 and 1, n = 4 gives rows of 2, 2 and 0, and n = 1 gives a single row of 1.
    int i = 1 + photos.size() / 2;
    ArrayList rows = new ArrayList();
    int j = 2;
    for (int k = 0; k < i; k++)
    {
      AppsPhotoInforsList row = new AppsPhotoInforsList();
      ArrayList rowItems = new ArrayList();
      // i < 2 happens only when there are 0 or 1 photos.
      if (i < 2) {
        j = photos.size();
      } else if (k == i - 1) {
        j = photos.size() % 2;
      }
      for (int m = 0; m < j; m++)
      {
        rowItems.add((AppsPhotoInfors)photos.get(k * 2 + m));
      }
      row.setAppsPhotoInforsList(rowItems);
      rows.add(row);
    }
    return rows;
  }
  
  @Override
  public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl)
  {
    onCancelLoadingDialog();
    this.mAppsRefreshListView.stopRefresh();
    this.mAppsRefreshListView.stopLoadMore();
    // With caching on, a failure shows cached photos if there are any, or else the "no connection"
    // view.
    if (this.mOpenCache.booleanValue())
    {
      DealCacheView(false);
    }
    else
    {
      this.mAppsEmptyView.setVisibility(View.VISIBLE);
      this.mAppsRefreshListView.setVisibility(View.GONE);
      this.mAppsEmptyView.showNoConnect();
      this.mAppsEmptyView.messageView.setTextColor(-1);
    }
  }
  
  @Override
  public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String result)
  {
    onCancelLoadingDialog();
    this.mAppsRefreshListView.stopRefresh();
    this.mAppsRefreshListView.stopLoadMore();
    // An empty body is treated as "no content" and may still fall back to cached data.
    if (TextUtils.isEmpty(result))
    {
      DealCacheView(true);
    }
    else if (result != null)
    {
      try
      {
        // Parse errors are swallowed. If parsing throws or yields no array, PhotoFristList keeps
        // its previous contents and those are shown again.
        JSONArray jsonArray = MainTools.subStringToJSONArray(result);
        if (jsonArray != null)
        {
          if (this.mOpenCache.booleanValue())
          {
            AppsCacheManager.getInstance();
            // The raw response string is saved under the same URL and tab key that ReadCacheDate
            // loads from.
            AppsCacheManager.saveArticleUrlTab(this.mContext, this.mUrl, fragmentInfo.getCustomizeTabId(), result);
          }
          this.PhotoFristList = AppsPhotoInfors.createListFromJSONArray(jsonArray);
        }
      }
      catch (Exception exception) {}
      // After onDestroy the adapter is null, so a late response goes to the empty view instead of
      // touching the list.
      if ((this.mPhoto_Gallery_layout6Adapter != null) && (this.PhotoFristList != null) && (this.PhotoFristList.size() > 0))
      {
        this.mAppsRefreshListView.setVisibility(View.VISIBLE);
        this.mAppsEmptyView.setVisibility(View.GONE);
        // The adapter is notified right after the clear and then given the refilled list through
        // setCount.
        this.mAppsPhotoInforsListToList.clear();
        this.mPhoto_Gallery_layout6Adapter.notifyDataSetChanged();
        this.mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(this.PhotoFristList));
        this.mPhoto_Gallery_layout6Adapter.setCount(this.mAppsPhotoInforsListToList);
      }
      else
      {
        this.mAppsRefreshListView.setVisibility(View.GONE);
        this.mAppsEmptyView.setVisibility(View.VISIBLE);
        this.mAppsEmptyView.showEmptyContent();
        this.mAppsEmptyView.messageView.setTextColor(-1);
      }
    }
  }
  
  public void initDataView()
  {
    if (this.request == null) {
      this.request = new HttpRequest(getActivity());
    }
    Map params = new HashMap();
    params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
    params.put("jsoncallback", "");
    this.mUrl = new StringBuffer().append(this.ServerUrL).append("/Apps123/tabs_getTheFirstPicture.action").toString();
    if (this.loginDialog != null) {
      this.loginDialog.showWithMessage(CommonUtils.getStringResource(this.mContext, R.string.str_loading));
    }
    this.request.sendRequest(this, this.mUrl, params);
  }
  
  @Override
  public void onCancelLoadingDialog()
  {
    if (this.loginDialog != null) {
      this.loginDialog.dismiss();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.mAppsPhotoInforsListToList = new ArrayList();
    this.PhotoFristList = new ArrayList();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout6_view, container, false);
    this.mContext = super.getActivity();
    // Reads the "OpenCache" flag from the "cache.data" preferences, with false as the default.
    this.mOpenCache = ((Boolean)PreferenceUtils.getPreference(this.mContext, "cache.data", "OpenCache", Boolean.valueOf(false), 2));
    this.mAppsEmptyView = ((AppsEmptyView)view.findViewById(R.id.photo_gallery_base_emtyView));
    this.mAppsRefreshListView = ((AppsRefreshListView)view.findViewById(R.id.listView));
    this.mAppsRefreshListView.setRefreshListener(this);
    // Loading more is disabled, which is why onLoadMore does nothing; only pull-to-refresh
    // triggers a reload.
    this.mAppsRefreshListView.setPullLoadEnable(false);
    this.mAppsRefreshListView.setPullRefreshEnable(true);
    this.mAppsRefreshListView.resetHeaderView();
    this.mAppsRefreshListView.setDividerHeight(0);
    this.resources = this.mContext.getResources();
    this.loginDialog = new LoadingDialog(this.mContext, this);
    this.ServerUrL = AppsDataInfo.getInstance(this.mContext).getServer();
    // The adapter receives the very list that the data callbacks refill.
    this.mPhoto_Gallery_layout6Adapter = new Photo_GalleryLayout6Adapter(this, this.mAppsPhotoInforsListToList, this.mContext);
    this.mAppsRefreshListView.setAdapter(this.mPhoto_Gallery_layout6Adapter);
    return view;
  }
  
  @Override
  public void onDestroy()
  {
    // The adapter is released and then nulled so that later HTTP callbacks skip it.
    if (this.mPhoto_Gallery_layout6Adapter != null)
    {
      this.mPhoto_Gallery_layout6Adapter.release();
      this.mPhoto_Gallery_layout6Adapter = null;
    }
    super.onDestroy();
  }
  
  @Override
  public void onLoadMore() {}
  
  @Override
  public void onRefresh()
  {
    initDataView();
  }
  
  @Override
  public void onResume()
  {
    // When rows are already loaded, resuming only hands them to the adapter again; otherwise,
    // including on the first resume, it starts a request.
    if ((this.mAppsPhotoInforsListToList != null) && (this.mAppsPhotoInforsListToList.size() > 0)) {
      this.mPhoto_Gallery_layout6Adapter.setCount(this.mAppsPhotoInforsListToList);
    } else {
      initDataView();
    }
    super.onResume();
  }
}
