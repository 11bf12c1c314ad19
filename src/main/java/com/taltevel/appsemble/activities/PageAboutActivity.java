/*
 * Shows an about page whose title, HTML body and optional picture come from the server. Creating
 * the activity inflates a layout picked by name at runtime, then initData calls requestAbout, and
 * the JSON reply comes back through callback with type "about". callback parses the reply into
 * aboutUsVo and posts LIST_DATA_HANDLE. The handler then runs updateUI, which fills the title and
 * WebView and may request the image. The image bytes return through the same callback with type
 * "image", are decoded into imageBackground, and are shown when LIST_DATA_CHANGED is handled.
 */
package com.taltevel.appsemble.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.AboutUsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageAboutActivity extends SuperActivity {
	private static final String TAG = "PageAboutActivity";
	/**
	 * Written by callback and read by updateUI through the handler; it stays null until a reply
	 * with at least one element in its "data" array is parsed.
	 */
	private AboutUsVo aboutUsVo;
	
	private ImageView aboutImage;
	private TextView aboutTitle;
	private WebView mWebView;

	/**
	 * Handler message codes: 1 renders the parsed text, 2 shows the downloaded picture.
	 */
	private static final int LIST_DATA_HANDLE = 1;
	private static final int LIST_DATA_CHANGED = 2;
	private String fontType;
	/**
	 * Decoded in callback and held here until the handler puts it into aboutImage.
	 */
	private Drawable imageBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	public void onResetUI() {
		super.onResetUI();

		// The layout name is the theme prefix plus "_about", so a prefix "x" resolves layout
		// "x_about"; getIdentifier returns 0 when no such layout exists.
		int layoutID = getResources().getIdentifier(getLayoutString() + "_about","layout",getPackageName());
		setContentView(layoutID);

		// findView must come first, because initData writes to superTitle and setListener attaches
		// to the looked-up views.
		findView();
		initData();
		setListener();
		setResult(1);
	}

	private void requestAbout(){

		// The loading dialog stays up until callback runs, and callback dismisses it for every
		// reply type.
		showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// The request URL takes the form SERVER_URL + "rest/" + restCode + "?aid=92&mid=" +
		// applicationMID.
		String url = new StringBuilder(String.valueOf(Const.SERVER_URL))
		.append("rest/")
		.append(Const.restCode)
		.append("?aid=")
		.append(92)
		.append("&mid=")
		.append(Const.applicationMID)
		.toString();
		// The reply is delivered to callback with the tag "about", which callback uses to tell it
		// apart from the image reply.
		HttpConnectionManager.addHttpConnRequest(this, url, 0, "about",this);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void updateUI() {

		if(aboutUsVo != null){
			
			// Concatenating with "" turns a null title into the text "null" instead of passing
			// null to setText.
			aboutTitle.setText(""+aboutUsVo.getTitle());
			aboutTitle.setTypeface(titleFace);
			
			mWebView.setVerticalScrollBarEnabled(true); 
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);	

			// The server content is wrapped in a div whose CSS limits images to the view width,
			// and the body font is loaded from the assets font named by webFontFace.
			String content = "<html>" +
					"<head>" +
					"<style type=\"text/css\">" +
					".as_details_main_word img{max-width:100%;}"+
					"@font-face {" +
					"font-family: 'CustomFont';" +
					"src: url('file:///android_asset/fonts/"+webFontFace+"');" +
					"}" +
					"body {" +
					"font-family: 'CustomFont'; font-size:80%;" +
					"}" +
					"</style>" +
					"</head>" +
					"<body>" +
					"<div class='as_details_main_word'>" + aboutUsVo.getContent() +
					"</div>" +
					"</body>" +
					"</html>";


			mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setPluginsEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			webSettings.setBuiltInZoomControls(true);

			//Request Images
			
			if(aboutUsVo.getImage() != null && !(aboutUsVo.getImage()).equals("")){
				DataProcessor.getInstance().imageProc(new StringBuilder(String.valueOf(Const.SERVER_URL))
				.append(aboutUsVo.getImage())
				.toString(), "jpg", "image", this, 0);
			}
		}
	}

	@Override
	public void callback(String type, int position, Object obj) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		Log.v("callback",type+":"+obj);
		if("about".equals(type)){
			if(obj instanceof JSONObject){
				JSONObject jo = (JSONObject)obj;
				try {
					JSONArray ja = jo.getJSONArray("data");
					if(ja!=null){
						int size = ja.length();
						// Each element overwrites aboutUsVo, so the last one wins. With an empty
						// array the old value is kept, which is null on first load, and updateUI
						// then draws nothing.
						for(int i=0;i<size;i++){
							aboutUsVo =  (AboutUsVo)JSONUtil.convertToBean(ja.getJSONObject(i),"AboutUsVo",true);
						}
						
						// View updates are passed to the handler, which was created with the
						// activity and runs on that thread's looper.
						handler.sendEmptyMessage(LIST_DATA_HANDLE);
					}
				} catch (JSONException e) {
					// A parse error is only logged, so the dialog is already gone and the page
					// stays empty.
					e.printStackTrace();
				}
			}
		} else if("image".equals(type)) {
			if (obj instanceof byte[]) {
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				// Bytes that do not decode give null, and in that case no message is sent and the
				// image view keeps its layout visibility.
				if (tempBitmap != null) {
					imageBackground = new BitmapDrawable(tempBitmap);
					handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
			}
	   }
	}

	@Override
	public void findView() {

		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack); 
		superMenu = (Button) findViewById(R.id.superMenu); 
		
		aboutTitle = (TextView) findViewById(R.id.about_title);
		aboutImage = (ImageView) findViewById(R.id.about_image);
		mWebView = (WebView)findViewById(R.id.aboutWebView);
	}

	@Override
	public void initData() {
		super.initData();
		superTitle.setText(DataModel.tempTitle+"");
		superBack.setVisibility(View.INVISIBLE);

		requestAbout();

	}

	@Override
	public void setListener() {

		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		Intent it = null;
		switch(view.getId()){
		
		// Tapping the title bar and the menu button both open the menu screen with request code 1.
		// Refresh and back do nothing here, and every click still falls through to super.onClick.
		case R.id.superLayout:
		case R.id.superMenu:
			it = new Intent(this,PageMoreMenuActivity.class);
			startActivityForResult(it,1);
			break;
		case R.id.superRefresh:
			break;
		case R.id.superBack:
			break;
		default:
			break;
		}
		super.onClick(view);
	}


	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:

				updateUI();
				break;

			case LIST_DATA_CHANGED:
				// The check keeps the view hidden until a bitmap has been decoded.
				if (imageBackground != null) {
					aboutImage.setVisibility(View.VISIBLE);
					aboutImage.setImageDrawable(imageBackground);
				}
				break;
			}
		}
	};
}
