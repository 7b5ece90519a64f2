/*
 * Reads data.info through the AppsDataInfo singleton after AppRunner.reset. It checks how tabs are
 * split between home and More, how class names are built and which address getServer returns.
 * tearDown sets the static AppConfig.useDataInfoServer back to "true" because the server test
 * switches it to "false" and later tests share it.
 */
package cn.tormerio.shell.shanxidianli;

import static org.junit.Assert.assertEquals;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppRunner;

/** What the app reads from data.info: home and More lists, class names, the server address. */
@RunWith(RobolectricTestRunner.class)
public class DataInfoTest {

	private AppsDataInfo info;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		info = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		AppConfig.useDataInfoServer = "true";
	}

	@Test
	public void homeHoldsFourTabsAndMoreWhichListsTheRest() {
		List<AppsFragmentInfo> all = info.getAllTabList();
		List<AppsFragmentInfo> home = info.getHomePageTabList();
		List<AppsFragmentInfo> more = info.getMoreTabList();
		// Five entries: the first four tabs plus the More entry at index 4, whose class is the
		// More layout 1 fragment.
		assertEquals(5, home.size());
		assertEquals(all.get(3), home.get(3));
		assertEquals("cn.tormerio.shell.more.layout1.MoreLayout1Fragment", home.get(4).getClassName());
		// More takes every tab after the first four, starting with all.get(4).
		assertEquals(all.size() - 4, more.size());
		assertEquals(all.get(4), more.get(0));
		assertEquals(home.get(4).getClassName(), ((AppsFragmentInfo) info.getAllTabWithMoreList().get(4)).getClassName());
	}

	@Test
	public void classNamesComeFromSysTabNameAndLayout() {
		assertEquals("cn.tormerio.shell.tabs.photo_info_tab_level1.layout1.Photo_Info_Tab_Level1Layout1Fragment",
				((AppsFragmentInfo) info.getAllTabList().get(1)).getClassName());
		// For the launch activity, the home page class name gets Activity appended, as the
		// splash's home intent shows.
		assertEquals("cn.tormerio.shell.home_page.layout2.Home_PageLayout2Fragment", info.getHomePage().getClassName());
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).create().get();
		assertEquals("cn.tormerio.shell.home_page.layout2.Home_PageLayout2FragmentActivity",
				splash.getHomeIntent().getComponent().getClassName());
	}

	@Test
	public void serverComesFromDataInfoOrElseTheHostString() {
		assertEquals("http://127.0.0.1:" + AppRunner.PORT, info.getServer());
		// After SetProductionServer, getServer no longer answers with the local port.
		info.SetProductionServer();
		assertEquals("http://t2.appbuilder.example", info.getServer());
		// With the flag set to "false", both data.info addresses are ignored and the fixed host
		// string with port 8080 comes back.
		AppConfig.useDataInfoServer = "false";
		assertEquals("http://127.0.0.1:8080", info.getServer());
	}
}
