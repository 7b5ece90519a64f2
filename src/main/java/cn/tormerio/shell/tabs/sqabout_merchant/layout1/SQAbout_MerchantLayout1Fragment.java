/*
 * Shows a paged list of merchant branches for one customized tab, with category, area and keyword
 * search entry points. onCreate reads the OpenCache preference, builds the list and search URLs
 * from the server base, and registers a tab-scoped broadcast receiver. onCreateView wraps the
 * shared mSQEnterpriseList in the adapter. onResume either rebinds the existing list or calls
 * initListData, which picks the URL and parameters from QueryType and hands the reply to
 * ProductListCallback. The two Deal methods rebuild the list from cached pages, and
 * refreshListViewUI then sets last-page and empty-view state from the list and vo.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.SQBrancherVo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the listener interfaces itself, so the list view, loading dialog, adapter and buttons
 * all call back into this one instance.
 */
public class  SQAbout_MerchantLayout1Fragment extends AppsRootFragment implements View.OnClickListener,LoadingCancelListener,OnLoadMoreRefreshListener,OnItemClickCallback, ListViewAdapterClickListener{
	
	protected AppsRefreshListView m_vCategoryListView;
	private EditText mEditText;
	private Button mButtonSearch;
	private TextView mTextViewAllType;
	private TextView mTextViewArea;
	private TextView mTextViewSearch;
	
	private RelativeLayout mRelativeLayoutSeach;
    
	/**
	 * Page number last loaded: initListData resets it to 1 on a refresh, a cache restore takes it
	 * from vo, and onLoadMore asks for current+1.
	 */
	protected int current = 0;
	/**
	 * When true, onResume fetches page 1 instead of rebinding the list, and clears the flag.
	 */
	boolean mRefleash = false; 
	protected AppsEmptyView mAppsEmptyView;
	/**
	 * Read from the cache.data OpenCache preference in onCreate; both cache reads and both cache
	 * rebuilds below do nothing while it is false.
	 */
	protected Boolean mOpenCache = false;  // 从配置文件中取
	
	Context mContext;
	/**
	 * Set by refreshListViewUI; onLoadMore stops requesting and onResume marks the list view
	 * finished when it is true.
	 */
	private boolean isLastPage;
	LoadingDialog loginDialog;
	
	private HttpRequest request;
    /**
     * URL of the last request: initListData sets it to AllRurl for QueryAll and to searchRurl for
     * every filter type.
     */
    private String listUrl = null;
    String AllRurl = null;
    String searchRurl = null;
    /**
     * Keyword actually sent as branchName; it is copied from currentTempKeyword only when the
     * search button is pressed.
     */
    private String currentKeyword = "";
    String currentTempKeyword = "";
    private BroadcastReceiver mSQBroadcastReceiver;
    
    
    /**
     * Values for QueryType; each one selects which extra parameter initListData adds to the
     * request.
     */
    private final int QueryAll = 0;
    private final int QueryCategory = 1;
    private final int QueryProduct = 2;
    private final int QueryPro = 3;
    private final int QueryCity = 4;
    private final int QueryTownShip = 5;
    private final int QueryKey = 6;
    
    SQAbout_MerchantLayout1ListViewAdapter mDapter;
   
    
    private int AViewpageSelect = 0;  //用于纪录界面恢复后，adapter中的viewpager应该显示的对应view的Position
    
    
    SQBrancherVo vo;
    int QueryType = QueryAll;  // 查询方式  0：查询所有，1：按照category查询，2：按照product查询 ，3：按照省份查询,4：按照城市查询,5：按照区县查询,6：按照输入的关键字查询
    
    String categoryId ;                // 查询方式为1时使用的传递参数 分类id
    
    String photoTabInfoId;             // 查询方式为2时使用的传递参数   产品id
    
    String provinceId;                 // 查询方式为3时使用的传递参数   省份id
    String cityId;                     // 查询方式为4时使用的传递参数   城市id
    String area;                       // 查询方式为5时使用的传递参数   区县id
    
    /**
     * Rows backing the adapter. It is created in onCreate so that the adapter built in
     * onCreateView wraps this same list. On page 1, element 0 may be a grouped advertisement entry
     * marked first.
     */
    ArrayList mSQEnterpriseList;
    
