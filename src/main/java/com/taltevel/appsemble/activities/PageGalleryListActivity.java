/*
 * Fetches the current plugin's photo list from the server as JSON and shows it as a grid of image
 * cells. Tapping a cell stores that photo's full URL in Const.zoomImageUrl and opens
 * ZoomImageActivity. onCreate runs onResetUI, which inflates a layout found by name, then calls
 * findView, initData and setListener in that order; initData starts the request. The reply reaches
 * callback, which turns each JSON entry into an XmlMessage and posts LIST_DATA_HANDLE, so updateUI
 * builds the grid from the handler. Taps on the title bar or menu button open
 * PageMoreMenuActivity.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.XmlMessage;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.appsemble.ui.ViewFlipperImageView;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery module: a grid of the plugin's photos; a tap shows the photo in ZoomImageActivity.
 */
public class PageGalleryListActivity extends SuperActivity {
	private static final String TAG = "PageGalleryListActivity";
	/**
	 * Message code that callback posts to handler so that updateUI runs from handleMessage.
	 */
	private static final int LIST_DATA_HANDLE = 1;
	/**
	 * Height of every grid cell, passed to GridView.LayoutParams, which takes pixels; the width
	 * fills the column.
	 */
	private static final int CELL_HEIGHT = 120;

	private GridView gridview;
	private BaseAdapter adapter;
	/**
	 * Set only by callback; read by updateUI and by the click listener to build the zoom URL.
	 */
	private List<XmlMessage> photoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// Layout resource found by name from the prefix getLayoutString() returns; a prefix of
		// "layout001" gives "layout001_gallerylist_layout".
		int layoutID = getResources().getIdentifier(getLayoutString() + "_gallerylist_layout", "layout", getPackageName());
		setContentView(layoutID);
		// findView must run first, because initData and setListener use the title-bar fields it
		// assigns.
		findView();
		initData();
		setListener();
		// Result code 1 goes back to the activity that started this one for a result.
		setResult(1);
	}

	private void requestGallery() {
		// The loading dialog stays up until callback dismisses progressDialog.
		showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// Uses the restCode and applicationMID statics that PageMoreMenuActivity sets before
		// opening this page; the "gallery" tag and this listener bring the reply back to callback.
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid=" + 92 + "&mid=" + Const.applicationMID;
		HttpConnectionManager.addHttpConnRequest(this, url, 0, "gallery", this);
	}

	private void updateUI() {
		// A null or empty list leaves the grid unchanged.
		if (photoList != null && photoList.size() > 0) {
			// Each reply gets a new adapter, so its cell cache starts empty and every image is
			// created again.
			adapter = new GalleryAdapter(photoList);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// imgUrl is appended to Const.SERVER_URL, and the result is kept in the static
					// field for ZoomImageActivity.
					Const.zoomImageUrl = Const.SERVER_URL + photoList.get(position).getImgUrl();
					Intent it = new Intent(PageGalleryListActivity.this, ZoomImageActivity.class);
					startActivity(it);
				}
			});
		}
	}

	@Override
	public void callback(String type, int position, Object obj) {
		// The dialog is dismissed first, for every type and payload, so a reply that cannot be
		// used still clears the spinner.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Log.v("callback", type + ":" + obj);
		if ("gallery".equals(type)) {
			// Any payload other than a JSONObject is ignored and the grid keeps its old contents.
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				try {
					// getJSONArray throws JSONException if "data" is missing or is not an array;
					// the catch below then leaves photoList unchanged.
					JSONArray ja = json.getJSONArray("data");
					if (ja != null) {
						int size = ja.length();
						List<XmlMessage> list = new ArrayList<XmlMessage>();
						for (int i = 0; i < size; i++) {
							list.add((XmlMessage) JSONUtil.convertToBean(ja.getJSONObject(i), "XmlMessage", true));
						}
						photoList = list;
						// The list reaches the views through the handler rather than by a direct
						// call to updateUI.
						handler.sendEmptyMessage(LIST_DATA_HANDLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created with the activity, so the Handler is bound to that thread's looper and handleMessage
	 * runs there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void findView() {
		gridview = (GridView) findViewById(R.id.galleryGrid);
		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);
	}

	@Override
	public void initData() {
		super.initData();
		superTitle.setText("" + DataModel.tempTitle);
		// Back is hidden on this page; the title bar and menu button lead to the plugin menu.
		superBack.setVisibility(View.INVISIBLE);

		requestGallery();
	}

	@Override
	public void setListener() {
		// Clicks from superRefresh reach onClick but fall to the default case there, so only
		// super.onClick handles them.
		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title bar and menu button both open the plugin menu, with request code 1.
		case R.id.superLayout:
		case R.id.superMenu:
			Intent it = new Intent(this, PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		default:
			break;
		}
		// super.onClick runs for every view, after the local switch.
		super.onClick(view);
	}

	/**
	 * One self-loading image cell per photo, made when first shown and kept, so each photo is
	 * downloaded once.
	 */
	private class GalleryAdapter extends BaseAdapter {
		private List<XmlMessage> photos;
		/**
		 * One slot per photo, filled on first display; convertView is ignored, so a cached cell is
		 * returned even when the grid offers a recycled view.
		 */
		private ViewFlipperImageView[] cells;

		GalleryAdapter(List<XmlMessage> photos) {
			this.photos = photos;
			cells = new ViewFlipperImageView[photos.size()];
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the XmlMessage; the click listener reads photoList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell is built once per position, and later calls return the same view.
			if (cells[position] == null) {
				cells[position] = new ViewFlipperImageView(PageGalleryListActivity.this, position, photos.get(position).getImgUrl());
				cells[position].setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, CELL_HEIGHT));
				cells[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			return cells[position];
		}
	}
}
