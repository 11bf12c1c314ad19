/*
 * Checks the gallery grid, the zoom page and the video list, each loaded from the server, and
 * checks that both list pages cope with an unreachable server. The grid and list helpers wait
 * until the adapter holds the expected number of items, three photos or two videos, and then
 * return the view. photo tells a downloaded picture apart from the placeholder drawable.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageGalleryListActivity;
import com.taltevel.appsemble.activities.PageVideoListActivity;
import com.taltevel.appsemble.activities.ZoomImageActivity;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 9: the gallery's photo grid and zoom, the video list, on every layout. */
public class GalleryVideoTest extends ServerTestBase {

	static GridView grid(final PageGalleryListActivity page) throws Exception {
		final GridView grid = (GridView) page.findViewById(R.id.galleryGrid);
		// The count is fixed at three, the number of photos the test data serves.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		return grid;
	}

	static ListView list(final PageVideoListActivity page) throws Exception {
		final ListView list = (ListView) page.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	/** A downloaded picture, not the no_image_available placeholder. */
	static boolean photo(ImageView v) {
		// Robolectric records which resource a drawable came from, so the placeholder is
		// recognised by its resource id.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null
				&& shadowOf(v.getDrawable()).getCreatedFromResId() != R.drawable.no_image_available;
	}

	@Test
	public void galleryShowsEachPhotoAndZoomsTheTappedOne() throws Exception {
		PageGalleryListActivity page = LaunchTest.openFromMenu(launch(), "Gallery");
		assertEquals("Gallery", LaunchTest.title(page));
		GridView grid = grid(page);
		final ImageView[] cells = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			// Each cell is bound anew and has a drawable at once, before its photo arrives.
			cells[i] = (ImageView) grid.getAdapter().getView(i, null, grid);
			assertNotNull(cells[i].getDrawable());
		}
		waitFor(() -> photo(cells[0]) && photo(cells[1]) && photo(cells[2]));
		// The third photo keeps the width of the picture as served.
		assertEquals(48, ((BitmapDrawable) cells[2].getDrawable()).getBitmap().getWidth());
		grid.performItemClick(cells[1], 1, 1);
		ZoomImageActivity zoom = follow(page);
		WebView web = (WebView) zoom.findViewById(R.id.mWebView);
		// Tapping cell 1 opens the zoom page on that photo's full URL under the server address.
		assertEquals(Const.SERVER_URL + "upload/g2.png", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void videoListShowsEachVideoAndTapOpensItsLink() throws Exception {
		PageVideoListActivity page = LaunchTest.openFromMenu(launch(), "Videos");
		assertEquals("Videos", LaunchTest.title(page));
		ListView list = list(page);
		View row = list.getAdapter().getView(1, null, list);
		// Row 1 shows title, duration, author and views, in that order.
		assertEquals(Arrays.asList("How we make our pie", "01:48", "Demo Team", "45 views"), texts(row));
		final ImageView icon = (ImageView) row.findViewById(R.id.itemIcon);
		waitFor(() -> photo(icon));
		list.performItemClick(row, 1, 1);
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The tap hands the video's link to another app through ACTION_VIEW.
		assertEquals("http://www.example.com/videos/pie.mp4", view.getDataString());
	}

	@Test
	public void galleryAndVideoOpenOnEveryLayout() throws Exception {
		LaunchTest.openFromMenu(launch(), "Gallery");
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			// Each layout builds a new gallery, and its grid still has three cells.
			assertEquals("layout " + n, 3,
					grid(Robolectric.buildActivity(PageGalleryListActivity.class).setup().get()).getCount());
		}
		LaunchTest.openFromMenu(launch(), "Videos");
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			ListView list = list(Robolectric.buildActivity(PageVideoListActivity.class).setup().get());
			List<String> shown = texts(list.getAdapter().getView(0, null, list));
			assertTrue("layout " + n + shown, shown.containsAll(Arrays.asList("A day in our kitchen", "03:25", "123 views")));
		}
	}

	@Test
	public void unreachableServerDropsTheLoadingDialogAndLeavesBothPagesEmpty() throws Exception {
		LaunchTest.openFromMenu(launch(), "Gallery");
		// Pages built from here on use an address the test expects to refuse connections.
		Const.SERVER_URL = "http://127.0.0.1:1/";
		final PageGalleryListActivity gallery = Robolectric.buildActivity(PageGalleryListActivity.class).setup().get();
		final PageVideoListActivity video = Robolectric.buildActivity(PageVideoListActivity.class).setup().get();
		// Both pages are built before the wait, so their requests run side by side; each loading
		// dialog must close once its request fails.
		waitFor(() -> !gallery.progressDialog.isShowing() && !video.progressDialog.isShowing());
		// A failed load leaves both adapters unset.
		assertNull(((GridView) gallery.findViewById(R.id.galleryGrid)).getAdapter());
		assertNull(((ListView) video.findViewById(android.R.id.list)).getAdapter());
	}
}
