/*
 * Opens the simple coupon tab through AppRunner after a reset and checks what its list and detail
 * pages show for the coupons in the backend content. setUp keeps the list view in a field, and
 * open taps a row, then idles and waits for the backend replies, so each assertion after it sees
 * the loaded detail. Row views and positions sit one past the coupon index because the list's
 * first child is its header.
 */
package cn.tormerio.shell.tabs.simple_coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The simple coupon tab, opened from More against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleCouponTest {

	private Activity home;
	private AppsRefreshListView list;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		AppRunner.openTab(home, "Simple-Coupon", "layout1");
		// The list keeps its header as child 0, so child 1 is the first coupon row.
		list = (AppsRefreshListView) home.findViewById(R.id.listView);
	}

	@Test
	public void listShowsCouponsAndATapShowsTheDetail() throws Exception {
		assertEquals("10% off electricity service", text(list.getChildAt(1), R.id.textview_title));
		assertEquals("2099-12-31", text(list.getChildAt(1), R.id.textview_date));

		// open(1) taps the second coupon. Its detail replaces the list, so its fields are read
		// from the whole window.
		open(1);
		assertEquals("Free safety inspection", text(home.getWindow().getDecorView(), R.id.simple_coupon_detail_textview_title));
		assertEquals("2099-06-30", text(home.getWindow().getDecorView(), R.id.simple_coupon_detail_textview_endDate));
	}

	@Test
	public void expiredCouponIsNotListedAndHasNoDetail() throws Exception {
		List<String> texts = AppRunner.texts(list);
		// the content's third coupon ended in 2020
		assertFalse(texts.toString(), texts.contains("Spring meter check"));

		// the first coupon expires while the list is shown
		JSONArray coupons = AppRunner.backend().getContent().getJSONObject("tabs_getSimpleCouponList").getJSONArray("default");
		// The content object is the one the backend answers from, so a date changed here is what
		// the detail request returns, while the list already drawn still shows the coupon.
		JSONObject first = coupons.getJSONObject(0);
		first.put("couponEndDate", "2020-01-01");
		try {
			open(0);
			AppsEmptyView empty = (AppsEmptyView) home.findViewById(R.id.simple_coupon_detail_empty);
			assertEquals(View.VISIBLE, empty.getVisibility());
			assertEquals(home.getString(R.string.content_empty), empty.messageView.getText().toString());
			assertEquals(View.GONE, home.findViewById(R.id.simple_coupon_scrollview).getVisibility());
		} finally {
			// Puts the date back even when an assertion fails, so the content is as the other
			// tests expect it.
			first.put("couponEndDate", "2099-12-31");
		}
	}

	/** Taps the coupon at this index and waits for its detail. */
	private void open(int index) throws Exception {
		// The row view, position and id are all index + 1 to skip the header row.
		list.performItemClick(list.getChildAt(index + 1), index + 1, index + 1);
		AppRunner.idle(500);
		AppRunner.waitForReplies(1500);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
