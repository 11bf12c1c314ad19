package com.facebook.android;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Busy dialog: a spinner without a title, shown while a post is sent.
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
