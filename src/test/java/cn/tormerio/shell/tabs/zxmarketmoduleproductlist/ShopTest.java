/*
 * Walks the shop tabs from a reset app: browsing categories to a product, the cart kept in the
 * local database, order forms, payment through PayService, and the member's order list. The
 * helpers share the home field, which each test or openProduct sets, and every tap idles the
 * looper and waits for backend replies before the screen is read. Login is the static
 * MainTools.isLogin flag plus the loginFile preferences, and PayService keeps its payment answer
 * and the requests it receives, so both are reset before and after each test. Cart state is read
 * straight from the database through DatabaseHelper rather than from the screen.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import payservice.PayService;
import stubs.AppRunner;

/** The shop tab from the app's start: browse, cart, order, payment, the member's orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	/**
	 * Set by each test before any helper is used; every helper reads views from its window.
	 */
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
		// memberId, userName and IsLogin are written to loginFile, the preferences the order pages
		// read for the member.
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

	/**
	 * The idle and the wait let the click's page change and its backend request finish before
	 * anything is read.
	 */
	private void tap(int id) throws Exception {
		view(id).performClick();
		AppRunner.idle(600);
		AppRunner.waitForReplies(800);
	}

	/** Taps the row of a list with the refresh header above its first row. */
	private void tapRow(int listId, int row) throws Exception {
		ListView list = (ListView) view(listId);
		// The view passed is just the first child. The position adds the header count, so row 0 is
		// the first data row.
		list.performItemClick(list.getChildAt(0), row + list.getHeaderViewsCount(), 0);
		AppRunner.idle(600);
		AppRunner.waitForReplies(1000);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/**
	 * The latest dialog is the confirm or result dialog of the last step.
	 */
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
		// A new DatabaseHelper on the application reads every cart row, from the same table that
		// the product and cart pages write.
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getShoppingCartDao().queryForAll();
	}

	/** Opens the shop, its first category (electric goods), and the product of the row. */
	private void openProduct(int row) throws Exception {
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleProductList", "layout1");
		// Row 0 of the category list is the first category; the product of the given row is then
		// tapped in its product list.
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
		// getCount minus 2 leaves out the refresh header and the footer, leaving the 10 products
		// of the first page.
		assertEquals(10, ((ListView) view(R.id.layout2_listView)).getAdapter().getCount() - 2);

		tapRow(R.id.layout2_listView, 1);
		assertTrue(texts(), texts().contains("单相电能表 2型") && texts().contains("￥121.00"));
		// Each add raises the count from its starting 1, so two taps make 3.
		tap(R.id.zxmarketmodule_base_detail_add);
		tap(R.id.zxmarketmodule_base_detail_add);
		tap(R.id.zxmarketmodule_base_detail_shopping_cart);

		List<ShoppingCart> cart = cart();
		assertEquals(1, cart.size());
		assertEquals("p2", cart.get(0).getRecordId());
		assertEquals("单相电能表 2型", cart.get(0).getTitle());
		// One row for p2 holds the amount and the price shown on the page.
		assertEquals(3, cart.get(0).getAmount());
		assertEquals(121.0f, cart.get(0).getPrice(), 0.001f);
	}

	/** Puts a product of the first category in the cart from its page, in this amount. */
	private void putInCart(int row, int amount) throws Exception {
		openProduct(row);
		// Typing the amount sets the count field directly, without the add button.
		type(R.id.zxmarketmodule_base_detail_category_count, String.valueOf(amount));
		tap(R.id.zxmarketmodule_base_detail_shopping_cart);
	}

	/** The member's saved orders in the backend. */
	private static JSONArray orders() throws Exception {
		// New orders are appended to the shopOrders array of the backend content, so the latest
		// order is its last entry.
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
		// p2 at 121.00 times 2 gives 242.00.
		assertTrue(texts(), texts().contains("单相电能表 2型") && texts().contains("¥242.00"));

		tap(R.id.zxmarketmodulecart_submit);
		type(R.id.enquiry_list_consignee, "李四");
		type(R.id.enquiry_list_phone, "13900000000");
		type(R.id.enquiry_list_email, "030001");
		type(R.id.enquiry_list_address, "太原市迎泽区");
		tap(R.id.orders_list_sumbit);
		// The confirm dialog shows the order total before the order is sent.
		assertEquals("订单总额：¥242.00,是否提交订单?", dialogMessage());
		press(R.id.dialog_butOk);

		JSONObject order = lastOrder();
		assertEquals("m200", order.getString("memberId"));
		assertEquals("p2", order.getJSONArray("lines").getJSONObject(0).getString("productId"));
		assertEquals(2, order.getJSONArray("lines").getJSONObject(0).getInt("amount"));
		assertEquals(242.0, order.getDouble("totalMoney"), 0.001);
		assertEquals("030001", order.getString("postCode"));
		// Submitting the order empties the cart table.
		assertEquals(0, cart().size());
		// The payment screen shows the stored order's number and its total.
		assertTrue(texts(), texts().contains(order.getString("orderNO")) && texts().contains("￥242.00"));

		// Without answerPaid(true) the payment is refused. PayService still receives a request
		// naming the order, and payStatus stays 0.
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
		// Buy now skips the cart and opens the order form for this product alone.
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
		// p1 at 110.50 times 2 gives 221.00. This dialog's punctuation differs from the cart
		// form's dialog, so each text is checked exactly as it is.
		assertEquals("订单总额：¥221.00，是否提交订单？", dialogMessage());
		press(R.id.dialog_butOk);
		// The number is read from the stored order so that the screen and list checks can match
		// it.
		String number = lastOrder().getString("orderNO");
		assertTrue(texts(), texts().contains(number) && texts().contains("￥221.00"));

		AppRunner.openTab(home, "ZXMarketModuleOrder", "layout1");
		// The new order is the member's only one, listed as unpaid and not shipped.
		assertTrue(texts(), texts().contains("共有1个订单") && texts().contains(number) && texts().contains("未支付,未发货"));

		tapRow(R.id.zxmarketmoduleorder_listView, 0);
		// The order page offers to continue the payment and shows the same total.
		assertTrue(texts(), texts().contains("订单号：" + number) && texts().contains("继续支付") && texts().contains("¥221.00"));
		tap(R.id.zxmarket_quit_orders);
		assertEquals("确定取消该订单吗？", dialogMessage());
		press(R.id.dialog_butOk);
		// The backend's answer brings a second dialog reporting the cancel, and the stored status
		// is checked before its button is pressed.
		assertEquals("订单已取消", dialogMessage());
		assertEquals(5, lastOrder().getInt("status"));
		press(R.id.dialog_butSumit);

		// Back on the list, which the cancel marked stale: it reloads and shows the order cancelled.
		assertTrue(texts(), texts().contains(number) && texts().contains("未支付,已取消"));
	}

	@Test
	public void productPicturesAreNotRepeatedWhenTheScreenComesBack() throws Exception {
		openProduct(0);
		// The app goes to the background and comes back: the product page is shown again.
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		// Pausing and resuming the activity runs the product page's resume path again.
		system.callActivityOnPause(home);
		system.callActivityOnResume(home);
		AppRunner.idle(600);
		// p1 is served with one picture: one page and one dot.
		assertEquals(1, ((ViewPager) view(R.id.zxmarketmodule_base_detail_viewpage)).getAdapter().getCount());
		// There is one page-control dot for each picture page, so a second load of the same
		// picture would show in both counts.
		assertEquals(1, ((ViewGroup) view(R.id.zxmarketmodule_base_detail_pagecontrol)).getChildCount());
	}

	/** A cart row as the product page stores it. */
	private static void stored(String id, String title, float price, int amount) throws Exception {
		// Builds the row with the fields the product page sets. It is stored before the app
		// starts, so the cart page loads it.
		ShoppingCart row = new ShoppingCart();
		row.setRecordId(id);
		row.setTitle(title);
		row.setPrice(price);
		row.setAmount(amount);
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getShoppingCartDao().create(row);
	}

	private View cartRow(int index) {
		// Index 0 is the first stored product, as the later checks against cart() rows show.
		return ((ListView) view(R.id.zxmarketmodulecart_layout1_listView)).getChildAt(index);
	}

	private void tapInRow(int index, int id) {
		cartRow(index).findViewById(id).performClick();
		AppRunner.idle(300);
	}

	@Test
	public void cartTotalFollowsQuantitiesAndRemovals() throws Exception {
		stored("p1", "单相电能表 1型", 110.5f, 1);
		stored("c1", "铜芯电缆 2.5 平方", 2.5f, 3);
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleCart", "layout1");
		// Total: 110.50 × 1 + 2.50 × 3 = 118.00.
		assertTrue(texts(), texts().contains("购物车中共有2件商品") && texts().contains("¥118.00"));

		tapInRow(1, R.id.zxmarketmodulcar_layout1_cart_add);
		// c1 goes from 3 to 4: 110.50 + 10.00 = 120.50.
		assertTrue(texts(), texts().contains("¥120.50"));
		tapInRow(0, R.id.zxmarketmodulcar_layout1_cart_remove);
		// One is the least: the minus button keeps 1.
		assertEquals(1, cart().get(0).getAmount());
		((EditText) cartRow(1).findViewById(R.id.zxmarketmodulcar_layout1_cartl_category_count)).setText("0");
		AppRunner.idle(300);
		// The typed 0 is raised to the minimum of 1: 110.50 + 2.50 = 113.00.
		assertEquals(1, cart().get(1).getAmount());
		assertTrue(texts(), texts().contains("¥113.00"));
		((EditText) cartRow(0).findViewById(R.id.zxmarketmodulcar_layout1_cartl_category_count)).setText("3");
		AppRunner.idle(300);
		// Typing 3 for p1 gives 331.50 + 2.50 = 334.00.
		assertEquals(3, cart().get(0).getAmount());
		assertTrue(texts(), texts().contains("¥334.00"));

		tapInRow(0, R.id.zxmarketmodulcar_layout1_cart_delete);
		assertEquals("确定从购物车中删除该商品吗？", dialogMessage());
		press(R.id.dialog_butOk);
		assertEquals(1, cart().size());
		assertEquals("c1", cart().get(0).getRecordId());
		// Deleting p1 after the confirm leaves c1 alone, 1 × 2.50.
		assertTrue(texts(), texts().contains("购物车中共有1件商品") && texts().contains("¥2.50"));
	}

	@Test
	public void orderFormChecksEachFieldTheLoginAndProductsTakenOff() throws Exception {
		stored("p1", "单相电能表 1型", 100f, 1);
		// The backend no longer offers the "gone" record, as the toast further down names it.
		stored("gone", "停售商品", 5f, 1);
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleCart", "layout1");
		tap(R.id.zxmarketmodulecart_submit);

		// Not logged in: the member's login page opens, nothing is sent.
		int saved = orders().length();
		tap(R.id.orders_list_sumbit);
		assertEquals("cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity",
				org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		logIn("m400");
		// Once logged in, each empty required field gets its own toast, checked in the order
		// consignee, phone, address.
		tap(R.id.orders_list_sumbit);
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		type(R.id.enquiry_list_consignee, "赵六");
		tap(R.id.orders_list_sumbit);
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		type(R.id.enquiry_list_phone, "13600000000");
		tap(R.id.orders_list_sumbit);
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
		type(R.id.enquiry_list_address, "太原市万柏林区");
		// Remembers the latest dialog so the check further down can tell that no new confirm
		// dialog appeared.
		Dialog before = dialog();
		tap(R.id.orders_list_sumbit);
		// The prices are fetched again: a product taken off is named and no order can be confirmed.
		assertEquals("产品[停售商品]已下架，请删除后再提交订单", ShadowToast.getTextOfLatestToast());
		// Either the earlier dialog is still the latest one or the latest dialog is closed, so no
		// confirm dialog is open.
		assertTrue(dialog() == before || !dialog().isShowing());
		assertEquals(saved, orders().length());
	}

	@Test
	public void paymentTheServiceAcceptsShowsSuccessAndMarksTheListStale() throws Exception {
		logIn("m100");
		// PayService will answer this payment as paid.
		PayService.answerPaid(true);
		home = AppRunner.startApp();
		AppRunner.openTab(home, "ZXMarketModuleOrder", "layout1");
		// m100 has two orders in the backend content, and the list shows their payment and
		// shipping states.
		assertTrue(texts(), texts().contains("共有2个订单") && texts().contains("已支付,已发货"));

		tapRow(R.id.zxmarketmoduleorder_listView, 0);
		assertTrue(texts(), texts().contains("订单号：ZX20240102001") && texts().contains("继续支付"));
		tap(R.id.zxmarket_zhixun);
		AppRunner.waitForReplies(800);
		assertEquals("购买成功", dialogMessage());
		// The first request PayService received names the order number followed by an underscore,
		// the 7.50 total in total_fee, and the product title.
		String paid = PayService.orders().get(0);
		assertTrue(paid, paid.contains("ZX20240102001_") && paid.contains("total_fee=\"7.50\"") && paid.contains("铜芯电缆 2.5 平方"));
	}
}
