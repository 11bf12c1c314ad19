/*
 * Shows one product from DataModel.tempProductsVo: its title, its date, its HTML description in a
 * WebView, and its picture. The picture is taken from DataModel.tempImage when already set;
 * otherwise it is downloaded, and callback stores the decoded bitmap there. callback then posts
 * DETAIL_IMAGE_HANDLE, so updateImage runs through the handler on the thread that created the
 * activity. Returning from the menu with result 1 rebuilds the page through onResetUI, running
 * findView, initData and setListener again in that order.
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
import android.widget.LinearLayout;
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
 * @Description Products detail page
 * 
 */

public class PageProductsDetailActivity extends SuperActivity {
	
	private TextView titleStr;
	private ImageView imgView;
	private TextView dateStr;
	private WebView mWebView;
	private String webViewFont;
    /**
     * Message code posted by callback when the product picture has been decoded.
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
		// The layout is chosen by name; prefix "a" selects "a_productsdetail".
		int layoutID = this.getResources()
				.getIdentifier(getLayoutString()+"_productsdetail", "layout", getPackageName());// 通过文件名获得资源id
        setContentView(layoutID);   
        this.findView();
        this.initData();
        this.setListener();
        this.setResult(1);
	}
	
	@Override
	public void callback(String type, int position, Object obj) {
		// Only "image" replies are handled; bytes that fail to decode are ignored.
		if("image".equals(type)){	
			if(obj instanceof byte[]){
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if(tempBitmap != null){				
		 			// The bitmap is stored in the shared DataModel, so a later initData reuses it
		 			// instead of downloading again.
		 			DataModel.tempImage = new BitmapDrawable(tempBitmap);
		 			handler.sendEmptyMessage(DETAIL_IMAGE_HANDLE);
				}
		 	}
		}
	}
	
	private void updateImage() {
    	if(DataModel.tempImage != null){
    		// Only layout 2 resizes the view. Other layouts keep the layout-defined height.
    		switch(LayoutManager.getCurrentLayout()){
            	case 2:
            		// scale the image height to fit the screen width
            		BitmapDrawable bd = (BitmapDrawable)DataModel.tempImage;   
            		Display display = this.getWindowManager().getDefaultDisplay();  
            		int screenwidth = display.getWidth();  
            		int imageWidth = bd.getBitmap().getWidth();          
            		// Height is scaled by the same factor as the width. For example, on a 480 px
            		// wide screen a 320x200 image gives a scale of 1.5 and a height of 300.
            		float scale = (float) screenwidth/imageWidth;
            		int convertedHeight = (int) (bd.getBitmap().getHeight() * scale);  
            		imgView.getLayoutParams().height = convertedHeight;
            		break;
            }
    	  // The view is made visible only here, once a drawable exists.
    	  imgView.setImageDrawable(DataModel.tempImage);
    	  imgView.setVisibility(View.VISIBLE);
    	}
	}

	@Override
	public void findView() {
		titleStr = (TextView) findViewById(R.id.product_title);
		imgView = (ImageView) findViewById(R.id.product_image);
		dateStr = (TextView) findViewById(R.id.product_date);	
		superLayout = (LinearLayout) this.findViewById(R.id.superLayout);
		superTitle = (TextView) this.findViewById(R.id.superTitle);	
		superRefresh = (Button) this.findViewById(R.id.superRefresh);
		superBack = (Button) this.findViewById(R.id.superBack);
		superMenu = (Button) this.findViewById(R.id.superMenu);
		mWebView = (WebView) this.findViewById(R.id.productWebView);
	}
	 
	@Override  
    public void initData() {
		super.initData();
		// Without a current product, only the title bar is filled.
		if(DataModel.tempProductsVo != null){
			titleStr.setText(DataModel.tempProductsVo.getTitle());	
			dateStr.setText(DateUtil.getUIWeekDateTime(DataModel.tempProductsVo.getAddTime()));	
			// Layout 2 uses titleFace and layout 3 uses listFace; any other layout keeps the
			// default typeface.
			switch(LayoutManager.getCurrentLayout()){
	        	case 2:
	        		titleStr.setTypeface(titleFace);
	        		dateStr.setTypeface(titleFace);
	        		break;
	        	case 3:
	        		titleStr.setTypeface(listFace);
	        		dateStr.setTypeface(listFace);
	        		break;
	        }
			
			mWebView.setVerticalScrollBarEnabled(true);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);	
			// The description is inserted as raw HTML. Images inside the wrapper div are capped at
			// the view width. Text uses a font loaded from the app's assets/fonts folder, named by
			// webFontFace, at 80% size.
			String content = "<html><head><style type=\"text/css\">"
				+ ".as_details_main_word img{max-width:100%;}"
				+ "@font-face {font-family: 'CustomFont';"
				 	+ "src: url('file:///android_asset/fonts/"+webFontFace+"');}"
				 	+ "body {font-family: 'CustomFont'; font-size:80%;}"
				+ "</style></head>"
				+ "<body><div class='as_details_main_word'>"
				+ DataModel.tempProductsVo.getDescrBr()
				+ "</div></body></html>";
			mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8","");
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setPluginsEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			// Cached resources are used whenever present, even if expired, and the network is used
			// only otherwise.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			webSettings.setBuiltInZoomControls(true); 
			// A picture already in DataModel wins. Otherwise the picture path is appended to
			// SERVER_URL and fetched with position 0. With neither, the image view stays as the
			// layout defines it.
			if (DataModel.tempImage != null) {
				updateImage();
	        } else if(DataModel.tempProductsVo.getPicture() !=null &&
	        		!DataModel.tempProductsVo.getPicture().equals("")){
				DataProcessor.getInstance().imageProc(Const.SERVER_URL+
						DataModel.tempProductsVo.getPicture(), "jpg", "image", this, 0);
	        }			
		}
        // A null tempTitle is shown as the text "null" because of the string concatenation.
        superTitle.setText(""+DataModel.tempTitle);
        superBack.setVisibility(View.VISIBLE);
    } 
	  
	@Override  
	public void setListener() {  
		superLayout.setOnClickListener(this);
		superTitle.setOnClickListener(this);	
		superBack.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}  
	
	@Override  
	public void onClick(View view) {  
		switch (view.getId()) {		
			case R.id.superBack:
			case R.id.superTitle:
				// Both back and title remove this activity through ScreenManager.
				ScreenManager.getScreenManager().popActivity(this);		
				break;	
			case R.id.superLayout:
			case R.id.superMenu:
				// Request code 1 links the menu's result to onActivityResult below.
				Intent it = new Intent(PageProductsDetailActivity.this, PageMoreMenuActivity.class);  				
				startActivityForResult(it, 1); 
				break;	
		}
		super.onClick(view);
	}  
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The page is rebuilt only for request code 1 with result code 1.
        if (requestCode == 1 && resultCode==1) {    
            onResetUI();    
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	final Handler handler = new Handler(){  
        public void handleMessage(Message msg) {   
             switch (msg.what) {   
                  case DETAIL_IMAGE_HANDLE: 
                	  updateImage();
                	  break;
            }    
             super.handleMessage(msg);    
       }         
  };
}
