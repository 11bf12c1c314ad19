// Stand-in for OAuth signpost's OAuthProvider. No sign-in service is reached: a request token is
// made up here and its sign-in page is a plain URL; the access token is made up from it.
package oauth.signpost;

public class OAuthProvider {

	private String authorizationUrl;
	private int tokens = 0;

	public OAuthProvider(String authorizationUrl) {
		this.authorizationUrl = authorizationUrl;
	}

	/**
	 * Gives the consumer a request token and answers the URL of its sign-in page.
	 */
	public synchronized String retrieveRequestToken(OAuthConsumer consumer, String callbackUrl) {
		tokens++;
		consumer.setTokenWithSecret("request-" + tokens, "request-secret-" + tokens);
		return authorizationUrl + "?oauth_token=" + consumer.getToken();
	}

	/**
	 * Trades the consumer's request token for an access token.
	 */
	public synchronized void retrieveAccessToken(OAuthConsumer consumer, String verifier) {
		tokens++;
		consumer.setTokenWithSecret("access-" + tokens, "access-secret-" + tokens);
	}
}
