/*
 * Requests the current plugin's video list through DataProcessor.reqVideoProcXml and shows it with
 * VideoListAdapter. A tap starts an ACTION_VIEW intent for the video's URL, so any app that
 * handles such a URL can open it. onResetUI inflates a layout found by name, then calls findView,
 * initData (which starts the request) and setListener in that order. callback keeps the payload
 * only when it is a List and posts LIST_DATA_HANDLE, so updateUI runs from the handler. Taps on
 * the title bar or menu button open PageMoreMenuActivity.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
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
import com.taltevel.appsemble.adapter.VideoListAdapter;
import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.ScreenManager;

import java.util.List;

/**
 * Video module: the plugin's videos; a tap opens the video's link.
 */
public class PageVideoListActivity extends SuperActivity {
	private static final String TAG = "PageVideoListActivity";
	/**
	 * Message code that callback posts so that updateUI runs from handleMessage.
	 */
	private static final int LIST_DATA_HANDLE = 1;

	private ListView listview;
	private BaseAdapter adapter;
	/**
	 * Set only by callback; read by updateUI and by the click listener.
	 */
	private List<VideoVo> videoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// For example "layout001_videolist_layout".
		int layoutID = getResources().getIdentifier(getLayoutString() + "_videolist_layout", "layout", getPackageName());
		setContentView(layoutID);
		findView();
		initData();
		setListener();
		setResult(1);
	}

	private void requestVideo() {
		showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// The URL has the same shape as on the gallery page; the reply comes back to callback
		// tagged "video".
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid=" + 92 + "&mid=" + Const.applicationMID;
		DataProcessor.getInstance().reqVideoProcXml(url, "video", 0, this);
	}

	private void updateUI() {
		// A null or empty list leaves the list view unchanged.
		if (videoList != null && videoList.size() > 0) {
			adapter = new VideoListAdapter(this, videoList);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Lets focusable views inside the rows take focus.
			listview.setItemsCanFocus(true);
			listview.invalidate();

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The video URL is passed as given to Uri.parse, with no server prefix, unlike
					// gallery images.
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(videoList.get(position).getVideoUrl()));
					startActivity(it);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(String type, int position, Object obj) {
		// The dialog is dismissed before the type is checked, so every reply clears it.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Log.v("callback", type + ":" + obj);
		if ("video".equals(type)) {
			if (obj instanceof List) {
				// The elements are used as VideoVo without a check; the SuppressWarnings above
				// covers this unchecked cast.
				videoList = (List<VideoVo>) obj;
				handler.sendEmptyMessage(LIST_DATA_HANDLE);
			}
		}
	}

	/**
	 * Bound to the activity's thread, so updateUI runs there.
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
		// This list uses the framework id android.R.id.list, while the other views use app ids.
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
		superTitle.setText("" + DataModel.tempTitle);
		// Back is hidden on this page.
		superBack.setVisibility(View.INVISIBLE);

		requestVideo();
	}

	@Override
	public void setListener() {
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
}
