/*
 * Drives TwDialog, built with a "twitter" extra of login, post or logout, over the Twitter and
 * OAuthProvider objects that shareItem places in Const's static fields. Results are read back from
 * log lines tagged Twitter, the latest toast, the latest dialog and the activity's result code.
 * web finds the dialog's WebView by a depth-first search of the window, and its WebViewClient is
 * called directly to act out page loads and the OAuth callback redirect. The last test flings the
 * about-app ViewFlipper on layouts 1 to 3 and checks which picture resource is shown.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.facebook.android.TwDialog;
import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PagePreferenceAboutAppActivity;
import com.taltevel.appsemble.data.mo.XmlMessage;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import twitter4j.Twitter;

/** Issue 10: TwDialog on the Twitter/OAuth stand-ins; the about-app pictures with fling. */
public class TwitterAboutAppTest extends ServerTestBase {

	/**
	 * Const's fields are static and outlive a test, so each test starts from no verifier, logged
	 * out, fresh client objects and an empty log.
	 */
	@Before
	public void shareItem() {
		XmlMessage item = new XmlMessage();
		item.setTitle("Our new menu");
		// This title is what a successful post must carry in its status text.
		Const.postFacebookItem = item;
		Const.twitter_verifier = null;
		Const.twitter_is_login = false;
		Const.twitter = new Twitter();
		Const.provider = new OAuthProvider("http://localhost/oauth/authorize");
		// Clearing the log makes tweets() count only the posts of the current test.
		ShadowLog.clear();
	}

	static TwDialog twitter(String action) {
		// The "twitter" extra picks what the dialog does when it is created.
		return Robolectric.buildActivity(TwDialog.class, new Intent().putExtra("twitter", action)).setup().get();
	}

	static WebView web(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		// The loop runs only while v is a ViewGroup, so leaf views end at null; the first child
		// that holds a WebView is searched again to return it.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (web(((ViewGroup) v).getChildAt(i)) != null)
				return web(((ViewGroup) v).getChildAt(i));
		return null;
	}

	static String loaded(Activity a) {
		// getLastLoadedUrl reports the last URL given to loadUrl on the dialog's WebView.
		return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
	}

	static List<String> tweets() {
		List<String> out = new ArrayList<String>();
		// Only the message text of entries logged under the Twitter tag is kept, in log order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Twitter"))
			out.add(item.msg);
		return out;
	}

	static Dialog compose() {
		// The compose box is expected to be the most recent dialog and already showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void loginLoadsTheSignInPage() {
		TwDialog tw = twitter("login");
		// Without a verifier, login must load the authorize URL carrying a request token.
		assertTrue(loaded(tw), loaded(tw).startsWith("http://localhost/oauth/authorize?oauth_token=request-"));
		assertTrue(texts(tw.getWindow().getDecorView()).contains("Twitter"));
	}

