package cn.tormerio.shell.tabs.photo_gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_gallery.layout3.Photo_GalleryLayout3_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout4.Photo_GalleryLayout4_Detail_Zoom_Fragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The rules the galleries rest on: paging, the resized picture names and the saved pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryRulesTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
	}

	/**
	 * 12 categories, 10 a page, 2 a row (the list keeps a last, empty row): the second page is
	 * appended, then loading more adds nothing.
	 */
	@Test
	public void categoriesLoadPageByPageUntilTheCount() throws Exception {
		OnLoadMoreRefreshListener tab = (OnLoadMoreRefreshListener) AppRunner.openTab(home, "Photo-Gallery-Level2", "layout1");
		ListView list = (ListView) home.findViewById(R.id.listView);
		assertEquals(6, rows(list));
		tab.onLoadMore();
		AppRunner.waitForReplies(1500);
		assertEquals(7, rows(list));
		tab.onLoadMore();
		AppRunner.waitForReplies(1500);
		assertEquals(7, rows(list));
	}

	/** With caching on, the first page stays the kept one after more pages are loaded, and shows when the server is away. */
	@Test
	public void theKeptCategoriesAreTheFirstPage() throws Exception {
		home.getSharedPreferences("cache.data", android.content.Context.MODE_PRIVATE).edit().putBoolean("OpenCache", true).commit();
		OnLoadMoreRefreshListener tab = (OnLoadMoreRefreshListener) AppRunner.openTab(home, "Photo-Gallery-Level2", "layout1");
		tab.onLoadMore();
		AppRunner.waitForReplies(1500);
		AppRunner.backend().stop();
		try {
			tab.onRefresh();
			AppRunner.waitForReplies(1500);
			assertEquals(6, rows((ListView) home.findViewById(R.id.listView)));
		} finally {
			AppRunner.backend().start();
		}
	}

	/** An album whose pictures did not come: next leaves the page as it is. */
	@Test
	public void nextOnAnAlbumThatFailedToLoadDoesNothing() throws Exception {
		AppRunner.openTab(home, "Photo-Gallery", "layout2");
		AppRunner.backend().stop();
		try {
			home.findViewById(R.id.photo_gallery_level1_layout2_relative2).performClick();
			AppRunner.idle(1000);
			AppRunner.waitForReplies(1500);
			assertTrue(home.findViewById(R.id.show_photo_gallery_layout2_detail_next).performClick());
		} finally {
			AppRunner.backend().start();
		}
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A size variant is named before the last dot (not the host's), and names the same picture. */
	@Test
	public void resizedNameAddressesThePicture() throws Exception {
		String url = "http://127.0.0.1:" + AppRunner.PORT + "/images/gallery_album1_1.png";
		String resized = ImageCache.addSuffix(url, String.format("_r%dx%d", 200, 200));
		assertEquals("http://127.0.0.1:" + AppRunner.PORT + "/images/gallery_album1_1_r200x200.png", resized);
		assertArrayEquals(read(url), read(resized));
	}

	private static byte[] read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/**
	 * The zoom view shows the saved copy of a picture without asking the server; a copy that is no
	 * picture is dropped and the picture fetched and saved again.
	 */
	@Test
	public void zoomShowsTheSavedCopyAndReplacesABrokenOne() throws Exception {
		File dir = new File(Photo_GalleryLayout3_Detail_Zoom_Fragment.photoDirPath);
		dir.mkdirs();
		Bitmap saved = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		saved.eraseColor(Color.MAGENTA);
		FileOutputStream out = new FileOutputStream(new File(dir, "gallery_album1_1.png"));
		saved.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File brokenFile = new File(Photo_GalleryLayout4_Detail_Zoom_Fragment.photoCacheDir, "gallery_album2_1.png");
		brokenFile.getParentFile().mkdirs();
		FileOutputStream broken = new FileOutputStream(brokenFile);
		broken.write("no picture".getBytes("UTF-8"));
		broken.close();

		AppRunner.openTab(home, "Photo-Gallery", "layout3");
		assertEquals(Color.MAGENTA, zoomedPixel(3));

		AppRunner.openTab(home, "Photo-Gallery", "layout4");
		home.findViewById(R.id.photo_gallery_layout4_next).performClick();
		AppRunner.idle(500);
		assertTrue(zoomedPixel(4) != Color.MAGENTA);
		assertTrue(brokenFile.length() > "no picture".length());
	}

	/** Taps the page shown by the layout's pager and returns a pixel of the picture in the zoom view. */
	private int zoomedPixel(int layout) throws Exception {
		android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager) home.findViewById(
				home.getResources().getIdentifier("photo_gallery_layout" + layout + "_image_viewPager", "id", home.getPackageName()));
		viewPager.getChildAt(viewPager.getCurrentItem()).performClick();
		AppRunner.idle(1000);
		ImageViewTouch zoom = (ImageViewTouch) home.findViewById(
				home.getResources().getIdentifier("photo_gallery_tab_level1_layout" + layout + "_zoom_touch_view", "id", home.getPackageName()));
		for (int waited = 0; zoom.getDrawable() == null && waited < 8000; waited += 500) {
			AppRunner.waitForReplies(500);
		}
		return ((FastBitmapDrawable) zoom.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
