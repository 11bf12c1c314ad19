// Stand-in for twitter4j's AccessToken: an OAuth access token and its secret.
package twitter4j.auth;

public class AccessToken {

	private String token;
	private String tokenSecret;

	public AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}
}
