/*
 * Shows a product list that is fetched over HTTP, with products flagged as promotions moved into a
 * swipeable pager header above the list. onCreate builds the screen through onResetUI, whose
 * initData starts requestProducts. Results come back through callback, which stores parsed
 * products or decoded images in the shared DataModel and then posts a message to the handler. The
 * handler then runs updateUI or refreshes the adapter. Taps on list rows or on the pager copy the
 * chosen product into DataModel.tempProductsVo before opening the detail screen.
 */
package com.taltevel.appsemble.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garleVel.kfc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltevel.appsemble.adapter.ProductsListAdapter;
import com.taltevel.appsemble.adapter.ProductsViewPagerAdapter;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.appsemble.ui.UninterceptableViewPager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.DateUtil;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.QuickUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageProductsListActivity extends SuperActivity implements OnTouchListener,OnClickListener,OnGestureListener{

	private static final String TAG = "PageProductsListActivity";
	
	/**
	 * Length in milliseconds of each of the four slide animations used by the flipper.
	 */
	private static final int durationTime = 500; 

	/**
	 * Message code that makes the handler rebuild the list from DataModel with updateUI.
	 */
	private static final int LIST_DATA_HANDLE = 1;

	/**
	 * Message code that only tells the current adapter to redraw, used after a product image has
	 * been decoded.
	 */
	private static final int LIST_DATA_CHANGED = 2;

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Products whose getPromoImg() is true, shown as pages of the header pager; refilled on each
	 * updateUI.
	 */
	private List<ProductsVo> promoImgs = new ArrayList<ProductsVo>();

	/**
	 * Products without a promotion image, the backing list of the row adapter; refilled on each
	 * updateUI.
	 */
	private List<ProductsVo> noPromoImgs = new ArrayList<ProductsVo>();

	private PagerAdapter promoPageAdapter;

	/**
	 * Replaced by a new ProductsListAdapter on every updateUI, so LIST_DATA_CHANGED redraws
	 * whichever adapter is current.
	 */
	private BaseAdapter adapter;

	private RelativeLayout promoPagerParentView;

	private UninterceptableViewPager promoPager;

	private int mCurrentLayoutState;

	private ViewFlipper viewFlipper;

	private GestureDetector mGestureDetector;

	/**
	 * Minimum horizontal travel, in pixels, for onFling to treat a gesture as a swipe.
	 */
	private static final int FLING_MIN_DISTANCE = 80;

	/**
	 * Minimum horizontal speed, in pixels per second, for onFling to accept a swipe.
	 */
	private static final int FLING_MIN_VELOCITY = 150;

	/**
	 * Funnels both kinds of network result into view work on the thread that created it, which is
	 * the thread the activity was constructed on.
	 */
	final Handler handler = new Handler(){ 
		@Override
		public void handleMessage(Message msg) { 

			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			case LIST_DATA_CHANGED:
				adapter.notifyDataSetChanged();
				break;
			}
		} 
	}; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(PageProductsListActivity.this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout is looked up by name at run time, so a value like "x" from getLayoutString()
		// needs a layout resource named x_productslist_layout in this package.
		int layoutID = this.getResources().getIdentifier(getLayoutString()+"_productslist_layout", "layout", getPackageName());
		setContentView(layoutID);
		// Views must be bound before initData, which writes to superTitle and superBack and starts
		// the request.
		findView();
		initData();
		setListener();
		// Result code 1 is returned to whichever activity started this one for a result.
		setResult(1);
	}

	private void requestProducts() {

		// The dialog shown here is dismissed at the start of callback, for every result type.
		showDialog(LOADING_DIALOG);

		DataProcessor.clearHandler();

		// The request URL is built from Const values plus a fixed aid and the application's mid.
		// The response is tagged "products" so callback can tell it apart from image results.
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid=" + 92 +"&mid=" + Const.applicationMID;
		HttpConnectionManager.addHttpConnRequest(this, url,
				0, "products", this);
	}

	private View addImageByDrawable(Drawable drawable){

		ImageView iv=new ImageView(this);  
		iv.setImageDrawable(drawable); 
		return iv;
	}

	/**
	 * Runs only through the handler. It first ends any pull-to-refresh in progress, then splits
	 * DataModel's products into promo and regular lists and rebinds the list. When the product
	 * data is null or empty, only the refresh-complete step and the listener reset take effect.
	 */
	private void updateUI(){
		mPullRefreshListView.onRefreshComplete();
		// The refresh listener is set again on each update. A pull stamps the label with the
		// current time and repeats the same request, which comes back here through callback.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullRefreshListView.setLastUpdatedLabel("Last Updated " + DateUtil.getUIUpdatedTime(new Date()));
				requestProducts();
			}
		});
		
		boolean gotPromoImage = false;
		ListView listview = mPullRefreshListView.getRefreshableView();

		if(DataModel.getProductsData()!=null && DataModel.getProductsData().size()>0){
			
			int size = DataModel.getProductsData().size();
			promoImgs.clear();
			noPromoImgs.clear();
			// The split keeps server order within each group, for example products A(promo), B,
			// C(promo) give promo pages A, C and rows B.
			for(int i=0;i<size;i++){
				ProductsVo tempPV = DataModel.getProductsData().get(i);
				if(tempPV.getPromoImg()){
					promoImgs.add(tempPV);
				}else{
					noPromoImgs.add(tempPV);
				}
			}

			adapter = new ProductsListAdapter(PageProductsListActivity.this,noPromoImgs,listFace,titleFace);

			if(promoImgs.size()>0){
				gotPromoImage = true;
			}
			if(gotPromoImage){
				// The header is built and attached only once. Later updates reuse the same pager
				// and adapter, and only notify them and rebuild the dots.
				if(promoPagerParentView==null){
					//add the viewpager as header of listview
					promoPagerParentView = (RelativeLayout)((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.promoviewpager, null);
					// The header is fixed at 208dp tall and as wide as the list.
					promoPagerParentView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int)QuickUtil.convertDpToPixel(208, this)));
					promoPager = (UninterceptableViewPager)promoPagerParentView.findViewById(R.id.promoPager);
					promoPageAdapter = new ProductsViewPagerAdapter(promoImgs,PageProductsListActivity.this);
					promoPagerParentView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A plain click on the header does nothing. Only when the pager
							// reports a long press is the product on the current page opened in
							// the detail screen, with request code 1.
							if(promoPager.isLongPressed()){
								int index = promoPager.getCurrentItem();
								DataModel.tempProductsVo = promoImgs.get(index);
								DataModel.tempImage = null;
								Intent it = new Intent(PageProductsListActivity.this,PageProductsDetailActivity.class);
								startActivityForResult(it, 1);
							}

						}
					});
					promoPager.setAdapter(promoPageAdapter);
					listview.addHeaderView(promoPagerParentView);
				}
				promoPageAdapter.notifyDataSetChanged();
				createAndUpdateDots();
			}
			
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listview.setItemsCanFocus(true);
			listview.invalidate();
			// The pager header, once added, stays in the list even when a later refresh has no
			// promotions.
			final boolean promoImagePresence = promoPagerParentView != null;
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
						long id) {

					// The clicked position is shifted down by one when the pager header exists and
					// by one more in the lookup below. For example, with the header present,
					// clickedPosition 2 gives position 1 and opens noPromoImgs.get(0). Without it,
					// clickedPosition 1 opens noPromoImgs.get(0).
					int position = 0;
					if(promoImagePresence){
						position = clickedPosition-1;
					}else{
						position = clickedPosition;
					}
					DataModel.tempProductsVo = noPromoImgs.get(position-1);
					// Clearing tempImage means the detail screen does not receive an image from a
					// previously opened product.
					DataModel.tempImage = null;
					Intent it = new Intent(PageProductsListActivity.this,PageProductsDetailActivity.class);
					startActivityForResult(it, 1);
				}
			});
		}
	}

	/**
	 * Added to a page index to form each dot's tag, stored as a string, so page 2 gets tag "335".
	 */
	final int imageTagOffset = 333;

	/**
	 * Rebuilds one indicator dot per promo page and keeps the highlight in step with the pager.
	 * The old dots are removed first so that repeated refreshes do not pile up duplicates.
	 */
	private void createAndUpdateDots(){

		final LinearLayout pageIndicatorview = (LinearLayout)promoPagerParentView.findViewById(R.id.pageindicator);
		pageIndicatorview.removeAllViews();
		promoPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// On each page change every dot's tag string is compared with the new index plus
				// the offset. The single match gets the white_dot_scroll image and all others get
				// white_dot_scroll2.
				int childcount = pageIndicatorview.getChildCount();  
				for(int i=0;i<childcount;i++)
				{  
					int tag=index+imageTagOffset;  
					ImageView iv=(ImageView)pageIndicatorview.getChildAt(i);  
					if(iv.getTag().equals(Integer.toString(tag)))  {
						iv.setImageResource(R.drawable.white_dot_scroll);
					}else{
						iv.setImageResource(R.drawable.white_dot_scroll2);
					}  
				}  
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		for(int i=0;i<promoImgs.size();i++){
			ImageView iv=new ImageView(this);  
			// Each dot is a 10dp square with a 10dp gap to its right, centred vertically in the
			// indicator row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)QuickUtil.convertDpToPixel(10, this), (int)QuickUtil.convertDpToPixel(10, this));
			lp.rightMargin = (int)QuickUtil.convertDpToPixel(10, this);
			lp.gravity = Gravity.CENTER_VERTICAL;
			iv.setLayoutParams(lp);
			// The initial highlight follows the pager's current item, which is kept across
			// refreshes because the pager is reused.
			if(i==promoPager.getCurrentItem()){
				iv.setImageResource(R.drawable.white_dot_scroll);
			}else{
				iv.setImageResource(R.drawable.white_dot_scroll2);
			}
			int tag = i+imageTagOffset;
			iv.setTag(Integer.toString(tag));
			pageIndicatorview.addView(iv);  
		}
	}

	@Override
	public void callback(String type, int position, Object retObj) {

		if (progressDialog != null)
			progressDialog.dismiss();

		if ("products".equals(type)) {
			if (retObj instanceof JSONObject) {
				JSONObject object = (JSONObject) retObj;
				try {
					// The "data" array is converted to ProductsVo beans one at a time. The whole
					// list then replaces DataModel's product data before the UI is told to
					// rebuild. A JSONException at any element stops the update, and the earlier
					// data stays in place.
					JSONArray ja = object.getJSONArray("data");

					if (ja != null) {
						int size = ja.length();
						List<ProductsVo> list = new ArrayList<ProductsVo>();
						for (int i = 0; i < size; i++) {
							ProductsVo pv = (ProductsVo) JSONUtil.convertToBean(
									ja.getJSONObject(i), "ProductsVo", true);
							list.add(pv);
						}
						DataModel.setProductsData(list);

						handler.sendEmptyMessage(LIST_DATA_HANDLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("image".equals(type)) {

			// Image results arrive as raw bytes and are decoded with ImageUtil before being
			// stored.
			if (retObj instanceof byte[]) {
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) retObj,
						PageProductsListActivity.this);
				if (tempBitmap != null) {
					// For image results, position is used as the slot index in
					// DataModel.productsDraws. A bitmap that fails to decode is ignored.
					DataModel.productsDraws[position] = new BitmapDrawable(tempBitmap);
					handler.sendEmptyMessage(LIST_DATA_CHANGED);

				}
			}
		}
	}

	@Override
	public void findView() {
		// Pulling up shows "Load More" in all three label states, and the default indicator is
		// hidden.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setShowIndicator(false);
		mPullRefreshListView.setRefreshingLabel("Load More", Mode.PULL_UP_TO_REFRESH);
		mPullRefreshListView.setReleaseLabel("Load More", Mode.PULL_UP_TO_REFRESH);
		mPullRefreshListView.setPullLabel("Load More", Mode.PULL_UP_TO_REFRESH);
		superLayout = (LinearLayout)findViewById(R.id.superLayout);
		superTitle = (TextView)findViewById(R.id.superTitle);
		superRefresh = (Button)findViewById(R.id.superRefresh);
		superBack = (Button)findViewById(R.id.superBack);
		superMenu = (Button)findViewById(R.id.superMenu);
		// The activity itself receives the gesture callbacks, and onTouch forwards events to this
		// detector.
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Concatenating with "" turns a null title into the text "null" instead of failing.
		superTitle.setText(""+DataModel.tempTitle);
		superBack.setVisibility(View.INVISIBLE);
		// Loading starts as soon as the screen is set up, so each onResetUI triggers a fresh
		// fetch.
		requestProducts();
	}

	@Override
	public void setListener() {
		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title bar and the menu button both open the more-menu screen. Every click, including
		// the refresh button, then also goes to the superclass handler.
		switch (v.getId()) {
		case R.id.superLayout:
		case R.id.superMenu:
			
			Intent it = new Intent(this,PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Slides a view in from one parent width to the right over durationTime, speeding up as it
	 * moves.
	 */
	protected Animation inFromRightAnimation()
	{
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
				);
		inFromRight.setDuration(durationTime);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Slides a view out to one parent width to the left, the partner of inFromRightAnimation for a
	 * forward flip.
	 */
	protected Animation outToLeftAnimation()
	{
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
				);
		outtoLeft.setDuration(durationTime);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Slides a view in from one parent width to the left, used for a backward flip.
	 */
	protected Animation inFromLeftAnimation()
	{
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
				);
		inFromLeft.setDuration(durationTime);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Slides a view out to one parent width to the right, the partner of inFromLeftAnimation.
	 */
	protected Animation outToRightAnimation()
	{
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
				);
		outtoRight.setDuration(durationTime);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false from onDown is passed back through onTouch, so the detector reports that
		// it did not consume the touch.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe to the left shows the next flipper child, and a swipe to the right shows the
		// previous one. For example, a move from x=300 to x=150 at 400 px/s has a travel of 150,
		// which is more than 80, so showNext runs. A move of 60 pixels does nothing at any speed.
		if( (e1.getX() - e2.getX()) > FLING_MIN_DISTANCE 
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY)
		{
			viewFlipper.setInAnimation(inFromRightAnimation());
			viewFlipper.setOutAnimation(outToLeftAnimation());
			viewFlipper.showNext();
		}
		else if((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE 
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY)
		{
			viewFlipper.setInAnimation(inFromLeftAnimation());
			viewFlipper.setOutAnimation(outToRightAnimation());
			viewFlipper.showPrevious();
		}
		// Both branches return false, so the fling is never reported as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
