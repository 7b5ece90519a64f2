/*
 * Shows a paged list of posts for one tab, split into a supply mode (supplyAndDemand 2) and a
 * demand mode (1), each with its own stored items, current page and last-page flag. onResume and
 * the mode buttons call SetData, which either copies the active mode's stored items into the
 * adapter-backed m_aPageInfos or calls onRefresh to fetch page 1. onRefresh(int) sends the tab id,
 * page, mode and optional search key to the server. httpRequestDidFinish parses the reply into vo,
 * records its page for the active mode and may cache it, then processPhotoInfoTabList merges and
 * displays it. A publish-action broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SQPhoto_Info_Post_TabLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener,
		OnItemClickCallback {

	protected TextView mTextViewSearchAll;// 全部方式
	private BroadcastReceiver mPostInforBroadcastReceiver;// 发布信息的广播
	
	private Context mContext;
	protected AppsRefreshListView m_vListView;
	/**
	 * Items handed to the adapter in onCreate; SetData and processPhotoInfoTabList refill it from
	 * the active mode's stored list.
	 */
	protected ArrayList m_aPageInfos;
	protected AppsEmptyView mAppsEmptyView;
	private TextView mPulishMessage,mSupplyTextView1, mBuyTextView2;

	private SQPhoto_Info_Post_TabLayout1_ListViewAdapter mSQAdapter;
	private boolean refreshView = false;
	protected String ServerUrL;
	protected HttpRequest request;
	protected LoadingDialog loginDialog;
	/**
	 * mUrl is rebuilt on each request and doubles as the cache key; msaechKey is sent as searchKey
	 * only when non-empty and is cleared whenever the mode switches.
	 */
	protected String mUrl,msaechKey;
	/**
	 * Read from preferences in onCreate; when true, an unfiltered first-page reply is saved
	 * through AppsCacheManager.
	 */
	protected Boolean mOpenCache = false; // 是否开启离线保存
	SQPageInfo vo;
	/**
	 * Pages fetched so far for each mode, so switching back to a mode can redisplay its items
	 * without a request.
	 */
	private ArrayList mSupplyaPageInfos,mBuyaPageInfos;// 供求的数据集合
	/**
	 * Set by processPhotoInfoTabList once a mode's stored list reaches the server's count; while
	 * true, onLoadMore requests nothing for that mode.
	 */
	private boolean isSupplyiisLastPage = false,isBuyaiisLastPage = false;
	/**
	 * Last page number the server returned for each mode; onLoadMore asks for this plus one.
	 */
	private int mSupplycurrent = 1,mBuycurrent = 1;// 加载的当前页
	
	protected Button mButton;
	protected TextView searchBt;
	// 搜索框
	protected EditText searchEditText;
	/**
	 * Set by a mode switch so the next SetData refetches page 1 instead of reusing stored items;
	 * SetData clears it before refreshing.
	 */
	boolean isFresh=false;
	/**
	 * 2 selects supply and 1 selects demand; the value is sent as the supplyAndDemand parameter
	 * and decides which list, page counter and last-page flag every method touches.
	 */
	private int supplyAndDemand=2;//默认是供
	/**
	 * Redisplays the active mode's stored items when it has some and no refresh is forced,
	 * restoring load-more from that mode's last-page flag; otherwise it requests page 1.
	 */
	public void SetData() {
		if(supplyAndDemand==2){//供
			if (mSupplyaPageInfos != null && mSupplyaPageInfos.size() > 0 && !isFresh) {
				if (mSupplyaPageInfos.size() > 0) {
					// Cleared and notified before refilling so the previous mode's items are
					// dropped before the stored ones are added.
					m_aPageInfos.clear();
					mSQAdapter.notifyDataSetChanged();
					m_aPageInfos.addAll(mSupplyaPageInfos);
					m_vListView.setVisibility(View.VISIBLE);
					mSQAdapter.setCount(m_aPageInfos);
					if (isSupplyiisLastPage) {
						mSQAdapter.setCount(m_aPageInfos);
						m_vListView.setLoadMoreFinished(true);
					} else {
						m_vListView.setLoadMoreFinished(false);
						m_vListView.setLoadMoreEnabled(true);
					}
				}
			} else {
				if (isFresh) {
					isFresh = false;
				}
				onRefresh();
			}
		} else{//求
			if (mBuyaPageInfos != null && mBuyaPageInfos.size() > 0 && !isFresh) {
				if (mBuyaPageInfos.size() > 0) {
					m_aPageInfos.clear();
					mSQAdapter.notifyDataSetChanged();
					m_aPageInfos.addAll(mBuyaPageInfos);
					m_vListView.setVisibility(View.VISIBLE);
					mSQAdapter.setCount(m_aPageInfos);
					if (isBuyaiisLastPage) {
						mSQAdapter.setCount(m_aPageInfos);
						m_vListView.setLoadMoreFinished(true);
					} else {
						m_vListView.setLoadMoreFinished(false);
						m_vListView.setLoadMoreEnabled(true);
					}
				}
			} else {
				if (isFresh) {
					isFresh = false;
				}
				onRefresh();
			}
		}
	}
	

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
		m_vListView.onRefreshComplete();// 去掉正在加载
		m_vListView.onLoadMoreComplete();// 去掉正在加载
		if(supplyAndDemand==2){//供
			if (mSupplyaPageInfos != null
					&& mSupplyaPageInfos.size() != 0) {
				m_vListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
			} else {
				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}else{//求
			if (mBuyaPageInfos != null
					&& mBuyaPageInfos.size() != 0) {
				m_vListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
			} else {
				m_vListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String response) {
		onCancelLoadingDialog();// 去掉提示
		m_vListView.onRefreshComplete();// 去掉正在加载
		m_vListView.onLoadMoreComplete();// 去掉正在加载
		if (!TextUtils.isEmpty(response) && response != null) {
			try {
				SQPageInfo create = SQPageInfo
						.createPhotoInfoTabFromJSON(MainTools
								.subStringToJSONObject(response));
				if (create != null) {
					vo = create;
					// The page number is stored for whichever mode is active when the reply
					// arrives, not when it was requested.
					if(supplyAndDemand==2){
						mSupplycurrent = create.getCurrent();
					}else{
						mBuycurrent = create.getCurrent();
					}
				}
				if(supplyAndDemand==2){//供
					// Only an unfiltered first page is cached, under the request URL and tab id,
					// with the mode value as the last argument ("2" here, "1" for demand).
					if (mOpenCache && mSupplycurrent == 1
							&& TextUtils.isEmpty(msaechKey)) {// 需要缓存，并且，从第一页开始，同时搜索key是空
						AppsCacheManager.getInstance().saveArticleByKey(mContext,
								mUrl, fragmentInfo.getCustomizeTabId(),
								response, "2");
					}
				}else{//求
					if (mOpenCache && mBuycurrent == 1
							&& TextUtils.isEmpty(msaechKey)) {// 需要缓存，并且，从第一页开始，同时搜索key是空
						AppsCacheManager.getInstance().saveArticleByKey(mContext,
								mUrl, fragmentInfo.getCustomizeTabId(),
								response, "1");
					}
				}
				
				processPhotoInfoTabList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理获取信息后的集合信息
	 */
	protected void processPhotoInfoTabList() {
		// Page 1 replaces the active mode's stored list and later pages append to it; the whole
		// stored list is then copied into m_aPageInfos. Example: with 20 stored supply items, a
		// page-2 reply of 10 gives 30 stored and 30 shown.
		if (vo != null) {
			m_aPageInfos.clear();
			mSQAdapter.notifyDataSetChanged();

			if (vo.getCurrent() == 1) {
				if(supplyAndDemand==2){//只有从第一页加载才需要清除集合，不是从第一页加载，就在现有的集合上加数据，清除主要用于更新
					mSupplyaPageInfos.clear();
				}else{
					mBuyaPageInfos.clear();
				}
				
			}
			if (vo.getPageInfolist().size() > 0) {
				if(supplyAndDemand==2){
					mSupplyaPageInfos.addAll(vo.getPageInfolist());
					m_aPageInfos.addAll(mSupplyaPageInfos);
				}else{
					mBuyaPageInfos.addAll(vo.getPageInfolist());
					m_aPageInfos.addAll(mBuyaPageInfos);
				}
				mSQAdapter.setCount(m_aPageInfos);
			}
		}
			// The last page is reached when the stored count meets the server total: with
			// getCount() 25, 20 stored keeps load-more on, 25 turns it off.
			if(supplyAndDemand==2){
				if (mSupplyaPageInfos != null
						&& mSupplyaPageInfos.size() >= vo.getCount()) {
					isSupplyiisLastPage = true;
					m_vListView.setLoadMoreFinished(true);
				} else {
					isSupplyiisLastPage = false;
					m_vListView.setLoadMoreFinished(false);
					m_vListView.setLoadMoreEnabled(true);
				}
				if (mSupplyaPageInfos != null
						&& mSupplyaPageInfos.size() != 0) {
					m_vListView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
				} else {
					m_vListView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
			}else{
				if (mBuyaPageInfos != null
						&& mBuyaPageInfos.size() >= vo.getCount()) {
					isBuyaiisLastPage = true;
					m_vListView.setLoadMoreFinished(true);
				} else {
					isBuyaiisLastPage = false;
					m_vListView.setLoadMoreFinished(false);
					m_vListView.setLoadMoreEnabled(true);
				}
				if (mBuyaPageInfos != null
						&& mBuyaPageInfos.size() != 0) {
					m_vListView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
				} else {
					m_vListView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
			}
			
		}

	/**
	 * Binds the list, mode buttons, empty view and search controls; it attaches mSQAdapter, so it
	 * depends on onCreate having created it.
	 */
	protected void iniView(View view) {
		m_vListView = (AppsRefreshListView) view.findViewById(R.id.listView);// 列表
		mPulishMessage=(TextView) view.findViewById(R.id.pushlish_infor);//发布信息
		mSupplyTextView1=(TextView) view.findViewById(R.id.supply_bt);//供
		mBuyTextView2=(TextView) view.findViewById(R.id.buy_bt);//求
		mSupplyTextView1.setOnClickListener(this);
		mBuyTextView2.setOnClickListener(this);
		mPulishMessage.setOnClickListener(this);
		
		m_vListView.setAdapter(mSQAdapter);// 设置adapter
		m_vListView.setLoadMoreEnabled(true);// 支持加载更多
		m_vListView.setPullRefreshEnabled(true);// 支持下拉刷新
		m_vListView.setOnItemClickCallback(this);// 设置监听
		m_vListView.setOnLoadMoreRefreshListener(this);// 设置刷新监听
		m_vListView.setDividerHeight(0);// 设置分割线的高度
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.emptyview_base);

		mTextViewSearchAll = (TextView)view.findViewById(R.id.search_all_list);

		// 搜索按钮
		searchBt = (TextView) view
				.findViewById(R.id.search_le2);

		// 搜索框
		searchEditText = (EditText) view
				.findViewById(R.id.ed_search_le2);

		// Search handling is delegated to SearchClickListener, which receives this fragment.
		searchBt.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.supply_bt://供
			if(supplyAndDemand!=2){
				msaechKey="";
				supplyAndDemand = 2;
				setTabSelectStatus();
				isFresh=true;
				SetData();//加载数据
			}
			break;
		case R.id.buy_bt://求
			if(supplyAndDemand!=1){
				msaechKey="";
				supplyAndDemand = 1;
				setTabSelectStatus();
				isFresh=true;
				SetData();//加载数据
			}
			break;
		case R.id.pushlish_infor://发布信息
			// The publish screen opens only when MainTools.JumpToMember returns false, and
			// receives a copy of this tab's id, title, name and layout.
			if (!MainTools.JumpToMember(getActivity())) {
				AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
				fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
				fragmentInfo.setTitle(this.fragmentInfo.getTitle());
				fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
				fragmentInfo.setLayout(this.fragmentInfo.getLayout());

				SQPhoto_Info_Post_TabLayout1PulishInforsFragment push = new SQPhoto_Info_Post_TabLayout1PulishInforsFragment(
						navigationFragment);
				navigationFragment.pushNext(push, true);
				// fragmentInfo is assigned only after the pushNext call has returned.
				push.fragmentInfo = fragmentInfo;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		m_aPageInfos = new ArrayList<SQPageInfo>();
		mSupplyaPageInfos = new ArrayList<SQPageInfo>();
		mBuyaPageInfos = new ArrayList<SQPageInfo>();
		mSQAdapter = new SQPhoto_Info_Post_TabLayout1_ListViewAdapter(
				m_aPageInfos, getActivity());
		loginDialog = new LoadingDialog(getActivity(), this);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();// 获取当前服务

		mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
		RegisterReeiverBoast();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqphoto_info_post_tab_layout1, container,
				false);
		iniView(view);
		return view;
	}

	
	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		CommonUtils.hideSoftKeyboard(getActivity(),
				searchEditText.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
		fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
		fragmentInfo.setTitle(this.fragmentInfo.getTitle());
		fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
		fragmentInfo.setLayout(this.fragmentInfo.getLayout());
		// position indexes m_aPageInfos directly, so that list must match what the adapter shows.
		String pageId = ((SQPageInfo) m_aPageInfos.get(position)).getId();// 获取信息ID
		SQPhoto_Info_Post_TabLayout1DetailFragment detailfragment = new SQPhoto_Info_Post_TabLayout1DetailFragment(
				navigationFragment, 0, pageId);
		pushNext(detailfragment, true);
		detailfragment.fragmentInfo = fragmentInfo;

	}

	@Override
	public void onLoadMore() {
		if(supplyAndDemand==2){
			if (!isSupplyiisLastPage) {
				onRefresh(mSupplycurrent + 1);
			}
		}else{
			if (!isBuyaiisLastPage) {
				onRefresh(mBuycurrent + 1);
			}
		}
		
	}

	@Override
	public void onRefresh() {
		onRefresh(1);
	}

	/**
	 * The HttpRequest is created once and reused; the loading dialog shown here is dismissed by
	 * either callback.
	 */
	protected void onRefresh(int current) {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId()); 
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "apps123callback");
		params.put("supplyAndDemand", String.valueOf(supplyAndDemand));
		// An empty key adds no searchKey parameter.
		if(!TextUtils.isEmpty(msaechKey)){
			params.put("searchKey",
					msaechKey);
		}
		
		StringBuffer mstrBuffer = new StringBuffer();
		mstrBuffer.append(ServerUrL).append("/Apps123/mctab_searchPhotoInfo.action");
		mUrl = mstrBuffer.toString();

		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(
					getActivity(), R.string.str_loading));
		}
		request.send(this, mUrl, params);
		Log.i("cx", "mUrl----------" + mUrl);
		Log.i("cx", "params-----------" + params);

	}

	@Override
	public void onResume() {
		// Restyles the buttons before SetData so they match the stored mode when the screen
		// returns.
		setTabSelectStatus();//设置搜索状态
		SetData();//加载数据
		super.onResume();
	}

	/**
	 * 设置tab切换状态
	 */
	public void setTabSelectStatus(){
		// The selected button gets the first background and black text, the other the second
		// background and the regist_compersonal color.
		if (supplyAndDemand==2){//供
			mSupplyTextView1.setBackgroundResource(R.drawable.info_post_left1);
			mBuyTextView2.setBackgroundResource(R.drawable.info_post_left2);
			mSupplyTextView1.setTextColor(mContext.getResources().getColor(R.color.black));
			mBuyTextView2.setTextColor(mContext.getResources().getColor(R.color.regist_compersonal));
		}else{//求
			mSupplyTextView1.setBackgroundResource(R.drawable.info_post_right1);
			mBuyTextView2.setBackgroundResource(R.drawable.info_post_right2);
			mSupplyTextView1.setTextColor(mContext.getResources().getColor(R.color.regist_compersonal));
			mBuyTextView2.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}
	
	/*********************
	 * 发表信息广播事件******
	 */
	public void RegisterReeiverBoast() {
		// The receiver is created once; its action joins "sqpublish" with the app id, the same
		// action the my-posts fragment registers for.
		if (mPostInforBroadcastReceiver == null)
			mPostInforBroadcastReceiver = new PostInforReceiver(this);

		String TAG = "sqpublish"
				+ AppsProjectInfo.getInstance(mContext).appID;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(TAG);
		mContext.registerReceiver(mPostInforBroadcastReceiver,
				intentFilter);
	}

	public void unRegisterReeiverBoast() {
		// Exceptions, such as for a receiver that is not registered, are only printed so onDestroy
		// can continue.
		try {
			mContext.unregisterReceiver(mPostInforBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
