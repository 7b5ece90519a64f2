/*
 * Shows a pull-to-refresh list of provinces for one merchant tab, fetched by HTTP POST and
 * optionally cached on the device. onResume either rebinds the rows already held in items or calls
 * loadData, which clears the selection and posts the request with this fragment as listener. The
 * two HttpRequestListener callbacks rebuild the shared items list as a synthetic all-content entry
 * followed by the parsed provinces, then switch between the list and the empty view. Clicking a
 * province highlights it and pushes a city fragment; clicking the top entry broadcasts a
 * tab-specific action and, 100 ms later, asks root fragments to show their last fragment.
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
import cn.tormerio.base.vo.nh.AppsDocProENtity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1ProFragment extends AppsNormalFragment implements HttpRequestListener,LoadingCancelListener,
OnLoadMoreRefreshListener, OnItemClickCallback{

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
	 * Backing list shared with the adapter; its size decides in onResume whether to rebind or
	 * fetch again.
	 */
	ArrayList items;

	//选中的位置和选中的ConvertView
	private View selectedView;
	/**
	 * Index into items of the highlighted row, or -1 when nothing is selected; loadData resets it
	 * and onResume uses it to restore the highlight.
	 */
	private int selectedPosition = -1;

	//适配器
	private MerchantLayout1ListAdapter adapter;

	private String tabId;
	
	//开关 是否放入缓存中
	protected Boolean openCache = false;
	/**
	 * Filled from fragmentInfo in onCreate and handed to the city fragment under the key title.
	 */
	protected String title = "";
	

	public SQAbout_MerchantLayout1ProFragment() {
	}

	@SuppressLint("ValidFragment")
	public SQAbout_MerchantLayout1ProFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every field the callbacks depend on is set before super.onCreate; the adapter wraps the
		// same items list, so later edits reach it through notifyDataSetChanged or setData.
		title = fragmentInfo.getTitle();
		context = getActivity();
		// Reads the OpenCache flag from the cache.data preferences, defaulting to false; when
		// true, responses are stored and failures fall back to the cache.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false,2);
		loadingDialog = new LoadingDialog(context, this);
		server = AppsDataInfo.getInstance(context).getServer();
		items = new ArrayList();
		adapter = new MerchantLayout1ListAdapter(items, context);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_pro_view, container,false);
		// Arguments must be set before the view is created; the tab id keys the request, the cache
		// entry and the broadcast action.
		tabId = (String) getArguments().get("customizeTabId");
		listView = (AppsRefreshListView)view.findViewById(R.id.branches_layout3_pro_listView);
		listView.setOnLoadMoreRefreshListener(SQAbout_MerchantLayout1ProFragment.this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view.findViewById(R.id.branches_layout3_pro_emptyview_base);
		// Only pull-to-refresh is active and it routes to onRefresh; load-more is off and
		// onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickCallback(this);
		return view;
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, final String url,String response) {
		// The dialog and both indicators are cleared first so the early return below still leaves
		// the screen idle.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// A blank response leaves the previous rows and view visibility untouched.
		if (TextUtils.isEmpty(response) || response == null) {
			return;
		}
		if (openCache) {
			// The raw response is cached under the field url and tabId before parsing, so it is
			// stored even when parsing fails.
			AppsCacheManager.getInstance().saveArticleUrlTab(context, SQAbout_MerchantLayout1ProFragment.this.url, tabId, response);
		} 
		JSONArray jsonArray = MainTools.subStringToJSONArray(response);			

		try {
			if (jsonArray != null) {
					ArrayList tempItems = AppsDocProENtity.createFromJSON(jsonArray);
					// Rows are replaced only when parsing yields at least one province; otherwise
					// the old rows stay. Example: three provinces give four rows, the all-content
					// entry at position 0 plus the three.
					if (tempItems != null && tempItems.size() > 0) {
						items.clear();
						adapter.notifyDataSetChanged();
						// The first flag on this synthetic entry is what onItemClick checks to
						// choose between drilling down and broadcasting.
						AppsDocProENtity category = new AppsDocProENtity();
						category.setProvinceName(context.getResources().getString(R.string.all_content));
						category.setFirst(true);
						items.add(category);
						items.addAll(tempItems);
					}
			}
		} catch (Exception e) {
			// A parsing exception is printed and dropped; the visibility step below then works
			// from whatever items holds.
			e.printStackTrace();
		}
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
		listView.stopRefresh();
		listView.stopLoadMore();
		// With caching on, cached provinces for this url and tab rebuild the list in the same
		// shape as the success path; if neither the cache nor an earlier load left rows, the
		// no-connection message shows.
		if (openCache) {
			if (openCache) {
				ArrayList tempItems = new ArrayList();
				if (openCache) {
					tempItems = AppsCacheManager.getInstance().loadAppsDocProvinces(context, url, tabId);
				}
				if (tempItems != null && tempItems.size() > 0) {
					items.clear();
					adapter.notifyDataSetChanged();
					AppsDocProENtity category = new AppsDocProENtity();
					category.setProvinceName(context.getResources().getString(R.string.all_content));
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
			// With caching off, a failure switches to the empty-content view regardless of the
			// rows held.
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
				// The adapter builds a fresh view for the saved position with no convertView or
				// parent, and that view becomes selectedView and takes the highlight.
				selectedView = adapter.getView(selectedPosition, null, null);
				if (selectedView!=null) {
					TextView title = (TextView) selectedView.findViewById(R.id.pro_textview_title);
					title.setBackgroundResource(R.drawable.select_bg);
					ImageView selectImg = (ImageView) selectedView.findViewById(R.id.pro_selectimage);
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
		// Highlight and selection are cleared before fetching because the rebuilt list may hold a
		// different row at the old position.
		if (selectedView!=null) {
			TextView title = (TextView) selectedView.findViewById(R.id.pro_textview_title);
			title.setBackgroundDrawable(null);
			ImageView selectImg = (ImageView) selectedView.findViewById(R.id.pro_selectimage);
			selectImg.setVisibility(View.INVISIBLE);
		}
		selectedView = null;
		selectedPosition = -1;
		if (request == null) request = new HttpRequest(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizeTabId", tabId);	
		params.put("jsoncallback", "apps123callback");
		// Kept in a field because both callbacks use it as the cache key.
		url = new StringBuffer().append(server).append("/Apps123/mctab_getBranchProvinces.action").toString();
		if (loadingDialog != null) loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
		request.post(SQAbout_MerchantLayout1ProFragment.this, url, params);
	}

	@Override
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		if (!((AppsDocProENtity)items.get(position)).isFirst()) {
			selectedPosition = position;
			// The previous highlight is reset first, so at most one row carries the marker.
			if (selectedView!=null) {
				TextView title = (TextView) selectedView.findViewById(R.id.pro_textview_title);
				title.setBackgroundDrawable(null);
				ImageView selectImg = (ImageView) selectedView.findViewById(R.id.pro_selectimage);
				selectImg.setVisibility(View.INVISIBLE);
			}
			selectedView = convertView;
			TextView titleView = (TextView) selectedView.findViewById(R.id.pro_textview_title);
			titleView.setBackgroundResource(R.drawable.select_bg);
			ImageView selectImg = (ImageView) selectedView.findViewById(R.id.pro_selectimage);
			selectImg.setVisibility(View.VISIBLE);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("customizeTabId", tabId);
			bundle.putSerializable("id", ((AppsDocProENtity)items.get(position)).getId());
			bundle.putSerializable("title", title);
			SQAbout_MerchantLayout1CityFragment branches2CityFragment = new SQAbout_MerchantLayout1CityFragment(navigationFragment);
			navigationFragment.pushNext(branches2CityFragment,true);
			branches2CityFragment.setArguments(bundle);
		} else {
			// The action is per tab, e.g. tab id 12 gives SQAbout_MerchantLayout1FragmentALL12, so
			// only receivers for this tab react.
			String actionStr ="SQAbout_MerchantLayout1FragmentALL"+tabId;
			Intent intent = new Intent(actionStr);
			getActivity().sendBroadcast(intent);
			// After 100 ms the current navigation controller is searched and every
			// AppsRootFragment found, not just the first, shows its last fragment; the cast needs
			// the context to be a MainBaseActivity.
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
