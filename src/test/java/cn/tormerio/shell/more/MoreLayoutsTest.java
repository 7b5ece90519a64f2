/*
 * Checks each of three More layouts by resetting the app, choosing that layout, putting Probe-Tab
 * layout1 at dataList index SECOND_ON_MORE, starting the app and tapping the home page's More
 * entry. FOLDERS, LISTS and CELL are parallel arrays read with the same index, so another layout
 * needs an entry in all three. The first test reads the shown list or grid and taps its second
 * cell; the second opens the same tab through AppRunner.openTab without touching the list. Every
 * assertion carries the folder name as its message, so a failure names the layout.
 */
package cn.tormerio.shell.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.probe_tab.layout1.Probe_TabLayout1Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/**
 * More layouts 2, 3 and 4, each set in data.info, reached from home layout 2's More entry: the
 * rows or cells of the tabs past the home page, with titles and icons, and the tab they open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreLayoutsTest {

	private static final String[] FOLDERS = { "layout2", "layout3", "layout4" };

	private static final int[] LISTS = { R.id.listView_two, R.id.gridview_layout3_show, R.id.gridview_layout4_show };

	/**
	 * Per layout, the title text view id comes first and the icon image view id second.
	 */
	private static final int[][] CELL = { { R.id.tv_layout2, R.id.more_img_left_layout2 }, { R.id.tv_more_layout3, R.id.lv_more_layout3 },
			{ R.id.tv_more_layout4, R.id.lv_more_layout4 } };

	/** data.info's dataList index of the second tab on More (home layout 2 shows four tabs). */
	private static final int SECOND_ON_MORE = 7;

	@Test
	public void eachMoreLayoutListsTheRemainingTabsAndOpensTheOneTapped() throws Exception {
		for (int i = 0; i < FOLDERS.length; i++) {
			AppRunner.reset();
			AppRunner.useMoreLayout(FOLDERS[i]);
			AppRunner.useTab(SECOND_ON_MORE, "Probe-Tab", "layout1");
			Activity home = AppRunner.startApp();
			home.findViewById(R.id.homepage2_nar5).performClick();
			// The wait lets the More list lay out after the click, since getChildAt only returns
			// views that have been laid out.
			AppRunner.idle(500);

			AbsListView list = (AbsListView) home.findViewById(LISTS[i]);
			List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(home).getAllTabList();
			// The first four tabs sit on the home page, so with nine tabs in getAllTabList the
			// list should hold five entries.
			assertEquals(FOLDERS[i], tabs.size() - 4, list.getAdapter().getCount());
			View first = list.getChildAt(0);
			// tabs.get(4) is the first tab past the home page, so its title must be the first
			// cell's.
			assertEquals(FOLDERS[i], tabs.get(4).getTitle(), ((TextView) first.findViewById(CELL[i][0])).getText().toString());
			assertNotNull(FOLDERS[i], ((ImageView) first.findViewById(CELL[i][1])).getBackground());

			View second = list.getChildAt(1);
			// Some layouts give cells their own click listeners and others rely on the list's item
			// click, so the test uses whichever the cell offers.
			if (second.hasOnClickListeners()) {
				second.performClick();
			} else {
				list.performItemClick(second, 1, 1);
			}
			AppRunner.idle(500);
			assertTrue(FOLDERS[i], ((AppsFragmentActivity) home).GetCurrentFragment() instanceof Probe_TabLayout1Fragment);
		}
	}

	@Test
	public void tabIdOfATabOnMoreOpensItFromEachMoreLayout() throws Exception {
		for (int i = 0; i < FOLDERS.length; i++) {
			AppRunner.reset();
			AppRunner.useMoreLayout(FOLDERS[i]);
			AppRunner.useTab(SECOND_ON_MORE, "Probe-Tab", "layout1");
			Activity home = AppRunner.startApp();
			assertTrue(FOLDERS[i], AppRunner.openTab(home, "Probe-Tab", "layout1") instanceof Probe_TabLayout1Fragment);
		}
	}
}
