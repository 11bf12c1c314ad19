/*
 * Shows the root preferences page: the app name in the title typeface, the installed version
 * string, and the shared title bar with its back button hidden. onCreate builds the UI through
 * onResetUI and only then passes the activity to ScreenManager.popAllActivityAddMe. onResetUI runs
 * findView before initData and setListener because both use the views it looks up. The class also
 * carries the same products download path as the about page. Its replies are parsed into
 * DataModel, and handler messages go to an empty updateUI.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PagePreferenceActivity extends SuperActivity {
	
	@SuppressWarnings("unused")
	private static final String TAG = "PagePreferencetActivity";
	  
	private static final int LIST_DATA_HANDLE = 1;
    private static final int LIST_DATA_CHANGED = 2;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	onResetUI();
    	ScreenManager.getScreenManager().popAllActivityAddMe(this);
    }
    
	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout is resolved by name; a prefix "a" from getLayoutString() selects
		// "a_preference".
		int layoutID = this.getResources()
				.getIdentifier(getLayoutString()+"_preference", "layout", getPackageName());// 通过文件名获得资源id
        setContentView(layoutID);   
        this.findView();
        this.initData();
        this.setListener();
        // Result code 1 is what the onActivityResult handlers in these activities treat as a
        // request to rebuild their UI.
        this.setResult(1);
	}
	
	private void requestProducts(){
		this.showDialog(LOADING_DIALOG);
    	DataProcessor.clearHandler();
    	// The "products" tag is the type that callback matches to parse the reply.
    	HttpConnectionManager.addHttpConnRequest(this, Const.SERVER_URL, 0, "products",this);// 开始HTTP连接请求
	}

	private void updateUI(){

	}
	
	@Override
	public void callback(String type, int position, Object obj) {
		// Every callback, including each thumbnail, closes the loading dialog.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if("products".equals(type)){
			if(obj instanceof JSONObject){
				JSONObject object = (JSONObject) obj;
				try {
					JSONArray ja = object.getJSONArray("data");
					if(ja != null){
						final int size = ja.length();	
						DataModel.productsDraws = null;
						// One slot per product; the loop index i is passed as the image position,
						// so each thumbnail lands in its product's slot.
						DataModel.productsDraws = new Drawable[size];
						List<ProductsVo> list = new ArrayList<ProductsVo>();
						for (int i = 0; i < size; ++i) {
							ProductsVo pv = (ProductsVo) JSONUtil.convertToBean(ja.getJSONObject(i), "ProductsVo", true);
							list.add(pv);
							if(pv.getThumbnail() != null && !pv.getThumbnail().equals("")){
								DataProcessor.getInstance().imageProc(Const.SERVER_URL+pv.getThumbnail(), "jpg", "image", this, i);
							}
						}			
						DataModel.setProductsData(list);
						// After this message the handler calls updateUI, which does nothing.
						handler.sendEmptyMessage(LIST_DATA_HANDLE);
				 		return;
					}			
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}else if("image".equals(type)){	
			if(obj instanceof byte[]){
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if (tempBitmap != null) {					
		 			DataModel.productsDraws[position] = new BitmapDrawable(tempBitmap);
		 			// The handler has no case for LIST_DATA_CHANGED, so this message only reaches
		 			// the base handleMessage.
		 			handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
		 	}
		}
	}

	@Override
	public void findView() {
		superLayout = (LinearLayout) this.findViewById(R.id.superLayout);
		superTitle = (TextView) this.findViewById(R.id.superTitle);		
		superRefresh = (Button) this.findViewById(R.id.superRefresh);
		superBack = (Button) this.findViewById(R.id.superBack);
		superMenu = (Button) this.findViewById(R.id.superMenu);
		TextView appNameTv = (TextView) this.findViewById(R.id.itemAppon);		
		DataModel.getTempAppInfoVo(this);
		appNameTv.setText(R.string.app_name);
		appNameTv.setTypeface(titleFace);
		TextView versionTv = (TextView) this.findViewById(R.id.itemWeb);
		try {
			// The version comes from the installed package, so versionName "1.2" is shown as
			// "Version 1.2". If the package lookup fails, the exception is printed and the text
			// keeps its layout value.
			String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			versionTv.setText("Version "+versionName);
			versionTv.setTypeface(listFace);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}	
		 
	@Override  
    public void initData() {
		super.initData();
        superTitle.setText(""+DataModel.tempTitle);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar, so the title
        // does not shift.
        superBack.setVisibility(View.INVISIBLE);
    } 
	  
	@Override  
	public void setListener() {  
		// Only these three views get click listeners here, so taps on the title or the back button
		// are not routed to onClick.
		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}  
	
	@Override  
	public void onClick(View view) {  
		switch (view.getId()) {	
			// Both the menu button and the bar layout open the menu with request code 1.
			case R.id.superMenu:
			case R.id.superLayout:
				Intent it = new Intent(PagePreferenceActivity.this, PageMoreMenuActivity.class);  				
				startActivityForResult(it, 1); 
				break;
		}
		super.onClick(view);
	}  
	
	final Handler handler = new Handler(){  
        public void handleMessage(Message msg) {   
             switch (msg.what) {   
                  case LIST_DATA_HANDLE : 
                	  updateUI();
                	  break;
            }    
             super.handleMessage(msg);    
       }         
  };
}
