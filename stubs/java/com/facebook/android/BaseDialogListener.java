// Stand-in for the Facebook SDK sample's BaseDialogListener: a DialogListener that ignores errors
// and a cancel, leaving onComplete to its subclass.
package com.facebook.android;

public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onFacebookError(FacebookError e) {
	}

	public void onError(DialogError e) {
	}

	public void onCancel() {
	}
}
