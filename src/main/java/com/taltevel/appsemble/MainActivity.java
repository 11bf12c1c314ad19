/*
 * Startup screen that asks the server for the app's page list and opens the first page whose code
 * has a matching activity. initData registers a code-to-activity map in LayoutManager, then
 * requestInfo sends a GET with the screen size. The reply comes back through callback under the
 * page id "info". callback parses it into an AppInfoVo, may insert an appointment entry, and saves
 * every entry through ProjDbAdapter. It sets Const and LayoutManager state before starting the
 * chosen activity. A failed reply posts WEBSERVICE_FAILED to MyHandler, whose alert offers a
 * Refresh button that repeats the request.
 */
package com.taltevel.appsemble;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageAboutActivity;
import com.taltevel.appsemble.activities.PageAppointmentActivity;
import com.taltevel.appsemble.activities.PageContactDirectoryListActivity;
import com.taltevel.appsemble.activities.PageContactUsActivity;
import com.taltevel.appsemble.activities.PageEventsListActivity;
import com.taltevel.appsemble.activities.PageGalleryListActivity;
import com.taltevel.appsemble.activities.PageNewsReaderListActivity;
import com.taltevel.appsemble.activities.PagePreferenceActivity;
import com.taltevel.appsemble.activities.PageProductsListActivity;
import com.taltevel.appsemble.activities.PageVideoListActivity;
import com.taltevel.appsemble.activities.SuperActivity;
import com.taltevel.appsemble.data.mo.AppInfoVo;
import com.taltevel.appsemble.data.mo.AppSubVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.appsemble.manager.ProjDbAdapter;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SuperActivity {

	private static String TAG = "MainActivity";
	/**
	 * Message code that MyHandler turns into the connection alert.
	 */
	private static final int WEBSERVICE_FAILED = 999;
	
	MyHandler myhandler;

	public void onCreate(Bundle savedInstanceState) {
		Log.v("Create", "Oncreate");
		// Created on the thread running onCreate, so its messages are handled there. It must exist
		// before onResetUI starts the request that may post to it.
		myhandler = new MyHandler(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		onResetUI();

	}
	
	/**
	 * Holds the activity only weakly, so a pending message does not keep it alive. If the activity
	 * is gone, the message is dropped.
	 */
	static class MyHandler extends Handler
	{
	    WeakReference<MainActivity> mActivity;

	    MyHandler(MainActivity activity)
	    {
	        mActivity = new WeakReference<MainActivity>(activity);
	    }
	    
	    @Override
	    public void handleMessage(Message msg)
		{
	        final MainActivity theActivity = mActivity.get();
	        if (theActivity != null)
	        {
	        	switch (msg.what) {
				case WEBSERVICE_FAILED:
					theActivity.showAlert();
					break;
				}
	        }  
	    }

	}

	/**
	 * Layout and listeners come first. initData runs last because it starts the network request.
	 */
	public void onResetUI() {

		setContentView(R.layout.main);
		findView();
		setListener();
		initData();
	}

	@Override
	public void findView() {

	}

	/**
	 * Shows a "Connection Error" dialog with white text and only a Refresh button. That button
	 * calls requestInfo again, so each failure can be retried without leaving the screen.
	 */
	private void showAlert() {
		TextView titleView = new TextView(this);
		titleView.setText("Connection Error");
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(10, 10, 10, 10);
		titleView.setTextSize(20f);

		TextView messageView = new TextView(this);
		messageView.setText("Please try again");
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(10, 10, 10, 20);
		messageView.setTextSize(15f);

		alertDialog = new AlertDialog.Builder(this)
				.setCustomTitle(titleView)
				.setView(messageView)
				.setNegativeButton("Refresh",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								requestInfo();
							}
						}).create();
		alertDialog.show();
	}

	@Override
	public void initData() {
		Log.v("Create", "initData");
		// Keys must equal the code field of the server's entries. "appointment" also matches the
		// entry callback may insert itself.
		Map<String, Object> menuMap = new HashMap<String, Object>();
		menuMap.put("about", PageAboutActivity.class);
		menuMap.put("contactDirectory", PageContactDirectoryListActivity.class);
		menuMap.put("contactUs", PageContactUsActivity.class);
		menuMap.put("appointment", PageAppointmentActivity.class);
		menuMap.put("events", PageEventsListActivity.class);
		menuMap.put("gallery", PageGalleryListActivity.class);
		menuMap.put("newsReader", PageNewsReaderListActivity.class);
		menuMap.put("preference", PagePreferenceActivity.class);
		menuMap.put("products", PageProductsListActivity.class);
		menuMap.put("video", PageVideoListActivity.class);
		// callback reads this map back through LayoutManager.getMenuMap to pick the page to open.
		LayoutManager.setMenuMap(menuMap);
		requestInfo();
	}

	private void requestInfo() {
		
		Log.v("Create", "RequestInfo");
		showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();

		DataModel.ScreenWidth = width;
		DataModel.ScreenHeight = height;

		// With a 480x800 screen, this appends
		// "mobi/app/info.jsonp?aid=92&pcode=Android&sw=480&sh=800" to Const.SERVER_URL. The same
		// size is stored in DataModel first.
		String requestUrl = Const.SERVER_URL + "mobi/app/info.jsonp?aid="
				+ 92 + "&pcode=Android&sw=" + width + "&sh="
				+ height;
		
		// The reply is delivered to callback on this activity with page id "info" and event id 0.
		HttpConnectionManager.addHttpConnRequest2Get(this, requestUrl,
				0, "info", this);
		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void callback(String pageId, int eventId, Object obj) {
		Log.v("callback", pageId + ":" + obj);
		if (progressDialog != null)
			progressDialog.dismiss();
		
		if ("info".equals(pageId)) {

			List<AppSubVo> appSubs;
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				JSONObject jsonData;
				try {
					// A missing "data" or "success" key throws JSONException, which shows the
					// connection alert.
					jsonData = json.getJSONObject("data");
					boolean bolSuccess = json.getBoolean("success");
					// The parsed AppInfoVo is stored before success is checked, so it is kept even
					// when success is false.
					DataModel.setTempAppInfoVo((AppInfoVo) JSONUtil
							.convertToBean(jsonData, "AppInfoVo", true));
					if (bolSuccess) {
						appSubs = DataModel.getTempAppInfoVo(this).getSubs();
						Boolean appointmentbool = this.getResources().getBoolean(R.bool.appointmentbool);
						// Inserted at index 2, or last in a shorter list. The layout string is e.g.
						// "layout03" when the current layout is 3.
						if(appointmentbool && appSubs != null)
						{
							AppSubVo tempAppointment = new AppSubVo();
							tempAppointment.setCode("appointment");
							// Fixed id for the inserted entry. It becomes Const.applicationMID if
							// this entry is the one opened.
							tempAppointment.setSubId(11234L);
							tempAppointment.setHeadline(this.getResources().getString(R.string.appointment_title));
							tempAppointment.setLayout("layout0"+LayoutManager.getCurrentLayout());
							appSubs.add(Math.min(2, appSubs.size()), tempAppointment);
						}
						// When getSubs returns null, nothing is opened and no alert is shown.
						if (appSubs != null) {
							int size = appSubs.size();
							
							ProjDbAdapter dbAdapter = ProjDbAdapter.getInstance(this);
							// Every entry is saved, the inserted appointment included, before one
							// is chosen.
							for (int i = 0; i < size; i++) {
								AppSubVo tempAppSubVo = appSubs.get(i);
								dbAdapter.addPlugins(tempAppSubVo);
							} 

							// open the first plugin that has a matching activity
							for (int i = 0; i < size; i++) {
								AppSubVo tempAppSubVo = appSubs.get(i);
								if (LayoutManager.getMenuMap().get(
										tempAppSubVo.getCode()) != null) {
									String key = tempAppSubVo.getCode();
									Class clazz = (Class) LayoutManager
											.getMenuMap().get(key);
									if (clazz != null) {
										DataModel.tempTitle = tempAppSubVo
												.getHeadline();
										String layoutStr = tempAppSubVo
												.getLayout();
										// the layout number follows the "layout" prefix
										int index = layoutStr
												.indexOf("layout");
										// For "layout03", indexOf gives 0, substring(6) leaves
										// "03", and parseInt gives 3.
										layoutStr = layoutStr
												.substring(index + 6);
										Log.e(TAG, "layoutStr:" + layoutStr);
										int layoutInt = Integer
												.parseInt(layoutStr);
										Log.e(TAG, "layoutInt:" + layoutInt);
										// Const and LayoutManager are set before startActivity so
										// the new page can read them.
										Const.restCode = key;
										Const.applicationMID = tempAppSubVo
												.getSubId();
										LayoutManager
												.setCurrentLayout(layoutInt);
										Intent intent = new Intent(this, clazz);
										startActivity(intent);
										// This activity is removed from ScreenManager. The return
										// stops the loop, so only one page is started.
										ScreenManager.getScreenManager()
												.popActivity(this);
										return;
									}
								}
							}
						}
					} else
						myhandler.sendEmptyMessage(WEBSERVICE_FAILED);
				} catch (JSONException e) { 
					e.printStackTrace();
					myhandler.sendEmptyMessage(WEBSERVICE_FAILED);
				}
			} else {
				myhandler.sendEmptyMessage(WEBSERVICE_FAILED);
			}
			
		}
	}

	@Override
	public void setListener() {

	}

}
