/*
 * Shows one news item. onResetUI inflates a layout whose resource name is the current layout
 * prefix plus "_newsreaderlist_detail", then runs findView, initData and setListener in that
 * order, because each step uses views the one before it found. The body text comes from the static
 * DataModel.tempRssContent, which the list screen sets before it starts this activity. The title
 * and date are looked up in DataModel's RSS list by the "position" intent extra. A callback that
 * parses a feed response and decodes images into DataModel.rssDraws is also present, and it posts
 * to the handler when done.
 */
package com.taltevel.appsemble.activities;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.DateUtil;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News reader module
 * 
 * @summary Display Individual news content. ( This activity is called from PageNewsReaderListActivity )
 *          
 * @see SuperActivity class 
 */
public class PageNewsReaderDetailActivity extends SuperActivity  {

    private final static String TAG = "PageNewsReaderDetailActivity";
    /**
     * Message codes for the handler. Only LIST_DATA_HANDLE is matched here, and it calls updateUI.
     * Any other code falls through the switch with no effect.
     */
    private static final int LIST_DATA_HANDLE = 1,
    						 LIST_DATA_CHANGED = 2;
   
    private WebView mWebView;
    private TextView rssTitle, rssDate;
    
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread while callback only posts to it.
	 */
	final Handler handler = new Handler()
	{
        public void handleMessage(Message msg)
    	{
    		switch(msg.what)
    		{
    		case LIST_DATA_HANDLE:
    			updateUI();
    			break;
    		}
    	}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
	}
	 
	public void onResetUI(){
		super.onResetUI();
		// UI depends on Layout 
		int layoutID= this.getResources()
				.getIdentifier(getLayoutString()+"_newsreaderlist_detail", "layout", this.getPackageName());
		// getIdentifier returns 0 when no layout has that name. For a prefix P it looks up the
		// layout named P_newsreaderlist_detail.
		this.setContentView(layoutID);
		// findView must come after setContentView, because findViewById searches the layout just
		// set.
		findView();
		initData();
		setListener();
	}
    
    private void updateUI() {

    }
    
