/*
 * Shows one contact record from DataModel.tempContactDirectoryVo as a list of tappable rows, and
 * turns a tap into an email, map, dial or browser intent. onCreate calls onResetUI, which sets the
 * layout and then runs findView, initData and setListener. initData calls updateUI, which rebuilds
 * infoList and itemList and attaches a ContactUsAdapter. Image bytes that reach callback are
 * decoded and passed through handler to itemImage. The header buttons either open the more-menu
 * screen or pop this activity.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.ContactUsAdapter;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PageContactDirectoryDetailActivity extends SuperActivity{
	private static final String TAG = "PageContactDirectoryActivity";
	/**
	 * Message codes for handler: LIST_DATA_HANDLE rebuilds the list, and LIST_DATA_CHANGED shows
	 * the decoded image held in imageDraw.
	 */
	private static final int LIST_DATA_HANDLE = 1;
	private static final int LIST_DATA_CHANGED = 2;
	private ListView listview;
	private BaseAdapter adapter;
	private ImageView itemImage;
	/**
	 * Maps each row key (icon, address, email, phone, fax, web) to its display text; a key is
	 * present only when its field is non-empty.
	 */
	private HashMap<String, String> infoList;
	/**
	 * Row keys in display order. A tapped position is looked up here to find the row's key, so
	 * this order must match the adapter's row order.
	 */
	private ArrayList<String>itemList;
	private Drawable imageDraw;

	/**
	 * Built with the no-argument constructor, so it handles messages on the thread that created
	 * the activity; callback posts here so that itemImage is only changed on that thread.
	 */
	final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			case LIST_DATA_CHANGED:
				if(imageDraw != null){
					itemImage.setImageDrawable(imageDraw);
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
	}
	public void onResetUI() {
		super.onResetUI();
		// The layout is looked up by name at runtime, from the prefix returned by getLayoutString
		// plus a fixed suffix, so each app style can supply its own detail layout.
		int layoutID = getResources()
		.getIdentifier(
				getLayoutString() + "_contactdirectorydetail",
				"layout", getPackageName());
		setContentView(layoutID);
		// findView must run before initData, because initData writes to superTitle and listview.
		findView();
		initData();
		setListener();
	}
	// Fills infoList with the non-empty contact fields; itemList keeps their display order
	private void setContactHashMap(){
		infoList = new HashMap<String, String>();
		itemList = new ArrayList<String>();
		if(DataModel.tempContactDirectoryVo != null){
			if(DataModel.tempContactDirectoryVo.getImageUrl() != null && !DataModel.tempContactDirectoryVo.getImageUrl().equals("")){
				// The stored value is a full address, built by putting the server URL in front of
				// the relative image path.
				infoList.put("icon", Const.SERVER_URL + DataModel.tempContactDirectoryVo.getImageUrl());
				itemList.add("icon");
			}
			if(DataModel.tempContactDirectoryVo.getAddress1() != null && !DataModel.tempContactDirectoryVo.getAddress1().equals("")){
				String address = DataModel.tempContactDirectoryVo.getAddress1();
				// Address2 is only appended when Address1 is present. For example, '1 Main St' and
				// 'Suite 4' give '1 Main St Suite 4', while an Address2 with no Address1 is
				// dropped.
				if(DataModel.tempContactDirectoryVo.getAddress2() != null && !DataModel.tempContactDirectoryVo.getAddress2().equals("")){
					address = DataModel.tempContactDirectoryVo.getAddress1() + " " + DataModel.tempContactDirectoryVo.getAddress2();
				}
				infoList.put("address", address);
				itemList.add("address");
			}
			if(DataModel.tempContactDirectoryVo.getEmail() != null && !DataModel.tempContactDirectoryVo.getEmail().equals("")){
				infoList.put("email", DataModel.tempContactDirectoryVo.getEmail());
				itemList.add("email");
			}
			if(DataModel.tempContactDirectoryVo.getPhone() != null && !DataModel.tempContactDirectoryVo.getPhone().equals("")){
				infoList.put("phone", DataModel.tempContactDirectoryVo.getPhone());
				itemList.add("phone");
			}
			if(DataModel.tempContactDirectoryVo.getFax() != null && !DataModel.tempContactDirectoryVo.getFax().equals("")){
				infoList.put("fax", DataModel.tempContactDirectoryVo.getFax());
				itemList.add("fax");
			}
			if(DataModel.tempContactDirectoryVo.getWebsite() != null && !DataModel.tempContactDirectoryVo.getWebsite().equals("")){
				infoList.put("web", DataModel.tempContactDirectoryVo.getWebsite());
				itemList.add("web");
			}
		}
	}
	private void updateUI(){
		setContactHashMap();
		// With no current contact the adapter is not replaced, so the list keeps its previous
		// adapter, or gets none on first load.
		if(DataModel.tempContactDirectoryVo != null){
			adapter = new ContactUsAdapter(this, infoList, itemList);
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Turns the tapped position back into its row key through itemList. Icon and fax
				// rows match no branch in contactListOnClick and do nothing.
				contactListOnClick(itemList.get(position));
			}
		});
	}
	private void contactListOnClick(String type){
		if(type.equals("email")){
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_EMAIL, new String[]{DataModel.tempContactDirectoryVo.getEmail()});
			it.putExtra(Intent.EXTRA_SUBJECT, "");
			it.putExtra(Intent.EXTRA_TEXT, "");
			it.setType("plain/text");
			startActivity(it);
		}else if(type.equals("address")){
			// The map opens only when both coordinates are non-empty. Each must then parse as a
			// float, and they are passed on as the 'lat' and 'lon' extras.
			if(DataModel.tempContactDirectoryVo.getLatitude() != null && !DataModel.tempContactDirectoryVo.getLatitude().equals("") &&
					DataModel.tempContactDirectoryVo.getLongitude() != null && !DataModel.tempContactDirectoryVo.getLongitude().equals("")){
				Intent it = new Intent(this,PageGoogleMapActivity.class);
				Bundle bundle = new Bundle();
				Float lat = Float.parseFloat(DataModel.tempContactDirectoryVo.getLatitude());
				Float lon = Float.parseFloat(DataModel.tempContactDirectoryVo.getLongitude());
				bundle.putFloat("lat", lat);
				bundle.putFloat("lon", lon);
				it.putExtras(bundle);
				startActivity(it);
			}
		}else if(type.equals("phone")){
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DataModel.tempContactDirectoryVo.getPhone()));
			startActivity(it);
		}else if(type.equals("web")){
			String url = DataModel.tempContactDirectoryVo.getWebsite();
			if(!url.startsWith("https://") && !url.startsWith("http://")){
				url = "http://" + url;
			}
			Intent it = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(it);
		}
	}
	/**
	 * Every callback first dismisses the progress dialog. Only an 'image' result whose data is a
	 * byte array is used, and a bitmap that fails to decode is ignored.
	 */
	public void callback(String type, int itemID, Object data){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		Log.v("callback", type+":"+data);
		if("image".equals(type)){
			if(data instanceof byte[]){
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) data, this);
				if(tempBitmap != null){
					imageDraw = new BitmapDrawable(tempBitmap);
					handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
			}
		}
	}

	public void findView(){
		superLayout = (LinearLayout) this.findViewById(R.id.superLayout);
		superTitle = (TextView) this.findViewById(R.id.superTitle);
		superRefresh = (Button) this.findViewById(R.id.superRefresh);
		superBack = (Button) this.findViewById(R.id.superBack);
		superMenu = (Button) this.findViewById(R.id.superMenu);
		listview = (ListView) this.findViewById(android.R.id.list);
		itemImage = (ImageView) this.findViewById(R.id.itemImage);
	}

	public void initData() {
		super.initData();
		// Joining with an empty string shows the text 'null' instead of throwing when no title is
		// set.
		superTitle.setText(""+DataModel.tempTitle);
		superBack.setVisibility(View.VISIBLE);
		updateUI();
	}

	public void setListener() {
		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
		superTitle.setOnClickListener(this);
		superBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// superLayout and superMenu open the more-menu screen with request code 1, and superTitle
		// and superBack pop this activity through ScreenManager. Every click, matched or not, is
		// then passed on to SuperActivity.onClick.
		switch(view.getId()){
		case R.id.superLayout:
		case R.id.superMenu:
			Intent it = new Intent(this, PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		case R.id.superTitle:
		case R.id.superBack:
			ScreenManager.getScreenManager().popActivity(this);
			break;
		}

		super.onClick(view);
	}

}
