// Stand-in for twitter4j's Twitter client. No Twitter service is reached: a status "posted" is
// written to the log (tag "Twitter") with the account's access token. Only the members the app
// calls.
package twitter4j;

import android.util.Log;

import twitter4j.auth.AccessToken;

public class Twitter {

	private String consumerKey;
	private AccessToken accessToken;

	public void setOAuthConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}

	public void setOAuthAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void updateStatus(String status) {
		Log.i("Twitter", "updateStatus consumer=" + consumerKey + " token="
				+ (accessToken == null ? null : accessToken.getToken()) + ": " + status);
	}
}
