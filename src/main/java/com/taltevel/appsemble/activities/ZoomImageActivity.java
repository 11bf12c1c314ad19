/*
 * Full-screen WebView that shows the URL in Const.zoomImageUrl with built-in zoom controls.
 * onCreate inflates the layout, findView configures the WebView, and initData loads the URL.
 * Nothing loads when the URL is null.
 */
package com.taltevel.appsemble.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.Const;

public class ZoomImageActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.zoomimage);
		findView();
		setListener();
		initData();

	}

	private void findView() {
		mWebView = (WebView) findViewById(R.id.mWebView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// A cached copy is used whenever one exists, even an expired one; the network is used only
		// when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setBuiltInZoomControls(true);
	}

	private void setListener() {

	}

	private void initData() {
		String zoomImageUrl = Const.zoomImageUrl;
		// A null URL leaves the WebView blank.
		if (zoomImageUrl != null) {
			mWebView.loadUrl(zoomImageUrl);
		}

	}
}
