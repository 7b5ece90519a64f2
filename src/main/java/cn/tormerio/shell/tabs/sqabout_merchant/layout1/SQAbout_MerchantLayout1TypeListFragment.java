/*
 * Shows the first level of merchant categories for one tab as a pull-to-refresh list backed by an
 * HTTP POST and an optional on-device cache. onResume rebinds existing rows or calls loadData,
 * which drops any highlight and sends the request; httpRequestDidFinish and httpRequestDidFail
 * then rebuild the shared items list with an all-content entry on top and choose between the list
 * and the empty view. A tap on a real category highlights it and pushes the second-level fragment
 * with its code, while a tap on the top entry broadcasts a tab-specific action and, after 100 ms,
 * returns root fragments to their last shown fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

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
public class SQAbout_MerchantLayout1TypeListFragment extends AppsNormalFragment implements HttpRequestListener,LoadingCancelListener,OnLoadMoreRefreshListener,OnItemClickCallback{
	//UI控件
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;

	//需要用到的变量
	protected Context context;
	protected LoadingDialog loadingDialog;
	protected String server;
	protected String url;
	protected HttpRequest request;
	/**
	 * Shared with the adapter; when filled, position 0 is a synthetic all-content CategoryVO and
	 * the rest come from the response.
	 */
	protected ArrayList items;

	//选中的位置和选中的ConvertView
	private int selectedPosition = -1;
	private View selectedView;

	//适配器
	private CategoryListAdapter adapter;
	
	private String tabId;
	
	//开关 是否放入缓存中
	protected Boolean openCache = false;
	
	/**
	 * Taken from fragmentInfo in onCreate and passed on as title to the second-level fragment,
	 * which shows it as its heading.
	 */
	private String title = "";

	public SQAbout_MerchantLayout1TypeListFragment() {
	}

	@SuppressLint("ValidFragment")
	public SQAbout_MerchantLayout1TypeListFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fields used by the callbacks are prepared before super.onCreate, and the adapter wraps
		// this same items list.
		title = fragmentInfo.getTitle();
		context = getActivity();
		// The OpenCache preference, false by default, decides whether responses are saved and
		// whether failures read from the cache.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false,2);
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
		items = new ArrayList();
		adapter = new CategoryListAdapter(items, context);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_type_view, container,false);
		// The tab id must be in the arguments before the view is built; it is sent with the
		// request and used for caching and broadcasts.
		tabId = (String) getArguments().get("customizeTabId");
		
		listView = (AppsRefreshListView)view.findViewById(R.id.sq_merchant_type_listView);
		listView.setOnLoadMoreRefreshListener(SQAbout_MerchantLayout1TypeListFragment.this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view.findViewById(R.id.sq_merchant_type_emptyview_base);
		// Load-more is disabled and onLoadMore is empty, so pull-to-refresh via onRefresh is the
		// only reload gesture.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickCallback(this);
		listView.setOnLoadMoreRefreshListener(SQAbout_MerchantLayout1TypeListFragment.this);
		return view;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, final String url,String response) {
		// Indicators are stopped before the blank-response return, so the screen never stays in a
		// loading state after a reply.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// A blank reply keeps the current rows and visibility.
		if (TextUtils.isEmpty(response) || response == null) {
			return;
		}
		MainTools.subStringToJSONArray(response);
		// Unlike the province list, rows are cleared before parsing, so a reply whose array is
		// empty leaves items empty and the empty view appears. Example: [] gives zero rows, three
		// categories give four.
		items.clear();
		try {
			JSONArray array = MainTools.subStringToJSONArray(response);
			//是否需要缓存
			if (openCache) {
				// Caching happens inside the try under the field url and tabId, after the array is
				// extracted.
				AppsCacheManager.getInstance().saveArticleUrlTab(context, SQAbout_MerchantLayout1TypeListFragment.this.url, tabId, response);
			} 
			if (array != null) {
				// The all-content entry is added only when the array has at least one element, so
				// it never appears alone.
				if (array.length() > 0) {
					CategoryVO category = new CategoryVO();
					category.setItemName(context.getResources().getString(R.string.all_content));
					category.setFirst(true);
					items.add(category);
				}
				for (int i = 0; i < array.length(); i++) {
					// Each element is parsed on its own; a JSONException stops the loop, keeping
					// the rows added so far.
					items.add(CategoryVO.createFromJSON(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-empty list is shown and rebound; an empty one hides the list and refreshes the
		// empty view's message.
		if (items != null && items.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(items);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.updateMessage();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String alertString) {
		onCancelLoadingDialog();
		// As on the success path, refresh and load-more are both stopped here.
		listView.stopRefresh();
		listView.stopLoadMore();
		// Cached categories for this url and tab rebuild the list in the success layout; if no
		// rows exist afterwards, the empty view reports no connection.
		if (openCache) {
			if (openCache) {
				ArrayList tempItems = new ArrayList();
				if (openCache) {
					tempItems = AppsCacheManager.getInstance().fromListCacheAlt(context, url, tabId);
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
			// With caching off, any failure shows the empty-content view.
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

	@Override
	public void onResume() {
		if (items != null && items.size() > 0) {
			adapter.setData(items);
			if (selectedPosition>=0) {
				// A new view for the saved position is built by the adapter without convertView or
				// parent and becomes the highlighted selectedView.
				selectedView = adapter.getView(selectedPosition, null, null);
				if (selectedView!=null) {
					TextView title = (TextView) selectedView.findViewById(R.id.sq_merchant_type_textview_title);
					title.setBackgroundResource(R.drawable.select_bg);
					ImageView selectImg = (ImageView) selectedView.findViewById(R.id.sq_merchant_type_selectimage);
					selectImg.setVisibility(View.VISIBLE);
				}
			}
		} else {
			loadData();
		}
		super.onResume();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The old highlight is removed and selectedPosition reset because the reload may move
		// rows.
		if (selectedView!=null) {
			TextView title = (TextView) selectedView.findViewById(R.id.sq_merchant_type_textview_title);
			title.setBackgroundDrawable(null);
			ImageView selectImg = (ImageView) selectedView.findViewById(R.id.sq_merchant_type_selectimage);
			selectImg.setVisibility(View.INVISIBLE);
		}
		selectedView = null;
		selectedPosition = -1;
		// The HttpRequest is created once and reused on every refresh.
		if (request == null) request = new HttpRequest(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizeTabId", tabId);		
		params.put("jsoncallback", "apps123callback");
		// Stored in the field because both callbacks use it as the cache key.
		url = new StringBuffer().append(server).append("/Apps123/tabs_getPhotoInfoTabCategory.action").toString();
		if (loadingDialog != null) loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		request.post(SQAbout_MerchantLayout1TypeListFragment.this, url, params);
	}
	@Override
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		// Top entry is recognised by isFirst, not by position, so the check holds however the list
		// was built.
		if (!((CategoryVO) items.get(position)).isFirst()) {
			selectedPosition = position;
			// Only one row keeps the select_bg background and visible marker: the previous one is
			// reset first.
			if (selectedView!=null) {
				TextView title = (TextView) selectedView.findViewById(R.id.sq_merchant_type_textview_title);
				title.setBackgroundDrawable(null);
				ImageView selectImg = (ImageView) selectedView.findViewById(R.id.sq_merchant_type_selectimage);
				selectImg.setVisibility(View.INVISIBLE);
			}
			selectedView = convertView;
			TextView titleView = (TextView) selectedView.findViewById(R.id.sq_merchant_type_textview_title);
			titleView.setBackgroundResource(R.drawable.select_bg);
			ImageView selectImg = (ImageView) selectedView.findViewById(R.id.sq_merchant_type_selectimage);
			selectImg.setVisibility(View.VISIBLE);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("customizeTabId", tabId);
			// The second-level fragment receives the tab id, this category's code and this
			// fragment's title.
			bundle.putSerializable("code", ((CategoryVO)items.get(position)).getCode());
			bundle.putSerializable("title", title);
			
			SQAbout_MerchantLayout1TypeListSecondFragment typeListSecondFragment = new SQAbout_MerchantLayout1TypeListSecondFragment(navigationFragment);
			navigationFragment.pushNext(typeListSecondFragment,true);
			typeListSecondFragment.setArguments(bundle);
			
		} else {
			// Tab id 7 gives the action SQAbout_MerchantLayout1FragmentALL7, so only this tab's
			// receivers respond.
			String actionStr ="SQAbout_MerchantLayout1FragmentALL"+tabId;
			Intent intent = new Intent(actionStr);
			getActivity().sendBroadcast(intent);
			// 100 ms later, every AppsRootFragment in the current controller shows its last
			// fragment; the context must be a MainBaseActivity.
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
		}

	}
}
