/*
 * Shows a list of contact-directory entries fetched from the server. onCreate builds the screen
 * through onResetUI, whose initData shows a loading dialog and queues an HTTP request tagged
 * "contactDirectory". The network layer replies through callback, which parses the reply's "data"
 * array into ContactDirectoryVo objects, stores them as DataModel's branch list and posts
 * LIST_DATA_HANDLE, so updateUI binds the adapter inside the handler. Image replies tagged "image"
 * fill one slot of DataModel.contactDirctoryDraws by position and post LIST_DATA_CHANGED to redraw
 * the rows. Tapping a row puts that entry in DataModel.tempContactDirectoryVo before opening the
 * detail screen.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.ContactDirectoryListAdapter;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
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

/*
 * 此Activity為Contact Directory列表
 */
public class PageContactDirectoryListActivity extends SuperActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	private ListView listview;
	private static final String TAG = "PageContactDirectoryListActivity";

	// Adapter
	private BaseAdapter adapter;

	// listener region
	private static final int LIST_DATA_HANDLE = 1;
	/**
	 * Posted after an image arrives; it only redraws the rows of the existing adapter, while
	 * LIST_DATA_HANDLE builds a new adapter.
	 */
	private static final int LIST_DATA_CHANGED = 2;
	// end listener region

	// gesture region
	private static final int FLING_MIN_DISTANCE = 80;
	/**
	 * onFling flips the view only when the finger travels more than 80 pixels sideways and moves
	 * faster than 150 pixels per second in X.
	 */
	private static final int FLING_MIN_VELOCITY = 150;

	private int mCurrentLayoutState;
	/**
	 * Built in findView with this activity as its listener; onTouch feeds events into it.
	 */
	private GestureDetector mGestureDetector;

	// end gesture region

	// customLayout region
	private LinearLayout customLinearLayout;
	private ViewFlipper viewFlipper;

	private LinearLayout.LayoutParams showparams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 230, 1.0f);

	// end customLayout region

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Layout lookup, view binding, the data request and listener setup all live in onResetUI,
		// so onActivityResult can rebuild the screen by calling it again.
		this.onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// The layout is found by name at runtime: the prefix from getLayoutString plus
		// "_contactdirectorylist_layout", so a prefix "a" gives a_contactdirectorylist_layout.
		// getIdentifier returns 0 when no layout has that name.
		int layoutID = this.getResources().getIdentifier(
				this.getLayoutString() + "_contactdirectorylist_layout", "layout",
				this.getPackageName());
		this.setContentView(layoutID);
		// findView must run first because initData and setListener both use the views it looks up.
		this.findView();
		this.initData();
		this.setListener();
		// Sets result code 1, the same value that onActivityResult here treats as the signal to
		// rebuild.
		this.setResult(1);
	}

	private void requestContactDirectory() {
		this.showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// The query sends a fixed aid of 92 and the application's mid. The tag "contactDirectory"
		// passed below is the string callback matches to route the reply.
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid="
				+ 92 + "&mid=" + Const.applicationMID;
		HttpConnectionManager.addHttpConnRequest(this, url,
				0, "contactDirectory", this);
	}

	private void updateUI() {

		// When the branch list is null or empty, nothing is bound, and the list keeps whatever
		// adapter it had before.
		if (DataModel.getBranchesData() != null
				&& DataModel.getBranchesData().size() > 0) {
			// A new adapter is built over the shared branch list each time. The image path later
			// calls notifyDataSetChanged on this field.
			adapter = new ContactDirectoryListAdapter(
					PageContactDirectoryListActivity.this,
					DataModel.getBranchesData());
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listview.setItemsCanFocus(true);
			listview.invalidate();

			// position indexes DataModel.getBranchesData(), the list the adapter was built on. The
			// chosen entry reaches the detail screen through DataModel.tempContactDirectoryVo, not
			// through the Intent.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DataModel.tempContactDirectoryVo = DataModel
							.getBranchesData().get(position);
					Intent it = new Intent(
							PageContactDirectoryListActivity.this,
							PageContactDirectoryDetailActivity.class);
					startActivityForResult(it, 1);
				}

			});
		}
	}

	@Override
	public void callback(final String type, final int position,
			final Object obj) {
		// Every reply, including an image reply, closes the loading dialog first.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if ("contactDirectory".equals(type)) {
			if (obj instanceof JSONObject) {
				JSONObject object = (JSONObject) obj;
				JSONArray ja;
				try {
					// getJSONArray throws JSONException when "data" is missing or is not an array.
					// The exception is caught below, and DataModel is left unchanged.
					ja = object.getJSONArray("data");
					if (ja != null) {
						int size;
						size = ja.length();

						DataModel.contactDirctoryDraws = null;
						// The drawable slots are sized to the entry count, so an image reply's
						// position must fall in 0 to size-1. For example, 5 entries give slots 0
						// to 4, and all of them start out null.
						DataModel.contactDirctoryDraws = new Drawable[size];
						JSONObject o = null;
						List<ContactDirectoryVo> list = new ArrayList<ContactDirectoryVo>();
						ContactDirectoryVo pv;
						for (int i = 0; i < size; i++) {
							o = ja.getJSONObject(i);
							// JSONUtil maps each element to a ContactDirectoryVo, and the list
							// keeps the server's order.
							pv = (ContactDirectoryVo) JSONUtil.convertToBean(o,
									"ContactDirectoryVo", true);
							list.add(pv);
							if (pv.getImageUrl() != null) {
								if (!pv.getImageUrl().equals("")) {

								}
							}
						}
						// The list is published to DataModel before the message is posted, so
						// updateUI reads the new entries when the handler runs it.
						DataModel.setBranchesData(list);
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
					// position is the index sent with the image reply and picks which entry's slot
					// is filled.
					DataModel.contactDirctoryDraws[position] = new BitmapDrawable(
							tempBitmap);
					handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
			}
		}
	}

	/**
	 * The handler is created along with the activity, so its messages run on the thread that built
	 * the activity. callback only posts message codes and leaves all view changes to
	 * handleMessage.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			case LIST_DATA_CHANGED:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void findView() {
		// The list uses the platform id android.R.id.list, while the title-bar views use this
		// app's ids.
		listview = (ListView) findViewById(android.R.id.list);
		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);
		customLinearLayout = (LinearLayout) findViewById(R.id.itemViewFlipperLayout);
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Concatenating with "" makes a null tempTitle show as the text "null" instead of
		// throwing.
		superTitle.setText("" + DataModel.tempTitle);
		superBack.setVisibility(View.INVISIBLE);

		requestContactDirectory();
	}

	@Override
	public void setListener() {
		// This activity listens for clicks on refresh, the title layout and the menu. onClick
		// handles the menu and layout itself and passes every click on to super.onClick.
		superRefresh.setOnClickListener(this);
		superLayout.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent it;
		switch (view.getId()) {
		case R.id.superMenu:
		// The menu button and the title layout both open the more-menu screen with request code 1.
		case R.id.superLayout:
			it = new Intent(PageContactDirectoryListActivity.this,
					PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 together with result code 1 rebuilds the screen, which re-inflates
		// the layout and asks the server for the directory again.
		if (requestCode == 1 && resultCode == 1) {
			this.onResetUI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Slides in from one parent width to the right to its resting place over 200 ms with
	 * acceleration. The other three builders mirror this in the other directions.
	 */
	protected Animation inFromRightAnimation() {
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
		// Returns whether the GestureDetector handled the event.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false reports the down event as not handled to whoever calls onTouch.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe shows the next child and a rightward swipe shows the previous one. For
		// example, a swipe from x=300 to x=200 at -400 px/s gives 100 > 80 and 400 > 150, so
		// showNext runs.
		if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling left
			viewFlipper.setInAnimation(inFromRightAnimation());
			viewFlipper.setOutAnimation(outToLeftAnimation());
			viewFlipper.showNext();
		} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling right
			viewFlipper.setInAnimation(inFromLeftAnimation());
			viewFlipper.setOutAnimation(outToRightAnimation());
			viewFlipper.showPrevious();
		}
		// false is returned even after a flip, so the fling is reported as not consumed.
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
