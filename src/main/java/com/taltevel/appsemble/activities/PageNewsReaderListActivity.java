/*
 * Fetches the news feed and shows it as a list, or as a grid when the current layout number is 3.
 * onCreate builds the UI through onResetUI, whose initData sends the HTTP request. The response
 * comes back through callback, which parses the items into DataModel, starts one image download
 * per item that has a list image, and posts LIST_DATA_HANDLE so updateUI builds the adapter on the
 * UI thread. Each decoded image fills DataModel.rssDraws at its item's index and posts
 * LIST_DATA_CHANGED to refresh the adapter. Tapping an item stores its content in
 * DataModel.tempRssContent and starts the detail screen with the item's position, and returning
 * from the menu screen with result 1 rebuilds the UI and fetches the feed again.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.NewsReaderListAdapter;
import com.taltevel.appsemble.adapter.RssListAdapter3;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.data.DataProcessor;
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
 * @summary Display the list of news ( This activity calls detail activity )
 *          
 * @see SuperActivity class 
 */
@SuppressWarnings("deprecation")
public class PageNewsReaderListActivity extends SuperActivity implements View.OnTouchListener, GestureDetector.OnGestureListener{

  	private final static String TAG = "PageNewsReaderListActivity";
  	private static final int LIST_DATA_HANDLE = 1,
  						     LIST_DATA_CHANGED = 2;
  	
  	/**
  	 * Fling thresholds: horizontal travel must exceed 80 pixels and horizontal speed must exceed
  	 * 150 pixels per second.
  	 */
  	private static final int FLING_MIN_DISTANCE = 80, FLING_MIN_VELOCITY = 150;

  	
    private ListView listview;
    /**
     * Holds whichever adapter updateUI built last, so LIST_DATA_CHANGED refreshes the one on
     * screen. It is null until the first feed data arrives.
     */
    private BaseAdapter adapter;
    /**
     * Assigned only when the layout number is 3.
     */
    private GridView rssView;
    
