/*
 * Exercises the products page: a list inside a pull-to-refresh view whose first two adapter rows
 * are the refresh header and a header holding the promotion pager with its dot indicator, then one
 * row per product. drag synthesizes gestures as a down, ten evenly spaced moves and an up, and
 * litDot reads the lit dot back from the drawable resource each indicator ImageView was created
 * from. Some tests feed answers straight into callback("products", ...) to replace the data
 * without a request. Others switch LayoutManager's static layout before building each page, so
 * every row and detail layout is covered.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltevel.appsemble.activities.PageProductsDetailActivity;
import com.taltevel.appsemble.activities.PageProductsListActivity;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.appsemble.ui.UninterceptableViewPager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 7: products promotion pager with dots, list with pull to refresh, detail, every layout. */
public class ProductsTest extends ServerTestBase {

	static ListView list(Activity page) {
		// getRefreshableView returns the inner ListView, and its adapter positions count the two
		// header rows.
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Waits until the products are listed: the refresh header, the pager header and three rows. */
	static PageProductsListActivity loaded(final PageProductsListActivity page) throws Exception {
		// Five rows means two headers plus three products, so the products sit at positions 2, 3
		// and 4.
		waitFor(() -> list(page).getAdapter() != null && list(page).getAdapter().getCount() == 5);
		return page;
	}

	/** Which dot is lit, -1 if none, -2 if a dot shows another picture. */
	static int litDot(Activity page) {
		LinearLayout dots = (LinearLayout) page.findViewById(R.id.pageindicator);
		// lit starts at -1 and a second white_dot_scroll turns it into -2. Any drawable other than
		// the two dot images returns -2 at once, so for dots [scroll2, scroll] the result is 1.
		int lit = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (res == R.drawable.white_dot_scroll)
				lit = lit == -1 ? i : -2;
			else if (res != R.drawable.white_dot_scroll2)
				return -2;
		}
		return lit;
	}

	/** Sends a gesture from (x0, y0) to (x1, y1) over the given milliseconds. */
	static void drag(View v, float x0, float y0, float x1, float y1, long ms) {
		// A fixed down time of 1000 keeps every event time relative to the gesture start.
		long t = 1000;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Move i lands at time ms*i/10 (long division) and a tenth further along each axis:
		// drag(300→20 over 100 ms) sends x = 272, 244, … 20 every 10 ms.
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	static String title(Activity detail) {
		return ((TextView) detail.findViewById(R.id.product_title)).getText().toString();
	}

	@Test
	public void promotionsArePagesWithDotsThatSwipeAndOpenTheirDetail() throws Exception {
		PageProductsListActivity page = loaded(LaunchTest.openFromMenu(launch(), "Products"));
		UninterceptableViewPager pager = (UninterceptableViewPager) page.findViewById(R.id.promoPager);
		// Two promotions give two pages, and the indicator must hold one dot per page.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("[Family bucket, A sharing bucket for four.]", texts(pager.getChildAt(0)).toString());
		assertEquals(2, ((LinearLayout) page.findViewById(R.id.pageindicator)).getChildCount());
		assertEquals(0, litDot(page));
		// A 280-pixel leftward drag has to advance the pager one page and move the lit dot with
		// it.
		drag(pager, 300, 100, 20, 100, 100);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, litDot(page));
		// A drag that does not move acts as a tap, and the tap opens the detail of the page now
		// shown.
		drag(pager, 150, 100, 150, 100, 50);
		PageProductsDetailActivity detail = follow(page);
		assertEquals("Lunch box", title(detail));
	}

