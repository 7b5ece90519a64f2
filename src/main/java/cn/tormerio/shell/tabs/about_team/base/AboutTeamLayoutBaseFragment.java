/*
 * Base fragment for a paged "about team" list loaded from the server. onCreate reads the server
 * address and the cache preference, onCreateView builds the list and empty views, and onResume
 * either rebinds items already in memory or requests page 1. Each request reports back through
 * httpRequestDidFinish or httpRequestDidFail. A parsed page replaces the list when it is page 1
 * and is appended otherwise, and load-more asks for the page after current until the loaded count
 * reaches the server total. With caching on, page 1 responses are stored and read back when a
 * request fails or returns nothing; subclasses supply the adapter through getListViewAdapyer.
 */
package cn.tormerio.shell.tabs.about_team.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsFragmentActivity;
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
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AboutTeamLayoutBaseFragment extends AppsRootFragment
        implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
    /***
     * 服务器地址
     */
    protected String ServerUrL;
    /***
     * 加载框
     */
    protected LoadingDialog loginDialog;
    /***
     * 应用的上下文
     */
    protected Context mContext;
    /*
     * 页面信息链表
     */
    protected ArrayList m_aPageInfos;
    /*
     * 列表视图
     */
    protected AppsRefreshListView m_vListView;
    /**
     * 无内容或请求失败时显示的视图
     */
    protected AppsEmptyView mAppsEmptyView;
    /**
     * 重新加载
     */
    protected static final byte LISTOPER_RELOAD = 0;
    /*
     * 添加更多
     */
    protected static final byte LISTOPER_ADD = 1;
    /**
     * 是否为最后一页
     */
    protected boolean isLastPage;
    /**
     * 请求网络需要的新的类
     */
    protected HttpRequest request;
    /**
     * 是否可以加载更多
     */
    protected Boolean isLoadMoreEnable = true;
    /**
     * 请求地址
     */
    protected String mUrl;
    /**
     * 用于存储结果的类
     */
    Pagination vo;
    /**
     * Read from preferences in onCreate; decides whether page 1 is cached and whether failures and
     * empty responses fall back to that cache.
     */
    protected Boolean mOpenCache = false;
    protected View rootView;
    private AppsArrayAdapter mListAdapter;
    /**
     * 构造函数
     */
    public AboutTeamLayoutBaseFragment() {
        super();
    }

    /**
     * 构造函数
     *
     * @param aAppsFragmentActivity
     * @param fragmentIndex
     */
    public AboutTeamLayoutBaseFragment(AppsFragmentActivity aAppsFragmentActivity, int fragmentIndex) {
        super(aAppsFragmentActivity, fragmentIndex);
    }

    @Override
    public void httpRequestDidFail(HttpRequest aHttpRequest, String aString) {
        // Both pull spinners stop whatever the outcome, so the list can be pulled again.
        onCancelLoadingDialog();// 隐藏提示框
        m_vListView.stopRefresh();
        m_vListView.stopLoadMore();
        // With caching on, only a failed first-page load swaps in cached data; a failed load-more
        // leaves the rows already shown alone.
        if (mOpenCache) {
            if (current == 1) {
                DealCacheView(false);
            }
        } else {
            // Without caching, the no-connection view replaces the list even if rows were already
            // shown.
            mAppsEmptyView.setVisibility(View.VISIBLE);
            m_vListView.setVisibility(View.GONE);
            mAppsEmptyView.showNoConnect();
        }
    }

    /**
     * Page number of the last parsed response; onRefresh resets it to 1, and load-more requests
     * current + 1.
     */
    protected int current = 1;

    @Override
    public void httpRequestDidFinish(HttpRequest aHttpRequest, String aString, String response) {
        onCancelLoadingDialog();// 隐藏提示框
        m_vListView.stopRefresh();
        m_vListView.stopLoadMore();
        //获取内容

            if (TextUtils.isEmpty(response)) {
                if (mOpenCache) {
                    DealCacheView(true);
                }
            } else {
                if (response != null) {
                    JSONObject jObject;
                    try {
                        jObject = MainTools.subStringToJSONObject(response);
                        if (jObject != null){
                            vo = Pagination.createAboutTeamFromJSON(jObject);
                        }

                        if (vo != null) {
                            // current follows the page number the server reports, not the one that
                            // was requested.
                            current = vo.getCurrent();
                            //保存数据到本地
                            if (mOpenCache && current == 1) {
                                // Only page 1 is saved, keyed by request URL and tab id, so the
                                // cache always holds the first page.
                                AppsCacheManager.getInstance().saveArticleUrlTab(mContext, mUrl, fragmentInfo.getCustomizeTabId(), response);
                            }
                            // A page numbered 1 rebuilds the list; any other page, say 3, is
                            // appended to it.
                            processPhotoInfoTabList(vo.getAboutTeamPageList(),
                                    vo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    protected void initData() {
        // vo is needed as well because the list logic reads vo.getCount(); when both are present,
        // as on returning to this screen, the list is rebound with no network request.
        if (vo != null && m_aPageInfos != null && m_aPageInfos.size() > 0) {
            processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
        } else {
            onRefresh();
        }
    }

    /**
     * 注册列表的点击和加载监听
     */
    public void initListener() {
        m_vListView.setOnItemClickCallback(this);
        m_vListView.setOnLoadMoreRefreshListener(this);
    }

    /**
     * 初始页面内容
     *
     * @param aRootView
     */
    public void initView(View aRootView) {
        // The inflated layout must contain views with the ids listView and emptyview_base.
        m_vListView = (AppsRefreshListView) aRootView.findViewById(R.id.listView);
        m_vListView.setPullLoadEnable(true);
        m_vListView.setPullRefreshEnable(true);
        m_vListView.setOnLoadMoreRefreshListener(this);
        m_vListView.setDividerHeight(0);
        mAppsEmptyView = (AppsEmptyView) aRootView.findViewById(R.id.emptyview_base);
        setRefreshListViewLoadMoreEnable();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Context, cache flag, dialog and server URL are set here, ahead of onCreateView and
        // onResume, which rely on them.
        mContext = getActivity();
        mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
        loginDialog = new LoadingDialog(mContext, this);
        ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate
        View rootView = inflater.inflate(R.layout.fragment_tabs_about_team_base, container, false);
        this.rootView = rootView;
        initView(rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Positions outside the loaded items are ignored; valid ones are passed to the overridable
        // onItemClick(VO).
        if (m_aPageInfos != null && position < m_aPageInfos.size()) {
            onItemClick((VO) m_aPageInfos.get(position));
        }
    }

    /**
     * Item内控件的点击事件处理
     *
     * @param data item内控件的数据来源
     */
    protected void onItemClick(VO data) {
    }

    @Override
    public void onLoadMore() {
        // On the last page this does nothing; otherwise, with current at 2, page 3 is requested.
        if (!isLastPage) {
            onRefresh(current + 1);
        }
    }

    protected void onPutArguments(Bundle args) {
    }

    @Override
    public void onRefresh() {
        current = 1;
        onRefresh(1);
    }

    /**
     * 刷新
     */
    protected void onRefresh(int mCurrent) {
        // One HttpRequest is created lazily and reused for every page.
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("customizetabId", getCustomizeTabId());
        param.put("current", String.valueOf(mCurrent));
        param.put("jsoncallback", "apps123callback");

        // mUrl is rebuilt on each call and also serves as the cache key when saving and reading
        // page 1.
        mUrl = new StringBuffer().append(ServerUrL)
                .append("/Apps123/tabs_getAboutTeamByPage.action").toString();
        if (loginDialog != null) {
            // The dialog is dismissed through onCancelLoadingDialog from both the finish and the
            // fail callbacks.
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }
        // Sending returns at once; results arrive later in this fragment's httpRequestDidFinish or
        // httpRequestDidFail.
        request.sendRequest(this, mUrl, param);//启动联网加载数据

    }

    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", m_aPageInfos);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 获得ListView适配器
     *
     * @param PageInfos
     * @return
     */
    protected abstract AppsArrayAdapter getListViewAdapyer(List PageInfos);

    /**
     * 获得栏目id
     */
    protected String getCustomizeTabId() {
        return this.fragmentInfo.getCustomizeTabId();
    }

    /**
     * 处理列表栏目信息
     *
     * @param aPageInfos 页面信息链表
     * @param aOperType  列表操作类型：重新加载或者添加更多
     */
    protected void processPhotoInfoTabList(ArrayList aPageInfos, byte aOperType) {
        // Reload replaces the list and builds a fresh adapter from it; it is skipped when the
        // fragment has no activity or the page list is null.
        if (aOperType == LISTOPER_RELOAD) {
            if (aPageInfos != null && getActivity() != null) {
                m_aPageInfos = aPageInfos;
                mListAdapter = getListViewAdapyer(aPageInfos);
                m_vListView.setAdapter(mListAdapter);
            }
        } else if (aOperType == LISTOPER_ADD) {
            // Appending adds to m_aPageInfos, the list handed to the adapter on the last reload,
            // so a reload must have set it first; an empty page changes nothing.
            if (aPageInfos != null && aPageInfos.size() > 0) {
                m_aPageInfos.addAll(aPageInfos);
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any other operation code is a programming error and stops with an exception.
            throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
        }

        if (m_aPageInfos != null && m_aPageInfos.size() != 0) {
            m_vListView.setVisibility(View.VISIBLE);
            mAppsEmptyView.setVisibility(View.GONE);
            // vo.getCount() is the server total, so with a total of 20, holding 10 items keeps
            // load-more on and holding 20 marks the last page; vo must be set before this call.
            if (m_aPageInfos.size() >= vo.getCount()) {
                // 到最后一页了
                isLastPage = true;
                m_vListView.setLastPage(true);
            } else {
                // 不是最后一页
                isLastPage = false;
                m_vListView.setLastPage(false);
                m_vListView.setPullLoadEnable(true);
            }
            m_vListView.setVisibility(View.VISIBLE);
            mAppsEmptyView.setVisibility(View.GONE);
        } else {
            m_vListView.setVisibility(View.GONE);
            mAppsEmptyView.setVisibility(View.VISIBLE);
            mAppsEmptyView.showEmptyContent();
        }
    }

    /**
     * Turns pull-up loading back on; onLoadMore still stops at the last page through isLastPage.
     */
    public void setRefreshListViewLoadMoreEnable() {
        this.isLoadMoreEnable = true;
        this.m_vListView.setPullLoadEnable(true);
    }

    /**
     * Restores the cached first page when caching is on, then picks the view: the list if any
     * items are held, otherwise the empty view showing no content when isEmptyContent is true or
     * no connection when it is false.
     */
    public void DealCacheView(boolean isEmptyContent) {
        if (mOpenCache) {
            // vo is replaced by the cache result, which may be null; with nothing cached, the
            // items already in m_aPageInfos stay as they are.
            vo = ReadCacheDate();
        }

        if (vo != null) {
            current = vo.getCurrent();
        }
        if (vo != null) {
            if (vo.getAboutTeamPageList() != null && vo.getAboutTeamPageList().size() > 0) {
                // Cached data is always page 1, so this takes the reload branch and replaces the
                // list.
                processPhotoInfoTabList(vo.getAboutTeamPageList(),
                        vo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
            }
        }

        if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
            m_vListView.setVisibility(View.VISIBLE);
            mAppsEmptyView.setVisibility(View.GONE);
        } else {
            m_vListView.setVisibility(View.GONE);
            mAppsEmptyView.setVisibility(View.VISIBLE);
            if (isEmptyContent) {
                mAppsEmptyView.showEmptyContent();
            } else {
                mAppsEmptyView.showNoConnect();
            }
        }
    }

    public Pagination ReadCacheDate() {
        Pagination vo = null;
        if (mOpenCache) {
            // mUrl is only set in onRefresh, so this looks up the entry for the most recent
            // request URL.
            vo = AppsCacheManager.getInstance().loadAboutTeamPagination(mContext, mUrl, fragmentInfo.getCustomizeTabId());
        }
        return vo;
    }
}
