/*
 * Shows the detail of one event: its title, date, HTML description in a WebView and an optional
 * image. The event and any cached image come from the shared static DataModel.tempEventVo and
 * DataModel.tempImage, which the list screen sets before starting this screen. onResetUI loads the
 * layout and then runs findView, initData and setListener in that order, because initData writes
 * to views that findView looks up. When no image is cached, initData asks DataProcessor for it;
 * the bytes come back through callback, are decoded into DataModel.tempImage, and a message to
 * handler makes updateImage run on the thread that created the Handler.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.DateUtil;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.ScreenManager;

/**
 * News Event Detail Screen
 * 
 */
public class PageEventsDetailActivity extends SuperActivity {
	private ImageView imgView;
	private TextView titleStr;
	private TextView dateStr;
	private WebView mWebView;
	/**
	 * Message code that handler maps to updateImage.
	 */
	private static final int DETAIL_IMAGE_HANDLE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout is found by name at run time, so the prefix from getLayoutString() decides
		// which "_eventsdetail" layout is used; getIdentifier gives 0 if there is no such layout.
		int layoutID = getResources().getIdentifier(getLayoutString() + "_eventsdetail", "layout", getPackageName());
		setContentView(layoutID);

		findView();
		initData();
		setListener();
	}

	@Override
	public void callback(String type, int position, Object obj) {
		// Only "image" results are handled; bytes that fail to decode leave the image view as it
		// was.
		if ("image".equals(type)) {
			if (obj instanceof byte[]) {
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if (tempBitmap != null) {
					// Kept in DataModel so that a later onResetUI finds it in initData and shows
					// it without fetching again.
					DataModel.tempImage = new BitmapDrawable(tempBitmap);
					handler.sendEmptyMessage(DETAIL_IMAGE_HANDLE);
				}
			}
		}
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DETAIL_IMAGE_HANDLE:
				updateImage();
				break;
			default:
				break;
			}
		}
	};

	private void updateImage() {
		if (DataModel.tempImage != null) {
			switch (LayoutManager.getCurrentLayout()) {
			// Layout 2 sets the view height so the image keeps its aspect ratio at full screen
			// width; for example a 720 px screen and a 480x320 image give scale 1.5 and height
			// 480.
			case 2:
				// scale the image height to fit the screen width
				BitmapDrawable bd = (BitmapDrawable) DataModel.tempImage;
				Display display = getWindowManager().getDefaultDisplay();
				int screenwidth = display.getWidth();
				int imageWidth = bd.getBitmap().getWidth();
				float scale = screenwidth / ((float)imageWidth);
				int convertedHeight = (int) (bd.getBitmap().getHeight() * scale);
				imgView.getLayoutParams().height = convertedHeight;
				break;
			default:
				break;
			}
			// In other layouts the view keeps the height its layout file gives.
			imgView.setImageDrawable(DataModel.tempImage);
			imgView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void findView() {
		titleStr = (TextView) findViewById(R.id.event_title);
		imgView = (ImageView) findViewById(R.id.event_image);
		dateStr = (TextView) findViewById(R.id.event_date);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);

		mWebView = (WebView) findViewById(R.id.eventWebView);
	}

	@Override
	public void initData() {
		super.initData();
		// With no event set, only the title bar below is filled in.
		if (DataModel.tempEventVo != null) {
			titleStr.setText(DataModel.tempEventVo.getTitle());
			dateStr.setText(DateUtil.getUIWeekDateTime(DataModel.tempEventVo.getEventTime()));

			switch (LayoutManager.getCurrentLayout()) {
			case 2:
				titleStr.setTypeface(titleFace);
				dateStr.setTypeface(titleFace);
				break;
			case 3:
				titleStr.setTypeface(listFace);
				dateStr.setTypeface(listFace);
				break;
			default:
				break;
			}

			// set text
			mWebView.setVerticalScrollBarEnabled(true);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// The description is wrapped in a page whose CSS caps inline images at the container
			// width and loads the font file named by webFontFace from the app's assets.
			String content = "<html><head><style type=\"text/css\">"
					+ ".as_details_main_word img{max-width:100%;}@font-face {font-family: 'CustomFont';src: url('file:///android_asset/fonts/"
					+ webFontFace
					+ "');}body {font-family: 'CustomFont'; font-size:80%;}</style></head><body><div class='as_details_main_word'>"
					+ DataModel.tempEventVo.getDescrBr() + "</div></body></html>";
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
			// load image

			if (DataModel.tempImage != null) {
				updateImage();
			} else {
				if (DataModel.tempEventVo.getBgImage() != null && !DataModel.tempEventVo.getBgImage().equals("")) {
					DataProcessor.getInstance().imageProc(Const.SERVER_URL + DataModel.tempEventVo.getBgImage(),
							"jpg", "image", this, 0);
				}
			}
		}
		// The concatenation shows the text "null" rather than throwing when tempTitle is null.
		superTitle.setText("" + DataModel.tempTitle);
		superBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		superTitle.setOnClickListener(this);
		superBack.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Back and title close this screen through ScreenManager, and menu opens the more-menu
		// screen with request code 1; super.onClick then runs for every click.
		switch (view.getId()) {
		case R.id.superBack:
		case R.id.superTitle:
			ScreenManager.getScreenManager().popActivity(this);
			break;
		case R.id.superMenu:
			Intent it = new Intent(this, PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		default:
			break;
		}
		super.onClick(view);
	}

}
