package cn.tormerio.shell.tabs.zxmarketmoduleproductlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payservice.PayService;
import stubs.AppRunner;

/** The shop tab from the app's start: browse, cart, order, payment, the member's orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		PayService.reset();
		MainTools.isLogin = false;
	}

	@After
	public void tearDown() {
		PayService.reset();
		MainTools.isLogin = false;
	}

	/** Logs the member in as the member page records a login. */
	private static void logIn(String memberId) {
		MainTools.isLogin = true;
		PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "loginFile", "memberId", memberId, 5);
		PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "loginFile", "userName", "13800000000", 5);
		PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "loginFile", "IsLogin", true, 2);
	}

	private AppsFragment current() {
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	private String texts() {
		return AppRunner.texts(home.getWindow().getDecorView()).toString();
	}

	private View view(int id) {
		return home.getWindow().getDecorView().findViewById(id);
	}

	private void tap(int id) throws Exception {
		view(id).performClick();
		AppRunner.idle(600);
		AppRunner.waitForReplies(800);
	}

	/** Taps the row of a list with the refresh header above its first row. */
	private void tapRow(int listId, int row) throws Exception {
		ListView list = (ListView) view(listId);
		list.performItemClick(list.getChildAt(0), row + list.getHeaderViewsCount(), 0);
		AppRunner.idle(600);
		AppRunner.waitForReplies(1000);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogMessage() {
		return ((TextView) dialog().findViewById(R.id.txt_dialog_message)).getText().toString();
	}

	private void press(int buttonId) throws Exception {
		dialog().findViewById(buttonId).performClick();
		AppRunner.idle(600);
		AppRunner.waitForReplies(1000);
	}

	private static List<ShoppingCart> cart() throws Exception {
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getShoppingCartDao().queryForAll();
	}

	/** Opens the shop, its first category (electric goods), and the product of the row. */
	private void openProduct(int row) throws Exception {
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleProductList", "layout1");
		tapRow(R.id.product_layout1_listView, 0);
		tapRow(R.id.layout2_listView, row);
	}

	@Test
	public void categoriesProductsAndAProductPutInTheCart() throws Exception {
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleProductList", "layout1");
		assertTrue(texts(), texts().contains("电工器材") && texts().contains("工具"));

		tapRow(R.id.product_layout1_listView, 0);
		// The sub-categories of electric goods; the first one's products, a page of 10 of 12.
		assertTrue(texts(), texts().contains("电能表") && texts().contains("电缆"));
		assertTrue(texts(), texts().contains("单相电能表 1型") && texts().contains("￥110.50"));
		assertEquals(10, ((ListView) view(R.id.layout2_listView)).getAdapter().getCount() - 2);

		tapRow(R.id.layout2_listView, 1);
		assertTrue(texts(), texts().contains("单相电能表 2型") && texts().contains("￥121.00"));
		tap(R.id.zxmarketmodule_base_detail_add);
		tap(R.id.zxmarketmodule_base_detail_add);
		tap(R.id.zxmarketmodule_base_detail_shopping_cart);

		List<ShoppingCart> cart = cart();
		assertEquals(1, cart.size());
		assertEquals("p2", cart.get(0).getRecordId());
		assertEquals("单相电能表 2型", cart.get(0).getTitle());
		assertEquals(3, cart.get(0).getAmount());
		assertEquals(121.0f, cart.get(0).getPrice(), 0.001f);
	}

	/** Puts a product of the first category in the cart from its page, in this amount. */
	private void putInCart(int row, int amount) throws Exception {
		openProduct(row);
		type(R.id.zxmarketmodule_base_detail_category_count, String.valueOf(amount));
		tap(R.id.zxmarketmodule_base_detail_shopping_cart);
	}

	/** The member's saved orders in the backend. */
	private static JSONArray orders() throws Exception {
		return AppRunner.backend().getContent().getJSONArray("shopOrders");
	}

	private static JSONObject lastOrder() throws Exception {
		return orders().getJSONObject(orders().length() - 1);
	}

	@Test
	public void cartOrderIsSavedTheCartClearedAndThePaymentRefused() throws Exception {
		logIn("m200");
		putInCart(1, 2);
		AppRunner.openTab(home, "ZXMarketModuleCart", "layout1");
		assertTrue(texts(), texts().contains("单相电能表 2型") && texts().contains("¥242.00"));

		tap(R.id.zxmarketmodulecart_submit);
		type(R.id.enquiry_list_consignee, "李四");
		type(R.id.enquiry_list_phone, "13900000000");
		type(R.id.enquiry_list_email, "030001");
		type(R.id.enquiry_list_address, "太原市迎泽区");
		tap(R.id.orders_list_sumbit);
		assertEquals("订单总额：¥242.00,是否提交订单?", dialogMessage());
		press(R.id.dialog_butOk);

		JSONObject order = lastOrder();
		assertEquals("m200", order.getString("memberId"));
		assertEquals("p2", order.getJSONArray("lines").getJSONObject(0).getString("productId"));
		assertEquals(2, order.getJSONArray("lines").getJSONObject(0).getInt("amount"));
		assertEquals(242.0, order.getDouble("totalMoney"), 0.001);
		assertEquals("030001", order.getString("postCode"));
		assertEquals(0, cart().size());
		assertTrue(texts(), texts().contains(order.getString("orderNO")) && texts().contains("￥242.00"));

		tap(R.id.order_from_sumit);
		AppRunner.waitForReplies(800);
		assertEquals("购买失败", dialogMessage());
		assertTrue(PayService.orders().get(0).contains(order.getString("orderNO")));
		assertEquals(0, lastOrder().getInt("payStatus"));
	}

	/** Buys the product of the row now, in this amount, with the consignee's details. */
	private void buyNow(int row, int amount) throws Exception {
		openProduct(row);
		type(R.id.zxmarketmodule_base_detail_category_count, String.valueOf(amount));
		tap(R.id.zxmarketmodule_base_detail_immediately_buy_add);
		type(R.id.zxmarketmodule_base_order_enquiry_consignee, "王五");
		type(R.id.zxmarketmodule_base_order_enquiry_phone, "13700000000");
		type(R.id.zxmarketmodule_base_order_enquiry_address, "太原市杏花岭区");
		tap(R.id.zxmarketmodule_base_order_orders_sumbit);
	}

	@Test
	public void boughtNowTheOrderIsListedUnpaidAndCancelled() throws Exception {
		logIn("m300");
		buyNow(0, 2);
		assertEquals("订单总额：¥221.00，是否提交订单？", dialogMessage());
		press(R.id.dialog_butOk);
		String number = lastOrder().getString("orderNO");
		assertTrue(texts(), texts().contains(number) && texts().contains("￥221.00"));

		AppRunner.openTab(home, "ZXMarketModuleOrder", "layout1");
		assertTrue(texts(), texts().contains("共有1个订单") && texts().contains(number) && texts().contains("未支付,未发货"));

		tapRow(R.id.zxmarketmoduleorder_listView, 0);
		assertTrue(texts(), texts().contains("订单号：" + number) && texts().contains("继续支付") && texts().contains("¥221.00"));
		tap(R.id.zxmarket_quit_orders);
		assertEquals("确定取消该订单吗？", dialogMessage());
		press(R.id.dialog_butOk);
		assertEquals("订单已取消", dialogMessage());
		assertEquals(5, lastOrder().getInt("status"));
		press(R.id.dialog_butSumit);

		// Back on the list, which the cancel marked stale: it reloads and shows the order cancelled.
		assertTrue(texts(), texts().contains(number) && texts().contains("未支付,已取消"));
	}
}
