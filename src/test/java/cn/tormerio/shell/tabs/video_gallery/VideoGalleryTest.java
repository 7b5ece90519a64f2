/*
 * Opens the video gallery tab after a reset and checks its two-per-row layout and the intent that
 * plays a video. The backend content holds 3 videos, so the list has 2 rows: the first full, the
 * second with only its left slot used.
 */
package cn.tormerio.shell.tabs.video_gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.shanxidianli.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The video tab, opened from More against the backend stand-in (3 videos, 2 a row). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoGalleryTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void listShowsVideosTwoARowAndATapPlaysOne() throws Exception {
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "Video-Gallery", "layout1");
		AppsRefreshListView list = (AppsRefreshListView) home.findViewById(R.id.listView1);
		// Child 0 is the refresh header, so children 1 and 2 are the two rows of videos.
		View first = list.getChildAt(1);
		View second = list.getChildAt(2);
		assertEquals("Company Introduction", ((TextView) first.findViewById(R.id.video_gallerylayout1_show_text1)).getText().toString());
		assertEquals("Power Line Maintenance", ((TextView) first.findViewById(R.id.video_gallerylayout1_show_text2)).getText().toString());
		assertEquals("Safety Training", ((TextView) second.findViewById(R.id.video_gallerylayout1_show_text1)).getText().toString());
		// The third video fills the left slot alone. The right slot is INVISIBLE, so it still
		// takes its place in the row.
		assertEquals(View.INVISIBLE, second.findViewById(R.id.video_gallerylayout1_image_layout2).getVisibility());

		second.findViewById(R.id.video_gallerylayout1_image_layout1).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("http://127.0.0.1:" + AppRunner.PORT + "/videos/misc_safety.mp4", play.getDataString());
	}
}
