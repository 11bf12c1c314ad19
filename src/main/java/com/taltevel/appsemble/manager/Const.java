package com.taltevel.appsemble.manager;

import com.facebook.android.Facebook;
import com.taltevel.appsemble.data.mo.XmlMessage;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import twitter4j.Twitter;

/**
 * Global settings and the state handed from one screen to the next.
 */
public class Const {

	/**
	 * Server root; every request path is appended to it, so it ends in "/".
	 */
	public static String SERVER_URL = System.getProperty("server.url", "http://localhost:8080/");

	// the plugin a page shows: its code and its subId
	public static String restCode;
	public static Long applicationMID;

	public static String zoomImageUrl;

	// the item a share (Twitter/Facebook) posts
	public static XmlMessage postFacebookItem;

	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static Facebook mFacebook = new Facebook(FACEBOOK_APP_ID);

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	// the OAuth callback that TwDialog's WebView catches
	public static final String CALLBACK_URL = "appsemble://twitter_callback";

	public static Twitter twitter = new Twitter();
	public static OAuthConsumer consumer = new OAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	public static OAuthProvider provider = new OAuthProvider("http://localhost/oauth/authorize");
	public static boolean twitter_is_login = false;
	// the oauth_verifier of the signed-in user
	public static String twitter_verifier;
}
