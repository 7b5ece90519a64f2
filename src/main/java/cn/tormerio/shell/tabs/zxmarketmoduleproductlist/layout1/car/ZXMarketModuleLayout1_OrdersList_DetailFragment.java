/*
 * Shows the cart items passed in the fragment arguments, collects consignee, phone, postcode and
 * address, and submits them as an order. onCreateView loads the cart, pre-fills the form from the
 * "Buyaddress" preferences, and shows the list and its total. A submit click checks the form and
 * calls loadProductList, which asks the server for the current product data. The product-list
 * response updates prices, titles and codes, then opens the confirm dialog. One HttpRequest and
 * one LoadingDialog serve both the product-list and save-order requests, and httpRequestDidFinish
 * tells them apart by comparing the request path with productListUrl.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsExpansListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint check about fragments that declare a non-default constructor, since the
 * second constructor takes the parent fragment.
 */
@SuppressLint("ValidFragment")
public class ZXMarketModuleLayout1_OrdersList_DetailFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {
	private OrderListAdapter adapter;
	Context context;
	private TextView totalPriceView;
	EditText consigneeEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText addressEdit;
	private AppsExpansListView projectsListView;
	public String unusedText;
	/**
	 * Raw list of ShoppingCart items; onCreateView replaces it with the list from the arguments
	 * after the adapter was built on an empty list, so the adapter only gets the real items
	 * through refreshCartList.
	 */
	protected ArrayList shoppingCartList;
	protected LoadingDialog loadingDialog;
	private Button submitButton;
	String serverUrl;
	private Resources resources;
	/**
	 * Float total shown in totalPriceView; the amount sent with the order is totalMoney, computed
	 * separately in showConfirmDialog.
	 */
	private float totalPrice;
	AlertDialog.Builder dialogBuilder;
	HttpRequest httpRequest;
	/**
	 * These four fields are filled by submitOrder and cleared at the start of every submit click.
	 */
	String personName;
	String personPhone;
	String postCode;
	String personAddress;
	private String productListUrl;
	/**
	 * Server product records from the latest product-list response; its size is compared with the
	 * cart size to decide whether the confirm dialog is shown.
	 */
	private ArrayList specialPages;

	DatabaseHelper databaseHelper;
	private double totalMoney = 0;
	/**
	 * Stays null when getShoppingCartDao throws in onCreateView.
	 */
	Dao cartDao = null;

	public ZXMarketModuleLayout1_OrdersList_DetailFragment() {
	}

	public ZXMarketModuleLayout1_OrdersList_DetailFragment(AppsRootFragment fragment) {
		super(fragment, 0);
	}

	/**
	 * 刷新购物车列表
	 */
	private void refreshCartList() {
		// An empty or null cart leaves whatever adapter the list view already has.
		if (shoppingCartList != null && shoppingCartList.size() > 0) {
			adapter.setItems(shoppingCartList);
			projectsListView.setAdapter(adapter);
		}
	}

