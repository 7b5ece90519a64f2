package cn.tormerio.shell.tabs.photo_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.shell.tabs.photo_gallery.layout1.Photo_GalleryLayout1_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout2.Photo_GalleryLayout2_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout3.Photo_GalleryLayout3_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout4.Photo_GalleryLayout4_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout5.Photo_GalleryLayout5_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery.layout6.Photo_GalleryLayout6_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery_level2.layout1.Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment;
import cn.tormerio.shell.tabs.photo_gallery_level2.layout2.Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/**
 * The galleries from the start: each layout of Photo-Gallery and Photo-Gallery-Level2 opened as a
 * tab, an album opened, a photo shown large in the zoom view and saved to the device's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGalleryTest {

	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
	}

	/** The albums (Photo-Gallery) or categories (Level2) of each layout, from the backend's data. */
	@Test
	public void galleryTabShowsItsAlbums() throws Exception {
		for (int n = 1; n <= 6; n++) {
			AppRunner.openTab(home, "Photo-Gallery", "layout" + n);
			// layout 4 names the album by its place only
			assertTrue("layout" + n + " " + texts(), shows(n == 4 ? "1/3" : "Spring garden"));
		}
		for (int n = 1; n <= 2; n++) {
			AppRunner.openTab(home, "Photo-Gallery-Level2", "layout" + n);
			List<String> texts = texts();
			assertTrue("level2 layout" + n + " " + texts, texts.contains("Category 1") && texts.contains("Category 2"));
		}
	}

	/**
	 * Each layout's way from the tab to a photo: open the first album, then its first photo in the
	 * zoom view, which saves it to the device's pictures (photosShow).
	 */
	@Test
	public void albumOpensAndItsPhotoIsShownLargeAndSaved() throws Exception {
		// layout 1: the tab pages through the albums' covers; a cover opens large
		AppRunner.openTab(home, "Photo-Gallery", "layout1");
		tapPage("photo_view_pager");
		assertZoomedAndSaved(Photo_GalleryLayout1_Detail_Zoom_Fragment.PHOTO_DIR, "gallery_album1_1");
		// layouts 3 and 4: the covers with previous/next; "next" shows the second album
		for (int n = 3; n <= 4; n++) {
			AppRunner.openTab(home, "Photo-Gallery", "layout" + n);
			tap("photo_gallery_layout" + n + "_next");
			assertTrue(texts().toString(), shows("2/3"));
			tapPage("photo_gallery_layout" + n + "_image_viewPager");
			assertZoomedAndSaved(n == 3 ? Photo_GalleryLayout3_Detail_Zoom_Fragment.photoDirPath : Photo_GalleryLayout4_Detail_Zoom_Fragment.photoCacheDir, "gallery_album2_1");
		}
		// layout 2: a grid of albums; an album pages through its pictures
		AppRunner.openTab(home, "Photo-Gallery", "layout2");
		tap("photo_gallery_level1_layout2_relative2");
		assertTrue(texts().toString(), shows("Harbour at night"));
		tap("show_photo_gallery_layout2_detail_next");
		tapPage("show_photo_gallery_layout2_detail_image_viewPager");
		assertZoomedAndSaved(Photo_GalleryLayout2_Detail_Zoom_Fragment.PHOTOS_DIR, "gallery_album2_2");
		// layout 5: a grid of albums, an album's grid of pictures, then the pictures one by one
		AppRunner.openTab(home, "Photo-Gallery", "layout5");
		tap("photo_gallery_level1_layout5_relative1");
		tap("show_photo_gallery_layout5_detail_linear1");
		assertTrue(texts().toString(), shows("Spring garden"));
		tapPage("show_photo_gallery_layout5_detail_image_viewPager");
		assertZoomedAndSaved(Photo_GalleryLayout5_Detail_Zoom_Fragment.photoCacheDir, "gallery_album1_1");
		// layout 6: a grid of albums with their picture counts; an album shows title and text
		AppRunner.openTab(home, "Photo-Gallery", "layout6");
		assertTrue(texts().toString(), texts().contains("3") && texts().contains("2"));
		tap("photo_gallery_layout6_content2");
		assertTrue(texts().toString(), shows("Harbour at night") && shows("Lights over the harbour."));
		tapPage("show_photo_gallery_layout6_detail_image_viewPager");
		assertZoomedAndSaved(Photo_GalleryLayout6_Detail_Zoom_Fragment.PHOTO_SHOW_DIR, "gallery_album2_1");
		// two levels, layout 1: a category's albums, an album's pictures
		AppRunner.openTab(home, "Photo-Gallery-Level2", "layout1");
		tap("photo_gallery_level2_layout1_relative1");
		assertTrue(texts().toString(), shows("Old town") && shows("New bridge"));
		tap("photo_gallery_level2_layout1_detail_relative2");
		assertTrue(texts().toString(), shows("New bridge"));
		tapPage("show_photo_gallery_level2_layout1_detail_viewPager");
		assertZoomedAndSaved(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment.photosDirectory, "gallery_level2_c1_a2_1");
		// two levels, layout 2: the categories as a list
		AppRunner.openTab(home, "Photo-Gallery-Level2", "layout2");
		AdapterView<?> categories = (AdapterView<?>) view("listView");
		categories.performItemClick(categories.getChildAt(2), 2, 0);
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
		assertTrue(texts().toString(), shows("River walk"));
		tap("photo_gallery_level2_layout2_detail_relative1");
		tapPage("photo_gallery_level2_layout2_show_detail_viewPager");
		assertZoomedAndSaved(Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment.PHOTO_DIR, "gallery_level2_c2_a1_1");
	}

	/** The zoom view shows the picture, and the picture is in the device's folder (photosShow) that the zoom saves to. */
	private void assertZoomedAndSaved(String dir, String picture) throws Exception {
		AppRunner.waitForReplies(1500);
		ImageViewTouch zoom = null;
		for (String name : new String[] { "photo_gallery_tab_level1_layout1_zoom_touch_view", "photo_gallery_tab_level1_layout2_zoom_touch_view",
				"photo_gallery_tab_level1_layout3_zoom_touch_view", "photo_gallery_tab_level1_layout4_zoom_touch_view",
				"photo_gallery_tab_level1_layout5_zoom_touch_view", "photo_gallery_tab_level1_layout6_zoom_touch_view",
				"photo_gallery_level2_layout1_zoomview", "photo_gallery_level2_layout2_zoomview" }) {
			View found = find(home.getWindow().getDecorView(), home.getResources().getIdentifier(name, "id", home.getPackageName()));
			zoom = found != null ? (ImageViewTouch) found : zoom;
		}
		assertNotNull("zoom view of " + picture, zoom);
		for (int waited = 0; zoom.getDrawable() == null && waited < 8000; waited += 500) {
			AppRunner.waitForReplies(500);
		}
		assertNotNull("picture of " + picture, zoom.getDrawable());
		File saved = null;
		for (File file : new File(dir).listFiles()) {
			saved = file.getName().startsWith(picture) ? file : saved;
		}
		assertNotNull(picture + " saved", saved);
		assertTrue(saved.length() > 0);
	}

	private boolean shows(String text) {
		for (String shown : texts()) {
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private List<String> texts() {
		return AppRunner.texts(home.getWindow().getDecorView());
	}

	private AppsFragment current() {
		return ((AppsFragmentActivity) home).GetCurrentFragment();
	}

	/** The visible view of that id on the screen. */
	private View view(String name) {
		int id = home.getResources().getIdentifier(name, "id", home.getPackageName());
		View found = find(home.getWindow().getDecorView(), id);
		assertNotNull(name, found);
		return found;
	}

	private static View find(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void tap(String name) throws Exception {
		tap(view(name));
	}

	private void tap(View view) throws Exception {
		assertTrue(view.performClick());
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
	}

	/** Taps the page shown by the pager of that id. */
	private void tapPage(String pager) throws Exception {
		ViewPager viewPager = (ViewPager) view(pager);
		View page = viewPager.getChildAt(viewPager.getCurrentItem());
		tap(clickable(page));
	}

	/** The view itself when it answers taps, else the first of its children that does. */
	private static View clickable(View view) {
		if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
			return view;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = clickable(((ViewGroup) view).getChildAt(i));
			if (found.hasOnClickListeners()) {
				return found;
			}
		}
		return view;
	}
}
