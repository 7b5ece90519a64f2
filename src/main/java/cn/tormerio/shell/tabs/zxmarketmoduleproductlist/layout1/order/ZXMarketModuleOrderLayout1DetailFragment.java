/*
 * Shows the details of one order and lets the user pay for it, call the merchant or cancel it.
 * onCreate builds the order-detail, merchant and status-update URLs from the server address, and
 * onCreateView wires up the list, its footer and the two buttons. onResume fetches merchant info
 * once, then either rebinds cached product orders or requests the order detail. Every reply
 * reaches httpRequestDidFinish or httpRequestDidFail, which tell the requests apart by the URL
 * argument before filling views through bindOrderViews. One shared loadingDialog is shown before
 * each request and dismissed at the start of each reply callback.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AppOrderVO;
import cn.tormerio.base.vo.nh.AppProductOrderVO;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.base.payment.PaymentManager;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the click, item-click, HTTP and loading-cancel listener, so this one
 * instance is passed as the listener to every request and dialog.
 */
@SuppressLint("ValidFragment")
public class ZXMarketModuleOrderLayout1DetailFragment extends AppsNormalFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener {

	protected LoadingDialog loadingDialog;
	private LinearLayout contentLayout;
	private AppsEmptyView emptyView;
	Context context;
	private Resources resources;
	private String customizeTabId;
	/**
	 * Raw list whose elements are cast to AppProductOrderVO on read; while it is non-empty,
	 * onResume rebinds it instead of fetching the order again.
	 */
	private ArrayList productOrders;
	HttpRequest orderDetailRequest;
	private String orderDetailUrl;
	/**
	 * Package-visible because the static quitOrder reads it; httpRequestDidFail also compares
	 * against it to pick the failure message.
	 */
	String updateStatusUrl;
	HttpRequest updateStatusRequest;
	private TextView statusView;
	/**
	 * Filled from the arguments in onCreateView; while it is empty, the quit button opens no
	 * dialog.
	 */
	String orderId;
	private TextView totalPriceView;
	private TextView orderNumView;
	private Button payButton;
	private Button quitButton;
	protected ListView listView;
	private AppOrderVO order;
	private ProductOrderListAdapter productAdapter;
	private View footerView;
	private String serverUrl;
	/**
	 * Stays null until a merchant reply parses; while null, onResume requests it again and the
	 * call branch of onClick does nothing.
	 */
	private CompanyInfors companyInfo;
	private String merchantUrl;
	HttpRequest merchantRequest;
	AlertDialog.Builder dialogBuilder; // 创建对话框
	LayoutInflater layoutInflater;

	public ZXMarketModuleOrderLayout1DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public ZXMarketModuleOrderLayout1DetailFragment(AppsRootFragment rootFragment) {
		super(rootFragment, 0);
	}

