/*
 * Exercises the events list inside a pull-to-refresh view, and the event detail page. The list
 * holds a pull header at row 0, then one row per event and, while more pages remain, a load-more
 * row; so with a page of ten the first load gives twelve rows. Scrolling to the last row asks the
 * server for the next page, pulling down reloads the first page, and tapping an event row starts
 * the detail page for the event one position before that row in DataModel's list. waitForRows is
 * the common sync point after each of these.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltevel.appsemble.activities.PageEventsDetailActivity;
import com.taltevel.appsemble.activities.PageEventsListActivity;
import com.taltevel.appsemble.adapter.EventListAdapter;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.util.DateUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Issue 5: the events list (pages, load more, pull to refresh) and the event detail, on every layout. */
public class EventsTest extends ServerTestBase {

	static ListView list(Activity page) {
		// The ListView inside PullToRefreshListView holds the rows; the wrapper handles the pull
		// gesture.
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Waits until the list has this many rows: the pull header, the events and any load-more row. */
	static ListView waitForRows(Activity page, final int rows) throws Exception {
		final ListView list = list(page);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** True when the image view shows a loaded bitmap (an empty URI leaves a BitmapDrawable without one). */
	static boolean hasImage(View row, int id) {
		Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
		// The view must also be visible, since a hidden view may still hold a drawable.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null && row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static PageEventsListActivity open() throws Exception {
		PageEventsListActivity page = LaunchTest.openFromMenu(launch(), "Events");
		// Twelve rows: the header, ten events and the load-more row.
		waitForRows(page, 12);
		return page;
	}

	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; x stays at
		// 50 throughout.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		// Four moves, 20 ms apart, cover the distance in quarters before the up at 100 ms. For
		// example, 20 to 400 passes through 115, 210, 305 and 400.
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void listShowsTheFirstPage() throws Exception {
		PageEventsListActivity page = open();
		assertEquals("Events", LaunchTest.title(page));
		ListView list = list(page);
		EventVo first = DataModel.getEventData().get(0);
		// Row 1 is the first event, because row 0 is the pull header.
		final View row = list.getAdapter().getView(1, null, list);
		List<String> shown = texts(row);
		assertTrue(shown.toString(), shown.contains("Tasting evening") && shown.contains(DateUtil.getUIDateTime(first.getEventDate())));
		waitFor(() -> hasImage(row, R.id.eventIcon));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
		PageEventsListActivity page = open();
		ListView list = list(page);
		// Selecting row 11, the load-more row, asks for page two. Thirteen rows then means the
		// header and twelve events with no load-more row, as the data holds twelve events.
		list.setSelection(11);
		waitForRows(page, 13);
		assertEquals("Tasting evening", DataModel.getEventData().get(0).getTitle());
		list.setSelection(12);
		// Selecting the last row again after the last page starts no request: no loading dialog
		// shows and there are still twelve events.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.progressDialog.isShowing());
		assertEquals(12, DataModel.getEventData().size());
	}

	@Test
	public void scrollingAgainWhileAPageIsOnItsWayAsksForItOnce() throws Exception {
		JSONObject data = LaunchTest.sampleData();
		JSONArray events = data.getJSONObject("items").getJSONArray("103");
		// Copies of the first twelve events with new titles make 24 events, more than two pages.
		for (int i = 0; i < 12; i++)
			events.put(new JSONObject(events.getJSONObject(i).toString()).put("title", "More " + i));
		StubServer more = LaunchTest.serve(data);
		try {
			PageEventsListActivity page = open();
			ListView list = list(page);
			list.setSelection(11);
			// Idling sends the first scroll's request, and the second scroll then comes while the
			// reply is still on its way.
			shadowOf(Looper.getMainLooper()).idle();
			list.scrollListBy(-1);
			// Twenty-two rows are the header, twenty events and load-more, so page two was added
			// once; a second copy of the page would give more rows.
			waitForRows(page, 22);
			assertEquals("Harvest feast", DataModel.getEventData().get(10).getTitle());
			// Event 19 is More 7: the twelve original events take positions 0 to 11, and the
			// copies More 0 to More 7 take 12 to 19.
			assertEquals("More 7", DataModel.getEventData().get(19).getTitle());
		} finally {
			// The extra server is stopped even when an assertion fails.
			more.stop();
		}
	}

	@Test
	public void pullingDownRefreshesTheFirstPage() throws Exception {
		PageEventsListActivity page = open();
		ListView list = list(page);
		list.setSelection(11);
		waitForRows(page, 13);
		// Scrolls up in steps of 100 px, at most 50 times, until the first row sits fully at the
		// top, so the drag below starts from the top of the list.
		for (int i = 0; i < 50 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pull_refresh_list);
		drag(pull, 20, 400);
		List<String> header = texts(pull);
		// The second text under the pull view is the header's last-update line.
		assertTrue(header.toString(), header.get(1).startsWith("Last Updated "));
		waitForRows(page, 12);
		// The refresh replaces the list with page one, ten events, rather than adding to it.
		assertEquals(10, DataModel.getEventData().size());
	}

	@Test
	public void tappingAnEventOpensItsDetail() throws Exception {
		PageEventsListActivity page = open();
		ListView list = list(page);
		// Row 2 maps to event 1, the second event.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		final PageEventsDetailActivity detail = follow(page);
		EventVo ev = DataModel.getEventData().get(1);
		assertEquals("Cooking class", ((TextView) detail.findViewById(R.id.event_title)).getText().toString());
		assertEquals(DateUtil.getUIWeekDateTime(ev.getEventTime()), ((TextView) detail.findViewById(R.id.event_date)).getText().toString());
		// The WebView receives HTML through loadDataWithBaseURL; it holds the description with
		// <br/> and a font path built from the webTypeFace2 string.
		String html = shadowOf((WebView) detail.findViewById(R.id.eventWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Join us for the cooking class<br/>at our main branch.")
				&& html.contains("fonts/" + detail.getString(R.string.webTypeFace2) + "'"));
		waitFor(() -> hasImage(detail.getWindow().getDecorView(), R.id.event_image));
		detail.findViewById(R.id.superBack).performClick();
		assertTrue(detail.isFinishing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void listAndDetailOpenOnEveryLayout() throws Exception {
		open();
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			PageEventsListActivity page = Robolectric.buildActivity(PageEventsListActivity.class).setup().get();
			ListView list = waitForRows(page, 12);
			List<String> row = texts(list.getAdapter().getView(1, null, list));
			assertTrue(n + " " + row, row.contains("Tasting evening"));
			list.performItemClick(null, 1, 1);
			PageEventsDetailActivity detail = follow(page);
			assertEquals("layout " + n, "Tasting evening", ((TextView) detail.findViewById(R.id.event_title)).getText().toString());
		}
	}

	@Test
	public void tappingTheLoadMoreRowOpensNothing() throws Exception {
		PageEventsListActivity page = open();
		ListView list = list(page);
		// Row 11 is the load-more row; tapping it starts no activity.
		list.performItemClick(null, 11, 11);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void loadMoreRowTurnedOnLaterIsNotReusedForAnEvent() throws Exception {
		PageEventsListActivity page = open();
		ListView list = list(page);
		List<EventVo> events = DataModel.getEventData();
		// A new adapter starts with one event and no load-more row, then gets load-more turned on,
		// then gets two events. A row view first used for load-more may therefore be offered back
		// for an event.
		EventListAdapter adapter = new EventListAdapter(page, events.subList(0, 1), false);
		list.setAdapter(adapter);
		shadowOf(Looper.getMainLooper()).idle();
		adapter.updateAdapter(events.subList(0, 1), true);
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		adapter.updateAdapter(events.subList(0, 2), true);
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		// texts(list) reads the children on screen, so both the second event and the load-more row
		// must be drawn.
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.contains(events.get(1).getTitle()) && shown.contains("Load more"));
	}
}
