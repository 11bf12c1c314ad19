/*
 * Shows an about page whose two bundled pictures sit in a ViewFlipper that the user swipes
 * horizontally. Touches on the flipper go through onTouch to a GestureDetector, which calls back
 * onFling here to pick a slide direction and show the next or previous picture. onResetUI rebuilds
 * the whole screen in a fixed order, because initData and setListener use the views that findView
 * looks up. A products download path is also wired in: callback parses the reply into DataModel,
 * asks for thumbnails by index, and posts messages to the handler, which runs on the thread that
 * created the activity.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagePreferenceAboutAppActivity extends SuperActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
	
	@SuppressWarnings("unused")
	private static final String TAG = "PagePreferenceAboutAppActivity";
	
	private ListView listview;
	private BaseAdapter adapter; 
	private LinearLayout customLinearLayout;
	private ViewFlipper viewFlipper;
	private GestureDetector mGestureDetector;
	private int mCurrentLayoutState;
	
	/**
	 * A horizontal swipe must travel more than 80 pixels and move faster than 150 pixels per
	 * second before it counts as a fling.
	 */
	private static final int FLING_MIN_DISTANCE  = 80;
	private static final int FLING_MIN_VELOCITY  = 150;
    /**
     * Message codes for the handler: a parsed product list, and a single downloaded thumbnail.
     */
    private static final int LIST_DATA_HANDLE = 1;
    private static final int LIST_DATA_CHANGED = 2;
    
    /**
     * The flipper gets full width, wraps its content height, and has layout weight 1.0 inside
     * customLinearLayout.
     */
    private LinearLayout.LayoutParams showparams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    
    /**
     * Drawables shown by the flipper, one page each, refilled by initData every time the UI is
     * rebuilt.
     */
    private List<Drawable> promoImgs = new ArrayList<Drawable>();
    /**
     * Length of each slide animation, in milliseconds.
     */
    private static final int durationTime = 500;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	onResetUI();
    }
    
	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout is found by name at run time, so the prefix from getLayoutString() picks the
		// layout variant; for example, prefix "a" looks up "a_preference_aboutapp_layout".
		// getIdentifier returns 0 when no such resource exists.
		int layoutID = this.getResources()
				.getIdentifier(getLayoutString()+"_preference_aboutapp_layout", "layout", getPackageName());// 通过文件名获得资源id
        setContentView(layoutID);   
        this.findView();
        this.initData();
        this.setListener();
        // Result code 1 is the value that the onActivityResult handlers in these activities treat
        // as a request to rebuild their UI.
        this.setResult(1);
	}
	
	private void requestProducts(){
		this.showDialog(LOADING_DIALOG);
    	DataProcessor.clearHandler();
    	// The request is tagged "products", and callback matches that type to parse the reply.
    	HttpConnectionManager.addHttpConnRequest(this, Const.SERVER_URL, 0, "products",this);// 开始HTTP连接请求
	}
	
	private View addImageByDrawable(Drawable drawable) {
		ImageView iv = new ImageView(this);
		iv.setImageDrawable(drawable);
		return iv;
	}
	
	private void setPromoImgs() {
		// With no drawables, no flipper is created and the container keeps its layout-defined
		// visibility.
		if (promoImgs != null && promoImgs.size() > 0) {
			// Each call creates a new flipper and appends it. After onResetUI, setContentView
			// supplies a fresh container, but a LIST_DATA_HANDLE message adds a further flipper
			// next to the one already there.
			viewFlipper = new ViewFlipper(this);
			for (int i = 0; i < promoImgs.size(); i++) {
				viewFlipper.addView(addImageByDrawable(promoImgs.get(i)));// 为viewFlipper指定图片
			}
			customLinearLayout.addView(viewFlipper);// 将viewFlipper添加到自定义的布局文件里
			viewFlipper.setOnTouchListener(this);// 为viewFlipper指定触屏监听者
			mCurrentLayoutState = 0;
			// onDown returns false, so the view's own touch handling decides whether it keeps the
			// gesture. A long-clickable view claims the down event, so the later move and up
			// events still arrive, and onFling can fire.
			viewFlipper.setLongClickable(true);
			viewFlipper.setLayoutParams(showparams);
			customLinearLayout.setVisibility(View.VISIBLE);
			customLinearLayout.invalidate();
		}
	}
	
	@Override
	public void callback(String type, int position, Object obj) {
		// The loading dialog is dismissed on every callback, including each thumbnail arrival.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		Log.v("callback", type+":"+obj);		
		if("products".equals(type)){
			if(obj instanceof JSONObject){
				JSONObject object = (JSONObject) obj;
				try {
					JSONArray ja = object.getJSONArray("data");
					if(ja != null){
						final int size = ja.length();	
						DataModel.productsDraws = null;
						// The array is sized to the product count, so that index i of the list and
						// slot i here refer to the same product.
						DataModel.productsDraws = new Drawable[size];
						List<ProductsVo> list = new ArrayList<ProductsVo>();
						for (int i = 0; i < size; ++i) {
							ProductsVo pv = (ProductsVo) JSONUtil.convertToBean(ja.getJSONObject(i), "ProductsVo", true);
							list.add(pv);
							if(pv.getThumbnail() != null && !pv.getThumbnail().equals("")){
								// The loop index is passed as the position, so the later "image"
								// callback knows which slot of productsDraws to fill. Products
								// without a thumbnail leave their slot null.
								DataProcessor.getInstance().imageProc(Const.SERVER_URL+pv.getThumbnail(), "jpg", "image", this, i);
							}
						}			
						DataModel.setProductsData(list);
						handler.sendEmptyMessage(LIST_DATA_HANDLE);
				 		return;
					}			
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}else if("image".equals(type)){	
			if(obj instanceof byte[]){
				// Bytes that do not decode give a null bitmap, and that image is then ignored.
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if (tempBitmap != null) {	
		 			DataModel.productsDraws[position] = new BitmapDrawable(tempBitmap);
		 			handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
		 	}
		}
	}

	@Override
	public void findView() {
		listview = (ListView) this.findViewById(android.R.id.list);
		
		superLayout = (LinearLayout) this.findViewById(R.id.superLayout);
		superTitle = (TextView) this.findViewById(R.id.superTitle);	
		superRefresh = (Button) this.findViewById(R.id.superRefresh);
		superBack = (Button) this.findViewById(R.id.superBack);
		superMenu = (Button) this.findViewById(R.id.superMenu);
		customLinearLayout = (LinearLayout) this.findViewById(R.id.itemViewFlipperLayout);
		// The activity itself is the gesture listener, so detected flings arrive in onFling.
		mGestureDetector = new GestureDetector(this);
	}	
		 
	@Override  
    public void initData() {
		super.initData();
        // Concatenating with an empty string makes a null title appear as the text "null".
        superTitle.setText(""+DataModel.tempTitle);
        superBack.setVisibility(View.VISIBLE);
        
        // Clearing first keeps repeated rebuilds from stacking duplicate pages.
        promoImgs.clear();
        Drawable draw = this.getResources().getDrawable(R.drawable.about_pic01);
        promoImgs.add(draw);
        draw = this.getResources().getDrawable(R.drawable.about_pic02);
        promoImgs.add(draw);
        setPromoImgs();
    } 
	  
	@Override  
	public void setListener() {  
		superLayout.setOnClickListener(this);
		superTitle.setOnClickListener(this);	
		superBack.setOnClickListener(this);	
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}  
	
	@Override  
	public void onClick(View view) {  
		switch (view.getId()) {
			case R.id.superLayout:
				// Request code 1 ties the menu's result back to onActivityResult below.
				Intent it = new Intent(PagePreferenceAboutAppActivity.this, PageMoreMenuActivity.class);  				
				startActivityForResult(it, 1); 
				break;	
			case R.id.superTitle:
			case R.id.superBack:
				ScreenManager.getScreenManager().popActivity(this);		
				break;	
			case R.id.superMenu:			
				it = new Intent(PagePreferenceAboutAppActivity.this, PageMoreMenuActivity.class);  				
				startActivityForResult(it, 1); 
				break;		
		}
		// The base class also gets every click, after the cases handled here.
		super.onClick(view);
	}  
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The screen is rebuilt only when the menu activity returns with result code 1.
        if (requestCode == 1 && resultCode==1) {    
            onResetUI();    
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	final Handler handler = new Handler(){  
        public void handleMessage(Message msg) {   
             switch (msg.what) {   
                  case LIST_DATA_HANDLE : 
                	  setPromoImgs();
                	  break;
                  case LIST_DATA_CHANGED: 
                	  adapter.notifyDataSetChanged();
                	 break;
            }    
             super.handleMessage(msg);    
       }         
  };
  
	protected Animation inFromRightAnimation() {
		// Starts one parent width to the right (+1.0) and ends in place (0.0), with no vertical
		// movement. It accelerates over 500 ms.
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(durationTime);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}
	protected Animation outToLeftAnimation() {
		// Moves from in place to one parent width left (-1.0); it is paired with
		// inFromRightAnimation for a forward swipe.
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(durationTime);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	protected Animation inFromLeftAnimation() {
		// Mirror of inFromRightAnimation: starts one parent width to the left and ends in place.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(durationTime);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	protected Animation outToRightAnimation() {
		// Mirror of outToLeftAnimation: ends one parent width to the right; it is paired with
		// inFromLeftAnimation for a backward swipe.
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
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
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the X axis is checked. For example, a finger moving from x=300 to x=200 at -400
		// px/s gives a distance of 100 (over 80) and a speed of 400 (over 150), so the flipper
		// shows the next picture. A move from 200 to 300 triggers the second branch instead.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling left				
			viewFlipper.setInAnimation(inFromRightAnimation());// 设置View的载入动画
			viewFlipper.setOutAnimation(outToLeftAnimation());// 设置View的载出动画
			viewFlipper.showNext();// 显示当前加入到ViewFlipper的下一个View
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling right			
			viewFlipper.setInAnimation(inFromLeftAnimation());
			viewFlipper.setOutAnimation(outToRightAnimation());
			viewFlipper.showPrevious();// 显示当前加入到ViewFlipper的上一个View
		}
		// Returns false whether or not a flip happened.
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
