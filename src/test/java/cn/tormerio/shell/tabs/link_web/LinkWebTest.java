/*
 * Opens the web link tab after AppRunner.reset and checks which URL its WebView loads. It also
 * checks how the back and forward buttons' drawables follow the history, and what happens when the
 * backend has no link for the tab. The page-loaded callback is called by hand through the shadow's
 * WebViewClient, so the drawables are checked only after pageFinished. The missing-link test edits
 * the backend's live JSON and removes its entry in finally.
 */
package cn.tormerio.shell.tabs.link_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.shell.shanxidianli.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import stubs.AppRunner;

/** The web link tab (官方网站 on the home page) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkWebTest {

	private static final String PAGES = "http://127.0.0.1:" + AppRunner.PORT + "/pages/";

	private Activity home;
	private AppsFragment tab;
	private WebView webView;

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
		home = AppRunner.startApp();
		tab = AppRunner.openTab(home, "Link-Web", "layout1");
		webView = (WebView) home.findViewById(R.id.webView);
	}

	@Test
	public void loadsTheLinkAndGoesBackAndForward() throws Exception {
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(PAGES + "misc_link.html", shadow.getLastLoadedUrl());

		// the page's link to the contact page is followed
		shadow.pushEntryToHistory(PAGES + "misc_link.html");
		shadow.pushEntryToHistory(PAGES + "misc_link_contact.html");
		pageFinished();
		// background compares drawable resource ids: press marks a direction that is available,
		// normal one that is not.
		assertEquals(R.drawable.web_back_press, background(R.id.backwardButton));
		assertEquals(R.drawable.web_forward_normal, background(R.id.forwardButton));

		home.findViewById(R.id.backwardButton).performClick();
		pageFinished();
		// The click reaches goBack exactly once; after pageFinished, forward becomes available and
		// back does not.
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(R.drawable.web_back_normal, background(R.id.backwardButton));
		assertEquals(R.drawable.web_forward_press, background(R.id.forwardButton));

		home.findViewById(R.id.forwardButton).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
	}

	/** What the web engine does when a page has loaded. */
	private void pageFinished() {
		shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
	}

	private int background(int id) {
		// getCreatedFromResId gives the resource the button's background drawable was made from.
		return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void missingLinkKeepsTheShownPage() throws Exception {
		JSONObject links = AppRunner.backend().getContent().getJSONObject("tabs_getLinkWeb");
		// An empty object under 1004 leaves the tab without a link; onResume then makes the tab
		// fetch again.
		links.put("1004", new JSONObject());
		try {
			tab.onResume();
			AppRunner.waitForReplies(1500);
			// The app hands the missing link (null) to the web view, which keeps its page; its
			// stand-in records the null.
			String shown = shadowOf(webView).getLastLoadedUrl();
			assertTrue(shown, shown == null || shown.equals(PAGES + "misc_link.html"));
		} finally {
			links.remove("1004");
		}
	}
}
