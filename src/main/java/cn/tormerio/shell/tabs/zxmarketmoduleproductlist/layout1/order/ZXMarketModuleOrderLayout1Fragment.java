/*
 * Shows the member's orders as a paged, pull-to-refresh list filtered by a status picked from a
 * drop-down. A status button added to the navigation bar toggles a StatusPopup. Picking an entry
 * stores a code from "1" to "5" in status, relabels the button and reloads page 1; "0" means no
 * filter. loadOrders sends the page, member and status, and httpRequestDidFinish replaces or
 * extends orders by the page the server reports, then sets the count, empty view and load-more
 * state. A receiver registered in onCreate listens for the order-update action sent after a
 * purchase.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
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
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AppOrderList;
import cn.tormerio.base.vo.nh.AppOrderVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXMarketModuleOrderLayout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, OnLoadMoreRefreshListener, OnItemClickCallback {

    /**
     * Created by setupStatusPopup in onCreateView; onClick also creates it if it is still null.
     */
    public StatusPopup                  statusPopup;
    HttpRequest                         httpRequest;
    /**
     * The navigation bar that the status view is added to in onCreateView and removed from in
     * onDestroyView.
     */
    RelativeLayout                      navigationLayout;
    public RelativeLayout.LayoutParams  statusLayoutParams;

    private String customizeTabId;
    private Context context;
    protected AppsRefreshListView refreshListView;
    /* 显示文本 */
    private TextView countTextView;
    /**
     * The rows currently shown. A first-page response replaces it with the parser's own list, and
     * later pages are appended to that same list object.
     */
    private ArrayList orders;
    /**
     * The last page number reported by the server; onLoadMore requests the page after it.
     */
    protected int pageIndex = 1;// 当前页数
    private View statusView;
    private TextView statusButton;
    /* 标记是否全部加载完的标记 */
    private boolean allLoaded;
    private Resources resources;
    protected LoadingDialog loadingDialog;
    private AppsEmptyView emptyView;
    private String serverUrl;
    private String requestUrl;
    private OrderListAdapter orderAdapter;
    private LinearLayout contentLayout;
    /**
     * Status filter as a numeric string from "0" to "5"; it is parsed with Integer.valueOf in
     * onResume and loadOrders, so a non-numeric value would throw NumberFormatException.
     */
    public String status = "0";
    private String memberId;

    private BroadcastReceiver updateReceiver;
    /**
     * When true, the next onResume ignores the cached orders, reloads page 1 and clears the flag.
     */
    public boolean needsRefresh = false;

    private List cachedOrders = new ArrayList();

    @Override
    public void onClick(View view) {
        // The status button toggles the popup. Each popup entry sets its status code and relabels
        // the button, then calls dismissAndRefresh, which closes the popup and reloads page 1
        // under the new filter.
        switch (view.getId()) {
            case R.id.statusbutton:
                if (this.statusPopup != null && this.statusPopup.isShowing()) {
                    this.statusPopup.dismiss();
                }
                else {
                    // setupStatusPopup normally ran already in onCreateView; this branch only
                    // covers a popup that is still null.
                    if (this.statusPopup == null) {
                        this.setupStatusPopup();
                    }
                    this.statusPopup.showAsDropDown(this.statusButton);
                }
                return;
            case R.id.no_shiping_relative:
                this.status = "1";
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.no_shipping));
                }
                if (this.statusPopup != null && this.statusPopup.isShowing()) {
                    this.statusPopup.dismiss();
                }
                this.dismissAndRefresh();
                return;
            case R.id.dealing_relative:
                this.status = "2";
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.dealing));
                }
                this.dismissAndRefresh();
                return;
            case R.id.shipped_relative:
                this.status = "3";
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.shipped));
                }
                this.dismissAndRefresh();
                return;
            case R.id.recevied_relative:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.received));
                }
                this.status = "4";
                this.dismissAndRefresh();
                return;
            case R.id.quited_relative:
                this.status = "5";
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.quited));
                }
                this.dismissAndRefresh();
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Activity is kept as the context for requests, dialogs and the receiver, so the
        // fragment must be attached when onCreate runs.
        this.context = this.getActivity();
        this.serverUrl = AppsDataInfo.getInstance(this.context).getServer();
        this.resources = this.getResources();
        this.loadingDialog = new LoadingDialog(this.context, this);
        this.orders = new ArrayList();
        // The receiver is created once per fragment instance and registered on the Activity for
        // "updateorder" plus the app id, the same action PurchaseResultCallback broadcasts after a
        // successful purchase.
        if(this.updateReceiver == null) {
            this.updateReceiver = new OrderUpdateReceiver(this);
        }
        String action = "updateorder" + AppsProjectInfo.getInstance(this.context).appID;
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        this.context.registerReceiver(this.updateReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mvView = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_order_view, container, false);
        this.customizeTabId = this.fragmentInfo.getCustomizeTabId();
        // The adapter is rebuilt around the existing orders list each time the view is created,
        // while orders itself persists from onCreate.
        this.orderAdapter = new OrderListAdapter(this.orders, this.context);
        // Both -1 values are MATCH_PARENT, so the status view fills the navigation bar.
        this.statusLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.navigationLayout = (RelativeLayout) this.getNavigationView();
        this.statusView = inflater.inflate(R.layout.zxmarketmodule_status_view, (ViewGroup) null);
        this.statusButton = (TextView) this.statusView.findViewById(R.id.statusbutton);
        this.statusButton.setOnClickListener(this);
        // The status view is added to the shared navigation bar here and removed in onDestroyView;
        // without that removal, each re-creation of the view would stack another status button.
        this.navigationLayout.addView(this.statusView, this.statusLayoutParams);
        BitmapStore.getInstance();
        // A cached asset image, when found, replaces the status button's background; otherwise the
        // layout's own background stays.
        Bitmap bitmap = BitmapStore.loadCachedBitmap(this.context, "assets/zxMarketModuleResource/query_bt.png");
        if(bitmap != null) {
            this.statusButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        Log.i("gg", "initView----------");
        this.contentLayout = (LinearLayout) mvView.findViewById(R.id.zxmarketmoduleorder_linearlayout);
        this.refreshListView = (AppsRefreshListView) mvView.findViewById(R.id.zxmarketmoduleorder_listView);
        this.emptyView = (AppsEmptyView) mvView.findViewById(R.id.zxmarketmoduleorder_empty);
        this.refreshListView.setAdapter(this.orderAdapter);
        this.refreshListView.setPullLoadEnable(true);
        this.refreshListView.setPullRefreshEnable(true);
        this.countTextView = (TextView) mvView.findViewById(R.id.zxmarketmoduleordertextview);
        // The popup is built here in advance so the first press of the status button can show it
        // at once.
        setupStatusPopup();
        this.refreshListView.setOnItemClickCallback(this);
        this.refreshListView.setOnLoadMoreRefreshListener(this);
        return mvView;
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets teardown continue in that case.
            this.context.unregisterReceiver(this.updateReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if(this.navigationLayout != null && this.statusView != null) {
            this.navigationLayout.removeView(this.statusView);
        }

        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // position is checked against orders before indexing, so a click past the end does
        // nothing. The detail fragment receives this fragment plus the order id and customize tab
        // id as arguments, and is then pushed onto the navigation stack.
        if (this.orders != null && this.orders.size() > 0 && position < this.orders.size()) {
            bundle.putSerializable("orderId", ((AppOrderVO) this.orders.get(position)).getId());
            bundle.putSerializable("customizetabId", this.fragmentInfo.getCustomizeTabId());
            ZXMarketModuleOrderLayout1DetailFragment detailFragment = new ZXMarketModuleOrderLayout1DetailFragment(this);
            detailFragment.setArguments(bundle);
            this.pushNext(detailFragment, true);
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only while more orders remain; for example, after page 2 the
        // request is for page 3. The call that follows dismisses the loading dialog that
        // loadOrders just showed, so paging runs without that dialog.
        if(!this.allLoaded) {
            this.loadOrders(this.pageIndex + 1);
            this.onCancelLoadingDialog();
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1; httpRequestDidFinish treats a response whose current page is 1
        // as a refresh and replaces the list.
        this.loadOrders(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // memberId is read again on every resume, so a login change made elsewhere is used by the
        // next request; the default passed for a missing entry is null.
        this.memberId = (String) PreferenceUtils.getPreference(this.context, "loginFile", "memberId", (String)null, 5);
        // Restores the button label for the stored status because the navigation view may have
        // been rebuilt; "0" shows the generic query label.
        switch(Integer.valueOf(this.status).intValue()) {
            case 0:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.query_status));
                }
                break;
            case 1:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.no_shipping));
                }
                break;
            case 2:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.dealing));
                }
                break;
            case 3:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.shipped));
                }
                break;
            case 4:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.received));
                }
                break;
            case 5:
                if (this.statusButton != null) {
                    this.statusButton.setText(this.resources.getString(R.string.quited));
                }
        }

        // Cached orders are shown again without a request unless the list is empty or needsRefresh
        // is set. In either of those cases the flag is cleared and page 1 is requested.
        if(this.orders != null && this.orders.size() > 0 && !this.needsRefresh) {
            this.orderAdapter.setData(this.orders);
            if(this.allLoaded) {
                this.refreshListView.setLoadFinished(this.allLoaded);
            }
        } else {
            if(this.needsRefresh) {
                this.needsRefresh = false;
            }

            this.onRefresh();
        }

    }

    private void setupStatusPopup() {
        // Each call inflates a fresh popup view and a new StatusPopup and routes all five status
        // entries to onClick; the background comes from a cached asset when one is found.
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.zxmarketmodule_pop_view, (ViewGroup) null);
        this.statusPopup = new StatusPopup(this.context);
        this.statusPopup.setPopupView(popupView);
        popupView.findViewById(R.id.no_shiping_relative).setOnClickListener(this);
        popupView.findViewById(R.id.dealing_relative).setOnClickListener(this);
        popupView.findViewById(R.id.shipped_relative).setOnClickListener(this);
        popupView.findViewById(R.id.recevied_relative).setOnClickListener(this);
        popupView.findViewById(R.id.quited_relative).setOnClickListener(this);
        BitmapStore.getInstance();
        Bitmap bitmap = BitmapStore.loadCachedBitmap(this.context, "assets/zxMarketModuleResource/order_select_bg.png");
        if(bitmap != null) {
            popupView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    private void loadOrders(int page) {
        // A new HttpRequest is created for each call, and its result arrives in
        // httpRequestDidFinish or httpRequestDidFail with this fragment as the listener.
        this.httpRequest = new HttpRequest(this.context);
        HashMap params = new HashMap();
        params.put("projectId", AppsProjectInfo.getInstance(this.context).appID);
        params.put("current", String.valueOf(page));
        int statusValue = Integer.valueOf(this.status).intValue();
        String statusParam = this.status;
        // Status "0" is sent as an empty string so the server applies no status filter; for
        // example, status "3" is sent as "3" and status "0" as "".
        if(statusValue == 0) {
            statusParam = "";
        }

        params.put("memberId", this.memberId);
        params.put("status", String.valueOf(statusParam));
        params.put("jsoncallback", "apps123callback");
        this.requestUrl = (new StringBuffer()).append(this.serverUrl).append("/Apps123/tabs_getZXOrderList.action").toString();
        if(this.loadingDialog != null) {
            // The loading dialog is shown before the request is sent, and both callbacks dismiss
            // it through onCancelLoadingDialog.
            this.loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
        }

        this.httpRequest.request(this, this.requestUrl, params);
    }

    private void dismissAndRefresh() {
        // Closes the popup if it is open, then reloads page 1 under the newly chosen status.
        if(this.statusPopup != null && this.statusPopup.isShowing()) {
            this.statusPopup.dismiss();
        }

        this.onRefresh();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        // On a failed request both list spinners stop, the list is hidden and the empty view shows
        // its no-connection state with a count of 0; orders itself is left as it was.
        this.onCancelLoadingDialog();
        this.refreshListView.stopLoadMore();
        this.refreshListView.stopRefresh();
        this.emptyView.setVisibility(View.VISIBLE);
        this.countTextView.setText(this.resources.getString(R.string.order_before) + "0" + this.resources.getString(R.string.order_end));
        this.refreshListView.setVisibility(View.GONE);
        this.emptyView.showNoConnect();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String jsonString) {
        this.onCancelLoadingDialog();
        this.refreshListView.stopLoadMore();
        this.refreshListView.stopRefresh();
        // An empty response only stops the dialog and the spinners; the list and the count stay as
        // they were.
        if(!TextUtils.isEmpty(jsonString)) { // 如果返回数据不为空

            try {
                JSONObject e = MainTools.subStringToJSONObject(jsonString);
                // A null parse result leaves the list unchanged, apart from the spinners that were
                // already stopped.
                if(e != null) {
                    AppOrderList list = AppOrderList.createFromJSON(e);
                    ArrayList mAppOrderVOList = list.getmAppOrderVOList();
                    // 记录服务器返回的当前页数
                    this.pageIndex = list.getCurrent();
                    boolean isRefresh = true;// 标记是否为刷新
                    // Page 1 means a refresh that replaces orders; any other page is appended.
                    if(list.getCurrent() != 1) {
                        isRefresh = false;
                    }
                    if(isRefresh) {
                        /**
                         * 当isRefresh为true时，执行下拉刷新的操作。执行流程：
                         * 1.清空刷新列表，并通知适配器刷新列表；
                         * 2.判断数据源是否为空，如果不空才执行下面的操作
                         * 3.显示listview而隐藏空提醒
                         * 4.更新列表选项，并刷新列表。
                         */

                        this.orders.clear();
                        // Clearing and notifying first drops the old rows even when the new first
                        // page turns out to be empty.
                        this.orderAdapter.notifyDataSetChanged();
                        if(mAppOrderVOList != null && mAppOrderVOList.size() > 0) {
                            this.contentLayout.setVisibility(View.VISIBLE);
                            this.refreshListView.setVisibility(View.VISIBLE);
                            this.emptyView.setVisibility(View.GONE);
                            // orders now points at the parser's list, and later pages are appended
                            // to it.
                            this.orders = mAppOrderVOList;
                            this.orderAdapter.setData(this.orders);
                        } else {
                            this.contentLayout.setVisibility(View.GONE);
                            this.emptyView.setVisibility(View.VISIBLE);
                            this.countTextView.setText(this.resources.getString(R.string.order_before) + "0" + this.resources.getString(R.string.order_end));
                            this.emptyView.updateMessage();
                        }
                    } else {
                        /**
                         * 当isRefresh为false时，执行上拉加载的操作。执行流程：
                         * 1.显示listview而隐藏空提醒
                         * 2.将原来数据源与新数据源合并并刷新列表。
                         */
                        this.contentLayout.setVisibility(View.VISIBLE);
                        this.emptyView.setVisibility(View.GONE);
                        // A later page with no rows leaves orders unchanged.
                        if(mAppOrderVOList.size() > 0) {
                            this.orders.addAll(mAppOrderVOList);
                            this.orderAdapter.setData(this.orders);
                        }
                    }

                    // Whichever branch ran, visibility and the count text are set again from the
                    // final size of orders; for example, 12 loaded orders show the order_before
                    // text, then 12, then the order_end text.
                    if(this.orders != null && this.orders.size() > 0) {
                        this.contentLayout.setVisibility(View.VISIBLE);
                        this.emptyView.setVisibility(View.GONE);
                        this.refreshListView.setVisibility(View.VISIBLE);
                        this.countTextView.setText(this.resources.getString(R.string.order_before) + this.orders.size() + this.resources.getString(R.string.order_end));
                    } else {
                        this.contentLayout.setVisibility(View.GONE);
                        this.emptyView.setVisibility(View.VISIBLE);
                        this.countTextView.setText(this.resources.getString(R.string.order_before) + "0" + this.resources.getString(R.string.order_end));
                        this.refreshListView.setVisibility(View.GONE);
                        this.emptyView.updateMessage();
                    }

                    // isRefresh is reused here to mean that everything has loaded, which is true
                    // when orders holds at least the total count the server reports. For example,
                    // with a count of 25, 20 loaded orders keep load-more enabled and 25 mark the
                    // list finished.
                    isRefresh = true;
                    if(this.orders != null && this.orders.size() < list.getCount()) {
                        isRefresh = false;
                    }

                    if(!isRefresh) {
                        this.allLoaded = false;
                        this.refreshListView.setLoadFinished(false);
                        this.refreshListView.setPullLoadEnable(true);
                    } else {
                        this.allLoaded = true;
                        this.refreshListView.setLoadFinished(true);
                        this.refreshListView.stopLoadMore();
                    }
                }
            } catch (JSONException jsonException) {
                // Parse errors are only printed, so the UI keeps its previous content.
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        // This is also the LoadingCancelListener callback given to LoadingDialog in onCreate; it
        // only dismisses the dialog and does not stop a running request.
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
