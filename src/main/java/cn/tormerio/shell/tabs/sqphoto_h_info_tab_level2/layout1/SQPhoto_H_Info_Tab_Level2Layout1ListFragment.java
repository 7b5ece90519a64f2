/*
 * Shows the category list of a photo tab and broadcasts the category the user taps. The list
 * arrives through fragment arguments and is shared with an SQPhotoCategoryAdapter. onResume
 * reapplies it, and the HTTP callbacks refill it in place or switch to the empty view on failure
 * or no data. A tap sends a broadcast named after the tab id with the category code, which the
 * matching receiver turns into a selection change.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fragment registers itself as item-click and load-more listener on the list, and as cancel
 * listener on its loading dialog.
 */
public class SQPhoto_H_Info_Tab_Level2Layout1ListFragment extends AppsNormalFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {
	protected AppsRefreshListView listView;
	protected AppsEmptyView emptyView;
	protected int selectedPosition = 0;
	/**
	 * The same list object from the arguments is given to the adapter and later cleared and
	 * refilled by httpRequestDidFinish.
	 */
	protected ArrayList categoryList;
	protected LoadingDialog loadingDialog;
	private SQPhotoCategoryAdapter adapter;
	private String tabId;
	private String requestUrl = null;

	/**
	 * 请求失败后UI界面处理
	 * 
	 * @param request
	 * @param url
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// 取消等待对话框
		onCancelLoadingDialog();
		// Both list indicators are stopped, whichever one started the request.
		listView.stopRefresh();
		listView.stopLoadMore();

		if (url.equals(requestUrl)) {
			// The failed view replaces the list only when no categories are held, so an already
			// shown list survives a failed reload.
			if (categoryList == null || categoryList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.showLoadFailed();
			}
		}
	}

	/**
	 * Url地址是当前地址,请求完成时对分类数据进行处理 如果分类数据列表不为null则添加到分类列表中否则提示对应信息
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		// An empty result changes nothing except stopping the indicators and dismissing the
		// loading dialog; no empty view is shown.
		if (!TextUtils.isEmpty(result)) {
			if (url.equals(requestUrl)) {
				// Cleared before parsing, so a JSON error partway through leaves only the
				// categories parsed so far.
				categoryList.clear();
				try {
					JSONArray jsonArray = MainTools.subStringToJSONArray(result);
					if (jsonArray != null) {
						for (int index = 0; index < jsonArray.length(); index++) {
							categoryList.add(CategoryVO.createFromJSON(jsonArray.getJSONObject(index)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Zero parsed categories hide the list and show the no-data state instead of an
				// empty list.
				if (categoryList != null && categoryList.size() > 0) {
					adapter.setCount(categoryList);
				} else {
					// 显示空View
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showNoData();
				}
			}
		}
	}

	/**
	 * 关闭ProgressDialog
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_tabs_sqphoto_h_info_tab_level2_layout1_list, container, false);

		// getArguments must carry customizeTabId and mCategoryVOList before the view is created.
		tabId = (String) getArguments().get("customizeTabId");
		categoryList = (ArrayList) getArguments().get("mCategoryVOList");
		adapter = new SQPhotoCategoryAdapter(categoryList, getActivity());

		listView = (AppsRefreshListView) layout.findViewById(R.id.layout2_listView);
		emptyView = (AppsEmptyView) layout.findViewById(R.id.level2_layout2_empty);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);

		listView.setOnItemClickCallback((OnItemClickCallback) this);
		listView.setAdapter(adapter);
		listView.setLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);

		// The dialog reports cancellation back through onCancelLoadingDialog, which dismisses it.
		loadingDialog = new LoadingDialog(getActivity(), this);

		return layout;
	}

	@Override
	public void onItemClick(AdapterView adatperView, View parent, int position, long id) {
		// Each tap broadcasts an action built from a fixed prefix plus tabId; a tabId of "12"
		// gives "SQPhoto_Info_Tab_Level2Layout1Fragment12". The code extra goes under the key
		// "code", which SQPhotoCategoryReceiver reads. A DelayedClickTask is then posted 100 ms
		// later.
		listView.resetState();
		// 发送广播消息，通知所选分类编码
		String action = "SQPhoto_Info_Tab_Level2Layout1Fragment" + tabId;
		Intent intent = new Intent(action);
		intent.putExtra("code", ((CategoryVO) categoryList.get(position)).getCode());
		getActivity().sendBroadcast(intent);
		new Handler().postDelayed(new DelayedClickTask(this), 100);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onResume() {
		// Rebinds the held categories on each resume without a new request, as long as the list is
		// not empty.
		if (categoryList != null && categoryList.size() > 0) {
			adapter.setCount(categoryList);
		}
		super.onResume();
	}

}