    /**
     * Handed to each adapter in onCreateView; the same map is kept across view recreation because
     * it belongs to the fragment.
     */
    private HashMap imageMap = new HashMap();
    
    
    
	@Override
	public void onLowMemory() {
		mDapter.Release();
		super.onLowMemory();
	}

	/**
	 * 第一个缓存
	 */
	public void DealALLCacheView(boolean mIsOpenCache){

		// Rebuilds the list from the cached all-branches page; it only runs when mOpenCache is set
		// and the cache holds a vo for this tab.
		if(mOpenCache){
				  
			SQBrancherVo mSQBrancherVo = ReadFirstCacheDate();
			if(mSQBrancherVo != null)	{
				vo = mSQBrancherVo;
			    // current comes from the cached vo, so only a cached page 1 clears and refills the
			    // list; other pages leave the rows as they are.
			    current = this.vo.getCurrent();
			    if(current==1)
			    {
			    	mSQEnterpriseList.clear();
			        mDapter.notifyDataSetChanged();
			    }
			    List pageInfolist = this.vo.getPageInfolist();
			    if (pageInfolist != null && pageInfolist.size() > 0) {
			    	
			    	
			    	if(current==1){

		    		   mDapter.selectPostion = 0;
			    	   mSQEnterpriseList.clear();
			           mDapter.notifyDataSetChanged();
			    	   // Advertisements are gathered as children of one synthetic entry marked
			    	   // first at index 0, and the isFirst check stops it being inserted twice.
			    	   // For [M1, A1, M2, A2] the list ends as [group(A1, A2), M1, M2].
			    	   SQPageInfo  tempInfo = new SQPageInfo();
			           tempInfo.setFirst(true);
			    	   for(int i =0 ; i <pageInfolist.size(); i ++ ){
			    		
			    		   if(((SQPageInfo )pageInfolist.get(i)).isAdvertisement()){
			    			   
			    			       tempInfo.getChildSQBranchesInfors().add( (SQPageInfo )pageInfolist.get(i)); 

				    		       if(mSQEnterpriseList.size() > 0)
				    		       {
				    		    	   if(! ((SQPageInfo)mSQEnterpriseList.get(0)).isFirst()){
				    		    		   mSQEnterpriseList.add(0, tempInfo); // add 进第一项
				    		    	   }
				    		       }
				    		       else
				    		       {
				    		    	   mSQEnterpriseList.add(tempInfo); // add 进第一项

				    		       }

			    		   }else
			    		   {
			    			   
			    			   mSQEnterpriseList.add((SQPageInfo )pageInfolist.get(i));

			    		   }
			    	   }
			    	}

			    	// The adapter count is refreshed even when current is not 1, in which case the
			    	// list is unchanged.
			    	mDapter.setCount(mSQEnterpriseList);
			    }
			    
			    // false makes an empty result show the no-connection view rather than the
			    // empty-content view.
			    refreshListViewUI(false);

			}	
		}
	}
	
	/**
	 * Same rebuild as DealALLCacheView, but from the search cache entry stored under brancheId
	 * instead of the all-branches entry. The advertisement grouping and the page-1-only refill are
	 * identical.
	 */
	public void DealCacheViewById(boolean mIsOpenCache,String  brancheId){

		if(mOpenCache){
				  
			SQBrancherVo mSQBrancherVo = ReadCacheDatebyId(brancheId);
			if(mSQBrancherVo != null){
				vo = mSQBrancherVo;
				current = vo.getCurrent();
				 if(current==1)
				    {
				    	mSQEnterpriseList.clear();
				        mDapter.notifyDataSetChanged();
				    }
				List pageInfolist = this.vo.getPageInfolist();
				if(pageInfolist!=null&&pageInfolist.size()>0) {
							   
					    if(current==1){

			    		   mDapter.selectPostion = 0;
				    	   mSQEnterpriseList.clear();
				           mDapter.notifyDataSetChanged();
				    	
				    	   SQPageInfo  tempInfo = new SQPageInfo();
				           tempInfo.setFirst(true);
				    	   for(int i =0 ; i <pageInfolist.size(); i ++ ){
				    		  
				    		    if(((SQPageInfo )pageInfolist.get(i)).isAdvertisement()){
					    			    
				    			        tempInfo.getChildSQBranchesInfors().add( (SQPageInfo )pageInfolist.get(i)); 
				    		       if(mSQEnterpriseList.size() > 0)
				    		       {
				    		    	   if(! ((SQPageInfo)mSQEnterpriseList.get(0)).isFirst()){
				    		    		   mSQEnterpriseList.add(0, tempInfo); // add 进第一项
				    		    	   }
				    		       }
				    		       else
				    		       {
				    		    	   mSQEnterpriseList.add(tempInfo); // add 进第一项

				    		       }
				    		   }
				    		   else
				    		   {
				    			   
				    			   mSQEnterpriseList.add((SQPageInfo )pageInfolist.get(i));

				    		   }
				    	   }
				    	}
				    	
				    	
				    	mDapter.setCount(mSQEnterpriseList);

				}
					    
				refreshListViewUI(false);
			}	
		}
	}
	
	

