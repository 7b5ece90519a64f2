/*
 * Fragment that shows a list of categories passed in through its arguments. Tapping a row
 * broadcasts the chosen code on an action built from the tab id, then schedules an adapter reload.
 * It also handles category HTTP responses whose tag matches, replacing the list and switching to
 * an empty or no-connection view when nothing is left. The arguments customizeTabId and
 * mCategoryVOList must be set before onCreateView runs.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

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

public class SQPhoto_Z_Info_Tab_Level2Layout1ListFragment extends AppsNormalFragment implements HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback{

    protected AppsRefreshListView listView; // list view for categories
    protected AppsEmptyView emptyView; // view to show when list is empty

    /**
     * Rows shown by the adapter; onItemClick reads the tapped entry's code from here by position.
     */
    protected ArrayList categoryVOList;
    protected LoadingDialog loadingDialog; // loading dialog intended for refresh list
    private CategoryListAdapter adapter;

    protected int selectPosition = 0;

    private String tabId = null; // tab ID of the current tab
    /**
     * A response must equal this tag before its result is applied or its failure is shown;
     * responses with any other tag are ignored.
     */
    private String requestTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_sqphoto_z_info_tab_level2_layout1_list, container, false);
        // Both arguments are read without null checks, so the fragment must be created with an
        // arguments bundle holding them.
        tabId = (String) getArguments().get("customizeTabId");
        categoryVOList = (ArrayList) getArguments().get("mCategoryVOList");

        adapter = new CategoryListAdapter(categoryVOList, getActivity());

        listView = (AppsRefreshListView) view.findViewById(R.id.layout2_listView);
        emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout2_empty);
        // The paging icon and footer are hidden, and onLoadMore and onRefresh do nothing in this
        // list.
        listView.setNextPageVisible(false); // set next page icon is invisible
        listView.setFooterVisible(false); // set footer view is invisible
        listView.setDividerHeight(0);
        listView.setOnItemClickCallback((OnItemClickCallback) this); // set onItemClick listener
        listView.setAdapter(adapter);
        listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this); // set on load listener
        loadingDialog = new LoadingDialog(getActivity(), this);

        return view;
    }

    @Override
    public void onResume() {
        // The adapter count is updated on each resume when categories exist, so changes made to
        // the list while the fragment was paused become visible.
        if(categoryVOList!=null&&categoryVOList.size()>0){
            adapter.setCount(categoryVOList);
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        listView.saveScrollPosition(); // save the scroll position
        // The action joins a fixed prefix with tabId, so the broadcast reaches only receivers
        // filtering on that exact string for this tab.
        String action = "SQPhoto_Info_Tab_Level2Layout1Fragment"+tabId;
        Intent intent = new Intent(action);

        intent.putExtra("code", ((CategoryVO)categoryVOList.get(position)).getCode() );

        getActivity().sendBroadcast(intent);
        Handler handler = new Handler();
        // The reload runs 100 ms later through a Handler on the calling thread, after the
        // broadcast has been sent.
        handler.postDelayed(new ReloadAdapterRunnable(this), 100);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String response, String result) {
        onCancelLoadingDialog();
        listView.stopRefresh(); // stop the refreshing icon
        listView.resetNextPageIcon(); // change next page icon to default
        // The old list is cleared only when the response has text and a matching tag, so an empty
        // reply keeps the rows already shown.
        if (!TextUtils.isEmpty(result) && response.equals(requestTag)) {
            categoryVOList.clear();
            try {

                JSONArray array = MainTools.subStringToJSONArray(result);
                if (array != null) {
                	for (int i = 0; i < array.length(); i++) {
                		CategoryVO categoryvo = CategoryVO.createFromJSON(array.getJSONObject(i));
                		categoryVOList.add(categoryvo);
                	}
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If parsing fails partway, rows added before the failure are still shown; zero rows
            // switch to the empty view.
            if (categoryVOList != null && categoryVOList.size() > 0) {
            	adapter.setCount(categoryVOList);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.showEmptyContent();
            }
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String response) {
        // stop loading animation
        onCancelLoadingDialog();
        listView.stopRefresh(); // stop the refreshing icon
        listView.resetNextPageIcon(); // change next page icon to default
        if (response.equals(requestTag)) {
            // The no-connection view appears only when no categories are loaded; existing rows
            // stay visible after a failed reload.
            if (categoryVOList == null || categoryVOList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.showNoConnect();
            }
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            // cancel loading animation
            loadingDialog.dismiss();
        }
    }
}
