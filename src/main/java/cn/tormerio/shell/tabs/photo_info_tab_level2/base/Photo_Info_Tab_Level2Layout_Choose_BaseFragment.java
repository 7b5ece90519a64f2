/*
 * Base fragment for a two-level screen: a category chooser on top and a paged, pull-to-refresh
 * list of PageInfo items for the selected category below it. onResume either redraws the
 * categories it already holds or posts the category request. reFreshView then selects the category
 * at mSelectposition and, if no items are held, requests page 1 of that category. Both requests go
 * through one HttpRequest with this fragment as listener, and the callbacks tell them apart by
 * comparing the url with FirstUrl or SecordtUrl. When the OpenCache preference is on, first pages
 * and category lists are saved and shown again when a request fails or returns empty.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsChooseView;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.CategoryAdapter;
import cn.tormerio.base.views.ImageClickListener;
import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as listener for its own requests, list paging, item clicks and dialog cancel. Subclasses
 * must provide onItemClick, setListent, getCustomizeTabId and getListViewAdapyer.
 */
public abstract class Photo_Info_Tab_Level2Layout_Choose_BaseFragment extends AppsRootFragment
		implements HttpRequestListener, ImageClickListener, ItemClickListener, LoadingCancelListener,
		OnLoadMoreRefreshListener, OnItemClickCallback {

	/** 下拉刷新 */
	private static final byte LISTOPER_RELOAD = 0;

	/** 添加加载 */
	private static final byte LISTOPER_ADD = 1;

	/** 选择的位置 */
	protected int mSelectposition = 0;

	/** 当前页数 */
	protected int current = 1;

	/** 服务器 */
	private String ServerUrL;

	/**
	 * Url of the category request, set in initData. Both callbacks compare against it, so it must
	 * be set before the reply arrives.
	 */
	private String FirstUrl = null;

	/**
	 * Url of the item page request, set in onRefresh and also used as part of the page cache key.
	 */
	private String SecordtUrl = null;

	/** 数据请求 */
	HttpRequest request;

	/** 信息列表 */
	protected List<PageInfo> m_aPageInfos;

	protected Context mContext;
	/** 显示列表 */
	protected AppsRefreshListView m_vCategoryListView;

	/** 加载框 */
	protected LoadingDialog loginDialog;

	/** 数据是否最后一页 */
	private boolean isLastPage;

	/** 分类数据项 */
	protected AppsChooseView mAppsChooseView;
	/** 空页面 */
	protected AppsEmptyView mAppsEmptyView;
	/** 分类Adapter */
	protected CategoryAdapter mPhotoInfoTabLevel2layout2ChooseBaseAdapter;

	/** 分类数据列表 */
	protected ArrayList<CategoryVO> mCategoryVOList;

	/** selectCategorycode */
	protected String mCategorycode;
	/** 选中条横线 */
	protected ImageView mCategorySelectLine;
	/** 选中文字 */
	protected TextView mSelectTextView;

	/**
	 * 初始化视图
	 */
	protected void iniView(View v) {

		// Needs mContext, which onCreate sets, and the view inflated in onCreateView. Both
		// pull-down refresh and pull-up loading are switched on here.
		m_vCategoryListView = (AppsRefreshListView) v.findViewById(R.id.layout2_listView);

		mAppsChooseView = (AppsChooseView) v.findViewById(R.id.appschooseView);
		mAppsChooseView.setClickListener(this);

		mAppsEmptyView = (AppsEmptyView) v.findViewById(R.id.level2_layout2_empty);
		m_vCategoryListView.setPullLoadEnable(true);
		m_vCategoryListView.setPullRefreshEnable(true);
		m_vCategoryListView.setDividerHeight(0);
		m_vCategoryListView.setOnItemClickCallback((OnItemClickCallback) this);
		m_vCategoryListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		loginDialog = new LoadingDialog(mContext, this);
	}

	/**
	 * 设置listleten
	 * 
	 */
	public abstract void setListent();

	/**
	 * 请求分类列表
	 */
	protected void initData() {
		request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// Built from ServerUrL plus a fixed action path; ServerUrL is read in onCreate, so
		// onCreate must have run first.
		FirstUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getPhotoInfoTabCategory.action")
				.toString();
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.post(this, FirstUrl, params);
	}

	@Override
	public void onResume() {
		
		// Categories already held are redrawn without a new request; otherwise the category
		// request is sent.
		if (null != mCategoryVOList && mCategoryVOList.size() > 0) {
			reFreshView();
		} else {
			initData();
		}

		ViewTreeObserver observer = mAppsChooseView.getViewTreeObserver();
		// isScrooto is set true again on every resume, before a SelectPositionScrollListener is
		// attached to the chooser's view tree.
		isScrooto = true;
		observer.addOnPreDrawListener(new SelectPositionScrollListener(this));
		super.onResume();
	}

	boolean isScrooto = false;

	/**
	 * 数据请求失败
	 * 
	 * @param httpRequest
	 * @param url
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {

		onCancelLoadingDialog();
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();
		// Item page failure. With cache on, only a failed page 1 is replaced from cache, so a
		// failed later page just stops the loading footer. With cache off, the no-connection view
		// hides the list.
		if (url.equals(SecordtUrl)) {
			if (mOpenCache) {
				if (current == 1) {
					DealCacheView(false);
				}
			} else {
				m_vCategoryListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showNoConnect();
			}
		} else if (url.equals(FirstUrl)) {
			if (mOpenCache) {
				DealFirstLevelCacheView(false);
			} else {
				mAppsChooseView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				mAppsEmptyView.showNoConnect();
			}
		}
	}

	/**
	 * 处理缓存界面
	 * 
	 * @param isServer
	 */
	public void DealCacheView(boolean isServer) {
		// Restores the cached first page of mCategorycode. When nothing is cached, isServer
		// chooses between the empty-content view (the server replied empty) and the no-connection
		// view.
		if (mOpenCache) {
			PhotoInfoTabVO photoInfoTabVO = ReadSecondCacheDate();
			if (photoInfoTabVO != null) {
				current = photoInfoTabVO.getCurrent();
				processPhotoInfoTabList(photoInfoTabVO.getPageInfolist(), photoInfoTabVO.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
				// With count 25 and 10 items held, more pages remain and pull-up loading is
				// enabled again; with 25 or more held, the list is marked as the last page.
				if (m_aPageInfos != null && m_aPageInfos.size() < photoInfoTabVO.getCount()) {
					isLastPage = false;
					m_vCategoryListView.setIsLastPage(false);
					m_vCategoryListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vCategoryListView.setIsLastPage(true);
				}
			} else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				if (isServer) {
					mAppsEmptyView.showEmptyContent();
				} else {
					mAppsEmptyView.showNoConnect();
				}
			}
		}
	}

	/**
	 * 第一层缓存界面
	 * 
	 * @param isContactServer
	 */
	public void DealFirstLevelCacheView(boolean isContactServer) {
		if (mOpenCache) {
			// Cached categories are appended to whatever the list already holds, and the chooser
			// is shown if the list is then non-empty.
			mCategoryVOList.addAll(ReadFirstCacheDate());
			if (mCategoryVOList != null && mCategoryVOList.size() > 0) {
				reFreshView();
			} else {
				if (isContactServer) {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmptyContent();
				} else {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.showNoConnect();
				}
			}
		}
	}

	/**
	 * 读取缓存数据
	 * 
	 * @return
	 */
	public ArrayList ReadFirstCacheDate() {
		// Returns an empty list when caching is off; otherwise returns what the cache manager
		// holds under FirstUrl and the tab id.
		ArrayList categoryVOs = new ArrayList<Object>();
		if (mOpenCache) {
			categoryVOs = AppsCacheManager.getInstance().loadCategoryVOList(mContext, FirstUrl, getCustomizeTabId());
		}
		return categoryVOs;
	}

	/**
	 * 读取PhotoInfoTabVO缓存数据
	 * 
	 * @return
	 */
	public PhotoInfoTabVO ReadSecondCacheDate() {
		PhotoInfoTabVO photoInfoTabVO = null;
		if (mOpenCache) {
			// Keyed by page url, tab id and selected category code, so each category has its own
			// cached page.
			photoInfoTabVO = AppsCacheManager.getInstance().loadPhotoInfoTabByKey(mContext, SecordtUrl, getCustomizeTabId(), mCategorycode);
		}
		return photoInfoTabVO;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		// Footer, header and loading dialog are reset first so they stop on every reply, including
		// the empty ones handled below.
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();
		onCancelLoadingDialog();
		// An empty result with caching on shows the cache view and skips the parsing below.
		if (TextUtils.isEmpty(result)) {
			if (url.equals(FirstUrl)) {
				if (!mOpenCache) {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmptyContent();
					return;
				} else {
					DealFirstLevelCacheView(true);
					return;
				}
			} else if (url.equals(SecordtUrl)) {
				if (!mOpenCache) {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmptyContent();
					return;
				} else {
					DealCacheView(true);
					return;
				}
			}
		}

		// A page reply. current takes the page number the server reports; page 1 replaces the list
		// and any other page is appended.
		if (url.equals(SecordtUrl)) {
			PhotoInfoTabVO photoInfoTabVO;
			try {
				photoInfoTabVO = PhotoInfoTabVO.createFromJSON(MainTools.subStringToJSONObject(result));
				if (photoInfoTabVO != null) {
					current = photoInfoTabVO.getCurrent();
					processPhotoInfoTabList(photoInfoTabVO.getPageInfolist(), photoInfoTabVO.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
				}

				// Only page 1 is stored, and that is the page DealCacheView restores.
				if (mOpenCache && current == 1 && mOpenCache) {
					AppsCacheManager.getInstance().saveArticleByKey(mContext, SecordtUrl, getCustomizeTabId(), result,mCategorycode);
				}

				// photoInfoTabVO is checked for null here, as in the block above.
				if (photoInfoTabVO != null && m_aPageInfos != null && m_aPageInfos.size() < photoInfoTabVO.getCount()) {
					isLastPage = false;
					m_vCategoryListView.setIsLastPage(false);
					m_vCategoryListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vCategoryListView.setIsLastPage(true);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else if (url.equals(FirstUrl)) {
			// Old categories are dropped before parsing, so a reply never duplicates them. A parse
			// error leaves the list empty or only partly filled.
			mCategoryVOList.clear();
			try {
				JSONArray categoryJSON = MainTools.subStringToJSONArray(result);
				if (categoryJSON != null) {
					// 存缓存
					if (mOpenCache) {
						// The raw reply is cached before the loop, so it is stored even if a later
						// item fails to parse.
						AppsCacheManager.getInstance().saveArticleUrlTab(mContext, FirstUrl, getCustomizeTabId(), result);
					}

					for (int i = 0; i < categoryJSON.length(); i++) {
						CategoryVO tgCategoryVO = CategoryVO.createFromJSON(categoryJSON.getJSONObject(i));
						mCategoryVOList.add(tgCategoryVO);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (null != mCategoryVOList && mCategoryVOList.size() > 0) {
				reFreshView();
			} else {
				mAppsChooseView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				mAppsEmptyView.showEmptyContent();
			}
		}

	}

	/**
	 * 初始化Adapter
	 * 
	 */
	protected abstract AppsArrayAdapter getListViewAdapyer(List<PageInfo> aPageInfos);

	/**
	 * 初始化第二层参数
	 * 
	 */
	protected void initSecordData() {
		String url = String.format("customizeTabId=%s", getCustomizeTabId());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mCategoryVOList must already exist from onCreate because the chooser adapter is built on
		// it. setListent runs before iniView wires the views.
		View v = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_base_choose, container, false);
		isScrooto = true;
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter = new CategoryAdapter(mCategoryVOList, getActivity());
		setListent();
		iniView(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The server address, context, both lists and the cache flag are set here, before any view
		// or request code uses them.
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		mContext = getActivity();
		m_aPageInfos = new ArrayList<PageInfo>();
		mCategoryVOList = new ArrayList<CategoryVO>();
		// Reads the OpenCache flag from the "cache.data" preferences, with false as the default.
		mOpenCache = ((Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2));
	}

	/**
	 * 是否开启缓存
	 */
	protected Boolean mOpenCache = false;

	@Override
	public abstract void onItemClick(AdapterView<?> parent, final View view, final int position, long id);

	/**
	 * 当拖动到底部时候，就加载下一页
	 */
	@Override
	public void onLoadMore() {
		// Requests page current + 1, so page 3 after page 2 has been shown; nothing is sent once
		// the last page is reached.
		if (!isLastPage) {
			onRefresh(current + 1);
		}
	}

	/**
	 * 当拖动到顶部时候，刷新列表数据
	 */
	@Override
	public void onRefresh() {
		// Pull-down always reloads from page 1, which replaces the list in
		// processPhotoInfoTabList.
		onRefresh(1);
	}

	@Override
	public void didClick(View view, int position) {

	}

	/**
	 * 请求指定页数据
	 */
	protected void onRefresh(int index) {

		String params[] = new String[3];
		params[0] = String.format("customizeTabId=%s", getCustomizeTabId());
		params[1] = String.format("current=%s", index);
		params[2] = String.format("categoryId=%s", mCategorycode);

		// The request object from initData is reused; it is created here only when onRefresh runs
		// first.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", getCustomizeTabId());
		map.put("current", String.valueOf(index));
		map.put("categoryId", mCategorycode);
		map.put("jsoncallback", "apps123callback");
		// SecordtUrl is set before posting so the callback can match the reply. Every page number
		// shares this url, and the page itself goes in the current parameter.
		SecordtUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();

		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}

		request.post(this, SecordtUrl, map);
	}

	protected abstract String getCustomizeTabId();

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * 刷新页面(adapter)
	 * 
	 * @param aPageInfos
	 * @param oper
	 */
	protected void processPhotoInfoTabList(List aPageInfos, byte oper) {
		// RELOAD swaps in the new list and builds a fresh adapter, but only while the fragment is
		// attached to an activity. ADD appends non-empty pages to m_aPageInfos, and any other code
		// throws.
		if (oper == LISTOPER_RELOAD) {
			if (aPageInfos != null && getActivity() != null) {
				m_aPageInfos = aPageInfos;
				m_vCategoryListView.setAdapter(getListViewAdapyer(aPageInfos));
			}

		} else if (oper == LISTOPER_ADD) {
			if (aPageInfos != null && aPageInfos.size() > 0) {
				m_aPageInfos.addAll(aPageInfos);
			}
		} else {
			throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		// Visibility follows this batch alone: an empty batch shows the empty-content view and a
		// non-empty one shows the list.
		if (aPageInfos != null && aPageInfos.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			m_vCategoryListView.setVisibility(View.VISIBLE);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vCategoryListView.setVisibility(View.GONE);
			mAppsEmptyView.showEmptyContent();
		}
	}

	/**
	 * 刷新View
	 */
	public void reFreshView() {
		// Requires a non-empty mCategoryVOList and a mSelectposition within its range, because the
		// selected category code is read by index.
		mAppsChooseView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setVisibility(View.GONE);
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter.setCategorys(mCategoryVOList);
		mAppsChooseView.getChooseAdapter().setAdapter(mPhotoInfoTabLevel2layout2ChooseBaseAdapter);
		// The selected cell is fetched from the category adapter with no convert view or parent,
		// and its text and line are then tinted with the select colour.
		final View viewview = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition, null, null);
		mCategorycode = ((CategoryVO) mCategoryVOList.get(mSelectposition)).getCode();
		if (viewview != null) {
			TextView galleryTextView = (TextView) viewview.findViewById(R.id.gallery_bt);
			ImageView mLine = (ImageView) viewview.findViewById(R.id.gallery_line);

			mCategorySelectLine = mLine;
			mSelectTextView = galleryTextView;
			mSelectTextView.setBackgroundColor(0);
			mSelectTextView.setTextColor(mContext.getResources().getColor(R.color.category_select_color));
			mLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
			// With no items yet, page 1 of the selected category is requested. Otherwise the held
			// items are shown again with a new adapter and the last-page state is restored.
			if (m_aPageInfos != null && m_aPageInfos.size() <= 0) {
				onRefresh();
			} else {
				m_vCategoryListView.setAdapter(getListViewAdapyer(m_aPageInfos));
				if (isLastPage) {
					m_vCategoryListView.setIsLastPage(true);
				}
			}
		}
	}

}
