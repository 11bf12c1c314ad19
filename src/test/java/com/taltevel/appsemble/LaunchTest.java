/*
 * Covers startup and the pages reached from it. That includes MainActivity fetching the app data,
 * storing the plugins and opening the first page; the connection error dialog and its refresh; the
 * plugin menu; the about and preference pages; and the quit prompt. The other test classes use its
 * helpers: title, openFromMenu, sampleData, serve and the layout ids. serve points
 * Const.SERVER_URL at a new server, and that address stays in effect for pages built later in the
 * same test.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageAboutActivity;
import com.taltevel.appsemble.activities.PageMoreMenuActivity;
import com.taltevel.appsemble.activities.PagePreferenceActivity;
import com.taltevel.appsemble.data.mo.AppSubVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.appsemble.manager.ProjDbAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Issue 3: launcher, connection error, plugin menu, about and preference pages, quit. */
public class LaunchTest extends ServerTestBase {

	/**
	 * Layout ids looped over by the every-layout tests in this and the other test classes.
	 */
	static final int[] LAYOUTS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 19 };

	static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.superTitle)).getText().toString();
	}

	/** Opens the plugin with this headline from the page's menu button. */
	public static <T extends Activity> T openFromMenu(Activity page, String headline) throws Exception {
		// The menu button starts the menu page, and follow builds it from the started intent.
		page.findViewById(R.id.superMenu).performClick();
		PageMoreMenuActivity menu = follow(page);
		ListView list = (ListView) menu.findViewById(R.id.menu);
		// The position is found in the flattened texts of all rows, so it matches the row only
		// while each row yields exactly one text. A missing headline gives -1.
		int i = menuTexts(menu).indexOf(headline);
		list.performItemClick(null, i, i);
		return follow(menu);
	}

	/** The headline of every menu row. */
	static List<String> menuTexts(Activity menu) {
		ListView list = (ListView) menu.findViewById(R.id.menu);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	/** The sample data the stand-in server answers from. */
	static JSONObject sampleData() throws Exception {
		// The path is relative to the working directory the tests run in.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/app.json")), "UTF-8"));
	}

	/** Starts another stand-in server on the given data and points the app at it. */
	static StubServer serve(JSONObject data) throws Exception {
		File file = File.createTempFile("app", ".json");
		// The temp file is removed when the JVM exits, not when the server stops.
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		StubServer other = StubServer.start(0, file);
		// The app's address is switched to the new server's port, so later requests go there; the
		// caller must stop the server.
		Const.SERVER_URL = "http://127.0.0.1:" + other.getPort() + "/";
		return other;
	}

	static boolean alertShows(String text) {
		// Guards against there being no dialog yet, a dismissed dialog, and a dialog showing other
		// text.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(text);
	}

	@Test
	public void launchStoresEveryPluginOnceAndOpensTheFirstPage() throws Exception {
		// The app is launched twice to show that a second launch adds no plugin rows: there are
		// still ten plugins with ten distinct sub ids.
		launch();
		PageAboutActivity page = launch();
		assertEquals("About Us", title(page));
		// The served data selects layout 2.
		assertEquals(2, LayoutManager.getCurrentLayout());
		List<AppSubVo> plugins = ProjDbAdapter.getInstance(RuntimeEnvironment.getApplication()).getPlugins();
		assertEquals(10, plugins.size());
		assertEquals("appointment", plugins.get(2).getCode());
		Set<Long> ids = new HashSet<Long>();
		for (AppSubVo sub : plugins)
			ids.add(sub.getSubId());
		assertEquals(10, ids.size());
	}

	@Test
	public void connectionErrorOffersRefresh() throws Exception {
		// Startup is built against an address the test expects to refuse connections, so the error
		// dialog appears.
		Const.SERVER_URL = "http://127.0.0.1:1/";
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Connection Error"));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		// The address is pointed back at the working server before Refresh, the negative button,
		// is pressed, so the retry reaches it and opens the first page.
		Const.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(follow(main) instanceof PageAboutActivity);
	}

	@Test
	public void aServerWithOnePluginOpensItAndAnUnsuccessfulReplyOffersRefresh() throws Exception {
		JSONObject data = sampleData();
		// The plugin list is cut down to its first entry.
		data.put("plugins", new JSONArray().put(data.getJSONArray("plugins").get(0)));
		StubServer one = serve(data);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals("About Us", title(follow(main)));
			List<AppSubVo> plugins = ProjDbAdapter.getInstance(main).getPlugins();
			assertEquals("appointment", plugins.get(plugins.size() - 1).getCode());
			// A reply with success false is handled like a failed connection and shows the same
			// dialog.
			main.callback("info", 0, new JSONObject("{success:false,data:{}}"));
			waitFor(() -> alertShows("Connection Error"));
		} finally {
			// The extra server is stopped even when an assertion fails.
			one.stop();
		}
	}

	@Test
	public void menuListsThePluginsAndOpensTheChosenOne() throws Exception {
		Activity page = launch();
		page.findViewById(R.id.superMenu).performClick();
		PageMoreMenuActivity menu = follow(page);
		List<String> shown = menuTexts(menu);
		assertTrue(shown.toString(), shown.contains("News") && shown.contains("Videos"));
		// Opening the menu again from the page works after it has already been opened once.
		PagePreferenceActivity settings = openFromMenu(page, "Settings");
		assertEquals("Settings", title(settings));
	}

	@Test
	public void aboutShowsTitleContentAndImage() throws Exception {
		final PageAboutActivity page = launch();
		// The image arrives later than the texts, so the test waits for it first.
		waitFor(() -> ((ImageView) page.findViewById(R.id.about_image)).getDrawable() != null);
		assertEquals("About Us", ((TextView) page.findViewById(R.id.about_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.aboutWebView);
		// The content is HTML loaded into the WebView.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>"));
	}

	@Test
	public void preferenceShowsAppNameAndVersion() throws Exception {
		PagePreferenceActivity page = openFromMenu(launch(), "Settings");
		assertEquals(page.getString(R.string.app_name),
				((TextView) page.findViewById(R.id.itemAppon)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.itemWeb)).getText().toString().startsWith("Version "));
	}

	@Test
	public void backOnTheOnlyPageAsksToQuit() throws Exception {
		Activity page = launch();
		// Back on the first page, with no page under it, shows a dialog whose text mentions quit.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("quit"));
	}

	@Test
	public void aScreenRecreatedAsOnRotationIsLetGoAndBackOnTheLastPageStillAsksToQuit() throws Exception {
		Activity page = launch();
		page.findViewById(R.id.superMenu).performClick();
		// The menu page is built from the intent the menu button started, so the test holds its
		// controller and can recreate it.
		ActivityController<PageMoreMenuActivity> menu = Robolectric.buildActivity(PageMoreMenuActivity.class,
				shadowOf(page).getNextStartedActivity()).setup();
		// A weak reference lets the test see whether anything still holds the first instance after
		// recreate.
		WeakReference<Activity> destroyed = new WeakReference<Activity>(menu.get());
		menu.recreate();
		// Back from the recreated menu returns to the page, where back must still ask to quit.
		menu.get().findViewById(R.id.superBack).performClick();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(alertShows("quit"));
		// Up to 50 rounds of gc with 20 ms pauses give the old instance about one second to be
		// collected.
		for (int i = 0; i < 50 && destroyed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(destroyed.get());
	}

	@Test
	public void aboutAndPreferenceOpenOnEveryLayout() throws Exception {
		launch();
		for (int n : LAYOUTS) {
			LayoutManager.setCurrentLayout(n);
			assertEquals("layout " + n, "About Us",
					title(Robolectric.buildActivity(PageAboutActivity.class).setup().get()));
			// The preference page builds and has its version row on each layout.
			assertNotNull(Robolectric.buildActivity(PagePreferenceActivity.class).setup().get()
					.findViewById(R.id.itemWeb));
		}
	}
}
