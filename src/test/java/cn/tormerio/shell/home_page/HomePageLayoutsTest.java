/*
 * Starts the app once per home page layout through start, which resets AppRunner, selects the
 * layout and checks the activity class. It then reads the shown texts, the banner's page count,
 * and either the More list or the home page's own list. The other tests each run one layout: the
 * banner's own paging, the layout 23 advertisements, the layout 22 map and web buttons, the empty
 * web site case, the layout 20 list header, and a launch that names a tab behind More.
 */
package cn.tormerio.shell.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseLinkFragment;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.home_page.layout23.Home_PageLayout23FragmentImageDescription;
import cn.tormerio.shell.more.layout1.MoreLayout1Fragment;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.map.MapView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** Home page layouts 17 to 23, started from the launcher with data.info naming each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageLayoutsTest {

	/** Per layout: the view of its More entry (0 where the layout has none), its banner. */
	private static final int[][] LAYOUTS = {
		{ 17, R.id.nav_bar_6, 0 },
		{ 18, R.id.homepage18_bar_6, R.id.homepage18_viewpage },
		{ 19, R.id.homepage19_textview6, R.id.homepage19_viewpage },
		{ 20, 0, R.id.homepage20_viewpage },
		{ 21, R.id.homepage21_bar6, R.id.homepage21_viewpage },
		{ 22, R.id.homepage22_bar5, R.id.homepage22_viewpage },
		{ 23, 0, R.id.homepage23_viewpage },
	};

	@Before
	public void setUp() throws Exception {
		// start resets again, so this reset matters for the tests that do not go through start.
		AppRunner.reset();
	}

	private static Activity start(int layout) throws Exception {
		AppRunner.reset();
		AppRunner.useHomeLayout("layout" + layout);
		Activity home = AppRunner.startApp();
		// Layout 18, for example, must run Home_PageLayout18FragmentActivity in package
		// cn.tormerio.shell.home_page.layout18.
		assertEquals("cn.tormerio.shell.home_page.layout" + layout + ".Home_PageLayout" + layout + "FragmentActivity",
				home.getClass().getName());
		return home;
	}

	private static AppsFragment current(Activity home) {
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	@Test
	public void eachLayoutShowsItsTabsAndBannerAndOpensAnEntry() throws Exception {
		for (int[] layout : LAYOUTS) {
			// Each layout gets a fresh app, so nothing carries over between rows.
			Activity home = start(layout[0]);
			List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
			List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(home).getAllTabList();
			// The first and fourth tab titles must appear among the home page's texts.
			assertTrue(layout[0] + " " + texts, texts.contains(tabs.get(0).getTitle()) && texts.contains(tabs.get(3).getTitle()));
			// Layout 17 has no banner view in the table, so only the others are counted.
			if (layout[2] != 0) {
				// three pictures from tabs_getHomePage; layout 23 shows three enabled advertisements
				assertEquals("banner of " + layout[0], 3, ((ViewPager) home.findViewById(layout[2])).getAdapter().getCount());
			}
			// Layouts 17, 18, 19, 21 and 22 have a More entry; 20 and 23 are checked through their
			// list instead.
			if (layout[1] != 0) {
				home.findViewById(layout[1]).performClick();
				AppRunner.idle(500);
				assertTrue(layout[0] + " opens More", current(home) instanceof MoreLayout1Fragment);
				ListView more = (ListView) home.findViewById(R.id.listView_layou1);
				// Layout 22 has five entries with More last, the others six, so More starts at tab
				// slots - 1: with 10 tabs and six entries, More lists 5 tabs beginning with
				// tabs.get(5).
				int slots = layout[0] == 22 ? 5 : 6;
				assertEquals(tabs.size() - (slots - 1), more.getAdapter().getCount());
				// Compared by class name, not as objects.
				assertEquals(tabs.get(slots - 1).getClassName(), ((AppsFragmentInfo) more.getAdapter().getItem(0)).getClassName());
			} else {
				// no More: every tab is an entry of the home page's list
				ListView list = (ListView) home.findViewById(layout[0] == 20 ? R.id.listview_homepage20 : R.id.listview_homepage23);
				// Layout 20 has one row per tab, layout 23 four tabs per row rounded up: 10 tabs
				// give (10 + 3) / 4 = 3 rows.
				int rows = layout[0] == 20 ? tabs.size() : (tabs.size() + 3) / 4;
				// Header and footer rows are subtracted from the adapter count before comparing.
				assertEquals(rows, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
				// Both layouts without More have buttonbar_map, which must open the map fragment.
				home.findViewById(R.id.buttonbar_map).performClick();
				AppRunner.idle(500);
				assertTrue(layout[0] + " opens the map", current(home) instanceof Home_PageLayoutBaseMapFragment);
			}
		}
	}

	@Test
	public void bannerPagesOnByItselfAndWraps() throws Exception {
		Activity home = start(18);
		ViewPager banner = (ViewPager) home.findViewById(R.id.homepage18_viewpage);
		// The banner starts on its first page.
		assertEquals(0, banner.getCurrentItem());
		AppRunner.idle(2100);
		// After 2100 ms it must have turned at least once without a touch.
		assertTrue(banner.getCurrentItem() > 0);
		boolean wrapped = false;
		// Allows up to three more 2000 ms waits to see page 0 again; if it never shows, the assert
		// below fails.
		for (int i = 0; i < 3 && !wrapped; i++) {
			AppRunner.idle(2000);
			wrapped = banner.getCurrentItem() == 0;
		}
		assertTrue(wrapped);
	}

	@Test
	public void advertisementsOpenTheirLinkOrText() throws Exception {
		Activity home = start(23);
		ViewPager banner = (ViewPager) home.findViewById(R.id.homepage23_viewpage);
		AppRunner.idle(3100);
		// After 3100 ms the banner must be on its second page.
		assertEquals(1, banner.getCurrentItem());

		page(banner, 0).performClick();
		// A tap on page 0 must start a view intent carrying the advertisement's link.
		Intent browse = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.example.com/offers", browse.getDataString());

		page(banner, 1).performClick();
		AppRunner.idle(500);
		// A tap on page 1 opens the image description page instead of a link.
		assertTrue(current(home) instanceof Home_PageLayout23FragmentImageDescription);
	}

	/** The banner's page at this position. */
	private static View page(ViewPager banner, int position) {
		// Jumps without animation, then idles briefly so the pager can lay the page out.
		banner.setCurrentItem(position, false);
		AppRunner.idle(10);
		// Child order need not follow page positions, so the page is the child whose left edge
		// equals the current scroll offset.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				return banner.getChildAt(i);
			}
		}
		// If no child sits at that offset, the test fails.
		throw new AssertionError("no page " + position);
	}

	@Test
	public void mapAndWebButtonsShowTheCompanyPlaceAndSite() throws Exception {
		Activity home = start(22);
		home.findViewById(R.id.homepage22_bt_location).performClick();
		AppRunner.idle(500);
		assertTrue(current(home) instanceof Home_PageLayoutBaseMapFragment);
		MapView map = (MapView) home.findViewById(R.id.home_page_base_map_view);
		JSONObject company = AppRunner.backend().getContent().getJSONObject("tabs_getHomePage").getJSONObject("default");
		// The map centre is in millionths of a degree: the backend's latitude string is parsed as
		// a float, multiplied by 1e6 and truncated, and the longitude below is converted the same
		// way.
		assertEquals((int) (Float.valueOf(company.getString("latitude")) * 1e6), map.getMapCenter().getLatitudeE6());
		assertEquals((int) (Float.valueOf(company.getString("longitude")) * 1e6), map.getMapCenter().getLongitudeE6());
		assertTrue(AppRunner.texts(home.getWindow().getDecorView()).contains(company.getString("address")));

		// Goes back to the home page before trying the web button.
		home.onBackPressed();
		AppRunner.idle(500);
		home.findViewById(R.id.homepage22_bt_network).performClick();
		AppRunner.idle(500);
		assertTrue(current(home) instanceof Home_PageLayoutBaseLinkFragment);
		WebView web = (WebView) home.findViewById(R.id.home_page_base_link_webview);
		// The link page must load exactly the backend's webSite value.
		assertEquals(company.getString("webSite"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webButtonDoesNothingWithoutASite() throws Exception {
		JSONObject company = AppRunner.backend().getContent().getJSONObject("tabs_getHomePage").getJSONObject("default");
		String site = company.getString("webSite");
		// The site is emptied here, and finally puts the original back whatever the outcome.
		company.put("webSite", "");
		try {
			Activity home = start(20);
			AppsFragment root = current(home);
			home.findViewById(R.id.buttonbar_suo).performClick();
			AppRunner.idle(500);
			// With no site, the web button must leave the home page's fragment in place.
			assertEquals(root, current(home));
		} finally {
			company.put("webSite", site);
		}
	}

	@Test
	public void tappingTheListHeaderOfLayout20StaysOnTheHomePage() throws Exception {
		Activity home = start(20);
		AppsFragment root = current(home);
		ListView list = (ListView) home.findViewById(R.id.listview_homepage20);
		// row 0 is the header (the banner), not a tab
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		AppRunner.idle(500);
		// The current fragment must still be the home page's.
		assertEquals(root, current(home));
	}

	@Test
	public void notificationTabPastTheSlotsOpensMoreThenTheTab() throws Exception {
		// Relies on setUp's reset, because start is not used here.
		AppRunner.useHomeLayout("layout19");
		List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getAllTabList();
		// the seventh tab sits behind More (slot 6); the launch names it, as a notification does
		MainTools.tabID = tabs.get(6).getCustomizeTabId();
		Activity home = AppRunner.startApp();
		// 1600 ms gives More time to open and then the tab behind it.
		AppRunner.idle(1600);
		assertEquals(tabs.get(6).getClassName(), current(home).getClass().getName());
		// The launch consumes tabID, leaving it null.
		assertEquals(null, MainTools.tabID);
	}
}
