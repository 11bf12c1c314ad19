/*
 * Shows one Contact Us record as a list of tappable rows. onResetUI inflates the layout, and
 * initData requests data tagged "contactUs". callback maps each element of the reply's "data"
 * array to a ContactVo, keeping the last one, then posts LIST_DATA_HANDLE so updateUI builds the
 * rows. setContactHashMap turns the record into an ordered key list and a key-to-text map, skips
 * null or empty fields, and requests the image; the image bytes land in DataModel.contactDraw
 * before LIST_DATA_CHANGED refreshes the adapter. Tapping a row passes its key to
 * contactListOnClick.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.ContactUsAdapter;
import com.taltevel.appsemble.data.mo.ContactVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 此Activity為Contact Us列表
 */
public class PageContactUsActivity extends SuperActivity {
	private ListView listview;
	/**
	 * Row keys in the fixed order icon, address, email, phone, fax, web, each present only when
	 * its field is filled. A click's position indexes this list.
	 */
	private ArrayList<String> itemList;
	/**
	 * Display text for each key; the icon entry holds the full image URL.
	 */
	private HashMap<String, String> infoList;
	/**
	 * The last record parsed by callback, which is null until the first reply.
	 */
	private ContactVo contactVo;

	// Adapter
	private BaseAdapter adapter;