	/**
	 * 提交订单
	 */
	static void submitOrder(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment, double totalMoney,
			String postCode, String address, String phone, String name) {
		// Each cart field is joined with commas in cart order, so the i-th entry of productIds,
		// productNames, amounts, prices and productCodes describes the same item; ids "a" and "b"
		// become "a,b".
		try {
			fragment.personName = name;
			fragment.personPhone = phone;
			fragment.postCode = postCode;
			fragment.personAddress = address;
			StringBuffer productIds = new StringBuffer();
			StringBuffer productNames = new StringBuffer();
			StringBuffer amounts = new StringBuffer();
			StringBuffer prices = new StringBuffer();
			StringBuffer productCodes = new StringBuffer();
			if (fragment.shoppingCartList != null && fragment.shoppingCartList.size() > 0) {
				for (int i = 0; i < fragment.shoppingCartList.size(); i++) {
					ShoppingCart cart = (ShoppingCart) fragment.shoppingCartList.get(i);
					// The last item gets no trailing comma.
					if (i == fragment.shoppingCartList.size() - 1) {
						productIds.append(cart.getRecordId());
						productNames.append(cart.getTitle());
						amounts.append(String.valueOf(cart.getAmount()));
						prices.append(String.valueOf(cart.getPrice()));
						productCodes.append(String.valueOf(cart.getProductCode()));
					} else {
						productIds.append(cart.getRecordId()).append(",");
						productCodes.append(cart.getProductCode()).append(",");
						productNames.append(cart.getTitle()).append(",");
						amounts.append(String.valueOf(cart.getAmount())).append(",");
						prices.append(String.valueOf(cart.getPrice())).append(",");
					}
				}
				String saveOrderUrl = new StringBuffer().append(fragment.serverUrl)
						.append("/Apps123/tabs_saveZXOrder.action").toString();
				// Reuses the shared request object, so the reply reaches this fragment's
				// httpRequestDidFinish; its path differs from productListUrl, so the save-order
				// branch handles it.
				if (fragment.httpRequest == null) {
					fragment.httpRequest = new HttpRequest(fragment.context);
				}
				Map paramsMap = new HashMap();
				paramsMap.put("productIds", productIds.toString());
				paramsMap.put("productNames", productNames.toString());
				paramsMap.put("prices", prices.toString());
				paramsMap.put("projectId", AppsProjectInfo.getInstance(fragment.context).appID);
				// The member id comes from the "loginFile" preferences written at login.
				paramsMap.put("memberId",
						(String) PreferenceUtils.getPreference(fragment.context, "loginFile", "memberId", null, 5));
				// Two fixed decimals: a total of 12.5 is sent as "12.50".
				DecimalFormat df = new DecimalFormat("0.00");
				paramsMap.put("totalMoney", String.valueOf(df.format(totalMoney)));
				paramsMap.put("postCode", postCode);
				paramsMap.put("personAddress", address);
				paramsMap.put("personMobilePhone", phone);
				paramsMap.put("personName", name);
				paramsMap.put("amount", amounts.toString());
				paramsMap.put("productCodes", productCodes.toString());
				if (fragment.loadingDialog != null) {
					fragment.loadingDialog.show(CommonUtils.getResString(fragment.context, R.string.is_submiting));
				}
				fragment.httpRequest.send(fragment, saveOrderUrl, paramsMap);
				// With an empty cart nothing is sent and no dialog is shown; any exception is only
				// printed.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出dialog
	 * 
	 * @param msgText
	 */
	private void showMessageDialog(String msgText) {
		ButtonDialog resultDialog = new ButtonDialog(context, 1);
		resultDialog.show();
		resultDialog.setMessage(msgText);
		resultDialog.setListener(new OrdersListCancelDialogListener(this, resultDialog));
	}

	/**
	 * 更新结算列表
	 */
	private void loadProductList() {
		// Builds the same comma-joined id list as submitOrder and sends it so the server can
		// return current data for those products.
		if (shoppingCartList != null && shoppingCartList.size() > 0) {
			StringBuffer productIds = new StringBuffer();
			for (int i = 0; i < shoppingCartList.size(); i++) {
				if (i == shoppingCartList.size() - 1) {
					productIds.append(((ShoppingCart) shoppingCartList.get(i)).getRecordId());
				} else {
					productIds.append(((ShoppingCart) shoppingCartList.get(i)).getRecordId()).append(",");
				}
			}
			String[] params = new String[] { String.format("productIds=%s", productIds.toString()) };
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getResString(context, R.string.update_orderlist));
			}
			if (httpRequest == null) {
				httpRequest = new HttpRequest(context);
			}
			final Map<String, String> paramsMap = new HashMap<String, String>();
			// 商品列表id
			paramsMap.put("productIds", productIds.toString());
			// The reply is parsed with MainTools.subStringToJSONArray rather than as plain JSON.
			paramsMap.put("jsoncallback", "apps123callback");
			// 更新商品列表
			productListUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getZXProductList").toString();
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getResString(context, R.string.str_loading));
			}
			httpRequest.send(this, productListUrl, paramsMap);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard for each input before the views are torn down.
		CommonUtils.hideSoftKeyboard(getActivity(), consigneeEdit.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), phoneEdit.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), emailEdit.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(), addressEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View v = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_order_list_view, container,
				false);
		context = getActivity();
		shoppingCartList = new ArrayList();
		specialPages = new ArrayList();
		adapter = new OrderListAdapter(shoppingCartList, context);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = context.getResources();
		Bundle cartBundle = getArguments();
		// The fragment must be created with an arguments Bundle holding "ShoppingCartList"; a
		// missing bundle throws here.
		shoppingCartList = (ArrayList) cartBundle.get("ShoppingCartList");
		databaseHelper = new DatabaseHelper(getActivity());
		loadingDialog = new LoadingDialog(context, this);
		try {
			// On SQLException the DAO stays null and the error is only printed.
			cartDao = databaseHelper.getShoppingCartDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		dialogBuilder = new AlertDialog.Builder(context);
		projectsListView = (AppsExpansListView) v.findViewById(R.id.order_list_projects_show);
		projectsListView.hideFooter();
		totalPriceView = (TextView) v.findViewById(R.id.product_list_total_prices);
		consigneeEdit = (EditText) v.findViewById(R.id.enquiry_list_consignee);
		phoneEdit = (EditText) v.findViewById(R.id.enquiry_list_phone);
		emailEdit = (EditText) v.findViewById(R.id.enquiry_list_email);
		addressEdit = (EditText) v.findViewById(R.id.enquiry_list_address);
		submitButton = (Button) v.findViewById(R.id.orders_list_sumbit);
		submitButton.setOnClickListener(this);
		// Uses the cached asset image as the submit button background when it loads; otherwise the
		// layout's own background stays.
		Bitmap submitBitmap = BitmapStore.getInstance().loadCachedBitmap(context,
				"assets/zxMarketModuleResource/immediately_buy_bt.png");
		if (submitBitmap != null) {
			submitButton.setBackgroundDrawable(new BitmapDrawable(submitBitmap));
		}

		consigneeEdit.addTextChangedListener(new OrdersListFirstLimitWatcher(this));
		phoneEdit.addTextChangedListener(new OrdersListSecondLimitWatcher(this));
		emailEdit.addTextChangedListener(new OrdersListThirdLimitWatcher(this));
		addressEdit.addTextChangedListener(new OrdersListLongLimitWatcher(this));
		// 缓存中的姓名
		String name = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerName", null, 5);
		if (!TextUtils.isEmpty(name)) {
			consigneeEdit.setText(name);
		}
		// 缓存中的电话
		String phone = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerPhone", null, 5);
		if (!TextUtils.isEmpty(phone)) {
			phoneEdit.setText(phone);
		}

		String postcode = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerPostCode", null, 5);
		if (!TextUtils.isEmpty(postcode)) {
			// The field named emailEdit holds the postcode, both here and when the order is built.
			emailEdit.setText(postcode);
		}

		String address = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerAddress", null, 5);
		if (!TextUtils.isEmpty(address)) {
			addressEdit.setText(address);
		}
		// 刷新列表并计算列表中商品的总价钱
		refreshCartList();
		// Must run after the cart list is assigned from the arguments, or the total would be
		// computed over the empty list.
		updateTotalPrice();
		return v;

	}

	/**
	 * 计算商品的总价钱
	 */
	private void updateTotalPrice() {
		// Sums price times amount in float; two items at 9.9 plus one at 5 give 24.8, shown as
		// "¥24.80". An empty cart leaves the previous text.
		if (shoppingCartList != null && shoppingCartList.size() > 0) {
			float tempPrice = 0;
			for (Iterator itr = shoppingCartList.iterator(); itr.hasNext();) {
				ShoppingCart cart = (ShoppingCart) itr.next();
				float productPrice = cart.getPrice();
				tempPrice += productPrice * cart.getAmount();

			}
			totalPrice = tempPrice;
			DecimalFormat df = new DecimalFormat("0.00");
			totalPriceView.setText("¥" + df.format(totalPrice));
		}
	}

	/**
	 * 弹出提交订单确认框
	 */
	private void showConfirmDialog() {
		// Recomputes the same sum into totalMoney, which later goes into the order-form bundle
		// after a successful save.
		if (shoppingCartList != null && shoppingCartList.size() > 0) {
			float tempPrice = 0;
			for (Iterator itr = shoppingCartList.iterator(); itr.hasNext();) {
				ShoppingCart cart = (ShoppingCart) itr.next();
				float productPrice = cart.getPrice();
				tempPrice += productPrice * cart.getAmount();

			}
			final String name = consigneeEdit.getText().toString();
			final String phone = phoneEdit.getText().toString();
			final String email = emailEdit.getText().toString();
			final String address = addressEdit.getText().toString();
			totalMoney = tempPrice;
			DecimalFormat df = new DecimalFormat("0.00");
			final String msgText = resources.getString(R.string.order_total) + "¥" + df.format(totalMoney) + ",是否提交订单?";
			final ButtonDialog confirmDialog = new ButtonDialog(context, 2);
			// Shown only when the cart and the server list have the same count; otherwise the
			// dialog is configured but never displayed, after the off-shelf toast in
			// httpRequestDidFinish.
			if (shoppingCartList.size() == specialPages.size()) {
				confirmDialog.show();
			}
			confirmDialog.setMessage(msgText);
			confirmDialog.setOkText(R.string.str_yes);
			confirmDialog.setCancelText(R.string.str_no);
			confirmDialog
					.setListener(new OrdersListSubmitDialogListener(this, confirmDialog, totalMoney, email, address, phone, name));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orders_list_sumbit:
			// A user who is not logged in is sent to the member screen and nothing is submitted.
			if (!MainTools.isLogin) {
				MainTools.JumpToMember(context);
				return;
			}
			personName = null;
			personPhone = null;
			postCode = null;
			personAddress = null;
			final String name = consigneeEdit.getText().toString();
			final String phone = phoneEdit.getText().toString();
			final String email = emailEdit.getText().toString();
			final String address = addressEdit.getText().toString();
			// Name, phone and address are required; the postcode field may be empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, resources.getString(R.string.consignee_is_empty), 500).show();
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(context, resources.getString(R.string.phone_is_empty), 500).show();
				return;
			}
			if (TextUtils.isEmpty(address)) {
				Toast.makeText(context, resources.getString(R.string.address_is_empty), 500).show();
				return;
			}
			// Every path that passes the login check ends in loadProductList; the order itself is
			// not sent here.
			if (AppConfig.showOrderForm) {
				if (!MainTools.isLogin) {
					MainTools.JumpToMember(context);
					return;
				} else {
					// 更新商品列表
					loadProductList();
				}
			} else {
				// 更新商品列表
				loadProductList();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String path) {
		// A failed request only closes the loading dialog; no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String path, String responseString) {
		// The loading dialog is closed first for both request kinds; an empty response is ignored.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseString)) {
			String msgText = null;
			if (path.equals(productListUrl)) {
				try {
					new MainTools();
					JSONArray tabsArray = MainTools.subStringToJSONArray(responseString);
					// Cleared so the list reflects only this response.
					specialPages.clear();
					for (int i = 0; i < tabsArray.length(); i++) {
						JSONObject jsonObjs = tabsArray.getJSONObject(i);
						SpecialPhotoInfoTabVO.SpecialPageInfo specialPageInfo = SpecialPhotoInfoTabVO.SpecialPageInfo.createFromJSON(jsonObjs);
						specialPages.add(specialPageInfo);
					}
					if (shoppingCartList != null && shoppingCartList.size() > 0 && specialPages != null) {
						if (specialPages.size() > 0) {
							for (int i = 0; i < shoppingCartList.size(); i++) {
								for (int j = 0; j < specialPages.size(); j++) {
									// A cart item whose record id equals a server id takes that
									// product's price (parsed with Float.valueOf), name and code;
									// unmatched items keep their old values.
									if (((ShoppingCart) shoppingCartList.get(i)).getRecordId().equals(
											((SpecialPhotoInfoTabVO.SpecialPageInfo) specialPages.get(j)).getId())) {
										((ShoppingCart) shoppingCartList.get(i)).setPrice(Float
												.valueOf(((SpecialPhotoInfoTabVO.SpecialPageInfo) specialPages.get(j)).getPrice()));
										((ShoppingCart) shoppingCartList.get(i)).setTitle(((SpecialPhotoInfoTabVO.SpecialPageInfo) specialPages
												.get(j)).getProductName());
										((ShoppingCart) shoppingCartList.get(i)).setProductCode(((SpecialPhotoInfoTabVO.SpecialPageInfo) specialPages
												.get(j)).getProductCode());
									}
								}
							}
						}
						// Index-keyed maps of cart titles and server product names.
						Map shoppCartMap = new HashMap();
						Map productMap = new HashMap();
						for (int i = 0; i < shoppingCartList.size(); i++) {
							shoppCartMap.put(String.valueOf(i), ((ShoppingCart) shoppingCartList.get(i)).getTitle());
						}
						for (int i = 0; i < specialPages.size(); i++) {
							productMap.put(String.valueOf(i), ((SpecialPhotoInfoTabVO.SpecialPageInfo) specialPages.get(i)).getProductName());
						}
						// Removing the server names from the cart titles leaves the unmatched
						// ones: cart A, B, C against server A, C leaves [B].
						shoppCartMap.values().removeAll(productMap.values());
						// The toast appears only when the server returned fewer products than the
						// cart holds.
						if (shoppingCartList.size() > specialPages.size()) {
							Toast.makeText(getActivity(), "产品" + shoppCartMap.values() + "已下架，请删除后再提交订单", Toast.LENGTH_SHORT).show();
						}
					}
					// After updating the items, the list, the total and the confirm dialog are
					// refreshed in that order.
					refreshCartList();
					updateTotalPrice();
					showConfirmDialog();
					return;
				} catch (Exception e) {
					// A parse failure is printed and no confirm dialog appears.
					e.printStackTrace();
				}
			} else {
				try {
					// Drops the first five characters and the last one before parsing, so the body
					// must carry that fixed wrapper.
					JSONObject jsonObject = new JSONObject(responseString.substring(5, responseString.length() - 1));
					int status = jsonObject.getInt("status");
					String orderCode = null;
					if (jsonObject.has("orderNO")) {
						orderCode = jsonObject.getString("orderNO");
					}
					if (jsonObject.has("reason")) {
						msgText = jsonObject.getString("reason");
					}
					// Status 1 means the order was saved; any other status shows the server's
					// reason.
					if (status == 1) {
						// 清除购物车
						new OrdersListClearAddressThread(this).start();
						try {
							// Removes the submitted cart rows from the local database.
							cartDao.delete(shoppingCartList);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// With the order form enabled, this fragment is popped and an order-form
						// fragment is pushed with the comma-joined titles, the order number,
						// totalMoney to two decimals and the current time.
						if (AppConfig.showOrderForm) {
							navigationFragment.pop();
							String title = "";
							for (int i = 0; i < shoppingCartList.size(); i++) {
								if (i == 0) {
									title += ((ShoppingCart) shoppingCartList.get(i)).getTitle();
								} else {
									title += "," + ((ShoppingCart) shoppingCartList.get(i)).getTitle();
								}
							}
							DecimalFormat df = new DecimalFormat("0.00");
							Bundle orderFromBundle = new Bundle();
							orderFromBundle.putString("title", title);
							orderFromBundle.putString("orderNO", orderCode);
							orderFromBundle.putString("price", String.valueOf(df.format(totalMoney)));
							orderFromBundle.putString("time", DateUtils.formatDateTime(new Date()));
							ZXMarketModuleOrderFromFragment orderFromFragment = new ZXMarketModuleOrderFromFragment();
							orderFromFragment.setArguments(orderFromBundle);
							navigationFragment.pushNext(orderFromFragment, true);
						} else {
							// Without the order form, a one-button success dialog is shown, and
							// its listener receives this fragment.
							ButtonDialog successDialog = new ButtonDialog(context, 1);
							successDialog.show();
							successDialog.setMessage(resources.getString(R.string.order_submti_success));
							successDialog.setListener(new OrdersListPopDialogListener(this, successDialog));
						}

					} else {
						// msgText is null when the response had no "reason" field.
						showMessageDialog(msgText);
					}
				} catch (JSONException e) {
					// A malformed JSON reply also ends in the message dialog, with the reason if
					// one was read before the error.
					showMessageDialog(msgText);
					e.printStackTrace();
				}
				return;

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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on resources set in onCreateView, which runs before onResume.
		setTitle(resources.getString(R.string.order_title));
	}

}
