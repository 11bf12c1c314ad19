package com.taltevel.appsemble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.ScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port and points Const.SERVER_URL at it; helpers launch the
 * app from MainActivity and follow the activities it starts, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0, new File(System.getProperty("data", "stubs/server/data/app.json")));
	}

	@AfterClass
	public static void stopServer() {
		if (server != null)
			server.stop();
	}

	@Before
	public void pointAtServer() {
		Const.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
		ScreenManager.getScreenManager().popAllActivity();
		DataProcessor.clearHandler();
	}

	/** Idles the main looper until the condition holds, at most 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one, then creates it from that intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		Class<T> cls = (Class<T>) Class.forName(next[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, next[0]).setup().get();
	}

	/** Starts the app from its launcher and returns the first page it opens. */
	public static <T extends Activity> T launch() throws Exception {
		return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** Every text shown under the view, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
