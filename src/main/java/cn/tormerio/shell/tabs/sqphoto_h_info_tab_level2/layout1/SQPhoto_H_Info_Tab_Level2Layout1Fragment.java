/*
 * Shows a pull-to-refresh list of photo items whose head row may hold an advertisement carousel
 * entry, filtered by an "all" tab plus up to three category tabs and a search button placed in the
 * activity's navigation bar. onCreate builds the three endpoint URLs from the server address and
 * registers a broadcast receiver, while onCreateView builds the adapter over m_aPageInfos and
 * wires the views. onResume decides between loading ads and the first list page, reloading the
 * list, or just rebinding rows. Each request goes through a reused HttpRequest with a callback
 * object that is handed this fragment, the refresh flag, the cache flag and the tab id. The cache
 * readers return data only when the "OpenCache" preference is true, and every method that rewrites
 * m_aPageInfos keeps a head row with isFirst() true as the ad row.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.Advertisement;
import cn.tormerio.shell.base.sqphoto_info_tab_level2_search.layout1.SQPhoto_H_Info_Tab_Level2Layoyt1Search;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for tab and search clicks, list row clicks and cancelling the
 * loading dialog, so the handlers below share the same state fields.
 */
@SuppressLint("ValidFragment")
public class SQPhoto_H_Info_Tab_Level2Layout1Fragment extends AppsRootFragment implements View.OnClickListener,AdapterView.OnItemClickListener,LoadingCancelListener{
	/**
	 * 数据为"",表示最顶层
	 */
	protected int mSelectposition = -1;
	/**
	 * Selected category code; empty means the "all" tab, it is sent as the categoryId parameter
	 * and it is part of the list cache key.
	 */
	protected String mCategorycode = "";
	/**
	 * Category code used by the latest initListData call; onResume reloads the list when it
	 * differs from mCategorycode.
	 */
	protected String mPreviousCategorycode = "";
	/**
	 * Zero-based page counter: requests send current + 1, so 0 asks for page "1".
	 */
	protected int current = 0; //当前列表第几页
	
	protected AppsEmptyView mAppsEmptyView;
	protected AppsRefreshListView m_vCategoryListView;
	private TextView mAllCategory,mFirstCategory,mSecondCategory,mThreeCategory;
	private RelativeLayout mCategoryRelativeLayout; 
	private RelativeLayout mCategoryRelativeLayoutToList;  //点下arrow，跳到整个页面
	
	//数据接口
	private HttpRequest advRequest;
	/**
	 * Each request object is created on first use and then reused; onCancelLoadingDialog calls
	 * updateRequestTime on every one that exists.
	 */
	private HttpRequest categoryRequest;
	private HttpRequest listRequest;
	private BroadcastReceiver mSQBroadcastReceiver; //自订广播
	LoadingDialog loginDialog;
	
	/**
	 * Only the first five cached items become carousel ads in DealAdvCacheView.
	 */
	private static final int MAX_ADV_COUNT = 5;
	
	private static final boolean TEST_CACHE = true;
	
	boolean IsFreash = false;
	private boolean isReFreashAll; //用于下拉刷新
	private boolean isClickFreash = false; //点击分类列表时刷新
	/**
	 * Set by refreshListViewUI from the cached total count or from a list holding only the ad row.
	 */
	private boolean isLastPage; //判断是否最后一页
	
	private View mSearchView;
	private Button mSearchBt;
	/**
	 * Built in onCreate from the server address, so they are null before onCreate runs.
	 */
	String advUrl = null,categoryUrl = null,listUrl = null;
	/**
	 * Carousel page saved in onPause and pushed back into the adapter in onResume.
	 */
	private int AdvertisementSelect = 0;
	RelativeLayout.LayoutParams lp;
	private RelativeLayout navigationBarLayout;
	/**
	 * A non-empty value adds a searchKey parameter to list requests; every tab click resets it to
	 * "".
	 */
	String searchKey = "";
	String title;
	
	/** 广告数据 **/
	ArrayList<Advertisement> mAdvertisementList = new ArrayList<Advertisement>();
	/** 列表数据 **/
	LinkedList<SQPageInfo> m_aPageInfos = new LinkedList<SQPageInfo>();
	/**
	 * The first three entries label the three category tabs; the whole list is handed to the list
	 * fragment opened from the arrow.
	 */
	ArrayList<CategoryVO> mCategoryVOList = new ArrayList<CategoryVO>();
	
