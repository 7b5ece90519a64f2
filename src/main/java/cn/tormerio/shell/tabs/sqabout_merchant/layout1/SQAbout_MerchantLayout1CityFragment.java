/*
 * Fetches a province's city list from the server, shows it in a pull-to-refresh list and reacts to
 * taps. onCreate reads the offline-cache flag and builds one cities list that it shares with the
 * adapter. onCreateView reads provinceId, tabId and title from the arguments, and onResume either
 * reuses loaded cities or calls loadCities. loadCities clears the highlight and posts the request.
 * Its success or failure handler refills cities from the response or, with caching on, from the
 * cache, putting a synthetic first entry at index 0 ahead of the cities. Tapping a city opens its
 * districts; tapping that first entry broadcasts the province instead.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.base.vo.nh.AppsDocCityENtity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * <p>Lists the cities of a province to choose from.</p>
 */
@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1CityFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener,
		OnItemClickCallback {

	protected Context context;

	/**
	 * <p>
	 * Loading-dialog, show when accessing the server.
	 * </p>
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * <p>
	 * The view to represent the empty object.
	 * </p>
	 */
	protected AppsEmptyView emptyView;

	/**
	 * <p>
	 * The view to show lists.
	 * </p>
	 */
	protected AppsRefreshListView listView;

	/**
	 * Wraps the same list object as cities, so clearing or filling cities changes what the adapter
	 * holds.
	 */
	private CityListAdapter adapter;

	/**
	 * <p>
	 * The request helper used to load the city list.
	 * </p>
	 */
	protected HttpRequest fileLoader;

	/**
	 * The row currently highlighted; loadCities clears it and each city tap replaces it.
	 */
	private View selectedView;

	/**
	 * -1 means nothing is selected; onResume re-highlights the row at this index.
	 */
	private int selectedPosition = -1;

	/**
	 * Assigned once in onCreate; after a successful load, index 0 holds the synthetic first entry
	 * and the real cities follow.
	 */
	private ArrayList cities;

	/**
	 * <p>
	 * The base URL of current server.
	 * </p>
	 */
	protected String baseUrl;

	/**
	 * <p>
	 * The URL to request resources.
	 * </p>
	 */
	protected String requestUrl;

	/**
	 * <p>
	 * The `customize tab ID`.
	 * </p>
	 */
	private String tabId;

	private String provinceId;

	/**
	 * <p>
	 * The flag (`sharedPreferences`) to identify whether the "openCache"
	 * function is ON/OFF.
	 * </p>
	 */
	protected Boolean openCache = false;

	/**
	 * <p>
	 * This is the string for page title.
	 * </p>
	 */
	protected String title = "";

	public SQAbout_MerchantLayout1CityFragment() {
	}

	public SQAbout_MerchantLayout1CityFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	private void loadCities() {
		// Clears the old highlight so a reloaded list starts with no city selected.
		if (selectedView != null) {
			((TextView) selectedView.findViewById(R.id.city_textview_title))
					.setBackgroundDrawable(null);
			((ImageView) selectedView.findViewById(R.id.city_selectimage))
					.setVisibility(View.INVISIBLE);
		}
		selectedView = null;
		selectedPosition = -1;

		if (fileLoader == null) {
			fileLoader = new HttpRequest(getActivity());
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabId);
		params.put("jsoncallback", "apps123callback");
		params.put("provinceId", provinceId);

		// The request URL also forms part of the cache key in both response handlers.
		requestUrl = new StringBuffer().append(baseUrl)
				.append("/Apps123/mctab_getBranchCitys.action").toString();

		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(
					context, R.string.str_loading));
		}

		fileLoader.request(this, requestUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest hr, String result) {
		// Done first so the loading dialog and pull-refresh indicators stop whether or not cached
		// data is found.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		if (openCache) {
			/**
			 * 
			 * If the offline cache is ON, read the data from the cache.
			 */
			if (openCache) {

				// This local list shadows the field; this.cities is the list the adapter shows.
				ArrayList cities = new ArrayList();

				if (openCache) {
					AppsCacheManager.getInstance();
					cities = AppsCacheManager.loadAppsDocCities(context, requestUrl, tabId, provinceId);
				}

				// Only a non-empty cache replaces the list, so any cities shown before the failed
				// refresh stay on screen.
				if ((cities != null) && (cities.size() > 0)) {
					// The adapter is notified straight after clearing so it keeps no rows for
					// entries that are gone while the list is rebuilt.
					this.cities.clear();
					adapter.notifyDataSetChanged();

					// Example: three cached cities give four rows, with this entry at index 0
					// followed by the three cities; onItemClick treats this entry as the whole
					// province.
					AppsDocCityENtity all = new AppsDocCityENtity();
					all.setCityName(context.getResources().getString(R.string.all_content));
					all.setFirst(true);
					this.cities.add(all);
					this.cities.addAll(cities);
				}
				
				if (this.cities != null
						&& this.cities.size() > 0) {
					adapter.setItems(this.cities);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showNoConnect();

				}
			}
		} else {// 不能使用离线阅读
			// With caching off, a failure shows the empty-content state even if cities were on
			// screen before.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showEmptyContent();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest hr, String url, String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		/**
		 * 
		 * 当前线程连网成功
		 */
		if (!TextUtils.isEmpty(result) && result != null) {

			/**
			 * 
			 * 如果使用离线阅读则将返回的纯净结果写到离线缓存
			 */
			if (openCache) {
				AppsCacheManager.getInstance();
				// The raw body, before parsing, is stored under the same URL, tab and province
				// that httpRequestDidFail passes to loadAppsDocCities.
				AppsCacheManager.saveArticleByKey(context, requestUrl, tabId, result, provinceId);
			}

			JSONArray json = MainTools.subStringToJSONArray(result);

			if (json != null) {
				try {
					ArrayList arrayists = AppsDocCityENtity.createFromJSON(json);

					// An empty parsed array keeps the previous list; two parsed cities give three
					// rows, the first entry followed by both cities.
					if ((arrayists != null) && (arrayists.size() > 0)) {
						this.cities.clear();
						adapter.notifyDataSetChanged();
						AppsDocCityENtity all = new AppsDocCityENtity();
						all.setCityName(context.getResources().getString(R.string.all_content));
						all.setFirst(true);
						this.cities.add(all);
						cities.addAll(arrayists);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if ((cities != null) && (this.cities.size() > 0)) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				adapter.setItems(this.cities);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.updateMessage();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();

		// Defaults to false, so caching and the cache fallback are off unless the preference is
		// set.
		openCache = (Boolean) PreferenceUtils.getPreference(context,
				"cache.data", "OpenCache", false, 2);

		loadingDialog = new LoadingDialog(context, this);
		baseUrl = AppsDataInfo.getInstance(context).getServer();

		// Built once per instance, so loaded cities outlive view recreation and onResume can show
		// them without a new request.
		cities = new ArrayList();
		adapter = new CityListAdapter(cities, context);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqabout_merchant_layout1_city_view, container,
				false);
		provinceId = (String) this.getArguments().get("id");
		tabId = (String) this.getArguments().getSerializable("customizeTabId");
		title = (String) this.getArguments().get("title");

		listView = (AppsRefreshListView) view
				.findViewById(R.id.branches_layout3_city_listView);

		listView.setRefreshListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.branches_layout3_city_emptyview_base);

		// Only pull-to-refresh is enabled, and it reaches loadCities through onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		listView.setItemClickCallback(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// The tapped position indexes cities directly; the synthetic first entry takes the else
		// branch.
		if (!((AppsDocCityENtity) cities.get(position)).isFirst()) {
			selectedPosition = position;
			if (selectedView != null) {
				((TextView) selectedView
						.findViewById(R.id.city_textview_title))
						.setBackgroundDrawable(null);
				((ImageView) selectedView.findViewById(R.id.city_selectimage))
						.setVisibility(View.INVISIBLE);
			}
			selectedView = view;
			((TextView) selectedView.findViewById(R.id.city_textview_title))
					.setBackgroundResource(R.drawable.select_bg);
			((ImageView) selectedView.findViewById(R.id.city_selectimage))
					.setVisibility(View.VISIBLE);

			Bundle bundle = new Bundle();
			bundle.putSerializable("customizeTabId", tabId);
			bundle.putSerializable("cityId", ((AppsDocCityENtity) cities.get(position)).getId());
			bundle.putSerializable("title", title);
			SQAbout_MerchantLayout1DistrictFragment districtFragment = new SQAbout_MerchantLayout1DistrictFragment(navigationFragment);
			navigationFragment.pushNext(districtFragment, true);
			districtFragment.setArguments(bundle);
		} else {
			// The action is a fixed prefix plus tabId, so only receivers registered for this tab's
			// action get the province.
			String cityname = "SQAbout_MerchantLayout1Fragmentpro"
					+ tabId;
			Intent it = new Intent(cityname);
			it.putExtra("provinceId", provinceId);
			getActivity().sendBroadcast(it);
			
			// The Handler binds to the looper of the thread running onItemClick, and
			// DelayedCityRefresh runs on it 100 ms later.
			new Handler().postDelayed(new DelayedCityRefresh(this), 100);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		loadCities();
	}

	@Override
	public void onResume() {

		// Returning to this page reuses loaded cities, and a fresh row view for selectedPosition
		// is fetched from the adapter and highlighted.
		if (cities != null && cities.size() > 0) {
			adapter.setItems(cities);
			if (selectedPosition >= 0) {
				selectedView = adapter.getView(selectedPosition, null, null);
				if (selectedView != null) {
					((TextView) selectedView
							.findViewById(R.id.city_textview_title))
							.setBackgroundResource(R.drawable.select_bg);
					((ImageView) selectedView
							.findViewById(R.id.city_selectimage))
							.setVisibility(View.VISIBLE);
				}
			}
		} else {
			loadCities();
		}

		super.onResume();

		setTitle(title);
	}
}
