/*
 * Base for a screen with a horizontal strip of second-level categories above a paged product list.
 * onResume either redraws the strip from categoryList or requests the categories for the code and
 * customizeTabId arguments. Once they arrive, showCategories highlights the tab at selectedIndex,
 * copies its code into categoryCode and loads page one if no products are held yet. loadPage
 * fetches product pages for categoryCode. Replies to both kinds of request arrive through the same
 * HTTP callbacks and are told apart by comparing the URL with pageUrl or categoryUrl.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsChooseView;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ImageClickListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZXMarketModuleProductListLayout1_Choose_BaseFragment extends AppsRootFragment implements
		HttpRequestListener, ImageClickListener, LoadingCancelListener,
		OnLoadMoreRefreshListener, OnItemClickCallback ,OnCellClickListener {
	/**
	 * 上下文
	 */
	protected Context context;

	/** 请求完整的Url */
	private String pageUrl;
	
	/** 第一页页码 */
	private final int firstPage = 1;

	// 当前所在页码
	protected int currentPage;
	// 是否为最后一页
	private boolean lastPage;

	// 分类code
	protected String categoryCode;
	/**
	 * Parent category code taken from the arguments. It picks which second-level categories the
	 * category request returns, while categoryCode picks the products.
	 */
	protected String code;
	private String customizeTabId;

	/** 服务器上的根地址 */
	private String serverUrl;

	/** 网络请求 */
	HttpRequest request;

	// 数据集合
	protected List dataList;
	// 分类集合
	protected ArrayList categoryList;

	// 当前选中的分类位置
	protected int selectedIndex = 0;
	// 请求分类的地址
	private String categoryUrl = null;
	
	/** 加载时的dialog */
	protected LoadingDialog loadingDialog;
	
	/** 缺省界面 */
	protected AppsEmptyView emptyView;
	
	/** 滚动分类条控件 */
	protected AppsChooseView chooseView;
	/** 滚动条上面的文本 */
	protected TextView selectedTab;

	/**
	 * The last parsed page reply. Its current and count values decide whether the page replaces or
	 * extends the list, and whether more pages remain.
	 */
	SpecialPhotoInfoTabVO specialPhotoInfo;

	boolean reloading = false;
	
	// 集合承接类
	protected AppsRefreshListView refreshListView;
	// 分类集合适配器
	protected CategorySelectAdapter categoryAdapter;
	// 选中分类的背景图片
	protected Bitmap selectedBackground;
	// 未选中分类的背景图片
	protected Bitmap  unselectedBackground = null;
	/** 偏移量 */
	private int offset = 0;	

	
	

	/**
	 * 根据数据创建列表适配器
	 * 
	 * @param dataList
	 */
	protected abstract AppsArrayAdapter createAdapter(List dataList);

	/**
	 * Called in onCreateView right after categoryAdapter is built, so implementations can use it,
	 * for example to register a cell click listener.
	 */
	public abstract void bindAdapter();

	/**
	 * 请求数据
	 * @param page
	 */
	private void loadPage(int page) {
		String[] logStrings = { String.format("customizeTabId=%s", customizeTabId),
				String.format("current=%s", Integer.valueOf(page)),
				String.format("categoryCode=%s", categoryCode) };
		// currentPage is set before the request is sent; a failed load-more moves the counter
		// back.
		currentPage = page;
		// The HttpRequest is created lazily and reused across page loads.
		if (request == null)
			request = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("current", String.valueOf(page));
		params.put("categoryCode", categoryCode);
		params.put("jsoncallback", "apps123callback");
		// pageUrl is kept so the callbacks can recognise replies to this request by their URL.
		pageUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getZXProductListByCategory.action")
				.toString();
		if (loadingDialog != null)
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,
					R.string.str_loading));
		request.sendRequest(this, pageUrl, params);
	}

	
	@Override
	public void onCellClick(View view, int position) {
		// 点击list分类点后不做任何操作
		return;
	}

	
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		// 刷新列表和更多的状态，用于实现无论请求成功与失败，syncing的状态都能够释放
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		// A failed page load undoes the increment made by onLoadMore: after a failed request for
		// page 3, currentPage is 2 again. Page 1 is not lowered.
		if (url.equals(pageUrl)) {
			if (currentPage > firstPage)
				currentPage--;
			chooseView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showNoConnect();
		} else if (url.equals(categoryUrl)) {
			// A failed category load hides both the strip and the list, leaving only the
			// no-connection view.
			chooseView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			emptyView.showNoConnect();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		// Refresh, load-more and the dialog are released first, so they end even when the reply is
		// empty and ignored.
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result))
			return;
		else if (url.equals(pageUrl)) {
			try {
				// 获得对象{......}
				specialPhotoInfo = SpecialPhotoInfoTabVO
						.createFromJSON(MainTools.subStringToJSONObject(result));
				List destList = specialPhotoInfo.getPageInfoList();
				// The page number inside the reply decides the case, not currentPage. Page 1 swaps
				// in a new list and a new adapter; later pages are appended to dataList.
				boolean isnext = specialPhotoInfo.getCurrent() != firstPage;
				if (!isnext) {
					if (destList != null && getActivity() != null) {
						dataList = destList;
						refreshListView.setAdapter(createAdapter(destList));
					}
				} else {
					if (destList.size() > 0) {
						dataList.addAll(destList);
					}
				}
				if (destList != null && destList.size() > 0) {
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					refreshListView.setVisibility(View.GONE);
					emptyView.showEmptyContent();
				}
				// More pages remain while fewer items are held than the reply's total count. With
				// a count of 25 and 10 items per page, pages 1 and 2 leave 10 and 20 items, and
				// page 3 brings the total to 25, which marks the last page.
				if (dataList != null && dataList.size() < specialPhotoInfo.getCount()) {
					lastPage = false;
					refreshListView.setIsLastPage(false);
					refreshListView.setPullLoadEnable(true);
				} else {
					lastPage = true;
					refreshListView.setIsLastPage(true);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.equals(categoryUrl)) {
			// The list is cleared only for a non-empty reply. A JSON error keeps the categories
			// parsed before it.
			categoryList.clear();
			try {
				JSONArray jsonArray = MainTools.subStringToJSONArray(result);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb;
						jb = jsonArray.getJSONObject(i);
						categoryList.add(CategoryVO.createFromJSON(jb));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (categoryList != null && categoryList.size() > 0) {
				showCategories();
			} else {
				chooseView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				emptyView.showEmptyContent();
			}
		}

	}

	/**
	 * 显示分类
	 */
	private void showCategories() {
		// Both callers check that categoryList is non-empty. selectedIndex is reused as it stands,
		// so coming back to the screen reselects the tab chosen before.
		chooseView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		categoryAdapter.setData(categoryList);
		chooseView.getAppsLayout().setAdapter(categoryAdapter);
		View record = categoryAdapter.getView(selectedIndex, null, null);
		// categoryCode is set before onRefresh, so the first page request is for the highlighted
		// category.
		categoryCode = ((CategoryVO) categoryList.get(selectedIndex)).getCode();
		if (record != null) {
			selectedTab = (TextView) record.findViewById(R.id.gallery_bt);
			selectedTab.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			selectedTab.setBackgroundDrawable(new BitmapDrawable(
					selectedBackground));

			// With no products held, page one is requested. Otherwise the held products and the
			// last-page flag are shown again without a request.
			if (dataList != null && dataList.size() <= 0) {
				// PullToRefreshListView自动进入刷新的状态
				onRefresh();
			} else {
				refreshListView.setAdapter(createAdapter(dataList));
				if (lastPage) {
					refreshListView.setIsLastPage(true);
				}
			}
		}
	}

	/**
	 * Loading加载时，点击返回按钮后停止加载
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		context = getActivity();
		dataList = new ArrayList();
		categoryList = new ArrayList();
		// The arguments Bundle must be present; if getArguments() returns null, these lines throw.
		code = (String) this.getArguments().get("code");
		customizeTabId = (String) this.getArguments().get("customizeTabId");
		
		BitmapStore ba = BitmapStore.getInstance();
		// Tab background bitmaps are loaded once here and reused by every later highlight change.
		selectedBackground = ba
				.loadCachedBitmap(context,
						"assets/zxMarketModuleResource/category_select.png");
		ba = BitmapStore.getInstance();
		unselectedBackground = ba
				.loadCachedBitmap(context,
						"assets/zxMarketModuleResource/category_unselected.png");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(
				R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_choose,
				container, false);
		reloading = true;
		// categoryAdapter must exist before bindAdapter runs, because implementations attach to
		// it.
		categoryAdapter = new CategorySelectAdapter(categoryList, getActivity());
		bindAdapter();
		refreshListView = (AppsRefreshListView) layoutView.findViewById(R.id.layout2_listView);
		chooseView = (AppsChooseView) layoutView
				.findViewById(R.id.appschooseView);
		chooseView.setClickListener(this);
		emptyView = (AppsEmptyView) layoutView
				.findViewById(R.id.level2_layout2_empty);

		refreshListView.setPullLoadEnable(true);
		refreshListView.setPullRefreshEnable(true); // 设置可以刷新
		refreshListView.setDividerHeight(0);
		refreshListView.setOnItemClickCallback((OnItemClickCallback) this);
		refreshListView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
		refreshListView.setCacheColorHint(0);
		loadingDialog = new LoadingDialog(context, this);
		BitmapStore ba = BitmapStore.getInstance();
		Bitmap bmp = ba.loadCachedBitmap(context,
				"assets/zxMarketModuleResource/category_bg.png");
		// Each strip bitmap is optional: a missing asset leaves the view's default look.
		if (bmp != null)
			chooseView.setBackgroundDrawable(new BitmapDrawable(bmp));
		chooseView.scrollView.setBackgroundDrawable(null);
		ba = BitmapStore.getInstance();
		bmp = ba.loadCachedBitmap(context,
				"assets/zxMarketModuleResource/category_left.png");
	
		if (bmp != null)
			chooseView.setLeftBitmap(bmp);
		// 设置右边Bitmap
		ba = BitmapStore.getInstance();
		bmp = ba.loadCachedBitmap(context,
				"assets/zxMarketModuleResource/category_rigth.png");
		
		if (bmp != null)
			chooseView.setRightBitmap(bmp);

		return layoutView;
	}

	/**
	 * onLoadMore(更多刷新)
	 */
	@Override
	public void onLoadMore() {
		// No request is sent while lastPage is set. Otherwise the next page is requested, and a
		// failure rolls the number back in httpRequestDidFail.
		if (!lastPage) {
			currentPage++;
			loadPage(currentPage);
		}
	}

	/**
	 * onRefresh(下拉刷新)
	 */
	@Override
	public void onRefresh() {
		// A refresh restarts from page 1, whose reply replaces the list.
		loadPage(firstPage);
	}

	@Override
	public void onResume() {
		// While categoryList is empty, each resume requests it again. Once it is filled, the strip
		// is redrawn from it.
		if (categoryList != null && categoryList.size() > 0) {
			// 显示分类列表
			showCategories();
		} else {
			request = new HttpRequest(getActivity());
			Map<String, String> params = new HashMap<String, String>();
			params.put("customizeTabId", customizeTabId);
			params.put("categoryCode", code);
			params.put("jsoncallback", "apps123callback");
			// categoryUrl is stored so the reply can be recognised in the callbacks.
			categoryUrl = new StringBuffer().append(serverUrl)
					.append("/Apps123/tabs_getPhotoInfoTabCategoryFromL1toL2.action")
					.toString();
			if (loadingDialog != null)
				loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
			request.sendRequest(this, categoryUrl, params);
		}

		ViewTreeObserver vto2 = chooseView.getViewTreeObserver();
		reloading = true;
		vto2.addOnPreDrawListener(new SelectPreDrawListener(this));
		setTitle("产品推介");
		super.onResume();
	}

	
}
