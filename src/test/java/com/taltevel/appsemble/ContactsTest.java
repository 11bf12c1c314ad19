/*
 * Checks the contact pages: the contact us list, the branch directory with its detail page, and
 * the map screen, each fed by the app's server. Rows are read by waiting until the list adapter
 * reaches an expected count and binding each row afresh; rows are then tapped through
 * performItemClick and the started intent is inspected. On the contact pages the picture row comes
 * first, then address, email, phone numbers and web. Rows with nothing to show are left out, so
 * indices shift when fields are empty. Some tests feed JSON straight into the page's callback to
 * reach those cases.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.DataSetObserver;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageContactDirectoryDetailActivity;
import com.taltevel.appsemble.activities.PageContactDirectoryListActivity;
import com.taltevel.appsemble.activities.PageContactUsActivity;
import com.taltevel.appsemble.activities.PageGoogleMapActivity;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: contact us, contact directory list and detail, the map screen, on every layout. */
public class ContactsTest extends ServerTestBase {

	static ListView list(Activity page) {
		return (ListView) page.findViewById(android.R.id.list);
	}

	/** Waits until the page's list has this many rows, then gives each row's texts (bound anew). */
	static List<String> rows(Activity page, final int count) throws Exception {
		final ListView list = list(page);
		// The adapter is set only once the server answers, so both a null adapter and a shorter
		// count mean the test keeps waiting.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < count; i++)
			out.add(String.join("|", texts(adapter.getView(i, null, list))));
		return out;
	}

	/** Taps row i and returns what the page started, or null. */
	static Intent tap(Activity page, int i) {
		// No view is passed; the list's click listener gets only the position and the id.
		list(page).performItemClick(null, i, i);
		// getNextStartedActivity consumes the intent, so each tap is read once; null means nothing
		// was started.
		return shadowOf(page).getNextStartedActivity();
	}

	/** Checks the email, phone and web rows' intents. */
	static void assertActions(Activity page, int email, String address, String phone, String web) {
		// Rows are located from the email index: the phone row follows it and the web row is the
		// last one. For example, on contact us email is row 2, phone is row 3 and web is row 5.
		Intent it = tap(page, email);
		assertEquals(Intent.ACTION_SEND, it.getAction());
		assertArrayEquals(new String[] { address }, it.getStringArrayExtra(Intent.EXTRA_EMAIL));
		it = tap(page, email + 1);
		assertEquals(Intent.ACTION_DIAL, it.getAction());
		assertEquals("tel:" + phone, it.getDataString());
		it = tap(page, list(page).getAdapter().getCount() - 1);
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(web, it.getDataString());
	}