	@Test
	public void rowOpensItsDetailAndBackReturnsToTheList() throws Exception {
		final PageProductsListActivity page = loaded(LaunchTest.openFromMenu(launch(), "Products"));
		ListView list = list(page);
		// Position 2 is the first product because the two headers take positions 0 and 1.
		assertEquals("[Garden salad, Fresh leaves and a lemon dressing.]",
				texts(list.getAdapter().getView(2, null, list)).toString());
		// Position 4 is the third product, after the two headers.
		list.performItemClick(null, 4, 4);
		final PageProductsDetailActivity detail = follow(page);
		assertEquals("Apple pie", title(detail));
		assertTrue(((TextView) detail.findViewById(R.id.product_date)).getText().toString().endsWith("January , 2024"));
		String html = shadowOf((WebView) detail.findViewById(R.id.productWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<b>Apple pie</b><br/>Warm pie with a crisp crust."));
		assertTrue(html.contains("fonts/" + detail.getString(R.string.webTypeFace2) + "'"));
		final ImageView image = (ImageView) detail.findViewById(R.id.product_image);
		waitFor(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
		// layout 2 stretches the picture (48 x 48) to the screen width
		assertEquals(detail.getWindowManager().getDefaultDisplay().getWidth(), image.getLayoutParams().height);
		// onKeyDown is called directly with a back key-down event, so the activity's own back
		// handling runs without dispatch through the window.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void pullingDownFetchesTheListAgain() throws Exception {
		final PageProductsListActivity page = loaded(LaunchTest.openFromMenu(launch(), "Products"));
		UninterceptableViewPager pager = (UninterceptableViewPager) page.findViewById(R.id.promoPager);
		// Moving to page 1 before the refresh lets the test check that the refresh keeps the
		// current page and its lit dot.
		drag(pager, 300, 100, 20, 100, 100);
		// The wait below compares references, so it passes only once getProductsData returns a
		// different list object, not the same list refilled.
		final List<ProductsVo> before = DataModel.getProductsData();
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pull_refresh_list);
		// Dragging 290 pixels down from the top of the pull view starts a refresh, and the header
		// then shows its last-updated label as its second text.
		drag(pull, 100, 10, 100, 300, 200);
		assertTrue(texts(pull).toString(), texts(pull).get(1).startsWith("Last Updated "));
		waitFor(() -> DataModel.getProductsData() != before);
		// Once the new data is in, the refresh header returns to its idle text.
		assertEquals("[Pull to refresh...]", texts(list(page).getChildAt(0)).toString());
		// the header is built once and the dots follow the pages
		assertEquals(2, list(page).getHeaderViewsCount());
		assertEquals(2, ((LinearLayout) page.findViewById(R.id.pageindicator)).getChildCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, litDot(page));
	}

	@Test
	public void listAndDetailOpenOnEveryLayout() throws Exception {
		LaunchTest.openFromMenu(launch(), "Products");
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			PageProductsListActivity page = loaded(Robolectric.buildActivity(PageProductsListActivity.class).setup().get());
			ListView list = list(page);
			// Position 3 is the second product; its text count depends on whether the layout shows
			// the date.
			List<String> row = texts(list.getAdapter().getView(3, null, list));
			assertEquals("layout " + n, "Chicken wrap", row.get(0));
			// every row layout but 2's shows the date
			assertEquals("layout " + n, n == 2 ? 2 : 3, row.size());
			UninterceptableViewPager pager = (UninterceptableViewPager) page.findViewById(R.id.promoPager);
			assertEquals("layout " + n, "Family bucket", texts(pager.getChildAt(0)).get(0));
			list.performItemClick(null, 3, 3);
			PageProductsDetailActivity detail = follow(page);
			assertEquals("layout " + n, "Chicken wrap", title(detail));
			detail.findViewById(R.id.superBack).performClick();
			assertTrue(detail.isFinishing());
		}
	}

	/** The picture an icon shows, or null. */
	static Bitmap picture(ImageView icon) {
		// Returns null both when the icon has no drawable and when the drawable is not a
		// BitmapDrawable.
		return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap() : null;
	}

	@Test
	public void aRecycledRowThatShowedAPictureShowsNoneForAProductWithoutThumbnail() throws Exception {
		LaunchTest.openFromMenu(launch(), "Products");
		for (int n : new int[] { 15, 16 }) {
			LayoutManager.setCurrentLayout(n);
			PageProductsListActivity page = loaded(Robolectric.buildActivity(PageProductsListActivity.class).setup().get());
			final ListView list = list(page);
			// This row is fetched first and passed back as the recycled view at the end, so icon
			// is the very ImageView being rebound.
			View row = list.getAdapter().getView(2, null, list);
			final ImageView icon = (ImageView) row.findViewById(R.id.itemIcon);
			waitFor(() -> picture(icon) != null);
			// The answer holds one product with an empty thumbnail, so the count falls to 3: two
			// headers and one row.
			page.callback("products", 0, new JSONObject("{data:[{title:Tea,descr:Hot,descrBr:Hot,addTime:1704067200000,"
					+ "picture:'upload/product.png',thumbnail:'',promoImg:false}]}"));
			waitFor(() -> list.getAdapter().getCount() == 3);
			// Passing row as convertView makes the adapter rebind that view, and the shown picture
			// must then be cleared.
			assertEquals("layout " + n, "Tea", texts(list.getAdapter().getView(2, row, list)).get(0));
			assertNull("layout " + n, picture(icon));
		}
	}

	@Test
	public void onlyATapOnThePagerOpensAPromotionAndAListWithoutPromotionsHasNoPager() throws Exception {
		final PageProductsListActivity page = loaded(LaunchTest.openFromMenu(launch(), "Products"));
		// a click on the header outside the pager opens nothing
		((View) page.findViewById(R.id.promoPager).getParent()).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		// an answer without data or with no products leaves the list as it was
		page.callback("products", 0, new JSONObject());
		page.callback("products", 0, new JSONObject("{data:[]}"));
		// A condition that is always true idles the main looper once, so posted work from both
		// callbacks runs before the count is read.
		waitFor(() -> true);
		assertEquals(5, list(page).getAdapter().getCount());
		// without promotions there is no pager and the first product is row 1
		JSONObject noPromotions = new JSONObject("{data:[{title:Tea,descr:Hot,descrBr:Hot,addTime:1704067200000,picture:'',"
				+ "thumbnail:'',promoImg:false},{title:Pie,descr:Warm,descrBr:Warm,addTime:1704067200000,picture:'',thumbnail:'',promoImg:false}]}");
		// The server URL is pointed at port 1, so this page's own request does not reach the test
		// server and only the answer passed below fills its list.
		Const.SERVER_URL = "http://127.0.0.1:1/";
		final PageProductsListActivity plain = Robolectric.buildActivity(PageProductsListActivity.class).setup().get();
		plain.callback("products", 0, noPromotions);
		waitFor(() -> list(plain).getAdapter() != null);
		// Without promotions the page never adds the pager header.
		assertNull(plain.findViewById(R.id.promoPager));
		// Only the refresh header comes before the products here, so position 1 is the first
		// product, Tea.
		list(plain).performItemClick(null, 1, 1);
		assertEquals("Tea", title(follow(plain)));
		// a refresh without promotions keeps the pager row, so the last product is row 3
		page.callback("products", 0, noPromotions);
		// Four rows are the two headers that were kept plus two products, which puts the last
		// product at position 3.
		waitFor(() -> list(page).getAdapter().getCount() == 4);
		list(page).performItemClick(null, 3, 3);
		assertEquals("Pie", title(follow(page)));
	}
}