	@Test
	public void postWithVerifierPublishesTheItemAndCloses() {
		Const.twitter_verifier = "verifier1";
		TwDialog tw = twitter("post");
		// With a verifier already stored, post shows the compose box at once instead of the
		// sign-in page.
		compose().findViewById(R.id.twitter_publish).performClick();
		assertEquals(1, tweets().size());
		assertTrue(tweets().get(0), tweets().get(0).contains(": Our new menu \n "));
		assertEquals("Post successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(tw.isFinishing());
	}

	@Test
	public void closeSetsResultTenAndFinishes() {
		Const.twitter_verifier = "verifier1";
		TwDialog tw = twitter("post");
		compose().findViewById(R.id.twitter_close).performClick();
		// Closing the compose box must report result code 10 to the caller and post nothing.
		assertEquals(10, shadowOf(tw).getResultCode());
		assertTrue(tw.isFinishing());
		assertTrue(tweets().isEmpty());
	}

	@Test
	public void logoutOpensTheLogoutPageAndFinishesOnTheMobileRoot() {
		Const.twitter_is_login = true;
		TwDialog tw = twitter("logout");
		assertEquals("https://twitter.com/logout", loaded(tw));
		WebView web = web(tw.getWindow().getDecorView());
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://twitter.com/logout");
		// The logout page alone does not close the dialog; only reaching the mobile root clears
		// the login flag and finishes it.
		assertFalse(tw.isFinishing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://mobile.twitter.com/");
		assertFalse(Const.twitter_is_login);
		assertTrue(tw.isFinishing());
	}

	static WebViewClient client(TwDialog tw) {
		return shadowOf(web(tw.getWindow().getDecorView())).getWebViewClient();
	}

	@Test
	public void signInStoresTheVerifierAndPublishesWithTheAccessToken() {
		final List<String> verifiers = new ArrayList<String>();
		// The subclass records each verifier handed to retrieveAccessToken before the normal
		// exchange runs.
		Const.provider = new OAuthProvider("http://localhost/oauth/authorize") {
			public synchronized void retrieveAccessToken(OAuthConsumer consumer, String verifier) {
				verifiers.add(verifier);
				super.retrieveAccessToken(consumer, verifier);
			}
		};
		// Posting with no verifier has to fall back to the authorize page.
		assertTrue(loaded(twitter("post")).startsWith("http://localhost/oauth/authorize?oauth_token="));
		TwDialog tw = twitter("login");
		WebView web = web(tw.getWindow().getDecorView());
		// true means the client handled the callback itself; it must parse oauth_verifier=abc and
		// mark the user logged in.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				Const.CALLBACK_URL + "?oauth_token=request-1&oauth_verifier=abc"));
		assertEquals("abc", Const.twitter_verifier);
		assertTrue(Const.twitter_is_login);
		compose().findViewById(R.id.twitter_publish).performClick();
		assertEquals(1, tweets().size());
		// (?s) lets . span the newline, so the status must hold an access token, the item title, a
		// newline and digits.
		assertTrue(tweets().get(0), tweets().get(0).matches("(?s).*token=access-\\d+: Our new menu \n \\d+"));
		// The access token must be fetched once, with the verifier taken from the callback URL.
		assertEquals("[abc]", verifiers.toString());
		assertTrue(tw.isFinishing());
	}

	@Test
	public void signInPagesShowNoComposeBoxAndADeniedSignInIsNoCrash() {
		TwDialog tw = twitter("login");
		WebView web = web(tw.getWindow().getDecorView());
		// Ordinary sign-in pages are left to the WebView (false) and open no compose box.
		assertFalse(client(tw).shouldOverrideUrlLoading(web, "https://mobile.twitter.com/touch/session/new"));
		assertNull(ShadowDialog.getLatestDialog());
		// A denied callback is still consumed but stores no verifier.
		assertTrue(client(tw).shouldOverrideUrlLoading(web, Const.CALLBACK_URL + "?denied=request-1"));
		assertNull(Const.twitter_verifier);
	}

	@Test
	public void aPostThatFailsSaysSo() {
		// Every updateStatus call throws, so both posting paths below reach their failure
		// handling.
		Const.twitter = new Twitter() {
			public void updateStatus(String status) {
				throw new IllegalStateException("no network");
			}
		};
		Const.twitter_verifier = "verifier1";
		twitter("post");
		compose().findViewById(R.id.twitter_publish).performClick();
		assertEquals("Post failed!", ShadowToast.getTextOfLatestToast());
		TwDialog tw = twitter("login");
		// A callback with a verifier but no token still opens the compose box; the failed post
		// toasts and finishes the dialog.
		client(tw).shouldOverrideUrlLoading(web(tw.getWindow().getDecorView()), Const.CALLBACK_URL + "?oauth_verifier=abc");
		compose().findViewById(R.id.twitter_publish).performClick();
		assertEquals("Post failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(tw.isFinishing());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void thePortraitWindowFitsADenseScreen() {
		TwDialog tw = twitter("login");
		View content = (View) web(tw.getWindow().getDecorView()).getParent();
		// On an hdpi screen the WebView's parent must be sized to the full display width and
		// height.
		assertEquals(tw.getWindowManager().getDefaultDisplay().getWidth(), content.getLayoutParams().width);
		assertEquals(tw.getWindowManager().getDefaultDisplay().getHeight(), content.getLayoutParams().height);
	}

	static void fling(View v, float fromX, float toX) {
		// The three events span 20 ms from the current uptime.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static int shownPicture(ViewFlipper flipper) {
		// The shown picture is identified by the resource id its drawable was created from.
		return shadowOf(((ImageView) flipper.getCurrentView()).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aboutAppFlingsBetweenItsTwoPicturesOnEachLayout() {
		for (int n = 1; n <= 3; n++) {
			LayoutManager.setCurrentLayout(n);
			PagePreferenceAboutAppActivity page = Robolectric.buildActivity(PagePreferenceAboutAppActivity.class).setup().get();
			ViewFlipper flipper = (ViewFlipper) ((LinearLayout) page.findViewById(R.id.itemViewFlipperLayout)).getChildAt(0);
			assertEquals(2, flipper.getChildCount());
			assertEquals("layout " + n, R.drawable.about_pic01, shownPicture(flipper));
			fling(flipper, 300, 100);
			assertEquals(R.drawable.about_pic02, shownPicture(flipper));
			fling(flipper, 100, 300);
			assertEquals(R.drawable.about_pic01, shownPicture(flipper));
			fling(flipper, 300, 250);
			assertEquals(R.drawable.about_pic01, shownPicture(flipper));
		}
	}
}