 // callback
  	public void callback(String strCallbackFrom, int position, Object obj){
  		// Every callback closes the loading dialog first, whether it carries feed data or an
  		// image.
  		if(progressDialog!=null)progressDialog.dismiss();
  		Log.v("callback",strCallbackFrom+":"+obj);
  			// process Rss
  			if("newsReader".equals(strCallbackFrom)){

  				if(obj instanceof JSONObject){
  					JSONObject json = (JSONObject)obj;
  					try {
  						// A missing or non-array "data" key throws JSONException, which is caught
  						// below, and DataModel stays unchanged.
  						JSONArray ja = json.getJSONArray("data");
  						if(ja!=null){
  	  						int size = ja.length();
  	  						// TODO can move this code to a Handler
  	  						DataModel.rssDraws=null;
  	  						// There is one drawable slot per item, indexed like the list. For
  	  						// example, 5 entries give slots 0 to 4, each null until its image
  	  						// arrives.
  	  						DataModel.rssDraws = new Drawable[size];
  	  						
  	  						List<RssVo> list = new ArrayList<RssVo>();
  	  						for(int i=0; i<size; i++){
  	  							// The loop index i is passed to imageProc and comes back as
  	  							// position in the image callback, which tells it which slot to
  	  							// fill.
  	  							RssVo rv = (RssVo)JSONUtil.convertToBean(ja.getJSONObject(i), "RssVo", true);
  	  							list.add(rv);
  	  							// Only entries with a non-empty list image URL start a download,
  	  							// so the other slots stay null.
  	  							if(rv.getImg4List()!=null && !rv.getImg4List().equals("")){
  	  								DataProcessor.getInstance().imageProc(rv.getImg4List(), "jpg", "image", this, i);
  	  							}
  	  						}
  	  						
  	  						// The shared list is replaced before the UI message is sent, so
  	  						// handler code sees the complete list.
  	  						DataModel.setRssData(list);
  	  						
  	  						handler.sendEmptyMessage(LIST_DATA_HANDLE);
  	  						
  	  					}
  					} catch (JSONException e) {
  						e.printStackTrace();
  					}
  				}
  			}
  			// process images
  			else if("image".equals(strCallbackFrom)){
  				// A null decode result leaves the slot unchanged and sends no message.
  				if(obj instanceof byte[]){
  					Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[])obj, this);
  					if(tempBitmap!=null){
  						DataModel.rssDraws[position] = new BitmapDrawable(tempBitmap);
  						handler.sendEmptyMessage(LIST_DATA_CHANGED);
  					}
  				}
  			}
  	}
    
    
	@Override
	public void findView() {
		// These header fields belong to SuperActivity, and this class assigns them from the
		// current layout.
		superLayout = (LinearLayout)findViewById(R.id.superLayout);
		superTitle = (TextView)findViewById(R.id.superTitle);
        superRefresh = (Button)findViewById(R.id.superRefresh);
        superBack = (Button)findViewById(R.id.superBack);
        superMenu = (Button)findViewById(R.id.superMenu);
		mWebView = (WebView)findViewById(R.id.rssWebView);
		rssTitle = (TextView)findViewById(R.id.rssTitle);
		rssDate = (TextView)findViewById(R.id.rssDate);
	}

	@Override
	public void initData() {
		super.initData();
		// Concatenating with "" turns a null title into the text "null" instead of throwing.
		superTitle.setText(""+DataModel.tempTitle);
        superBack.setVisibility(View.VISIBLE);
		
		mWebView.setVerticalScrollBarEnabled(true); 
		mWebView.setHorizontalScrollBarEnabled(false); 
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
		// Wraps the item HTML in a page that caps images at the content width, loads the font file
		// named by webFontFace from the assets fonts folder, and sets the body to 85% size.
		String content = "<html><head><style type=\"text/css\">"+
		 				 ".as_details_main_word img{max-width:100%;}"+
		 				 "@font-face {"+
                          "font-family: 'CustomFont';"+
                          "src: url('file:///android_asset/fonts/"+webFontFace+"');"+ 
		 				 "}" + "body {"+
		 		          "font-family: 'CustomFont'; font-size:85%;}"+
		 		         "</style></head><body>"+
		 		          "<div class='as_details_main_word'>"+DataModel.tempRssContent+"</div></body></html>";
		 
		// The HTML is loaded from a string, with an empty base URL and an empty history URL, as
		// UTF-8.
		mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
		 
		WebSettings webSettings = mWebView.getSettings();
		 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		                
		webSettings.setSavePassword(false);  
		                 
		webSettings.setSaveFormData(false);
		      
        webSettings.setJavaScriptEnabled(true);  
		  
		webSettings.setSupportZoom(false);  
		      
		webSettings.setPluginsEnabled(true);
		      
		webSettings.setLoadsImagesAutomatically(true);
		            
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy of a resource when there is one, even if it
		// is stale, and goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		                
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		                    
        webSettings.setBuiltInZoomControls(true); 

		// Without extras, the title and date labels keep their layout text.
		Bundle b = getIntent().getExtras();
		if (b != null) {
        	// getInt returns 0 when the key is absent, so item 0 would be shown.
        	int value = b.getInt("position");

			// The position must be a valid index into DataModel's list; otherwise get throws
			// IndexOutOfBoundsException.
			rssTitle.setText(DataModel.getRssData().get(value).getTitle2());
			rssTitle.setTypeface(listFace);
			rssDate.setText(DateUtil.getUIDateTime(DataModel.getRssData().get(value).getPublishDate()));
			rssDate.setTypeface(listFace);
		}
	}

	@Override
	public void setListener() {
        superLayout.setOnClickListener(this);
        superTitle.setOnClickListener(this);
        superBack.setOnClickListener(this);
        superRefresh.setOnClickListener(this);
        superMenu.setOnClickListener(this);
	}

    public void onClick(View v) {
            // Back and the title both close this screen through ScreenManager. The header area and
            // the menu button open the more-menu screen with request code 1.
            switch (v.getId()) {
            case R.id.superBack:
            case R.id.superTitle:
            	ScreenManager.getScreenManager().popActivity(this);
            	break;
            case R.id.superLayout:
            case R.id.superMenu:
            	Intent it = new Intent(this, PageMoreMenuActivity.class);
        		startActivityForResult(it, 1);
    			break;
            }
        // The base handler runs after the switch for every view.
        super.onClick(v);
    }

}
