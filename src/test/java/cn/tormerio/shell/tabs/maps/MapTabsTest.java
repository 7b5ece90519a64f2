/*
 * Robolectric tests of the map tabs opened from the app's start: branch markers and their details,
 * district filtering, nearest branch, the route to the company, the company pages and coupon
 * check-in. locateUser feeds a fix to Android's location service before the app starts, and
 * positions are compared as E6 integers (degrees × 1,000,000) with a tolerance of 5. Markers are
 * counted by probing ItemizedOverlay items one at a time. One test swaps the backend's company
 * reply for an empty string and puts the saved value back in finally.
 */
package cn.tormerio.shell.tabs.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.AppRunner;

/** The map tabs (branches, company, check-in coupons, call me) run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTabsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		// The chosen district is a static field and would otherwise carry over from
		// areaChoiceListsOnlyThatDistrictsBranches.
		cn.tormerio.shell.tabs.branches_enquiry.layout3.DisFragment.selectedDisId = null;
	}

	/** The user's location as Android's location service reports it. */
	private static void locateUser(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The network provider must be enabled before the simulated fix is delivered, and the fix
		// is stamped with the current time.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	private static void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap; 300 ms idle lets the map react.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRunner.idle(300);
	}

	private static String texts(Activity home) {
		// Joined into one string for contains checks and failure messages.
		return AppRunner.texts(home.getWindow().getDecorView()).toString();
	}

	@Test
	public void branchMapShowsEachBranchAndATappedMarkerOpensItsDetail() throws Exception {
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "Branches-Enquiry", "layout1");
		MapView map = (MapView) home.findViewById(R.id.my_maps_view);
		ItemizedOverlay<?> markers = (ItemizedOverlay<?>) map.getOverlays().get(0);
		// 34223000 is 34.223 degrees; the allowed difference is 5 E6 units.
		assertEquals(34223000, markers.getItem(1).getPoint().getLatitudeE6(), 5);

		// Projects the second marker's point to screen pixels; the tap lands 4 pixels above it.
		Point second = map.project(markers.getItem(1).getPoint());
		tap(map, second.x, second.y - 4);
		assertTrue(texts(home), texts(home).contains("小寨营业厅, 西安市雁塔区长安中路88号"));

		home.findViewById(R.id.popview).performClick();
		AppRunner.waitForReplies(1000);
		// The phone line is the phone_title string followed directly by the number.
		assertTrue(texts(home), texts(home).contains(home.getString(R.string.phone_title) + "029-87000002"));
	}

	@Test
	public void areaChoiceListsOnlyThatDistrictsBranches() throws Exception {
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "Branches-Enquiry", "layout3");
		MapView map = (MapView) home.findViewById(R.id.branches_enquiry_layout3_full_maps_view);
		// All three branches are marked before a district is chosen.
		assertEquals(3, markerCount(map));

		home.findViewById(R.id.branches_enquiry_layout3_button_arce).performClick();
		AppRunner.waitForReplies(1500);
		for (String name : new String[] { "陕西省", "西安市", "碑林区" }) {
			android.widget.ListView list = (android.widget.ListView) home.findViewById(
					name.equals("陕西省") ? R.id.branches_layout3_pro_listView : R.id.branches_layout3_city_listView);
			clickRow(list, name);
			AppRunner.waitForReplies(1200);
		}
		map = (MapView) home.findViewById(R.id.branches_enquiry_layout3_full_maps_view);
		// After choosing 碑林区, one marker remains: the district's only branch.
		assertEquals(1, markerCount(map));
		assertTrue(texts(home), texts(home).contains("钟楼营业厅"));
	}

	@Test
	public void branchNearestTheUserIsShownFirst() throws Exception {
		// The user at 34.2300, 108.8950, i.e. 34230000 and 108895000 in E6.
		locateUser(34.2300, 108.8950);
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "Branches-Enquiry", "layout3");
		assertTrue(texts(home), texts(home).contains("高新营业厅"));
	}

	@Test
	public void callMeMapAsksForTheRouteFromTheUserToTheCompany() throws Exception {
		locateUser(34.2300, 108.8950);
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "SQ_CallMe", "layout1");
		assertTrue(texts(home), texts(home).contains("陕西样例电力公司"));
		home.findViewById(R.id.popview).performClick();
		AppRunner.waitForReplies(1500);
		MapView map = (MapView) home.findViewById(R.id.my_maps_view);
		RouteOverlay route = null;
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof RouteOverlay) {
				route = (RouteOverlay) overlay;
			}
		}
		// The route spans from the user to the company at 34261000, 108947000: 31000 E6 in
		// latitude and 52000 in longitude, and the map is centred on the company's latitude.
		assertEquals(34261000 - 34230000, route.getLatSpanE6(), 5);
		assertEquals(108947000 - 108895000, route.getLonSpanE6(), 5);
		assertEquals(34261000, map.getMapCenter().getLatitudeE6(), 5);
	}

	@Test
	public void companyPagesShowTheirEmptyViewWhenTheReplyIsEmpty() throws Exception {
		Activity home = AppRunner.startApp();
		// Keeps the original reply so the finally block can restore it for later tests.
		Object company = AppRunner.backend().getContent().get("tabs_getAboutMerchant");
		AppRunner.backend().getContent().put("tabs_getAboutMerchant", "");
		try {
			for (String[] tab : new String[][] { { "SQ_CallMe", "layout1" }, { "About-Merchant", "layout3" }, { "About-Merchant", "layout5" } }) {
				AppRunner.openTab(home, tab[0], tab[1]);
				assertTrue(tab[0] + " " + tab[1] + texts(home), texts(home).contains(home.getString(R.string.content_empty)));
			}
		} finally {
			AppRunner.backend().getContent().put("tabs_getAboutMerchant", company);
		}
	}

	@Test
	public void companyPageShowsTheProfileAndCallsItsPhone() throws Exception {
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "About-Merchant", "layout2");
		String shown = texts(home);
		assertTrue(shown, shown.contains("陕西样例电力公司") && shown.contains("029-87000000"));
		home.findViewById(R.id.call_phone).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		// The call goes out as a tel: URI holding the shown number.
		assertEquals("tel:029-87000000", call.getDataString());
	}

	@Test
	public void couponSignInCountsOncePerDayAndOnlyNearTheShop() throws Exception {
		// The user is placed 0.0005 degrees from the company in both latitude and longitude, close
		// enough to check in.
		locateUser(34.2605, 108.9475);
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "LBS-Coupon", "layout1");
		TextView left = (TextView) home.findViewById(R.id.registration_count);
		assertEquals("3", left.getText().toString());
		home.findViewById(R.id.button_signin).performClick();
		// A check-in drops the remaining count from 3 to 2; a second one on the same day is
		// refused and leaves it at 2.
		assertEquals("2", left.getText().toString());
		home.findViewById(R.id.button_signin).performClick();
		assertEquals("您今天已经完成签到了!", ShadowToast.getTextOfLatestToast());
		assertEquals("2", left.getText().toString());
	}

	@Test
	public void couponSignInFarFromTheShopIsRefused() throws Exception {
		// 0.089 degrees north of the company, about 10 km away, so check-in is refused and the
		// count stays at 3.
		locateUser(34.3500, 108.9475);
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "LBS-Coupon", "layout1");
		home.findViewById(R.id.button_signin).performClick();
		assertEquals("您不在签到的有效区域内，不能完成签到!", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ((TextView) home.findViewById(R.id.registration_count)).getText().toString());
	}

	private static int markerCount(MapView map) {
		int count = 0;
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				// Asks for items by index until IndexOutOfBoundsException ends the loop, and sums
				// the counts over every itemized overlay.
				for (int i = 0;; i++) {
					try {
						((ItemizedOverlay<?>) overlay).getItem(i);
						count++;
					} catch (IndexOutOfBoundsException e) {
						break;
					}
				}
			}
		}
		return count;
	}

	private static void clickRow(android.widget.ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
				// Only laid-out children are searched; the adapter position adds the first visible
				// position to the child index.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Lists the row texts so a failed match shows what was there.
		throw new AssertionError("no row " + text + " in " + AppRunner.texts(list));
	}
}