	 /**
	  * Loads the cached vo keyed by the all-branches URL and this tab's id; returns null when
	  * caching is off or nothing is stored.
	  */
	 public SQBrancherVo ReadFirstCacheDate() {
     	
	     	SQBrancherVo  lSQBrancherVo  = null;
	    	
	    	if(mOpenCache){
				AppsCacheManager mAppsCacheManager = AppsCacheManager.getInstance();
		        lSQBrancherVo=	AppsCacheManager.loadSQBrancherVoByTab(mContext,AllRurl,fragmentInfo.getCustomizeTabId());
		    }
	    	
			return lSQBrancherVo;
			
	}
	 
	 
	 /**
	  * Loads the cached vo keyed by the search URL, this tab's id and the given id; returns null
	  * when caching is off or nothing is stored.
	  */
	 public SQBrancherVo ReadCacheDatebyId(String mSQInfoID) {
	    	
		 	SQBrancherVo lSQBrancherVo  = null;
		    	
		    	if(mOpenCache){
					AppsCacheManager mAppsCacheManager = AppsCacheManager.getInstance();
			        lSQBrancherVo= mAppsCacheManager.loadSQBrancherVo(mContext,searchRurl,fragmentInfo.getCustomizeTabId(),mSQInfoID);
			    }
		    	
				return lSQBrancherVo;
				
	}
	/**
	 * Creates the receiver once and registers it for six actions. Each action name ends with the
	 * tab id, so broadcasts for one tab's instance do not reach another. Called from onCreate and
	 * paired with unRegisterReeiverBoast in onDestroy.
	 */
	public void RegisterReeiverBoast()
	{
		String SQAbout_MerchantLayout1Fragmentcategory = "SQAbout_MerchantLayout1Fragmentcategory" + this.fragmentInfo.getCustomizeTabId();
		String SQAbout_MerchantLayout1FragmentproductId = "SQAbout_MerchantLayout1FragmentproductId" + this.fragmentInfo.getCustomizeTabId();
		String SQAbout_MerchantLayout1Fragmentpro = "SQAbout_MerchantLayout1Fragmentpro" + this.fragmentInfo.getCustomizeTabId();
		String SQAbout_MerchantLayout1Fragmentcity = "SQAbout_MerchantLayout1Fragmentcity" + this.fragmentInfo.getCustomizeTabId();
		String SQAbout_MerchantLayout1Fragmenttownship = "SQAbout_MerchantLayout1Fragmenttownship" + this.fragmentInfo.getCustomizeTabId();
		String SQAbout_MerchantLayout1FragmentALL = "SQAbout_MerchantLayout1FragmentALL" + this.fragmentInfo.getCustomizeTabId();
		
		if(mSQBroadcastReceiver == null)
	    {
	    	mSQBroadcastReceiver = new CategoryChangeReceiver(SQAbout_MerchantLayout1Fragment.this,SQAbout_MerchantLayout1FragmentALL, SQAbout_MerchantLayout1Fragmentcategory,
					SQAbout_MerchantLayout1FragmentproductId,SQAbout_MerchantLayout1Fragmentpro,SQAbout_MerchantLayout1Fragmentcity,SQAbout_MerchantLayout1Fragmenttownship);
	    }

	     //注册广播接收器到Activity
		 IntentFilter mFilter = new IntentFilter();
		 mFilter.addAction(SQAbout_MerchantLayout1Fragmentcategory);
		 mFilter.addAction(SQAbout_MerchantLayout1FragmentproductId);
		 mFilter.addAction(SQAbout_MerchantLayout1Fragmentpro);
		 mFilter.addAction(SQAbout_MerchantLayout1Fragmentcity);
		 mFilter.addAction(SQAbout_MerchantLayout1Fragmenttownship);
		 mFilter.addAction(SQAbout_MerchantLayout1FragmentALL);
         
		 // Registered on the activity, so the receiver stays active while this fragment's view is
		 // torn down and rebuilt.
		 getActivity().registerReceiver(mSQBroadcastReceiver, mFilter);
		 
	}
	public void unRegisterReeiverBoast()
	{
		
		// unregisterReceiver throws when the receiver is not registered; the exception is only
		// printed so that onDestroy can continue.
		try
		{
	        getActivity().unregisterReceiver(mSQBroadcastReceiver);
        }catch (Exception e) {
	    	e.printStackTrace();
    	}
    
	}
	//加载商家列表数据
	public void initListData(boolean useCache,boolean isRefresn, int currentPage) {
		// The OpenCache preference is read again on each call, so the callback gets the value
		// current at request time.
		String key = "OpenCache";
        boolean mIsOpenCache =  (Boolean) PreferenceUtils.getPreference(getActivity(), "cache.data", key, false, 2);
		
		// The HttpRequest is created lazily once and reused for every page request.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		 String customizeTabId = this.fragmentInfo.getCustomizeTabId();
	     Map params = new HashMap();
	     params.put("customizeTabId", customizeTabId);
	     params.put("current", String.valueOf(currentPage));
	     
	     // QueryType decides the URL and a single filter parameter. QueryAll uses AllRurl with no
	     // filter. The others use searchRurl plus categoryId with level 1, categoryId taken from
	     // photoTabInfoId, provinceId, cityId, area, or branchName.
	     switch (QueryType) {
		case QueryAll:
			
			 listUrl = AllRurl;
             break;

		case QueryCategory:
			
			listUrl = searchRurl;
            
            params.put("categoryId", this.categoryId);
            
            params.put("level", "1");

			break;
			
		case QueryProduct:
			
			listUrl = searchRurl;
            
            params.put("categoryId", this.photoTabInfoId);
            
			break;
		case QueryPro:
			listUrl = searchRurl;
			params.put("provinceId", provinceId);
			break;

		case QueryCity:
		
			listUrl = searchRurl;
			params.put("cityId", cityId);

			break;
			
		case QueryTownShip:
		
			listUrl = searchRurl;
			params.put("area", area);
			
			break;
			
		case QueryKey:
		
			listUrl = searchRurl;
			params.put("branchName",this.currentKeyword);

			break;
			
		default:
			break;
		}	
	     
	     // Only a refresh resets current to 1; for load-more the page number reaches the server
	     // only through currentPage.
	     if(isRefresn)
         {
         	current =1;
         }
	     // Every request asks for advertisements and names a JSONP callback.
	     params.put("advertisement", "1");
	     
         params.put("current", String.valueOf(currentPage)+"");
         params.put("jsoncallback", "apps123callback");
        
         // The loading dialog is shown before sending; cancelling it calls onCancelLoadingDialog.
         loginDialog.showWithMessage(CommonUtils.getStringResource(getActivity(), R.string.str_loading));
         
         // Along with the reply, the callback gets this fragment, the cache flag, the requested
         // page number and the refresh flag.
         HttpRequestListener mHttpRequestListener = new ProductListCallback(SQAbout_MerchantLayout1Fragment.this,mIsOpenCache,currentPage,isRefresn);
         
         
         request.sendRequest(mHttpRequestListener,listUrl, params);
    	
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCancelLoadingDialog() {
		// Dismisses the dialog and calls updateRequestTime on the request; any exception is only
		// printed.
		try{
			if(loginDialog!=null){					 
				loginDialog.dismiss();
			}
			if(request!=null){
				request.updateRequestTime();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		// Opens the category list; it receives this fragment and has the tab id in its arguments.
		case R.id.sqmerchat_all_type:
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("customizeTabId", this.fragmentInfo.getCustomizeTabId());
			SQAbout_MerchantLayout1TypeListFragment mSQAbout_MerchantLayout1TypeListFragment = new SQAbout_MerchantLayout1TypeListFragment(this);
			mSQAbout_MerchantLayout1TypeListFragment.setArguments(mBundle);
			pushNext(mSQAbout_MerchantLayout1TypeListFragment, true);
			break;
			
		// Opens the province list in the same way.
		case R.id.sqmerchat_all_area:
    		
			Bundle mBundle1 = new Bundle();
			mBundle1.putSerializable("customizeTabId", this.fragmentInfo.getCustomizeTabId());
			SQAbout_MerchantLayout1ProFragment mSQAbout_MerchantLayout1ProFragment = new SQAbout_MerchantLayout1ProFragment(this);
			mSQAbout_MerchantLayout1ProFragment.setArguments(mBundle1);
			pushNext(mSQAbout_MerchantLayout1ProFragment, true);
			
			break;
			
		case R.id.sqmerchat_seach:
    		
	        // Toggles the search bar between shown and gone.
	        if(mRelativeLayoutSeach.getVisibility()==View.VISIBLE)
	        {
	        	mRelativeLayoutSeach.setVisibility(View.GONE);
	        }else
	        {
	        	mRelativeLayoutSeach.setVisibility(View.VISIBLE);
	        }
			
			break;
			
		case R.id.sqmerchat_seach_bt:
    		
			// An empty keyword falls back to QueryAll; otherwise QueryKey sends it as branchName.
			// Both request page 1 as a refresh, then hide the search bar.
			currentKeyword = currentTempKeyword;
	        if(TextUtils.isEmpty(currentKeyword))
	        {
	        	    
	        	    QueryType = QueryAll;
                    initListData(true,true, 1);	  
	        	
	        }else
	        {
	        
	        	QueryType = QueryKey;
	        	initListData(false,true, 1);	        
	        }
	        mRelativeLayoutSeach.setVisibility(View.GONE);

			break;
		
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Log.d("text", this.fragmentInfo.getTitle());
		mContext = getActivity();
		String key = "OpenCache";
		
        // Cast from the stored preference value, with false as the default.
        mOpenCache =  (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", key, false, 2);

        // Created here, before onCreateView builds the adapter around it.
        mSQEnterpriseList = new ArrayList();
        
        // Two endpoints on the configured server: one pages all branches, the other serves every
        // filtered search.
        StringBuffer burldev =new StringBuffer();
        burldev.append(AppsDataInfo.getInstance(getActivity()).getServer());
        burldev.append("/Apps123/mctab_getAllBranchInfoByPage.action");
        AllRurl = burldev.toString();
        

        StringBuffer burldev1 =new StringBuffer();
        burldev1.append(AppsDataInfo.getInstance(getActivity()).getServer());
        burldev1.append("/Apps123/mctab_searchBranchInfo.action");

        searchRurl = burldev1.toString();
       
        // The dialog reports cancellation back to this fragment through onCancelLoadingDialog.
        loginDialog = new LoadingDialog(mContext,this);
        
        
        // Registered for the fragment's whole life, from onCreate to onDestroy, rather than per
        // view.
        RegisterReeiverBoast();
        
		super.onCreate(savedInstanceState);
	}
 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1, container, false);
		// A new adapter wraps the same list each time the view is created, so loaded rows survive
		// view recreation.
		mDapter = new SQAbout_MerchantLayout1ListViewAdapter(mSQEnterpriseList,getActivity());
		mDapter.setImageMap(imageMap);
		mDapter.setListener(this);
		this.initView(view);
		return view;

	}
	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		CommonUtils.hideSoftKeyboard(getActivity(), mEditText.getWindowToken());
		mDapter.removeViewPager();
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Position 0 can be the advertisement group, which is skipped here; advertisements open
		// through the adapter callback instead.
		if(mSQEnterpriseList.size() > 0 && !((SQPageInfo)mSQEnterpriseList.get(arg2)).isFirst()){
			
			// The detail fragment gets a fresh info object copied from this tab: id, title, system
			// tab name and layout.
			AppsFragmentInfo mAppsFragmentInfo = new AppsFragmentInfo();
			mAppsFragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
			mAppsFragmentInfo.setTitle(this.fragmentInfo.getTitle());
			mAppsFragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
			mAppsFragmentInfo.setLayout(this.fragmentInfo.getLayout());
			
			
			String id = ((SQPageInfo)mSQEnterpriseList.get(arg2)).getId();
			SQAbout_MerchantLayout1DetailFragment mSQAbout_MerchantLayout1DetailFragment = new  SQAbout_MerchantLayout1DetailFragment(navigationFragment,0,id);
			pushNext(mSQAbout_MerchantLayout1DetailFragment, true);
			mSQAbout_MerchantLayout1DetailFragment.fragmentInfo = mAppsFragmentInfo;
		}
	}
	@Override
	public void onLoadMore() {
		// Requests the page after current; does nothing once refreshListViewUI has marked the last
		// page.
		if(!isLastPage){
			initListData(true,false, current+1);
		}
	}
	
	@Override
	public void onPause() {	
		// Saved so that onResume can restore the adapter's selection.
		AViewpageSelect = mDapter.selectPostion;
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh asks for page 1 but passes false as the refresh flag, so current is not
		// reset inside initListData.
		initListData(true,false, 1);
	}


	@Override
	public void onResume() {
		    mDapter.AddViewInCustomViewAbove();
	        // If data is already loaded and no reload is forced, the list is rebound without a
	        // request and the saved selection is restored. Otherwise page 1 is fetched as a
	        // refresh.
	        if(mSQEnterpriseList != null && mSQEnterpriseList.size()>0 && !mRefleash){
	    	  
	    	  mDapter.setCount(mSQEnterpriseList);
	    	  mDapter.selectPostion = AViewpageSelect;
	          if(!isLastPage){
	           }else{
	        	   m_vCategoryListView.setIsLastPage(isLastPage);
			  }
			 
		    }else{
			  if(mRefleash){
				  mRefleash = false;
			  }
			 
			  initListData(true,true, 1);
				
		    }
		super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Sets isLastPage and the list view's paging from the rows and vo, then shows either the list
	 * or the empty view.
	 */
	public void refreshListViewUI(boolean isEmptyContent){
		if(vo!=null){
			if(mSQEnterpriseList!=null){
				if(mSQEnterpriseList.size()<=0){
					isLastPage=false;
					m_vCategoryListView.setIsLastPage(isLastPage);
					m_vCategoryListView.setPullLoadEnable(true);
				}else{
					// When element 0 is the advertisement group, its children are counted too, and
					// the bound is vo.getCount() plus one. Example: a group of 3 ads plus 9
					// merchants gives 10 + 3 = 13; with getCount() of 12 the bound is 13, 13 < 13
					// fails, and this is the last page. A getCount() of 20 leaves more to load.
					if(((SQPageInfo)mSQEnterpriseList.get(0)).isFirst()){
						int cont = mSQEnterpriseList.size();
						int coutn1 = ((SQPageInfo)mSQEnterpriseList.get(0)).getChildSQBranchesInfors().size();
						cont = cont+coutn1;
						if(cont<vo.getCount()+1){
							isLastPage = false;
						    m_vCategoryListView.setIsLastPage(isLastPage);
						    m_vCategoryListView.setPullLoadEnable(true);
						}else{
							isLastPage=true;
							m_vCategoryListView.setIsLastPage(isLastPage);
						}
					}else{
					
						// Without a group, the row count is compared with vo.getCount() directly.
						if(mSQEnterpriseList.size()<vo.getCount()){
							isLastPage=false;
							m_vCategoryListView.setIsLastPage(isLastPage);
							m_vCategoryListView.setPullLoadEnable(true);
						}else{
							isLastPage=true;
							m_vCategoryListView.setIsLastPage(isLastPage);
						}
					}
				}
			}else{
				isLastPage=true;
				m_vCategoryListView.setIsLastPage(isLastPage);				
			}
		}else{
			// With no vo yet, loading more stays enabled.
			isLastPage=false;
			m_vCategoryListView.setIsLastPage(isLastPage);
			m_vCategoryListView.setPullLoadEnable(true);
		}
		// Visibility depends only on the row count, whatever the paging state.
		if(mSQEnterpriseList.size()>0){
			m_vCategoryListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}else{
			m_vCategoryListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			// isEmptyContent picks the empty-content message; false, as passed after a cache
			// rebuild, shows the no-connection message.
			if(isEmptyContent){
				mAppsEmptyView.showEmptyContent();
			}else{
				mAppsEmptyView.showNoConnect();	
			}
		}
	}
	
	/**
	 * 初始化控件
	 * @param view
	 */
	public void initView(View view) {
		
		this.mTextViewAllType = (TextView) view.findViewById(R.id.sqmerchat_all_type);
		this.mTextViewArea = (TextView) view.findViewById(R.id.sqmerchat_all_area);
		this.mTextViewSearch = (TextView) view.findViewById(R.id.sqmerchat_seach);

		mTextViewAllType.setOnClickListener(this);
		mTextViewArea.setOnClickListener(this);
		mTextViewSearch.setOnClickListener(this);
		
		
        m_vCategoryListView = (AppsRefreshListView) view.findViewById(R.id.layout2_listView);
        mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout2_empty);
	
        m_vCategoryListView.setPullLoadEnable(true);
        m_vCategoryListView.setPullRefreshEnable(true);
        m_vCategoryListView.setDividerHeight(0);
        m_vCategoryListView.resetTextColors();

        m_vCategoryListView.setOnItemClickCallback(this);
        m_vCategoryListView.setAdapter(mDapter);
        
        m_vCategoryListView.setOnLoadMoreRefreshListener(this);
        
        
        this.mRelativeLayoutSeach = (RelativeLayout) view.findViewById(R.id.search_relative);
        this.mButtonSearch = (Button) view.findViewById(R.id.sqmerchat_seach_bt);
        this.mButtonSearch.setOnClickListener(this);
        this.mEditText = (EditText) view.findViewById(R.id.sqmerchat_seach_content);
		// Restores the last typed text, because the field is recreated along with the view.
		mEditText.setText(this.currentTempKeyword);
		SearchTextWatcher mSearchTextWatcher = new SearchTextWatcher(SQAbout_MerchantLayout1Fragment.this);
        mEditText.addTextChangedListener(mSearchTextWatcher);
  	}
	
	@Override
	public void sqAbout_MerchantLayout1ListViewAdapterDidClick(SQAbout_MerchantLayout1ListViewAdapter listAdapter, int index) {
		
		// index addresses the advertisement group's children. The method acts only when element 0
		// is that group, the group has children, and index is in range.
		if(mSQEnterpriseList.size() > 0 && ((SQPageInfo)mSQEnterpriseList.get(0)).getChildSQBranchesInfors().size()>0 &&  ((SQPageInfo)mSQEnterpriseList.get(0)).isFirst()
				&& index <  ((SQPageInfo)mSQEnterpriseList.get(0)).getChildSQBranchesInfors().size()){
			
            AppsFragmentInfo mAppsFragmentInfo = new AppsFragmentInfo();
			mAppsFragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
			mAppsFragmentInfo.setTitle(this.fragmentInfo.getTitle());
			mAppsFragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
			mAppsFragmentInfo.setLayout(this.fragmentInfo.getLayout());
			
			
			String id = ((SQPageInfo)((SQPageInfo)mSQEnterpriseList.get(0)).getChildSQBranchesInfors().get(index)).getId();
			SQAbout_MerchantLayout1DetailFragment mSQAbout_MerchantLayout1DetailFragment = new  SQAbout_MerchantLayout1DetailFragment(navigationFragment,0,id);
			pushNext(mSQAbout_MerchantLayout1DetailFragment, true);
			mSQAbout_MerchantLayout1DetailFragment.fragmentInfo = mAppsFragmentInfo;
		}
	}



}