	/**
	 * Creates the request on first use, shows the loading dialog and sends orderId; the reply is
	 * matched on orderDetailUrl in httpRequestDidFinish.
	 */
	final void loadOrderDetail() {
		if (orderDetailRequest == null) {
			orderDetailRequest = new HttpRequest(this.context);
		}
		Map params = new HashMap();
		params.put("orderId", orderId);
		params.put("jsoncallback", "apps123callback");
		StringBuffer url = new StringBuffer();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this.context,this);
		}
		loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
		orderDetailRequest.sendRequest(this, orderDetailUrl, params);
	}

	// 将订单状态改为已取消(status 5)
	static void quitOrder(ZXMarketModuleOrderLayout1DetailFragment fragment, String orderId) {
		// Any exception thrown while building or sending the request is printed and swallowed, so
		// no error dialog appears for it.
		try {
			if (fragment.updateStatusRequest == null) {
				fragment.updateStatusRequest = new HttpRequest(fragment.context);
			}
			Map params = new HashMap();
			params.put("orderId", orderId);
			params.put("status", "5");
			// onCreate always creates loadingDialog, so the dialog is normally shown here; the
			// null check only skips it otherwise.
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(fragment.context, R.string.str_loading));
			}
			// This URL matches neither the merchant nor the detail URL, so its reply is handled by
			// the final else branch of httpRequestDidFinish.
			fragment.updateStatusRequest.sendRequest(fragment, fragment.updateStatusUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a one-button dialog with the given text and passes the dialog itself to
	 * DismissDialogListener.
	 */
	private void showMessageDialog(String message) {
		ButtonDialog dialog1 = new ButtonDialog(context, 1);
		dialog1.show();
		dialog1.setMessage(message);
		dialog1.setListener(new DismissDialogListener(this,dialog1));
	}

	/**
	 * Requires order to be set and the views to be inflated. When payEnabled is true, the status
	 * text gets the pay state in front, e.g. pay status 1 and state 3 give "已支付," plus the shipped
	 * string. Only state 1 shows the quit button, and a state outside 1 to 5 leaves the status
	 * text and quit button as they were.
	 */
	private void bindOrderViews() {
		orderNumView.setText(resources.getString(R.string.order_num) + order.getOrderNO());
		int state = order.getStatus();
		if (AppConfig.payEnabled) {

			String payStatus1 = "未支付";
			int payStatus = order.getPayStatus();
			switch (payStatus) {
			case 1:
				payStatus1 = "已支付";
				break;
			default:
				payStatus1 = "未支付";
				break;
			}
			if (payStatus == 1) {
				// A paid order turns the pay button into the phone-call action; onClick follows
				// the same payStatus == 1 test to choose between paying and dialing.
				payButton.setText(R.string.telephone_counseling);
			} else {
				payButton.setText("继续支付");
			}
			switch (state) {
			case 1:
				statusView.setText(payStatus1 + "," + resources.getString(R.string.no_shipping));
				quitButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				statusView.setText(payStatus1 + "," + resources.getString(R.string.dealing));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 3:
				statusView.setText(payStatus1 + "," + resources.getString(R.string.shipped));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 4:
				statusView.setText(payStatus1 + "," + resources.getString(R.string.received));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 5:
				statusView.setText(payStatus1 + "," + resources.getString(R.string.quited));
				quitButton.setVisibility(View.INVISIBLE);
				payButton.setVisibility(View.GONE);
				break;
			}
		} else {
			switch (state) {
			case 1:
				statusView.setText(resources.getString(R.string.no_shipping));
				quitButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				statusView.setText(resources.getString(R.string.dealing));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 3:
				statusView.setText(resources.getString(R.string.shipped));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 4:
				statusView.setText(resources.getString(R.string.received));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			case 5:
				statusView.setText(resources.getString(R.string.quited));
				quitButton.setVisibility(View.INVISIBLE);
				break;
			}
		}

		// Two fixed decimals, e.g. a total of 12.5 shows as "¥12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		totalPriceView.setText("¥" + df.format(order.getTotalMoney()));
		footerView.setVisibility(View.VISIBLE);
		payButton.setVisibility(View.VISIBLE);
	}

	/**
	 * s is the URL of the failed request. A failed status update shows the failure message, a
	 * failed detail load shows the no-connection empty view, and a failed merchant request shows
	 * nothing.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest orderRequest, String s) {
		onCancelLoadingDialog();
		if (s.equals(updateStatusUrl)) {
			showMessageDialog(resources.getString(R.string.quit_order_faile));
		} else if (s.equals(orderDetailUrl)) {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showNoConnect();
		}
	}

	/**
	 * Dispatches on the URL argument: merchant, then order detail, and any other URL is treated as
	 * a status-update reply.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest orderRequest, String s, String s1) {
		onCancelLoadingDialog();
		if (s.equals(merchantUrl)) {
			// A parse error leaves companyInfo null, so the next onResume asks the merchant
			// endpoint again.
			if (!TextUtils.isEmpty(s1) && s1 != null) {

				try {
					JSONObject array = MainTools.subStringToJSONObject(s1);
					companyInfo = CompanyInfors.createFromJSON(array);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (s.equals(orderDetailUrl)) {
			if (!TextUtils.isEmpty(s1)) {
				try {
					JSONObject array = MainTools.subStringToJSONObject(s1);
					order = AppOrderVO.createFromJSON(array);
					// An order without products is treated like no data and shows the empty view.
					if (order != null && order.getProductOrderVOList() != null
							&& order.getProductOrderVOList().size() > 0) {
						contentLayout.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						// Keeping the order's list here lets a later onResume rebind from memory
						// without another request.
						productOrders = order.getProductOrderVOList();
						productAdapter.setData(productOrders);
						orderNumView.setText(resources.getString(R.string.order_num) + order.getOrderNO());
						bindOrderViews();
					} else {
						contentLayout.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.updateMessage();
					}
				} catch (Exception e) {
					contentLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.updateMessage();
					e.printStackTrace();
				}
			}
		} else {
			// An empty reply shows no dialog; the loading dialog has already been dismissed above.
			if (!TextUtils.isEmpty(s1)) {
				try {
					// The reply is assumed to be wrapped as a five-character prefix plus a closing
					// character, e.g. "abcd({...})" leaves "{...}". A shorter string throws
					// StringIndexOutOfBoundsException, which is caught like a JSONException.
					String result = s1.substring(5, s1.length() - 1);
					JSONObject obj = new JSONObject(result);
					// getInt throws JSONException when "status" is missing, which lands in the
					// catch and shows the failure message.
					if (obj.getInt("status") == 1) {
						// The broadcast action is the app ID appended to "updateorder", e.g. app
						// ID 42 gives "updateorder42", so receivers registered for that action are
						// notified of the change.
						String action = "updateorder"+AppsProjectInfo.getInstance(context).appID;
						Intent in=new Intent(action);
						context.sendBroadcast(in);
						ButtonDialog dialog1 = new ButtonDialog(context, 1);
						dialog1.show();
						dialog1.setMessage(resources.getString(R.string.quit_order_success));
						dialog1.setListener(new PopBackDialogListener(this,dialog1));
					} else {
						showMessageDialog(resources.getString(R.string.quit_order_faile));
					}
				} catch (JSONException | StringIndexOutOfBoundsException e) {
					showMessageDialog(resources.getString(R.string.quit_order_faile));
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Only the pay/call button and the quit button have this fragment as their click listener.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.zxmarket_zhixun: {
			// The pay button stays invisible until bindOrderViews runs, so order is normally set
			// by the time this branch is reachable.
			if (AppConfig.payEnabled && (order.getPayStatus() != 1)) {
				if (MainTools.isLogin && order != null) {
					Map<String, Object> orderInforMap = new HashMap<String, Object>();

					// Makes the payment order number unique per attempt, e.g. order "N1", app "7"
					// and time 123 give "N1_7_123".
					orderInforMap.put(
							"orderNo",
							order.getOrderNO() + "_"
									+ AppsProjectInfo.getInstance(this.context).getAppID() + "_"
									+ System.currentTimeMillis());
					String productName = "";
					// Joins product names with commas, e.g. A then B gives "A,B"; the result is
					// used for both title and description.
					for (int i = 0; i < productOrders.size(); i++) {
						if (i == 0) {
							productName += ((AppProductOrderVO) productOrders.get(i)).getProductName();
						} else
							productName += ","
									+ ((AppProductOrderVO) productOrders.get(i)).getProductName();
					}
					orderInforMap.put("orderTitle", productName);
					orderInforMap.put("orderDesc", productName);
					DecimalFormat df = new DecimalFormat("0.00");
					orderInforMap.put("orderPrice", String.valueOf(df.format((order.getTotalMoney()))));
					Log.v("gg", String.valueOf(df.format((order.getTotalMoney()))));
					orderInforMap.put("notifyURL", "http://pay-gw.example:8081/MobileAlipay/PayNotification");
					// The result listener is registered before pay is called, so
					// PurchaseResultCallback is in place for whatever PaymentManager reports.
					PaymentManager.getInstance(this.context).setPayListener(
							new PurchaseResultCallback(this));
					PaymentManager.getInstance(this.context).pay(orderInforMap);
				} else {
					// A user who is not logged in, or an order that is null, is sent to
					// MainTools.JumpToMember instead of payment.
					MainTools.JumpToMember(context);
				}
			} else {
				// When the order is paid or payment is off, the button dials the merchant phone
				// with ACTION_CALL; without company info or a phone number nothing happens.
				try {
					if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getPhone())) {
						Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
								+ companyInfo.getPhone()));
						context.startActivity(callintent);
					}
				} catch (Exception e) {
					// 无法拨号时忽略
				}
			}
			break;
		}
		case R.id.zxmarket_quit_orders:
			// Opens a two-button confirmation dialog handled by ConfirmDialogListener; with no
			// orderId the click is ignored.
			if (!TextUtils.isEmpty(orderId)) {
				ButtonDialog dialog = new ButtonDialog(this.context, 2);
				dialog.show();
				dialog.setMessage(resources.getString(R.string.sure_to_quit_order));
				dialog.setOkText(R.string.sure);
				dialog.setCancelText(R.string.quit);
				dialog.setListener(new ConfirmDialogListener(this,dialog));
			}
			break;

		}
	}

	/**
	 * 第一次启动页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context must be set first because resources, the server lookup and loadingDialog all
		// depend on it.
		context = getActivity();
		resources = context.getResources();
		StringBuffer serverPath = new StringBuffer();
		this.serverUrl = AppsDataInfo.getInstance(this.context).getServer();
		serverPath = new StringBuffer();
		serverPath.append(this.serverUrl).append("/Apps123/tabs_getZXOrderDetail.action");
		this.orderDetailUrl = serverPath.toString();

		StringBuffer url = new StringBuffer();
		this.merchantUrl = url.append(serverUrl).append("/Apps123/tabs_getAboutMerchant.action")
				.toString();
		StringBuffer url1 = new StringBuffer();
		this.updateStatusUrl = url1.append(serverUrl)
				.append("/Apps123/tabs_updateZXOrderStatus.action").toString();
		loadingDialog = new LoadingDialog(context,this);
		// Needs an arguments bundle; without one, getArguments() returns null and this line
		// throws.
		customizeTabId = getArguments().getString("customizetabId");
		// Starting with an empty list makes the first onResume request the order detail.
		productOrders = new ArrayList();
		super.onCreate(savedInstanceState);

	}

	// onCreate方法执行完之后就会执行onCreateView方法
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_order_detail_view, container, false);
		// Read here rather than in onCreate; it must be set before onResume calls loadOrderDetail,
		// which it is, because onCreateView runs first.
		orderId = getArguments().getString("orderId");
		productAdapter = new ProductOrderListAdapter(productOrders, this.context);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.zxmarketmoduleorder_detail_empty);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.zxmarketmoduleorde_detail_relativelayout);
		listView = (ListView) rootView.findViewById(R.id.zxmarketmoduleorde_detail_listView);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer, which holds the total price and the quit button, is added as the last list
		// row, while the pay button comes from the root view.
		footerView = layoutInflater.inflate(R.layout.sumbit_orderlist_bt_view, null);
		listView.addFooterView(footerView);

		totalPriceView = (TextView) footerView.findViewById(R.id.level1_layout2showtotal_price);

		payButton = (Button) rootView.findViewById(R.id.zxmarket_zhixun);
		// Kept hidden until bindOrderViews makes it visible, so it cannot be clicked before an
		// order is loaded.
		payButton.setVisibility(View.INVISIBLE);
		// Asset images replace the button backgrounds only when the cached bitmap loads; otherwise
		// the layout's background stays.
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(this.context,
				"assets/zxMarketModuleResource/shopping_cart_bt.png");
		if (bitmap != null) {
			payButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		quitButton = (Button) footerView.findViewById(R.id.zxmarket_quit_orders);
		Bitmap bitmap2 = BitmapStore.getInstance().loadCachedBitmap(this.context,
				"assets/zxMarketModuleResource/immediately_buy_bt.png");
		if (bitmap2 != null) {
			quitButton.setBackgroundDrawable(new BitmapDrawable(bitmap2));
		}
		orderNumView = (TextView) rootView.findViewById(R.id.zxmarketmodule_order_detail_count);
		statusView = (TextView) rootView.findViewById(R.id.zxmarketmoduleorde_detail_status);
		payButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		listView.setAdapter(productAdapter);
		listView.setDividerHeight(0);
		dialogBuilder = new AlertDialog.Builder(context);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle2 = new Bundle();
		// The bounds check skips the footer row, e.g. with 3 products the footer is at position 3
		// and does nothing.
		if (productOrders != null && productOrders.size() > 0 && position < productOrders.size()) {
			AppProductOrderVO vo = (AppProductOrderVO) productOrders.get(position);
			bundle2.putSerializable("mId", vo.getProductId());
			bundle2.putSerializable("count", vo.getAmount());
			bundle2.putSerializable("title", vo.getProductName());
			// The product-detail fragment is created by class name through reflection with the
			// navigation fragment and 0, then pushed with the product id, amount and title.
			AppsFragment fragment = (AppsFragment) CommonUtils
					.newInstanceByName(
							"cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car.ZXMarketModuleLayout1DetailFragment",
							new Class[] { AppsRootFragment.class, int.class },
							new Object[] { this.navigationFragment, 0 });
			fragment.setArguments(bundle2);
			navigationFragment.pushNext(fragment, true);
		}
	}

	@Override
	public void onResume() {

		// Merchant info is requested only while companyInfo is null, so it is fetched once after
		// it parses successfully.
		if (companyInfo == null) {
			if (merchantRequest == null) {
				merchantRequest = new HttpRequest(this.context);
			}
			Map params = new HashMap();
			params.put(
					"customizetabId",
					AppsDataInfo.getInstance(getActivity()).getSQPhone_About_Merchant()
							.getCustomizeTabId());
			params.put("jsoncallback", "apps123callback");
			if(loadingDialog == null){
				loadingDialog = new LoadingDialog(this.context,this);
			}
			loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
			merchantRequest.sendRequest(this, merchantUrl, params);
		}
		// When returning with products already loaded, the views are rebound from memory;
		// otherwise the detail is requested, and the first reply to arrive dismisses the shared
		// loading dialog.
		if (productOrders != null && productOrders.size() > 0) {
			productAdapter.setData(productOrders);
			bindOrderViews();
		} else {
			loadOrderDetail();
		}
		super.onResume();
	}
}
