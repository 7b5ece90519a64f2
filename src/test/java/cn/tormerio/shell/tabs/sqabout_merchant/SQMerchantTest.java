/*
 * Drives the SQ merchant directory from a freshly started app: picking an area, opening a merchant
 * and one of its products, and paging a search. Each tap helper clicks, idles the main looper,
 * then waits for backend replies, so the next read of the screen sees the loaded page. screen
 * gathers every text in the window. page returns the fragment the activity is showing, which lets
 * tests call fragment methods such as doOnClick and onLoadMore directly.
 */
package cn.tormerio.shell.tabs.sqabout_merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.shell.shanxidianli.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The SQ merchant directory run from the app's start against the backend stand-in's merchants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQMerchantTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		AppRunner.openTab(home, "SQAbout_Merchant", "layout1");
	}

	private void tap(int id) throws InterruptedException {
		home.findViewById(id).performClick();
		AppRunner.idle(800);
		AppRunner.waitForReplies(1500);
	}

	/** Taps the data row (0 = first under the pull-to-refresh header) of the list. */
	private void tapRow(int listId, int row) throws InterruptedException {
		// The row view is built by the adapter rather than taken from the list's children, so a
		// row that is not laid out can still be tapped. Position row + 1 skips the header.
		ListView list = (ListView) home.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(row + 1, null, list), row + 1, row + 1);
		AppRunner.idle(800);
		AppRunner.waitForReplies(1500);
	}

	private String screen() {
		return AppRunner.texts(home.getWindow().getDecorView()).toString();
	}

	private AppsFragment page() {
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	@Test
	public void merchantsOfACityAndAMerchantsDetail() throws Exception {
		// The area picker lists provinces, then cities, then districts, and each list loads after
		// a row of the one before it is tapped.
		tap(R.id.sqmerchat_all_area);
		assertTrue(screen(), screen().contains("陕西省"));
		tapRow(R.id.branches_layout3_pro_listView, 1);
		assertTrue(screen(), screen().contains("西安市"));
		tapRow(R.id.branches_layout3_city_listView, 1);
		// The first district row is the whole city.
		tapRow(R.id.branches_layout3_district_listView, 0);
		// The extra idle and wait let the merchant list filtered to the chosen area load before
		// the screen is read.
		AppRunner.idle(500);
		AppRunner.waitForReplies(1500);

		String list = screen();
		assertTrue(list, list.contains("渭滨电力线缆") && list.contains("西安市雁塔区建设路7号"));
		// Merchants of other districts or cities must be left out of the filtered list.
		assertFalse(list, list.contains("雁塔电力安装") || list.contains("太原"));

		tapRow(R.id.layout2_listView, 1);
		String detail = screen();
		assertTrue(detail, detail.contains("宝鸡电力开关") && detail.contains("西安市碑林区建设路6号") && detail.contains("029-86000006"));
	}

	@Test
	public void anAdvertisedMerchantsProductOpensItsOwnPage() throws Exception {
		ListView list = (ListView) home.findViewById(R.id.layout2_listView);
		// Adapter position 1 is the row holding the banner strip of advertised merchants, and the
		// strip's first child is the first advertised merchant.
		android.view.ViewGroup banner = (android.view.ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.sqmerchant_banner_strip);
		banner.getChildAt(0).performClick();
		AppRunner.idle(800);
		AppRunner.waitForReplies(1500);
		assertTrue(screen(), screen().contains("秦川电力设备"));
		// The merchant's product list opens here; doOnClick(0) on the detail fragment then opens
		// its first product.
		tap(R.id.merchant_products_infor);
		((cn.tormerio.shell.tabs.sqabout_merchant.layout1.SQAbout_MerchantLayout1DetailFragment) page()).doOnClick(0);
		AppRunner.idle(800);
		AppRunner.waitForReplies(1500);
		// the merchant's own product, not the shop's product of another id
		String product = screen();
		assertTrue(product, product.contains("变压器") && !product.contains("单相电能表 1型") && !product.contains("该商品已下架"));
	}

	@Test
	public void searchPagesThroughTheMatchesAndStopsAtTheLast() throws Exception {
		tap(R.id.sqmerchat_seach);
		((EditText) home.findViewById(R.id.sqmerchat_seach_content)).setText("电力");
		tap(R.id.sqmerchat_seach_bt);
		AppsRefreshListView list = (AppsRefreshListView) home.findViewById(R.id.layout2_listView);
		// 12 matches, 10 a page: the banner row holding the 2 advertised ones, then 8 rows.
		assertEquals(1 + 8, list.getAdapter().getCount() - 2);
		// This merchant is not on the first page, and it is checked again once every page is
		// loaded.
		assertFalse(screen().contains("城南五金商行"));

		((OnLoadMoreRefreshListener) page()).onLoadMore();
		AppRunner.waitForReplies(1500);
		// The second page completes the matches: the banner row with 2 advertised merchants plus
		// 10 rows gives all 12.
		assertEquals(1 + 10, list.getAdapter().getCount() - 2);
		// texts is taken once all 12 matches are loaded. The merchant checked below is absent from
		// it, so it is not a match at all.
		String texts = screen();
		((OnLoadMoreRefreshListener) page()).onLoadMore();
		AppRunner.waitForReplies(1500);
		// A further load after the last match adds nothing, and the count stays at the banner row
		// plus 10.
		assertEquals(1 + 10, list.getAdapter().getCount() - 2);
		assertFalse(texts.contains("城南五金商行"));
	}
}
