/*
 * Lists the subcategories under one category code as a pull-to-refresh list, read from an HTTP
 * POST and optionally cached per tab and code. The code, tab id and title come from the arguments;
 * onResume shows the navigation bar, rebinds existing rows or calls loadData, and sets the title.
 * The callbacks rebuild items as an all-content entry followed by the parsed subcategories. Any
 * tap broadcasts a tab-specific action, carrying the parent code for the top entry or the tapped
 * row's code otherwise, then after 100 ms walks the current navigation controller to notify root
 * fragments.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.MainBaseActivity;
import cn.tormerio.base.NavigationBarManager;
import cn.tormerio.base.NavigationController;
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
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1TypeListSecondFragment extends AppsNormalFragment implements HttpRequestListener,LoadingCancelListener,OnLoadMoreRefreshListener,OnItemClickCallback{
	//UI控件
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;

	//需要用到的变量
	
	protected LoadingDialog loadingDialog;
	protected String server;
	protected String url;
	protected HttpRequest request;
	/**
	 * Shared with the adapter; position 0 is the all-content entry once a non-empty reply or cache
	 * result arrives.
	 */
	protected ArrayList items;
	/**
	 * The parent category code from the argument code; sent with the request, part of the cache
	 * key and the extra for the all-content broadcast.
	 */
	protected String categoryCode;
	protected Context context;

	//适配器
	private CategoryTypeListAdapter adapter;

	private String tabId;
	
	//开关 是否放入缓存中
	protected Boolean openCache = false;
	protected String title = "";
	
	public SQAbout_MerchantLayout1TypeListSecondFragment() {
	}

	@SuppressLint("ValidFragment")
	public SQAbout_MerchantLayout1TypeListSecondFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
		items = new ArrayList();
		adapter = new CategoryTypeListAdapter(items, context);
		// OpenCache defaults to false; when true, replies are saved per code and failures read
		// them back.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false,2);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_type_second_view, container,false);
		
		
		// All three arguments must be present before the view is created; title becomes the
		// navigation bar heading in onResume.
		categoryCode = (String) getArguments().get("code");
		tabId = (String) getArguments().get("customizeTabId");
		title = (String) getArguments().get("title");
		
		listView = (AppsRefreshListView)view.findViewById(R.id.sq_merchant_type_listView);
		listView.setOnLoadMoreRefreshListener(SQAbout_MerchantLayout1TypeListSecondFragment.this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view.findViewById(R.id.sq_merchant_type_emptyview_base);
		// Load-more stays off and onLoadMore is empty, so only pull-to-refresh reloads through
		// onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickCallback(this);
		listView.setOnLoadMoreRefreshListener(SQAbout_MerchantLayout1TypeListSecondFragment.this);
		
		return view;
	}
	
	@Override
	public void onResume() {
		// The bar is shown before loading, and the title is applied only after super.onResume
		// returns.
		super.showNavigationBar(true);
		// Rows that survive a return to this fragment are rebound instead of fetched again.
		if (items != null && items.size() > 0) {
			adapter.setData(items);
		} else {
			loadData();
		}
		super.onResume();
		super.setTitle(title);
	}
	@Override
	public void httpRequestDidFinish(HttpRequest request, final String url,String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// Dialog and indicators are already stopped, so a blank reply just keeps the current rows.
		if (TextUtils.isEmpty(response) || response == null) {
			return;
		}
		try {
			JSONArray array = MainTools.subStringToJSONArray(response);
			//是否需要缓存
			if (openCache) {
				// Saved by url, tabId and categoryCode, so each parent code has its own cached
				// reply.
				AppsCacheManager.getInstance().saveArticleByKey(context, SQAbout_MerchantLayout1TypeListSecondFragment.this.url, tabId, response, categoryCode);
			} 
			ArrayList itemList = new ArrayList();
			if (array != null) {
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						itemList.add(CategoryVO.createFromJSON(array.getJSONObject(i)));
					}
				}
			}
			// Rows are replaced only when the reply yields at least one subcategory. Example: two
			// subcategories give three rows, the all-content entry plus the two.
			if (itemList.size() > 0) {
				items.clear();
				adapter.notifyDataSetChanged();
				CategoryVO category = new CategoryVO();
				category.setItemName(context.getResources().getString(R.string.all_content));
				category.setFirst(true);
				items.add(category);
				items.addAll(itemList);
				adapter.setData(items);
			}
			// Visibility follows items after the optional rebuild; with no rows at all the
			// empty-content message shows.
			if (items.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.showEmptyContent();
			}
		} catch (JSONException e) {
			// A JSONException skips the rebuild and the visibility update, leaving the screen as
			// it was.
			e.printStackTrace();
		}
		
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String alertString) {
		onCancelLoadingDialog();
		// Both the pull-refresh and load-more indicators are stopped on failure.
		listView.stopRefresh();
		listView.stopLoadMore();
		// With caching on, the stored subcategories for this url, tab and code rebuild the list;
		// if no rows remain, the empty view shows the no-connection message.
		if (openCache) {
			if (openCache) {
				ArrayList tempItems = new ArrayList();
				if (openCache) {
					tempItems = AppsCacheManager.getInstance().fromListCacheAltByKey(context, url, tabId, categoryCode);
				}
				if (tempItems != null && tempItems.size() > 0) {
					items.clear();
					adapter.notifyDataSetChanged();
					CategoryVO category = new CategoryVO();
					category.setItemName(context.getResources().getString(R.string.all_content));
					category.setFirst(true);
					items.add(category);
					items.addAll(tempItems);
				}
				if (items != null && items.size() > 0) {
					adapter.setData(items);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showNoConnect();
				}
			}
		} else {
			// With caching off, every failure switches to the empty-content view.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showEmptyContent();
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null) loadingDialog.dismiss();
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// One HttpRequest is created on first use and reused for later refreshes.
		if (request == null) request = new HttpRequest(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizeTabId", tabId);
		params.put("categoryCode", categoryCode);
		params.put("jsoncallback", "apps123callback");
		// The url field serves as the cache key in both callbacks.
		url = new StringBuffer().append(server).append("/Apps123/tabs_getPhotoInfoTabCategoryFromL1toL2.action").toString();
		if (loadingDialog != null) loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		request.post(SQAbout_MerchantLayout1TypeListSecondFragment.this, url, params);
	}
	@Override
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		// The top entry broadcasts the parent code under mCategorycode; e.g. tab 7 uses
		// SQAbout_MerchantLayout1Fragmentcategory7.
		if (items.size() > 0 && ((CategoryVO) items.get(position)).isFirst()) {
			String actionStr ="SQAbout_MerchantLayout1Fragmentcategory"+tabId;
			Intent intent = new Intent(actionStr);
			intent.putExtra("mCategorycode", categoryCode);
			context.sendBroadcast(intent);
			// After 100 ms every AppsRootFragment in the current controller shows its last
			// fragment; context must be a MainBaseActivity.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					NavigationBarManager barManager = ((MainBaseActivity)context).m_NavigationBarManager;
					if(barManager == null) return;
					NavigationController lastController = barManager.getCurrentController();
					if(lastController == null) return;
					AppsRootFragment rootFragment = null;
					List<Fragment> fragments = lastController.getAllFragments();
					for(int i=0;i<fragments.size();i++){
						if(fragments.get(i) instanceof AppsRootFragment){
							rootFragment = (AppsRootFragment)fragments.get(i);
							rootFragment.showRootLastShowFragment();
						}
					}
				}
			}, 100L);
		} else {
			// Any other row broadcasts its own code as productId on the per-tab productId action.
			String actionStr ="SQAbout_MerchantLayout1FragmentproductId"+tabId;
			Intent intent = new Intent(actionStr);
			intent.putExtra("productId", ((CategoryVO) items.get(position)).getCode());
			getActivity().sendBroadcast(intent);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					NavigationBarManager barManager = ((MainBaseActivity)context).m_NavigationBarManager;
					if (barManager == null) return;
					NavigationController lastController = barManager.getCurrentController();
					if (lastController == null) return;
					List<Fragment> fragments = lastController.getAllFragments();
					for (int i=0;i<fragments.size();i++) {
						if(fragments.get(i) instanceof AppsRootFragment){
							// Each root fragment found gets a navigation response with a
							// moneyValue bundle through the bar manager, against the current
							// controller.
							AppsNormalFragment fragment = (AppsNormalFragment)fragments.get(i);
							Bundle responseExtra = new Bundle();
							responseExtra.putString("moneyValue", "moneyValue");
							barManager.performNavigationResponse(lastController, fragment, responseExtra);
						}
						
					}
				}
			}, 100L);
		}
	}
	

}
