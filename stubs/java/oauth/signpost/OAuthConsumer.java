// Stand-in for OAuth signpost's OAuthConsumer: the app's consumer key and secret and the token
// the provider last gave it. Only the members the app calls.
package oauth.signpost;

public class OAuthConsumer {

	private String consumerKey;
	private String consumerSecret;
	private String token;
	private String tokenSecret;

	public OAuthConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenWithSecret(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}
}
