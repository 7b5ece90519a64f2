package cn.tormerio.shell.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.probe_tab.layout1.Probe_TabLayout1Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/**
 * Home page layouts 3, 6 and 8 to 13, each started from the launcher with data.info naming it:
 * its entries, the tab and the More page they open, and the jump to a tab that a notification's
 * tabID names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLayoutsTest {

	/**
	 * LAYOUTS, SLOTS and ENTRIES are indexed together, so an entry added to one needs its match at
	 * the same place in the other two.
	 */
	private static final String[] LAYOUTS = { "layout3", "layout6", "layout8", "layout9", "layout10", "layout11", "layout12", "layout13" };

	/** Entries on the home page of each layout, More last. */
	private static final int[] SLOTS = { 5, 5, 4, 6, 9, 5, 5, 4 };

	/** The first entry and the More entry of each layout. */
	private static final int[][] ENTRIES = { { R.id.homepage3_nar1, R.id.homepage3_nar5 }, { R.id.homepage6_nar1, R.id.homepage6_nar5 },
			{ R.id.homepage8_nar1, R.id.homepage8_nar4 }, { R.id.homepage9_bar1, R.id.homepage9_bar6 }, { R.id.menuLayout1, R.id.menuLayout9 },
			{ R.id.homepage11_nar1, R.id.homepage11_nar5 }, { R.id.button_btn1_linearlayout1, R.id.button_btn1_linearlayout5 },
			{ R.id.menuLayout1, R.id.menuLayout4 } };

	@Test
	public void eachLayoutShowsItsEntriesAndOpensTheTabAndMore() throws Exception {
		for (int i = 0; i < LAYOUTS.length; i++) {
			// Each layout starts from a clean state, so no earlier layout's home layout or probe
			// tab carries into this one.
			AppRunner.reset();
			AppRunner.useHomeLayout(LAYOUTS[i]);
			// dataList index 2 is the tab behind the first home entry, which is why ENTRIES[i][0]
			// is expected to open the probe fragment.
			AppRunner.useTab(2, "Probe-Tab", "layout1");
			Activity home = AppRunner.startApp();
			// The activity class comes from the layout name: "layout10" gives substring(1)
			// "ayout10" and so "Home_PageLayout10FragmentActivity".
			assertEquals("cn.tormerio.shell.home_page." + LAYOUTS[i] + ".Home_PageL" + LAYOUTS[i].substring(1) + "FragmentActivity",
					home.getClass().getName());
			List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(home).getAllTabList();
			List<String> titles = new ArrayList<String>();
			// Only the first SLOTS[i] - 1 tabs get home entries, because the last slot is always
			// More.
			for (int t = 0; t < SLOTS[i] - 1; t++) {
				titles.add(tabs.get(t).getTitle());
			}
			titles.add("更多");
			assertEquals(LAYOUTS[i], titles, AppRunner.texts(home.getWindow().getDecorView()));

			home.findViewById(ENTRIES[i][0]).performClick();
			AppRunner.idle(500);
			assertTrue(LAYOUTS[i], ((AppsFragmentActivity) home).GetCurrentFragment() instanceof Probe_TabLayout1Fragment);

			// Back returns to the home page, so the More entry can be found and clicked.
			home.onBackPressed();
			AppRunner.idle(500);
			home.findViewById(ENTRIES[i][1]).performClick();
			AppRunner.idle(500);
			ListView more = (ListView) home.findViewById(R.id.listView_layou1);
			// More lists every tab without a home entry: 10 tabs and 5 slots leave 10 - 5 + 1 = 6
			// rows.
			assertEquals(LAYOUTS[i], tabs.size() - SLOTS[i] + 1, more.getAdapter().getCount());
			assertEquals(LAYOUTS[i], tabs.get(SLOTS[i] - 1), more.getAdapter().getItem(0));
		}
	}

	@Test
	public void tabIdOfATabOnMoreOpensMoreThenTheTab() throws Exception {
		for (int i = 0; i < LAYOUTS.length; i++) {
			AppRunner.reset();
			AppRunner.useHomeLayout(LAYOUTS[i]);
			// the second tab on More: More opens first, then finds the tab among its rows
			AppRunner.useTab(2 + SLOTS[i], "Probe-Tab", "layout1");
			Activity home = AppRunner.startApp();
			assertTrue(LAYOUTS[i], AppRunner.openTab(home, "Probe-Tab", "layout1") instanceof Probe_TabLayout1Fragment);
		}
	}
}
