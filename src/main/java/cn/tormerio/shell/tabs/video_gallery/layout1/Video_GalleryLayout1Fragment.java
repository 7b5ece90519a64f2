/*
 * Shows a tab's video gallery as a list with two videos per row. It requests the video list for
 * the tab's customizeTabId, parses the JSON into VideoInfors items in videoInforsList, pairs them
 * into rows in mVideoInforsList and hands those rows to VideoGalleryAdapter. When the OpenCache
 * preference is on, parsed responses are saved under the request URL and tab ID. They are read
 * back when a request fails or returns nothing. Results switch between the list and an empty view
 * that shows a no-connection or no-content message.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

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
import cn.tormerio.base.vo.nh.VideoInfors;
import cn.tormerio.base.vo.nh.VideoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * @Description 视频画廊 (Layout1 Fragment)
 * 
 */
public class Video_GalleryLayout1Fragment extends AppsRootFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener,
		LoadingCancelListener, OnLoadMoreRefreshListener {


    protected String ServerUrL;
    protected String mUrl;
    /**
     * Read once in onCreate; it controls both saving responses and falling back to them.
     */
    protected Boolean mOpenCache = false;
    protected LoadingDialog loginDialog;
    protected HttpRequest request;
    /**
     * Flat list of parsed VideoInfors; mVideoInforsList below holds the paired rows that the
     * adapter and click listeners read.
     */
    public ArrayList videoInforsList;
    private AppsRefreshListView mAppsRefreshListView;
    private Context mContext;
    private AppsEmptyView mAppsEmptyView;
    public VideoGalleryAdapter mImageAndTextListAdapter;
    private Resources resources;
    ArrayList mVideoInforsList;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        /* 初始化 */
        mContext = getActivity();
        mVideoInforsList = new ArrayList();
        mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
        loginDialog = new LoadingDialog(mContext, this);
        ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

        resources = mContext.getResources();

        videoInforsList = new ArrayList();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs_video_gallery_layout1, container, false);
        /* 初始化 */
        mAppsEmptyView = (AppsEmptyView) rootView.findViewById(R.id.video_mbase_gridView_emptyview_base);
        mAppsRefreshListView = (AppsRefreshListView) rootView.findViewById(R.id.listView1);
        mAppsRefreshListView.setOnLoadMoreRefreshListener(this);// 下拉刷新
        mAppsRefreshListView.setLoadMoreEnabled(false);// 加载更多
        mAppsRefreshListView.setAutoLoadMore(true);// 自动加载更多
        mAppsRefreshListView.setDividerHeight(0);
        // The adapter gets mVideoInforsList, which onCreate created, so this relies on onCreate
        // having run first.
        mImageAndTextListAdapter = new VideoGalleryAdapter(this, mVideoInforsList, mContext);
        mAppsRefreshListView.setAdapter(mImageAndTextListAdapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        /* 清除视图View的缓存数据 */
        if (videoInforsList != null) {
            videoInforsList = null;
        }
        if (mImageAndTextListAdapter != null) {
            mImageAndTextListAdapter.release();
            mImageAndTextListAdapter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    @Override
    public void onResume() {
        // Rows left from an earlier load are rebound without a new request; only an empty row list
        // triggers a fetch.
        if (mVideoInforsList != null && mVideoInforsList.size() > 0) {
            mImageAndTextListAdapter.setCount(mVideoInforsList);
        } else {
            startRequestData();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * 请求数据
     */
    protected void startRequestData() {
        // One HttpRequest is created on first use and reused for later refreshes.
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
        params.put("jsoncallback", "apps123callback");
        // mUrl is kept because it is also the key under which responses are cached and looked up.
        mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getVideoGalleryList.action").toString();
        if (loginDialog != null) {
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }
        request.sendRequest(this, mUrl, params);
    }

    /**
     * After closing the loading dialog and stopping both list animations, cached data is shown if
     * caching is on. If there is none, the no-connection message appears.
     */
    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String httpResponseErrorCode) {
        onCancelLoadingDialog();
        mAppsRefreshListView.stopRefresh();
        mAppsRefreshListView.stopLoadMore();

        /* 缓存处理 */
        if (mOpenCache) {
            DealCacheView(false);
        } else {
            mAppsEmptyView.setVisibility(View.VISIBLE);
            mAppsRefreshListView.setVisibility(View.GONE);
            mAppsEmptyView.showNoConnect();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
        onCancelLoadingDialog();
        mAppsRefreshListView.stopRefresh();
        mAppsRefreshListView.stopLoadMore();

        /* 缓存处理 */
        if (TextUtils.isEmpty(result)) {
            if (mOpenCache) {
                DealCacheView(true);
            }
        } else {
            if (result != null) {
                try {
                    // A parse error is caught and logged, and a null array is skipped. Either way
                    // videoInforsList keeps its previous items, which are then shown again below.
                    JSONArray ja = MainTools.subStringToJSONArray(result);
                    if (ja != null) {
                        /* 保存数据 */
                        if (mOpenCache) {
                            // Only responses that parse to a JSON array are cached, keyed by
                            // request URL and tab ID.
                            AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl, fragmentInfo.getCustomizeTabId(), result);
                        }
                        videoInforsList = VideoInfors.createFromJSON(ja);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mImageAndTextListAdapter != null && videoInforsList != null && videoInforsList.size() > 0) {
                mAppsRefreshListView.setVisibility(View.VISIBLE);
                mAppsEmptyView.setVisibility(View.GONE);
                // Rows are rebuilt from the full parsed list, replacing the previous rows rather
                // than appending to them.
                mVideoInforsList.clear();
                mImageAndTextListAdapter.notifyDataSetChanged();
                mVideoInforsList.addAll(convertToListViewPageInfoList(videoInforsList));
                mImageAndTextListAdapter.setCount(mVideoInforsList);

            } else {
                mAppsRefreshListView.setVisibility(View.GONE);
                mAppsEmptyView.setVisibility(View.VISIBLE);
                mAppsEmptyView.showEmptyContent();
            }
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Pull-down refresh repeats the full request, and a successful reply replaces all rows.
     */
    @Override
    public void onRefresh() {
        startRequestData();
    }

    /**
     * When no data can be shown, the flag picks the empty-view message: true for an empty
     * response, false for a network failure.
     */
    public void DealCacheView(boolean isJsonExceptionOrIsEmptyContent) {
        if (mOpenCache) {
            ArrayList result = ReadCacheDate();
            // Cached items replace videoInforsList only when the cache has some; otherwise
            // whatever was loaded earlier stays and is shown.
            if (result != null && result.size() > 0) {
                videoInforsList.clear();
                videoInforsList.addAll(result);
            }
        }

        if (mImageAndTextListAdapter != null && videoInforsList != null && videoInforsList.size() > 0) {
            mAppsEmptyView.setVisibility(View.GONE);
            mAppsRefreshListView.setVisibility(View.VISIBLE);
            mVideoInforsList.clear();
            mImageAndTextListAdapter.notifyDataSetChanged();
            mVideoInforsList.addAll(convertToListViewPageInfoList(videoInforsList));
            mImageAndTextListAdapter.setCount(mVideoInforsList);

        } else {
            mAppsRefreshListView.setVisibility(View.GONE);
            mAppsEmptyView.setVisibility(View.VISIBLE);
            if (isJsonExceptionOrIsEmptyContent) {
                mAppsEmptyView.showEmptyContent();
            } else {

                mAppsEmptyView.showNoConnect();
            }
        }
    }

    /**
     * Returns null when caching is off. The lookup uses mUrl, so it matches the key
     * httpRequestDidFinish saved under once startRequestData has set it.
     */
    public ArrayList ReadCacheDate() {
        ArrayList json = null;
        if (mOpenCache) {
            json = AppsCacheManager.getInstance().loadVideoInfors(mContext, mUrl, fragmentInfo.getCustomizeTabId());
        }
        return json;
    }




    /**
     * 传进来的列表架组1个item显示的个数
     */
    public ArrayList convertToListViewPageInfoList(ArrayList articleList) {
        // Pairs items into rows: pages = size / 2 + 1, each row takes two items, and the last
        // takes size % 2. For 5 items pages is 3, giving rows [0,1], [2,3] and [4]. For 1 item
        // pages is 1, so the pages < 2 branch puts that item in a single row.
        ArrayList mListViewInfoList = new ArrayList();
        int pages = articleList.size() / 2 + 1;

        for (int i = 0; i < pages; i++) {
            VideoInforsList slide = new VideoInforsList();
            ArrayList pageList = new ArrayList();
            int itemCount = 2;
            if (pages < 2) {
                itemCount = articleList.size();
            } else {
                if (i == pages - 1) {
                    itemCount = articleList.size() % 2;
                }
            }
            for (int j = 0; j < itemCount; j++) {
                pageList.add(articleList.get(i * 2 + j));
            }
            slide.setVideoInforsList(pageList);
            mListViewInfoList.add(slide);
        }
        return mListViewInfoList;
    }
}