	/**
	 * Last list page read from cache; its getCount() is the total that decides the last page.
	 */
	SQPageInfo vo;
	
	SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter mSQPhotoListAdapter;
	
	public SQPhoto_H_Info_Tab_Level2Layout1Fragment() {
		super();
	}
	
	@SuppressLint("ValidFragment")
	public SQPhoto_H_Info_Tab_Level2Layout1Fragment(AppsFragmentActivity actFragment, int defaultLayout) {
		// Passes the owning activity and the default layout to the base fragment.
		super(actFragment, defaultLayout);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		advUrl = new StringBuffer().append(AppsDataInfo.getInstance(getActivity()).getServer()).append("/Apps123/tabs_getPhotoInfoTabList.action").toString();
		categoryUrl = new StringBuffer().append(AppsDataInfo.getInstance(getActivity()).getServer()).append("/Apps123/tabs_getPhotoInfoTabCategory.action").toString();
		listUrl = new StringBuffer().append(AppsDataInfo.getInstance(getActivity()).getServer()).append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		
		// Registered here and unregistered in onDestroy, so the receiver outlives view recreation;
		// fragmentInfo must already be set, since the action names read its tab id.
		RegisterReeiverBoast(); //注册自订广播
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_sqphoto_h_info_tab_level2_layout1, container, false);
		// Built before iniView, which attaches it to the list view.
		mSQPhotoListAdapter = new SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter(m_aPageInfos, getActivity());
		iniView(rootView);
		initListeners(); //初始化监听器
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);  
		navigationBarLayout = (RelativeLayout) ((AppsFragmentActivity)getActivity()).appsFragmentGetNavigationView();
		mSearchView = inflater.inflate(R.layout.fragment_tabs_sqphoto_h_info_tab_level2_layout1_search, null);
		// The search view lives in the activity's navigation bar, not in rootView, so
		// onDestroyView has to remove it or it would stay after this fragment leaves.
		navigationBarLayout.addView(mSearchView,lp);
		
		mSearchBt = (Button)mSearchView.findViewById(R.id.search_Button);
		mSearchBt.setBackgroundResource(R.drawable.search_);
		mSearchBt.setOnClickListener(this);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		title = fragmentInfo.getTitle();
		mSQPhotoListAdapter.showPageView();
		// Restores the carousel page saved by onPause.
		mSQPhotoListAdapter.currentPage = AdvertisementSelect;
		//初始化ADV
		if (mAdvertisementList.size() == 0) { //如果广告还未绑定上，则加载广告和列表
			initAdvData(false);
			initListData(false,true);
		} else {
			 // Example: a category was tapped, so mCategorycode is "x" while the last request used
			 // "", and the list is fetched again.
			 if (!CommonUtils.isEqualTrimmed(mPreviousCategorycode, mCategorycode)) {
				 //如果两次加载时的分类不一样，则重新加载分类列表
				 initListData(false,true);
			 } else {
				 if(!searchKey.equals("") && !searchKey.equals(null)){
					 initListData(false,true);
				 }
				 // Runs even after a reload is started, so the rows already held are bound right
				 // away.
				 refreshListViewUI(true,true); //将列表绑定到UI上
			 }
		}
		// Tab labels and highlight are redrawn only once categories exist, keeping the tab state
		// across view recreation.
		if (mCategoryVOList != null && mCategoryVOList.size() > 0) {
			reFreshView();
			SetCategoryTextViewbg(mCategorycode);
		}
	}
	
	@Override
	public void onPause() {
		// Saved before the base pause so onResume can restore the carousel position.
		AdvertisementSelect = mSQPhotoListAdapter.currentPage;
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		// Stops the adapter's auto-scroll before the views go away.
		mSQPhotoListAdapter.stopAutoScroll(); //停止ADV线程
		if(mSearchView!= null){
			navigationBarLayout.removeView(mSearchView);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();//注销自订广播
		super.onDestroy();
	}
	
	

	/**
	 * 初始化视图
	 * @param rootView
	 */
	protected void iniView(View rootView) {
		mAppsEmptyView = (AppsEmptyView) rootView.findViewById(R.id.emptyView);
		m_vCategoryListView = (AppsRefreshListView)rootView.findViewById(R.id.layout2_listView);
		// Both pull directions are enabled here; refreshListViewUI later turns pull-load on or off
		// per page state.
		m_vCategoryListView.setPullLoadEnable(true);
		m_vCategoryListView.setPullRefreshEnable(true); //下拉刷新
		m_vCategoryListView.setDividerHeight(0);
		m_vCategoryListView.initRefreshView();
		m_vCategoryListView.setOnItemClickListener(this);
		m_vCategoryListView.setAdapter(mSQPhotoListAdapter);
		
		mAllCategory = (TextView)rootView.findViewById(R.id.zixu_to_all);
		mFirstCategory = (TextView)rootView.findViewById(R.id.zixu_to_first);
		mSecondCategory = (TextView)rootView.findViewById(R.id.zixu_to_second);
		mThreeCategory = (TextView)rootView.findViewById(R.id.zixu_to_three);
		mCategoryRelativeLayout = (RelativeLayout)rootView.findViewById(R.id.zixu_categery_list_relative);
		mCategoryRelativeLayoutToList = (RelativeLayout)rootView.findViewById(R.id.zixu_to_list);  //箭头进入三级页面
		
		// The dialog reports cancellation back to onCancelLoadingDialog.
		loginDialog = new LoadingDialog(getActivity(), this);
	}
	
	
	/**
	 * 初始化各种监听器
	 */
	protected void initListeners() {
		mAllCategory.setOnClickListener(this);
		mFirstCategory.setOnClickListener(this);
		mSecondCategory.setOnClickListener(this);
		mThreeCategory.setOnClickListener(this);
		//进入全部分类
		mCategoryRelativeLayoutToList.setOnClickListener(this);
		// The listener object receives this fragment so pull gestures can call back into the load
		// methods.
		m_vCategoryListView.setOnRefreshListener(new SQPhotoLayout1RefreshListener(this)); //下拉刷新监听器
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zixu_to_list:
			// Does nothing until categories have loaded; the list fragment gets the tab id and the
			// whole category list.
			if(mCategoryVOList.size() != 0){
				SQPhoto_H_Info_Tab_Level2Layout1ListFragment mSQPhoto_H_tab_L2_listFragment = new SQPhoto_H_Info_Tab_Level2Layout1ListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("customizeTabId", fragmentInfo.getCustomizeTabId());
				bundle.putSerializable("mCategoryVOList", mCategoryVOList);
				mSQPhoto_H_tab_L2_listFragment.setArguments(bundle);
				pushNext(mSQPhoto_H_tab_L2_listFragment, true);
			}
			break;
		case R.id.zixu_to_all :
			/**
			 * 点击选择全部时
			 */
			mSelectposition = -1;
			// The "all" tab resets the page and search key and keeps the ad row through clearData;
			// isAll true leaves out the categoryId parameter.
			current = 0; //第几页
			mCategorycode = "";
			isClickFreash = true;
			searchKey = "";
			SetCategoryTextViewbg(mCategorycode); //设置背景
			clearData();
			initListData(true,true);
			break;
		case R.id.zixu_to_first :
			/**
			 * 第一个分类
			 */
			if (mCategoryVOList.size() > 0) {
				// The size guard keeps a tab with no category behind it from indexing past the
				// list; the second and third tabs use the same pattern with sizes 2 and 3.
				mCategorycode = mCategoryVOList.get(0).getCode();
				mSelectposition = 0;
				current = 0;
				isClickFreash = true;
				SetCategoryTextViewbg(mCategorycode); //设置背景
				searchKey = "";
				clearData();
				initListData(false,true);
			}
			break;
		case R.id.zixu_to_second:
			/**
			 * 第二个分类
			 */
			if (mCategoryVOList.size() >= 2) {
				mCategorycode = mCategoryVOList.get(1).getCode();
				mSelectposition = 1;
				current = 0;
				isClickFreash = true;
				SetCategoryTextViewbg(mCategorycode); //设置背景
				searchKey = "";
				clearData();
				initListData(false,true);
			}
			break;
		case R.id.zixu_to_three:
			/**
			 * 第三个分类
			 */
			if (mCategoryVOList.size() >= 3) {
				mCategorycode = mCategoryVOList.get(2).getCode();
				mSelectposition = 2;
				isClickFreash = true;
				current = 0;
				SetCategoryTextViewbg(mCategorycode); //设置背景
				searchKey = "";
				clearData();
				initListData(false,true);
			}
			break;
		case R.id.search_Button:
			// Opens the search fragment with the current title and an "info" argument of "1".
			Bundle bundle = new Bundle();
			bundle.putSerializable("info","1");
			SQPhoto_H_Info_Tab_Level2Layoyt1Search mSQPhoto_H_tab_L2_listFragment = new SQPhoto_H_Info_Tab_Level2Layoyt1Search(title);
			mSQPhoto_H_tab_L2_listFragment.setArguments(bundle);
			navigationFragment.push(mSQPhoto_H_tab_L2_listFragment, true);
			break;
		default:
			break;
		}
	}
	/**
	 * 注册自订广播
	 */
	public void RegisterReeiverBoast() {
		// The first action carries this tab's id so each tab instance hears only its own
		// broadcasts; the second carries the app id.
		String acTive = "SQPhoto_Info_Tab_Level2Layout1Fragment"+fragmentInfo.getCustomizeTabId();
		String activeSearch = "zixu_Search"+AppsProjectInfo.getInstance(getActivity()).appID;
		// The receiver is built once and reused if registration runs again.
		if (mSQBroadcastReceiver == null) {
			mSQBroadcastReceiver = new SQPhotoCategoryReceiver(this,activeSearch);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(acTive); // 只有持有相同的action的接受者才能接收此广播
		intentFilter.addAction(activeSearch); // 只有持有相同的action的接受者才能接收此广播
		getActivity().registerReceiver(mSQBroadcastReceiver, intentFilter);
	}
	/**
	 * 注销自订广播
	 */
	public void unRegisterReeiverBoast() {
		// unregisterReceiver throws when the receiver is not registered, so the failure is caught
		// and printed instead of crashing onDestroy.
		try {
			getActivity().unregisterReceiver(mSQBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 刷新广告视图
	 */
	@SuppressLint("NewApi")
	public void DealAdvCacheView() {
		// With caching off nothing changes, neither the ad list nor the rows.
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		if (OpenCache) {
			SQPageInfo mSQPhotoList = ReadAdvCacheData();
			if (mSQPhotoList != null) {
				List<SQPageInfo> advList = mSQPhotoList.getPageInfolist();
				mAdvertisementList.clear();
				// Items past index four are skipped, so at most MAX_ADV_COUNT ads are built.
				for(int i=0;i<advList.size();i++){
					if (i < MAX_ADV_COUNT) {
						SQPageInfo SQPageInfo = advList.get(i);
						Advertisement SasJTabL1Advertisement = new Advertisement();
						SasJTabL1Advertisement.setPhotoimage(SQPageInfo.getPicture1());
						SasJTabL1Advertisement.setTitle(SQPageInfo.getTitle());
						SasJTabL1Advertisement.setURL(SQPageInfo.getURL()); //链接
						mAdvertisementList.add(SasJTabL1Advertisement);
					}
				}
				// Ads present: the ad row replaces an existing head ad row or is put in front; no
				// ads: an existing head ad row is removed. Example: 7 cached items give a head row
				// with 5 ads.
				if (mAdvertisementList.size() > 0) {
					SQPageInfo advertisementObj = new SQPageInfo();
					advertisementObj.setFirst(true);
					advertisementObj.setAdvertisementList(mAdvertisementList);
					if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst()) {
						m_aPageInfos.set(0, advertisementObj);
					} else {
						m_aPageInfos.addFirst(advertisementObj);
					}
				} else if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst()) { //直接移除
					m_aPageInfos.pollFirst();
				}
				mSQPhotoListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 处理分类列表缓存
	 */
	public void DealCategoryCacheData() {
		// Cached categories are added after whatever the list already holds, then the tab labels
		// are redrawn.
		ArrayList mSQInfoList = ReadCategoryCacheData();
		mCategoryVOList.addAll(mSQInfoList);
		reFreshView();
	}
	
	/**
	 * Returns the index of mCategorycode in the category list, or -1 when the code is empty or no
	 * entry matches; example: codes ["a","b"] and mCategorycode "b" give 1.
	 */
	public int findPositionByCategoryID() { //通过分类位置找出所在位数
		int select = -1;
		if (!TextUtils.isEmpty(mCategorycode)) {
			if (mCategoryVOList.size() > 0) {
				for (int i = 0; i < mCategoryVOList.size(); i++) {
					CategoryVO entity = (CategoryVO) mCategoryVOList.get(i);
					if (entity.getCode().equals(mCategorycode)) {
						select = i;
						break;
					}
				}
			}
		}
		return select;
	}
	
	/**
	 * 处理列表缓存
	 */
	public void DealListCacheData() {
		// Stored in the field so refreshListViewUI can compare the row count with the cached
		// total.
		vo =ReadListCacheData();
		if (vo != null) {
			// Resumes paging from the cached page number.
			current = vo.getCurrent();
			List<SQPageInfo> list = new ArrayList<SQPageInfo>();
			for (int i = 0; i < m_aPageInfos.size(); i++) {
				if (!m_aPageInfos.get(i).isFirst()) {
					list.add(m_aPageInfos.get(i));
				}
			}
			// Net effect of the steps below: the existing data rows are dropped and the list
			// becomes the ad row, if there was one, followed by the cached rows.
			List<SQPageInfo> mList = vo.getPageInfolist();
			SQPageInfo advObj = null;
			if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst()) {
				advObj = m_aPageInfos.get(0);
			}
			list.clear();
			m_aPageInfos.clear();
			if (advObj != null) {
				m_aPageInfos.add(advObj);
			}
			m_aPageInfos.addAll(list);
			m_aPageInfos.addAll(mList);
			refreshListViewUI(true,true); //将列表绑定到UI上
			mSQPhotoListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * traveNum discounts the ad row. Example: vo.getCount() is 20 and the list holds the ad row
	 * plus 20 rows, so 21 >= 21 marks the last page with pull-load still on; a list holding only
	 * the ad row also counts as last, but turns pull-load off.
	 */
	public void refreshListViewUI(boolean isConnected, boolean isShow) {
		int traveNum = 0;
		if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst()) {
			traveNum = 1;
		}
		if ( (vo != null && m_aPageInfos != null && m_aPageInfos.size() >= vo.getCount()+traveNum)
				|| (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst() && m_aPageInfos.size() <= 1)) {
			isLastPage = true;
			m_vCategoryListView.showNoMoreData(true); //显示已无更多内容
			if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst() && m_aPageInfos.size() <= 1) {
				m_vCategoryListView.setPullLoadEnable(false); //不显示上拉加载更多内容
			} else {
				m_vCategoryListView.setPullLoadEnable(true); //显示上拉加载更多内容
			}
		} else {
			isLastPage = false;
			m_vCategoryListView.showNoMoreData(false); //不显示已无更多内容
			m_vCategoryListView.setPullLoadEnable(true); //显示上拉加载更多内容
		}
		// With isShow false both the list and the empty view are hidden, which clearData uses
		// while a reload is under way.
		if (isShow) {
			if (m_aPageInfos.size() == 0) {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				// isConnected picks the empty message: no content versus no network.
				if (isConnected) {
					mAppsEmptyView.showEmptyContent(); //当列表为空显示
				} else {
					mAppsEmptyView.showNoConnect(); //当网络连接失败显示
				}
			} else {
				mAppsEmptyView.setVisibility(View.GONE);
				m_vCategoryListView.setVisibility(View.VISIBLE); //显示列表
			}
		} else {
			m_vCategoryListView.setVisibility(View.GONE); //隐藏列表
			mAppsEmptyView.setVisibility(View.GONE); //隐藏暂无内容
		}
	}

	//某个分类的信息
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Shifts by one for the list view's header row, so a tap on the header falls out of range
		// and is ignored.
		position--; //去掉listView的标题栏
		if (position < 0 || position >= m_aPageInfos.size()) {
			return;
		}
		// The ad row opens nothing here; other rows open a detail fragment built by reflection
		// from the navigation fragment, 0 and the row's id.
		if (!m_aPageInfos.get(position).isFirst()) {
			AppsFragment pageDetailFragment = (AppsFragment)CommonUtils.newInstanceByName("cn.tormerio.shell.base.sqphoto_info.SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment",
					new Class<?>[] { AppsRootFragment.class, int.class, String.class },
					new Object[] { navigationFragment, 0, m_aPageInfos.get(position).getId() });
			pushNext(pageDetailFragment, true);
		}
	}
	
	/**
	 * 设置选中分类的背景颜色
	 */
	public void SetCategoryTextViewbg(String code) {
		// -2 means no match: an empty code gives -1 for "all", a matching code gives its index,
		// and indexes 0 to 2 highlight one tab while any other result leaves every tab unselected.
		int select = -2;
		if(CommonUtils.isNullOrEmpty(code)){
			mAllCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			select = -1;
		}
		// The code lookup runs even for an empty code, so a category whose code equals the
		// argument sets the result to its index.
		if (mCategoryVOList.size() > 0) {
			for (int i = 0; i < mCategoryVOList.size(); i++) {
				CategoryVO entity = (CategoryVO) mCategoryVOList.get(i);
				if (entity.getCode().equals(code)) {
					select = i;
					break;
				}
			}
		}
		switch (select) {
		case -1:
			mAllCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			break;
		case 0:
			mAllCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			break;
		case 1:
			mAllCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			break;
		case 2:
			mAllCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
			break;
		case 3:
			mAllCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			break;
		default:
			mAllCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			break;
		}
	}

	/**
	 *  读取广告缓存
	 */
	public SQPageInfo ReadAdvCacheData() {
		SQPageInfo vo = null;
		// The ad cache is keyed by the advertising tab's id, not by this fragment's tab id.
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		String mTabId = AppsDataInfo.getInstance(getActivity()).getSQAdvertisingH_Photo_Info_Tab_Level1().getCustomizeTabId();
		if (OpenCache) {
			AppsCacheManager acm = AppsCacheManager.getInstance();
			vo = acm.loadSQPageInfoTab(getActivity(), advUrl, mTabId);
		}
		return vo;
	}
	
	/**
	 * 读取分类缓存
	 */
	public ArrayList ReadCategoryCacheData() {
		// Starts empty, so callers get an empty list rather than null when caching is off.
		ArrayList mSQInfoList = new ArrayList();
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		String mTabId = fragmentInfo.getCustomizeTabId();
		if (OpenCache) {
			if (OpenCache) {
				AppsCacheManager acm = AppsCacheManager.getInstance();
				mSQInfoList = acm.loadCategoryVOList(getActivity(), categoryUrl, mTabId);
			}
		}
		return mSQInfoList;
	}
	
	/**
	 * 读取列表缓存
	 */
	public SQPageInfo ReadListCacheData() {
		SQPageInfo vo = null;
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		String mTabId = fragmentInfo.getCustomizeTabId();
		if (OpenCache) {
			AppsCacheManager acm = AppsCacheManager.getInstance();
			// The key includes the category code, so each category's page is cached separately.
			vo = acm.loadSQPageInfoTabByKey(getActivity(), listUrl, mTabId, mCategorycode);
		}
		return vo;
	}
	
	/**
	 * 初始化分类数据
	 */
	public void initCategoryData() {
		// The cache flag is read now and passed to the callback along with the tab id.
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		if (categoryRequest == null) {
			categoryRequest = new HttpRequest(getActivity());
		}
		String mTabId = fragmentInfo.getCustomizeTabId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", mTabId);
		params.put("jsoncallback", "apps123callback");
		loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
		categoryRequest.request(new CategoryRequestCallback(this,OpenCache,mTabId), categoryUrl, params);
	}
	
	/**
	 *  初始化广告数据
	 */
	@SuppressLint("NewApi")
	public void initAdvData(boolean isFreash) {
		// Always asks for page "1"; a refresh call skips the loading dialog.
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		if (advRequest == null) {
			advRequest = new HttpRequest(getActivity());
		}
		String mTabId = AppsDataInfo.getInstance(getActivity()).getSQAdvertisingH_Photo_Info_Tab_Level1().getCustomizeTabId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", mTabId);
		params.put("current", "1");
		params.put("jsoncallback", "apps123callback");
		if (!isFreash) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
		}
		advRequest.request(new SQPhotoLayout1RequestCallback(this,isFreash,OpenCache,mTabId), advUrl, params);
	}
	
	/**
	 *  初始化列表数据
	 * @param isFreash
	 */
	public void initListData(boolean isAll,boolean isFreash) {
		// A refresh resets current, so page "1" is requested; otherwise the next page is asked
		// for, e.g. current 2 sends "3". isAll leaves out categoryId.
		boolean OpenCache = (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", "OpenCache", false, 2);
		if (listRequest == null) {
			listRequest = new HttpRequest(getActivity());
		}
		String mTabId = fragmentInfo.getCustomizeTabId();
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("customizeTabId", mTabId);
		if(isFreash){
			current = 0;
		}
		params.put("current", String.valueOf(current + 1)); //下拉刷新更多
		if (!isAll) {
			params.put("categoryId", mCategorycode);
		}
		if (!searchKey.equals("") && !searchKey.equals(null)) {
			params.put("searchKey", searchKey);
		}
		params.put("jsoncallback", "apps123callback");
		// Recorded when the request is sent, before any reply, so onResume compares against the
		// category that was requested.
		mPreviousCategorycode = mCategorycode;
		loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
		listRequest.request(new PageListRequestCallback(this,isFreash,OpenCache,mTabId), listUrl, params);
	}
	
	/**
	 * Drops every data row but keeps a head ad row, then hides both the list and the empty view
	 * until new data is bound.
	 */
	public void clearData() {
		/**
		 *  切换分类前  清除广告 除外
		 */
		SQPageInfo advObj = null;
		if (m_aPageInfos.size() > 0 && m_aPageInfos.get(0).isFirst()) {
			advObj = m_aPageInfos.get(0);
		}
		m_aPageInfos.clear();
		if (advObj != null) {
			m_aPageInfos.add(advObj);
		}
		refreshListViewUI(true,false); //将列表绑定到UI上
		mSQPhotoListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置分类文字位置
	 */
	public void reFreshView() {
		// Each of the three tabs shows its category name when that category exists, otherwise it
		// is blanked, disabled and unselected.
		if (mCategoryVOList.size()>0) {
			mFirstCategory.setEnabled(true);
			mFirstCategory.setText(mCategoryVOList.get(0).getItemName());
		} else {
			mFirstCategory.setText("");
			mFirstCategory.setEnabled(false);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
		}
		
		if (mCategoryVOList.size()>=2) {
			mSecondCategory.setEnabled(true);
			mSecondCategory.setText(mCategoryVOList.get(1).getItemName());
		} else {
			mSecondCategory.setText("");
			mSecondCategory.setEnabled(false);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
		}
		
		if (mCategoryVOList.size()>=3) {
			mThreeCategory.setEnabled(true);
			mThreeCategory.setText(mCategoryVOList.get(2).getItemName());
		} else {
			mThreeCategory.setText("");
			mThreeCategory.setEnabled(false);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
		}
		
		// With no categories the selection is reset to "all" and both codes are cleared, so
		// onResume sees no category change.
		if(mCategoryVOList.size() == 0){
			mFirstCategory.setText("");
			mFirstCategory.setEnabled(false);
			mFirstCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mSecondCategory.setText("");
			mSecondCategory.setEnabled(false);
			mSecondCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mThreeCategory.setText("");
			mThreeCategory.setEnabled(false);
			mThreeCategory.setBackgroundResource(R.drawable.zixu_unselected_bar);
			mCategorycode="";
			mPreviousCategorycode = "";
			mAllCategory.setBackgroundResource(R.drawable.zixu_selected_bar);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Dismisses the dialog and calls updateRequestTime on each request already created;
		// failures are printed, not thrown.
		try{
			if(loginDialog != null){
				loginDialog.dismiss();
			}
			if (advRequest != null) {
				advRequest.updateRequestTime();
			}
			if (categoryRequest != null) {
				categoryRequest.updateRequestTime();
			}
			if (listRequest != null) {
				listRequest.updateRequestTime();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
