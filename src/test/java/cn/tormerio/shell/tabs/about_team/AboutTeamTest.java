/*
 * Opens the team tab once per test after AppRunner.reset and reads its AppsRefreshListView. Its
 * adapter places a header before the members and a footer after them. The first test checks one
 * member's row, its mailto link and its call button; the second pages through the members with the
 * footer.
 */
package cn.tormerio.shell.tabs.about_team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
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

/** The team tab, opened from More against the backend stand-in (12 members, 10 a page). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTeamTest {

	private Activity home;
	private AppsRefreshListView list;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		AppRunner.openTab(home, "About-Team", "layout1");
		list = (AppsRefreshListView) home.findViewById(R.id.listView);
	}

	@Test
	public void listShowsMembersAndCallsAndMailsOne() throws Exception {
		// Child 0 is the header, so child 1 is the first member.
		View first = list.getChildAt(1);
		assertEquals("Li Wei", ((TextView) first.findViewById(R.id.textview_name)).getText().toString());
		assertEquals("General Manager", ((TextView) first.findViewById(R.id.textview_job_tip)).getText().toString());
		TextView mail = (TextView) first.findViewById(R.id.textview_email_tip);
		// The email text carries a URLSpan, which is where the mailto target is read from.
		URLSpan[] links = ((Spanned) mail.getText()).getSpans(0, mail.length(), URLSpan.class);
		assertEquals("mailto:li.wei@example.com", links[0].getURL());

		first.findViewById(R.id.imageView1).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0351-8000001", call.getDataString());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndStopsAtTheCount() throws Exception {
		// header + 10 members + footer
		assertEquals(12, list.getAdapter().getCount());
		// Position 11 is the footer after the header and ten members; the later hint check relies
		// on getView returning the list's own footer view, so its text follows the load.
		View footer = list.getAdapter().getView(11, null, list);
		TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals(home.getString(R.string.app_list_footer_more), hint.getText().toString());

		footer.performClick();
		AppRunner.waitForReplies(1500);
		// Header, all 12 members and footer: the second page added the last two members.
		assertEquals(14, list.getAdapter().getCount());
		// Members start at position 1, so position 12 is the twelfth and last member.
		assertEquals("Sun Hong", ((cn.tormerio.base.vo.Pagination.AboutTeamVO) list.getAdapter().getItem(12)).getTitle());
		assertEquals(home.getString(R.string.app_list_last_page), hint.getText().toString());
	}
}
