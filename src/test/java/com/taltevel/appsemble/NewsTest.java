/*
 * Drives the news reader pages under Robolectric against the server that ServerTestBase starts.
 * open goes from the launch page through the menu's News entry and waits until the list adapter
 * holds three articles. The tests then read rows straight from the adapter, click them, and build
 * the detail activity from the started intent with follow. LayoutManager's current layout is
 * static and is read when a page is built, so tests set it before building a page. Expected
 * titles, descriptions and dates come from DataModel.getRssData, and each test calls open first,
 * which waits for those articles.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageNewsReaderDetailActivity;
import com.taltevel.appsemble.activities.PageNewsReaderListActivity;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.util.DateUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 6: the news reader list (a grid on layout 3) and the article detail, on every layout. */
public class NewsTest extends ServerTestBase {

	/** The page's list (its grid on layout 3) once it shows the three articles. */
	static AbsListView waitForArticles(Activity page) throws Exception {
		// The id is picked from the layout current at call time, so it must match the layout the
		// page was built with: layout 3 pages hold rssGrid, all others the platform list id.
		final AbsListView list = (AbsListView) page.findViewById(LayoutManager.getCurrentLayout() == 3 ? R.id.rssGrid : android.R.id.list);
		// waitFor idles the main looper between checks and passes only at exactly three rows, so a
		// feed with another count times out after 15 seconds.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return list;
	}

	static PageNewsReaderListActivity open() throws Exception {
		PageNewsReaderListActivity page = LaunchTest.openFromMenu(launch(), "News");
		waitForArticles(page);
		return page;
	}

	static void waitForImage(final View row, final int id) throws Exception {
		waitFor(() -> EventsTest.hasImage(row, id));
	}

	@Test
	public void listShowsEachArticleAndLayoutThreeAGrid() throws Exception {
		PageNewsReaderListActivity page = open();
		assertEquals("News", LaunchTest.title(page));
		AbsListView list = waitForArticles(page);
		for (int i = 0; i < 3; i++) {
			RssVo rss = DataModel.getRssData().get(i);
			// With no recycled view passed in, the adapter inflates a fresh row, which can be
			// inspected without scrolling it on screen.
			View row = list.getAdapter().getView(i, null, list);
			List<String> shown = texts(row);
			// The date is matched in the form DateUtil.getUIDateTime produces, so the row must
			// format the publish date with that same helper.
			assertTrue(shown.toString(), shown.contains(rss.getTitle2()) && shown.contains(rss.getDescription())
					&& shown.contains(DateUtil.getUIDateTime(rss.getPublishDate())));
			// Row images arrive asynchronously, so the test waits for the icon instead of checking
			// it at once.
			waitForImage(row, R.id.itemIcon);
		}
		// Only pages built after this call use layout 3; the page opened above keeps its list.
		LayoutManager.setCurrentLayout(3);
		AbsListView grid = waitForArticles(Robolectric.buildActivity(PageNewsReaderListActivity.class).setup().get());
		assertEquals("Longer opening hours", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.rssTitle)).getText().toString());
		waitFor(() -> EventsTest.hasImage(grid.getAdapter().getView(2, null, grid), R.id.rssBg));
	}

	@Test
	public void tappingAnArticleOpensItsDetail() throws Exception {
		PageNewsReaderListActivity page = open();
		AbsListView list = waitForArticles(page);
		// Position 2 and id 2 select the third article, whose data is read below as
		// getRssData().get(2).
		list.performItemClick(null, 2, 2);
		PageNewsReaderDetailActivity detail = follow(page);
		RssVo rss = DataModel.getRssData().get(2);
		assertEquals("Open later on weekends", ((TextView) detail.findViewById(R.id.rssTitle)).getText().toString());
		assertEquals(DateUtil.getUIDateTime(rss.getPublishDate()), ((TextView) detail.findViewById(R.id.rssDate)).getText().toString());
		// The detail fills its WebView with loadDataWithBaseURL, and the shadow keeps the last
		// HTML passed in, so the markup can be checked without rendering it.
		String html = shadowOf((WebView) detail.findViewById(R.id.rssWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<div class='as_details_main_word'>" + rss.getContent() + "</div>")
				&& html.contains("fonts/" + detail.getString(R.string.webTypeFace2) + "'"));
		// superBack must finish only the detail and leave the list page open beneath it.
		detail.findViewById(R.id.superBack).performClick();
		assertTrue(detail.isFinishing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void listAndDetailOpenOnEveryLayout() throws Exception {
		// Opening through the menu once fetches the articles before the loop builds each layout's
		// page directly.
		open();
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			PageNewsReaderListActivity page = Robolectric.buildActivity(PageNewsReaderListActivity.class).setup().get();
			AbsListView list = waitForArticles(page);
			List<String> row = texts(list.getAdapter().getView(0, null, list));
			// A row may show either headline depending on the layout, so both are accepted, while
			// the detail below must show the first.
			assertTrue(n + " " + row, row.contains("Downtown branch now open") || row.contains("New branch opens downtown"));
			list.performItemClick(null, 0, 0);
			PageNewsReaderDetailActivity detail = follow(page);
			assertEquals("layout " + n, "Downtown branch now open", ((TextView) detail.findViewById(R.id.rssTitle)).getText().toString());
		}
	}

	@Test
	public void layoutOneRowLoadsTheAbsoluteImage() throws Exception {
		open();
		LayoutManager.setCurrentLayout(1);
		// Layout 1 has to be set before the page is built, so this row is laid out by layout 1.
		AbsListView list = waitForArticles(Robolectric.buildActivity(PageNewsReaderListActivity.class).setup().get());
		waitForImage(list.getAdapter().getView(0, null, list), R.id.itemIcon);
	}
}
