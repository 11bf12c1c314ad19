// Stand-in for the Facebook Android SDK's FacebookError (an error the Graph API answered).
package com.facebook.android;

public class FacebookError extends Throwable {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