	@Test
	public void contactUsShowsTheFieldsAndActsOnTaps() throws Exception {
		// The shared drawable is cleared first, so the wait below proves that this page's own
		// download arrived.
		DataModel.contactDraw = null;
		final PageContactUsActivity page = LaunchTest.openFromMenu(launch(), "Contact Us");
		assertEquals("Contact Us", LaunchTest.title(page));
		assertEquals("[, 1 Main Street Unit 2, Central Town, info@example.com, +1 555 0100, +1 555 0101, www.example.com]",
				rows(page, 6).toString());
		// once the page's own copy has arrived the rows are bound again; the picture keeps the served size
		waitFor(() -> DataModel.contactDraw != null);
		final Drawable[] shown = new Drawable[1];
		// The lambda stores the drawable it finds in shown, so it can be checked after the wait
		// ends; row 0 holds the picture.
		waitFor(() -> list(page).getChildCount() > 0 && (shown[0] = ((ImageView) list(page).getChildAt(0)
				.findViewById(R.id.contactIcon)).getDrawable()) instanceof BitmapDrawable
				&& ((BitmapDrawable) shown[0]).getBitmap() != null);
		Bitmap bitmap = ((BitmapDrawable) shown[0]).getBitmap();
		BufferedImage served = ImageIO.read(new File("stubs/server/data/upload/contact.png"));
		// The bitmap is compared with the file the server serves, by its width x height.
		assertEquals(served.getWidth() + "x" + served.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());
		assertActions(page, 2, "info@example.com", "+1 555 0100", "http://www.example.com");
		// Row 1, the address, opens the map page with the coordinates as float extras.
		Intent it = tap(page, 1);
		assertEquals(PageGoogleMapActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(4.9031f, it.getFloatExtra("lat", 0), 0);
		assertEquals(114.9398f, it.getFloatExtra("lon", 0), 0);
		// Row 4, the second number, starts nothing, and neither does row 0, the picture.
		assertNull(tap(page, 4));
		assertNull(tap(page, 0));
	}

	@Test
	public void directoryListsBranchesAndDetailShowsTheChosenOne() throws Exception {
		PageContactDirectoryListActivity page = LaunchTest.openFromMenu(launch(), "Branches");
		// The list shows one row per branch title.
		assertEquals("[North Branch, South Branch]", rows(page, 2).toString());
		list(page).performItemClick(null, 1, 1);
		// The detail page keeps the directory's title.
		PageContactDirectoryDetailActivity detail = follow(page);
		assertEquals("Branches", LaunchTest.title(detail));
		assertEquals("[, 8 Harbour Lane South Town, south@example.com, +1 555 0120, www.example.com/south]",
				rows(detail, 5).toString());
		assertActions(detail, 2, "south@example.com", "+1 555 0120", "http://www.example.com/south");
		Intent it = tap(detail, 1);
		assertEquals(PageGoogleMapActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(4.8702f, it.getFloatExtra("lat", 0), 0);
		// The back button finishes only the detail page and leaves the list under it.
		detail.findViewById(R.id.superBack).performClick();
		assertTrue(detail.isFinishing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void mapShowsThePointOfTheBranch() throws Exception {
		PageContactDirectoryListActivity page = LaunchTest.openFromMenu(launch(), "Branches");
		rows(page, 2);
		list(page).performItemClick(null, 0, 0);
		PageContactDirectoryDetailActivity detail = follow(page);
		// Waiting for the detail rows before tapping ensures the data has reached the adapter; row
		// 1, the address, then opens the map.
		rows(detail, 6);
		list(detail).performItemClick(null, 1, 1);
		PageGoogleMapActivity map = follow(detail);
		// The map view exposes its point as "lat, lon" in its content description.
		String[] point = map.findViewById(R.id.map_view).getContentDescription().toString().split(", ");
		assertEquals(4.9412, Double.parseDouble(point[0]), 1e-5);
		assertEquals(114.9480, Double.parseDouble(point[1]), 1e-5);
	}

	@Test
	public void contactPagesOpenOnEveryLayout() throws Exception {
		Activity page = LaunchTest.openFromMenu(launch(), "Contact Us");
		// Each layout builds a new page; page keeps the last one built, so the menu is later
		// opened from a live page.
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			Activity us = Robolectric.buildActivity(PageContactUsActivity.class).setup().get();
			assertEquals("layout " + n, "info@example.com", rows(us, 6).get(2));
			page = us;
		}
		page = LaunchTest.openFromMenu(page, "Branches");
		for (int n : LaunchTest.LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			Activity list = Robolectric.buildActivity(PageContactDirectoryListActivity.class).setup().get();
			assertEquals("layout " + n, "[North Branch, South Branch]", rows(list, 2).toString());
			list(list).performItemClick(null, 0, 0);
			// Row 1 of the first branch's detail is its address on every layout.
			assertEquals("layout " + n, "12 Hill Road North Town", rows(follow(list), 6).get(1));
		}
	}

	@Test
	public void emptyFieldsHideRowsAndTheMapNeedsBothCoordinates() throws Exception {
		final PageContactUsActivity page = LaunchTest.openFromMenu(launch(), "Contact Us");
		rows(page, 6);
		// address2 without address1 shows nothing; empty fields have no row; https:// is kept
		page.callback("contactUs", 0, new JSONObject("{data:[{address1:'', address2:'Unit 2', email:'',"
				+ " phone:'', fax:'', website:'https://x.org', latitude:4.9, longitude:114.9}]}"));
		assertEquals("[https://x.org]", rows(page, 1).toString());
		assertEquals("https://x.org", tap(page, 0).getDataString());
		// A latitude of 0.0 counts as missing, so the address row opens nothing.
		page.callback("contactUs", 0, new JSONObject("{data:[{address1:'1 Main', latitude:0.0, longitude:114.9}]}"));
		assertEquals("[1 Main]", rows(page, 1).toString());
		assertNull(tap(page, 0));

		ContactDirectoryVo vo = new ContactDirectoryVo();
		vo.setTitle("Branch");
		vo.setAddress1("2 Side Street");
		vo.setLatitude("4.9");
		vo.setLongitude("");
		// The detail page reads the chosen branch from DataModel.tempContactDirectoryVo, so
		// setting it first is enough to build the page directly. An empty longitude leaves the
		// address row without a map.
		DataModel.tempContactDirectoryVo = vo;
		Activity detail = Robolectric.buildActivity(PageContactDirectoryDetailActivity.class).setup().get();
		assertEquals("[2 Side Street]", rows(detail, 1).toString());
		assertNull(tap(detail, 0));
	}

	@Test
	public void downloadedImageRebindsTheRowsAndAFailedRequestEndsTheWait() throws Exception {
		final PageContactUsActivity page = LaunchTest.openFromMenu(launch(), "Contact Us");
		rows(page, 6);
		final boolean[] changed = new boolean[1];
		// An observer on the live adapter records the notifyDataSetChanged that the image callback
		// is expected to bring.
		list(page).getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changed[0] = true;
			}
		});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 x 4 PNG is encoded in memory and passed to the callback as the downloaded image.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		page.callback("image", 0, png.toByteArray());
		waitFor(() -> changed[0]);

		// Pages built from here on use an address the test expects to refuse connections.
		Const.SERVER_URL = "http://127.0.0.1:1/";
		for (Class<?> c : new Class<?>[] { PageContactUsActivity.class, PageContactDirectoryListActivity.class }) {
			final Activity failed = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
			// The loading dialog belongs to the page just built; when the request fails, the
			// dialog is dismissed and no adapter is set.
			final Dialog loading = ShadowDialog.getLatestDialog();
			assertEquals(failed, loading.getOwnerActivity());
			waitFor(() -> !loading.isShowing());
			assertNull(list(failed).getAdapter());
		}
	}
}