	// listener region
	private static final int LIST_DATA_HANDLE = 1;
	/**
	 * Posted after the image arrives; the handler only refreshes when DataModel.contactDraw is
	 * set.
	 */
	private static final int LIST_DATA_CHANGED = 2;
	// end listener region
	private Drawable imageDraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs the same setup path that onActivityResult runs again on result code 1.
		this.onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout name is the getLayoutString prefix plus "_contactus", looked up at runtime.
		int layoutID = this.getResources().getIdentifier(
				this.getLayoutString() + "_contactus", "layout",
				this.getPackageName());
		this.setContentView(layoutID);
		this.findView();
		this.initData();
		this.setListener();
		this.setResult(1);
	}

	private void requestContactUs() {
		this.showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// The request carries the tag "contactUs", which is the string callback matches.
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid="
				+ 92 + "&mid=" + Const.applicationMID;
		HttpConnectionManager.addHttpConnRequest(this, url,
				0, "contactUs", this);
	}

	private void setContactHashMap() {
		// Both collections are recreated on each call, so calling updateUI again never duplicates
		// rows.
		infoList = new HashMap<String, String>();
		itemList = new ArrayList<String>();
		if (contactVo != null) {
			if (contactVo.getImage() != null) {
				if (!contactVo.getImage().equals("")) {
					// Requests the image with tag "image" and position 0; its bytes come back
					// through callback.
					DataProcessor.getInstance().imageProc(
							Const.SERVER_URL + contactVo.getImage(),
							"jpeg", "image", PageContactUsActivity.this, 0);
					infoList.put("icon", Const.SERVER_URL + contactVo.getImage());
					itemList.add("icon");
				}
			}
			if (contactVo.getAddress1() != null) {
				if (!contactVo.getAddress1().equals("")) {
					String address = contactVo.getAddress1();
					// Address2 is added after a space only when address1 is present. For example,
					// "1 Main St" and "Floor 2" give "1 Main St Floor 2", while address2 alone
					// adds no row.
					if (contactVo.getAddress2() != null) {
						if (!contactVo.getAddress2().equals("")) {
							address += " " + contactVo.getAddress2();
						}
					}
					infoList.put("address", address);
					itemList.add("address");
				}
			}
			if (contactVo.getEmail() != null) {
				if (!contactVo.getEmail().equals("")) {
					infoList.put("email", contactVo.getEmail());
					itemList.add("email");
				}
			}
			if (contactVo.getPhone() != null) {
				if (!contactVo.getPhone().equals("")) {
					infoList.put("phone", contactVo.getPhone());
					itemList.add("phone");
				}
			}
			if (contactVo.getFax() != null) {
				if (!contactVo.getFax().equals("")) {
					// contactListOnClick has no branch for fax rows, so tapping one does nothing.
					infoList.put("fax", contactVo.getFax());
					itemList.add("fax");
				}
			}
			if (contactVo.getWebsite() != null) {
				if (!contactVo.getWebsite().equals("")) {
					infoList.put("web", contactVo.getWebsite());
					itemList.add("web");
				}
			}
		}
	}

	private void updateUI() {

		setContactHashMap();
		// When contactVo is null, no new adapter is built and the field's previous value is bound
		// again.
		if (contactVo != null) {
			adapter = new ContactUsAdapter(PageContactUsActivity.this,
					infoList, itemList);
		}

		listview.setAdapter(adapter);
		// The tapped position is looked up in itemList to choose the action.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Log.d("Debug Contact", itemList.get(position));
				 contactListOnClick(itemList.get(position));
			}
		});
	}

	/**
	 * Chooses the action by row key; the icon and fax keys match no branch.
	 */
	private void contactListOnClick(String type) {
		if (type.equals("email")) {
			// Mail is sent through ACTION_SEND with the recipient in a one-element EXTRA_EMAIL
			// array and an empty subject and body.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_EMAIL,
					new String[] { contactVo.getEmail() });
			it.putExtra(Intent.EXTRA_SUBJECT, "");
			it.putExtra(Intent.EXTRA_TEXT, "");
			it.setType("plain/text");

			startActivity(it);
		} else if (type.equals("address")) {
			// The map opens only when both coordinates are non-null and non-zero, so a record at
			// latitude 0 or longitude 0 gets no map.
			if (contactVo.getLatitude() != null
					&& contactVo.getLatitude().floatValue() != 0
					&& contactVo.getLongitude() != null
					&& contactVo.getLongitude().floatValue() != 0) {
				Intent it = new Intent(PageContactUsActivity.this,
						PageGoogleMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putFloat("lat", contactVo.getLatitude());
				bundle.putFloat("lon", contactVo.getLongitude());
				it.putExtras(bundle);
				startActivity(it);

			}

		} else if (type.equals("phone")) {

			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent it = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + contactVo.getPhone()));
			startActivity(it);

		} else if (type.equals("web")) {

			String url = contactVo.getWebsite();
			if (!url.startsWith("https://") && !url.startsWith("http://")) {
				url = "http://" + url;
			}

			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(it);

		}
	}

	@Override
	public void callback(final String type, final int position, Object obj) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if ("contactUs".equals(type)) {
			if (obj instanceof JSONObject) {
				JSONObject object = (JSONObject) obj;
				JSONArray ja;
				try {
					ja = object.getJSONArray("data");
					if (ja != null) {
						int size;
						size = ja.length();
						JSONObject o = null;
						// Each element overwrites contactVo, so with several entries only the last
						// one is shown. An empty array keeps the previous contactVo and still
						// posts LIST_DATA_HANDLE.
						for (int i = 0; i < size; i++) {
							o = ja.getJSONObject(i);
							contactVo = (ContactVo) JSONUtil.convertToBean(o,
									"ContactVo", true);
						}
						handler.sendEmptyMessage(LIST_DATA_HANDLE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else if ("image".equals(type)) {
			if (obj instanceof byte[]) {

				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if (tempBitmap != null) {
					Log.d("Callback" ,"Image Callback");
					// The image is stored in DataModel.contactDraw, the field handleMessage checks
					// before refreshing.
					DataModel.contactDraw = new BitmapDrawable(
							tempBitmap);
					handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
			}
		}
	}

	/**
	 * Created with the activity, so messages run on the thread that built it; callback only posts
	 * codes here.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			case LIST_DATA_CHANGED:
				 // Skips the refresh when no image has been stored yet.
				 if(DataModel.contactDraw != null){
                     Log.d("Callback" ,"Data Changed");
	    				adapter.notifyDataSetChanged();
	    			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void findView() {
		listview = (ListView) findViewById(android.R.id.list);
		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);
	}

	@Override
	public void initData() {
		super.initData();
		// Concatenating with "" shows a null tempTitle as "null" instead of throwing.
		superTitle.setText("" + DataModel.tempTitle);
		superBack.setVisibility(View.INVISIBLE);

		requestContactUs();
	}

	@Override
	public void setListener() {
		// Only the menu button gets this listener here, although onClick also handles superLayout.
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent it;
		switch (view.getId()) {
		// The menu and title layout open the more-menu screen with request code 1, and every click
		// still reaches super.onClick.
		case R.id.superMenu:
		case R.id.superLayout:
			it = new Intent(PageContactUsActivity.this,
					PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with result code 1 rebuilds the screen and fetches the record again.
		if (requestCode == 1 && resultCode == 1) {
			this.onResetUI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
