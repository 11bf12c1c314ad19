/*
 * Runs a Twitter OAuth sign-in inside a WebView and then lets the user publish a status through a
 * small compose dialog. onCreate reads the "twitter" intent extra to pick a start. "login" fetches
 * a request-token URL and "logout" points at the logout page. "post" fetches the URL when no
 * verifier is stored, and otherwise shows the compose dialog at once. It then builds a title bar
 * and a WebView that loads mUrl. FbWebViewClient watches each navigation: a callback URL stores
 * the verifier in Const and shows the compose dialog. Publishing goes through postContent or
 * post2Content, which share the OAuth and client state held in static fields of Const.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;

import java.util.Random;

import twitter4j.auth.AccessToken;

public class TwDialog extends Activity {

	/**
	 * Passed to setResult as the result code when the user closes the compose dialog.
	 */
	private final int Twitter_REQEESTCODE = 10;
	/**
	 * Compose dialog from createDialog. It is shown from onCreate for "post" with a stored
	 * verifier, and again when the callback URL is reached.
	 */
	private Dialog alertDialog;
	private AppDialog appDialog;
	private static Display display;
	
	/**
	 * Text that publish sends: the title of Const.postFacebookItem, a space, then the short URL.
	 */
	private String content;
	private EditText editcontent;
	private ImageView closeView;
	private Button publishBtn;
	
	String short_id = null;
	private Facebook.DialogListener mListener;
	static final FrameLayout.LayoutParams FILL			= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	static final int MARGIN             = 4;
	static final int PADDING            = 2;
	/**
	 * URLs containing this text are loaded by the WebView itself instead of being intercepted.
	 */
	static final String DISPLAY_STRING	= "touch";
	static final String FB_ICON         = "icon.png";
	static final int FB_BLUE            = 0xFF6D84B4;
	private ProgressDialog mSpinner;
	private WebView mWebView;
	private LinearLayout mContent;
	private TextView mTitle;
	private static float[] DIMENSIONS_LANDSCAPE;
	private static float[] DIMENSIONS_PORTRAIT;
	/**
	 * Seeded once with the clock and shared by every instance through getRandom.
	 */
	static Random rdm = new Random(System.currentTimeMillis());
	/**
	 * Holds the "twitter" extra. Comparisons put the literal first, so a missing extra (null)
	 * matches no branch and mUrl stays unset.
	 */
	private String actionType = "";
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Built first because the "post" branch below may show it, and because it fills
		// editcontent, closeView and publishBtn.
		alertDialog = createDialog();
		appDialog = new AppDialog(this);
		display = getWindow().getWindowManager().getDefaultDisplay();
		actionType = this.getIntent().getStringExtra("twitter");
		DIMENSIONS_LANDSCAPE = new float[]{600, 260};
		// Portrait uses the full display size, in pixels turned to dips. Landscape uses the fixed
		// 600x260 above. Both are scaled by density further down.
		float density = getResources().getDisplayMetrics().density;
		DIMENSIONS_PORTRAIT = new float[]{display.getWidth() / density, display.getHeight() / density};
		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		mContent = new LinearLayout(this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		
		content = Const.postFacebookItem.getTitle() + " " + DataModel.getShortUrl();
		if("login".equals(actionType)) {
			askOAuth();
		} else if("logout".equals(actionType)) {
			mUrl = "https://twitter.com/logout";
		} else if("post".equals(actionType)) {
			if(Const.twitter_verifier == null || "".equals(Const.twitter_verifier)) {
				askOAuth();
			} else 
				alertDialog.show();
		}
		
		// setUpTitle requests FEATURE_NO_TITLE, which Android accepts only before content is
		// added, so both setup calls come before addContentView.
		setUpTitle();
		setUpWebView();
		float scale = getResources().getDisplayMetrics().density;
		float[] dimensions = display.getWidth() < display.getHeight() ? DIMENSIONS_PORTRAIT : DIMENSIONS_LANDSCAPE;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5 on a 480x800
		// portrait screen, the dips are 320x533.3, giving 480x800, so the content fills the
		// screen. Landscape at the same density gives 900x390.
		addContentView(mContent, new FrameLayout.LayoutParams(
				(int) (dimensions[0] * scale + 0.5f),
				(int) (dimensions[1] * scale + 0.5f)));
    }
	
	private String mUrl;
	/**
	 * Asks Const.provider for the authorization URL, passing CALLBACK_URL so the service redirects
	 * there after approval, where FbWebViewClient catches it. If the call throws, mUrl keeps its
	 * previous value.
	 */
	private void askOAuth() {
		try {
			mUrl = Const.provider.retrieveRequestToken(Const.consumer, Const.CALLBACK_URL);
		} catch (Exception e) { }
	}
	
	/**
	 * Title bar with the Twitter icon on the left. onPageFinished later replaces its text with the
	 * loaded page's title.
	 */
	private void setUpTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Drawable icon = getResources().getDrawable(R.drawable.twitter_icon);
		mTitle = new TextView(this);
		mTitle.setText("Twitter");
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mTitle.setBackgroundColor(FB_BLUE);
		mTitle.setPadding(MARGIN + PADDING, MARGIN, MARGIN, MARGIN);
		mTitle.setCompoundDrawablePadding(MARGIN + PADDING);
		mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		mContent.addView(mTitle);
	}
	
	/**
	 * JavaScript is enabled for the sign-in pages. FbWebViewClient is set before loadUrl so the
	 * first navigation is already watched.
	 */
	private void setUpWebView() {
		mWebView = new WebView(this);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new FbWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(mUrl);
		mWebView.setLayoutParams(FILL);
		mContent.addView(mWebView);
	}
	
	private class FbWebViewClient extends WebViewClient {

		/**
		 * Returning true stops the WebView from loading the URL. Only non-callback URLs containing
		 * "touch" return false. Every navigation first dismisses the compose dialog.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			boolean overide = true;
			if (alertDialog != null)
		        alertDialog.dismiss();
		    if (url.startsWith(Const.CALLBACK_URL)) 
		    {
		    	alertDialog.show();
		    	Const.twitter_is_login = true;
		    	// the verifier value follows "oauth_verifier=" in the callback URL
		    	int index = url.indexOf("oauth_verifier");
		    	if(index != -1) {
		    		// Skips the key and its '=' (14 + 1 characters). A URL ending in
		    		// "oauth_verifier=abc" yields "abc". Anything after it, such as another
		    		// parameter, stays in the value.
		    		Const.twitter_verifier = url.substring(index + "oauth_verifier".length() + 1);
		    		Const.twitter_is_login = true;
		    	}
		    	if(Const.twitter_verifier == null && mListener != null) 
					mListener.onFacebookError(new FacebookError("error"));
			} else if (!url.startsWith(Const.CALLBACK_URL)) {
		        // Outside links with an http or https scheme open through an ACTION_VIEW intent.
		        // Any other scheme is simply not loaded, since overide stays true.
		        if (url.contains(DISPLAY_STRING)) {
		            overide = false;
		        }
		        else {
		        	Uri uri = Uri.parse(url);
		        	String scheme = uri.getScheme();
		        	if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
		        		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		        	}
		        }
		    }
		      return overide;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and dismissed in onPageFinished, so redirects show it
			// repeatedly.
			mSpinner.show();
		}
		
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Logout counts as done only when the page lands exactly on this address. The rest of
			// the method still runs after finish().
			if("logout".equals(actionType) && url.equals("http://mobile.twitter.com/")){ 
				Const.twitter_is_login = false;
				TwDialog.this.finish();
			}
			super.onPageFinished(view, url);
			String title = mWebView.getTitle();
			// An empty or missing page title keeps the previous title text.
			if (title != null && title.length() > 0) {
				mTitle.setText(title);
			}
			mSpinner.dismiss();
		}
	}
	
	/**
	 * Posts through Const.twitter as already configured, appending the current time in
	 * milliseconds to the text. pin is not used. Any exception gives false.
	 */
	public boolean post2Content(String content, String pin) {
		try {
			System.out.println("provider value-0:  " + Const.provider);
			Const.twitter.updateStatus(content + System.currentTimeMillis());
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Exchanges the pin for an access token, configures Const.twitter and posts the text
	 * unchanged. Answers false when any step throws.
	 */
	public boolean postContent(String content, String pin) {
		try {
			System.out.println("provider value:  " + Const.provider);
			Const.provider.retrieveAccessToken(Const.consumer, pin);
			// Reads the token and secret from Const.consumer after the exchange above. If the
			// exchange throws, this and the later steps are skipped.
			final AccessToken accessToken = new AccessToken(Const.consumer.getToken(), Const.consumer.getTokenSecret());
			Const.twitter.setOAuthConsumer(Const.CONSUMER_KEY, Const.CONSUMER_SECRET); 
			Const.twitter.setOAuthAccessToken(accessToken);
			Const.twitter.updateStatus(content);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public void signOut() {
		postContent("", "");
	}
	
	/**
	 * Inflates the twitterdialog layout and gives the close and publish views both a click
	 * listener and a touch listener. It returns the dialog without showing it.
	 */
	protected Dialog createDialog() {
		DialogViewclickLisenter clicklisenter = new DialogViewclickLisenter();
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.twitterdialog, null);
		editcontent = (EditText) textEntryView.findViewById(R.id.twitter_content);
		closeView = (ImageView) textEntryView.findViewById(R.id.twitter_close);
		publishBtn = (Button) textEntryView.findViewById(R.id.twitter_publish);
		closeView.setOnClickListener(clicklisenter);
		publishBtn.setOnClickListener(clicklisenter);
		closeView.setOnTouchListener(closeLisenter);
		publishBtn.setOnTouchListener(touchLisenter);
		return new AlertDialog.Builder(this).setView(textEntryView).create();
	}
	/**
	 * Paints the close view orange while pressed and transparent on release. Returning false lets
	 * the click listener still fire.
	 */
	protected View.OnTouchListener closeLisenter = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundColor(Color.parseColor("#FF8000"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundColor(Color.parseColor("#00000000"));
			}
			return false;
		}
	};
	/**
	 * Same press highlight as closeLisenter, but it restores a dark blue background on release.
	 */
	protected View.OnTouchListener touchLisenter = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundColor(Color.parseColor("#FF8000"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundColor(Color.parseColor("#0A246A"));
			}
			return false;
		}
	};
	
	private class DialogViewclickLisenter implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.twitter_close:
				// Cancels the dialog, then reports the result code before the activity ends.
				alertDialog.cancel();
				setResult(Twitter_REQEESTCODE);
				finish();
				break;

			case R.id.twitter_publish:
				// Posting runs inside this handler, with appDialog shown until the call returns.
				appDialog.show();
				// "post" reuses the session already on Const.twitter. Other actions exchange the
				// stored verifier first. The appended number is 0..998.
				boolean posted;
				if("post".equals(actionType))
					posted = post2Content(content + "\n" + " " + getRandom(999), "");
				else 
					posted = postContent(content + "\n" + " " + getRandom(999), Const.twitter_verifier);
				alertDialog.cancel();
				appDialog.cancel();
				// The toast depends only on the returned boolean. The activity finishes whether or
				// not the post worked.
				Toast.makeText(TwDialog.this, posted ? "Post successfully!" : "Post failed!", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	}

	
	/**
	 * Masking with MAX_VALUE clears the sign bit, so the result is in [0, bound-1]. For
	 * example, -5 & MAX_VALUE = 2147483643, and 2147483643 % 999 = 276. A zero argument throws
	 * ArithmeticException.
	 */
	static int getRandom(final int bound) {
        return (rdm.nextInt() & Integer.MAX_VALUE)%bound;
    }
}