    private GestureDetector  mGestureDetector;
	private ViewFlipper viewFlipper;

    
	/**
	 * Use handler to Handle List data. 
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
    		case LIST_DATA_CHANGED:
    			// adapter is null until updateUI has built one, so image messages handled before
    			// that only skip the refresh.
    			if(adapter!=null){
    				adapter.notifyDataSetChanged(); // Refresh the list when an image has loaded
    			}
    			break;
    		}
    	}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		// Runs after onResetUI, so the UI and the feed request already exist at this point.
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}
	 
	public void onResetUI(){
		super.onResetUI();
		findView();
	    
        // UI depends on  Layout 
		if (LayoutManager.getCurrentLayout()==3) this.setContentView(R.layout.layout003_rsslist_layout);
		else {
  			// Layouts other than 3 resolve their list layout by name, so prefix P gives
  			// P_newsreaderlist_layout, while layout 3 uses its fixed grid layout.
  			int layoutID= this.getResources()
  					.getIdentifier(getLayoutString()+"_newsreaderlist_layout", "layout", this.getPackageName());
  			this.setContentView(layoutID);
  		}
		
  		// This second findView, after setContentView, points the fields at the views of the layout
  		// just set.
  		findView();
		initData();
		setListener();
	}
	
	

 	private void requestRss(){
  		// callback dismisses this loading dialog when the response or an image arrives.
  		showDialog(LOADING_DIALOG);
  		DataProcessor.clearHandler();
  		// The URL is the server base, then "rest/" and the rest code, then the aid and mid query
  		// parameters.
  		String url = Const.SERVER_URL+"rest/"+Const.restCode+"?aid="+92+"&mid="+Const.applicationMID;
  				
  		// Connection Request and call back to this screen after data fetched
  		HttpConnectionManager.addHttpConnRequest(this, url, 0, "newsReader", this);
  	}
  	
	/**
	 * Use this method to update the UI for particular Layout.
	 */
    private void updateUI(){
    	 // Nothing is built for a null or empty list, so the previous adapter stays in place.
    	 if (DataModel.getRssData()!=null && DataModel.getRssData().size() > 0) {
    		 if (LayoutManager.getCurrentLayout()==3){
    			 // In layout 3 the grid is built only when the drawable array has entries.
    			 // callback sizes that array to the item count.
    			 if (DataModel.rssDraws!=null && DataModel.rssDraws.length > 0){
	    			int[] to = {R.id.rssBg,R.id.rssTitle};
	    			Log.e("Debug","Here");
	  				// The ids in to map each grid cell's background and title views.
	  				adapter = new RssListAdapter3(this, R.layout.layout003_rsslist_item, DataModel.getRssData(), to, listFace);
	      			if (rssView == null) Log.d("Debug","Null");
	      			rssView.setAdapter(adapter);
	      			rssView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      				public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowid) {
	      					// The content goes through the static field rather than the intent;
	      					// the detail screen reads it in initData along with the position
	      					// extra.
	      					DataModel.tempRssContent = DataModel.getRssData().get(position).getContent();
	      					Intent it = new Intent(PageNewsReaderListActivity.this, PageNewsReaderDetailActivity.class);
	      					it.putExtra("position", position);
	      					startActivity(it);
	      				}
	      			});
    			}
    		} else {
    	    	adapter = new NewsReaderListAdapter(this,DataModel.getRssData());
      	  		listview.setAdapter(adapter);
      	  		adapter.notifyDataSetChanged();
      	  		listview.setItemsCanFocus(true);
      	  		listview.invalidate();
      	  		
      	  	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	  	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	  	        	// Same hand-off as the grid: the content goes in the static field and the
    	  	        	// position goes in the extra.
    	  	        	DataModel.tempRssContent = DataModel.getRssData().get(position).getContent();
    	  	        	Intent it = new Intent(PageNewsReaderListActivity.this,PageNewsReaderDetailActivity.class);
    	  	        	it.putExtra("position", position); 
    	  	        	startActivity(it);
    	  	        }
    	  	    });
	  		}
    	 }
    }
    
	// callback
	public void callback(String strCallbackFrom, int position, Object obj){
		if(progressDialog!=null)progressDialog.dismiss();
		Log.v("callback",strCallbackFrom+":"+obj);
			// process Rss
			if("newsReader".equals(strCallbackFrom)){

				if(obj instanceof JSONObject){
					JSONObject json = (JSONObject)obj;
					try {
						JSONArray ja = json.getJSONArray("data");
						// getJSONArray throws when "data" is missing, and the catch below then
						// leaves the earlier list and drawables as they were.
						if(ja!=null){
	  						int size = ja.length();
	  						// TODO can move this code to a Handler
	  						DataModel.rssDraws=null;
	  						// The array is resized for each new response, and earlier drawables
	  						// are dropped.
	  						DataModel.rssDraws = new Drawable[size];
	  						
	  						List<RssVo> list = new ArrayList<RssVo>();
	  						for(int i=0; i<size; i++){
	  							// i goes to imageProc so that the image callback returns it as
	  							// position.
	  							RssVo rv = (RssVo)JSONUtil.convertToBean(ja.getJSONObject(i), "RssVo", true);
	  							list.add(rv);
	  							if(rv.getImg4List()!=null && !rv.getImg4List().equals("")){
	  								DataProcessor.getInstance().imageProc(rv.getImg4List(), "jpg", "image", this, i);
	  							}
	  						}
	  						
	  						DataModel.setRssData(list);
	  						// The list is stored before the message goes out, so updateUI reads
	  						// the new items.
	  						handler.sendEmptyMessage(LIST_DATA_HANDLE);
	  					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// process images
			else if("image".equals(strCallbackFrom)){
				if(obj instanceof byte[]){
					Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[])obj, this);
					if(tempBitmap!=null){
						// position is the index passed to imageProc, within the array sized by the
						// latest feed response.
						DataModel.rssDraws[position] = new BitmapDrawable(tempBitmap);
						handler.sendEmptyMessage(LIST_DATA_CHANGED);
					}
				}
			}
	}

	public void findView() {
		listview = (ListView)findViewById(android.R.id.list);
		superLayout = (LinearLayout)findViewById(R.id.superLayout);
		superTitle = (TextView)findViewById(R.id.superTitle);
        superRefresh = (Button)findViewById(R.id.superRefresh);
        superBack = (Button)findViewById(R.id.superBack);
        superMenu = (Button)findViewById(R.id.superMenu);
        // The one-argument constructor makes this activity the gesture listener. The class-level
        // deprecation suppression covers this constructor.
        mGestureDetector= new GestureDetector(this);
        // The grid is looked up only in layout 3; otherwise rssView keeps its earlier value.
        if (LayoutManager.getCurrentLayout()==3) {
        	Log.d("Debug","rssView");
        	rssView = (GridView)findViewById(R.id.rssGrid);
        }
	}

	public void initData() {
		super.initData();
        superTitle.setText(""+DataModel.tempTitle);
        // INVISIBLE hides the back button but keeps its space in the header.
        superBack.setVisibility(View.INVISIBLE);
		// Every initData call, including the one from a UI rebuild, sends a fresh request.
		requestRss();
	}
	
	/**
	 * The title and back button get no listener on this screen.
	 */
	public void setListener() {
        superLayout.setOnClickListener(this);
        superRefresh.setOnClickListener(this);
        superMenu.setOnClickListener(this);
	}
	
    public void onClick(View v) {
            // Only the header area and the menu button are handled here, and both open the menu
            // with request code 1.
            switch (v.getId()) {
            case R.id.superLayout:
            case R.id.superMenu:
             	Intent it = new Intent(this, PageMoreMenuActivity.class);
        		startActivityForResult(it, 1);
    			break;
            }
        super.onClick(v);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		// Request code 1 matches the menu launch in onClick. Result 1 rebuilds the layout and
		// fetches the feed again.
		if (requestCode==1 && resultCode==1){
			// refresh current UI
			onResetUI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	protected Animation inFromRightAnimation() {

		// Moves from one parent width to the right back to the view's own place, over 200 ms,
		// speeding up as it goes.
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, +1.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(200);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;

		}
	
	protected Animation outToLeftAnimation() {
		// Moves from the view's own place to one parent width to the left.
		Animation outtoLeft = new TranslateAnimation(
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, -1.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(200);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
		}
		protected Animation inFromLeftAnimation() {
		// Enters from one parent width to the left.
		Animation inFromLeft = new TranslateAnimation(
	   Animation.RELATIVE_TO_PARENT, -1.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(200);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
		}
		protected Animation outToRightAnimation() {
		// Leaves toward one parent width to the right.
		Animation outtoRight = new TranslateAnimation(
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, +1.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f,
	   Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(200);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
		}
		
		@Override

		public boolean onTouch(View v, MotionEvent event) {

		// Touch events go to the gesture detector, and its result decides whether the touch counts
		// as consumed.
		return mGestureDetector.onTouchEvent(event);

		}
		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}
		@Override

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,

		float velocityY) {

		// For example, start x 300, end x 200 and velocityX -400: travel is 100 > 80 and speed is
		// 400 > 150, so the next view slides in from the right.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

		// Fling left
		viewFlipper.setInAnimation(inFromRightAnimation());

		viewFlipper.setOutAnimation(outToLeftAnimation());

		viewFlipper.showNext();

		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

		// Fling right
		viewFlipper.setInAnimation(inFromLeftAnimation());

		viewFlipper.setOutAnimation(outToRightAnimation());

		viewFlipper.showPrevious();

		}

		// Returns false in every case, so a fling is never reported as consumed.
		return false;

		}

		@Override

		public void onLongPress(MotionEvent e) {

			}

		@Override

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,

		float distanceY) {

		// Scrolls are left unconsumed for other handlers.
		return false;

		}

		@Override

		public void onShowPress(MotionEvent e) {

		}

		@Override

		public boolean onSingleTapUp(MotionEvent e) {

		// Taps are left unconsumed, so list item clicks still work.
		return false;

		}
}
