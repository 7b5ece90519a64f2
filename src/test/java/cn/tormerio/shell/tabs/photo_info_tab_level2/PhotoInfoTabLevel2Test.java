/*
 * For each of seven layouts of Photo-Info-Tab-Level2, a fresh app opens the tab and must show
 * three category titles. Opening one category must then list only that category's articles, and a
 * tapped article must open its detail. Both tests check the screen that is current after each tap,
 * read from the activity. openCategory taps a category either on a visible AppsChooseView strip
 * or, failing that, on the first ListView.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.AppsChooseView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppRunner;

/** The article tabs with categories: the categories, a category's articles and an article's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInfoTabLevel2Test {

	private static final String TAB = "Photo-Info-Tab-Level2";

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void everyLayoutShowsTheCategoriesAndACategorysArticles() throws Exception {
		// Reset and a new start for every layout, so each one begins on the tab's first screen.
		for (int layout = 1; layout <= 7; layout++) {
			AppRunner.reset();
			Activity home = AppRunner.startApp();
			AppsFragment tab = AppRunner.openTab(home, TAB, "layout" + layout);
			List<String> texts = AppRunner.texts(tab.getView());
			assertTrue("layout" + layout + " " + texts, texts.contains("公司新闻") && texts.contains("行业动态") && texts.contains("产品展示"));

			openCategory(home, tab, "行业动态");
			texts = AppRunner.texts(((AppsFragmentActivity) home).GetCurrentFragment().getView());
			// Finding the first and third titles of the opened category, but not another
			// category's first, shows that the list was filtered.
			assertTrue("layout" + layout + " " + texts, texts.contains("行业动态 1") && texts.contains("行业动态 3") && !texts.contains("公司新闻 1"));
		}
	}

	@Test
	public void everyLayoutOpensAnArticlesDetail() throws Exception {
		for (int layout = 1; layout <= 7; layout++) {
			AppRunner.reset();
			Activity home = AppRunner.startApp();
			AppsFragment tab = AppRunner.openTab(home, TAB, "layout" + layout);
			openCategory(home, tab, "产品展示");
			AppsFragment articles = ((AppsFragmentActivity) home).GetCurrentFragment();
			ListView list = (ListView) find(articles.getView(), ListView.class);
			// Position 1 with a null view; the detail must then show the product's title.
			list.performItemClick(null, 1, 0);
			AppRunner.idle(1000);
			AppRunner.waitForReplies(1500);
			List<String> texts = AppRunner.texts(((AppsFragmentActivity) home).GetCurrentFragment().getView());
			System.out.println("DETAIL layout" + layout + " " + texts);
			assertTrue("layout" + layout + " " + texts, texts.contains("智能电能表"));
		}
	}

	/** Taps the category: a button of the category strip, or a row of the category list. */
	private static void openCategory(Activity home, AppsFragment tab, String name) throws Exception {
		AppsChooseView strip = (AppsChooseView) find(tab.getView(), AppsChooseView.class);
		// The strip counts only when it is visible; a hidden strip falls through to the list.
		if (strip != null && strip.getVisibility() == View.VISIBLE) {
			findText(strip, name).performClick();
		} else {
			ListView categories = (ListView) find(tab.getView(), ListView.class);
			for (int i = 0; i < categories.getAdapter().getCount(); i++) {
				// getView with a null convert view builds a fresh row for each position, so rows
				// scrolled out of sight are matched too. The loop goes on after a match, so a name
				// on two rows clicks both.
				View row = categories.getAdapter().getView(i, null, categories);
				if (findText(row, name) != null) {
					categories.performItemClick(row, i, 0);
				}
			}
		}
		AppRunner.idle(1000);
		AppRunner.waitForReplies(1500);
	}

	private static View findText(View view, String text) {
		// Equality, not containment: an article title that begins with the category name does not
		// match it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns a plain View, so callers cast, unlike the typed find of the level-one test.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
