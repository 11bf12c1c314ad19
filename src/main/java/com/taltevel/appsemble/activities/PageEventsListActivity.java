/*
 * Shows a paged list of events that it loads from the server. requestEvents builds the URL for a
 * page and queues an HTTP request. The response comes back through callback tagged "events", which
 * parses the JSON, sets pageSize, rebuilds the shared DataModel event list (replacing it on page 1
 * and appending on later pages) and posts LIST_DATA_HANDLE so updateUI binds the adapter.
 * Scrolling near the end fetches the next page while more remain, and pull-to-refresh goes back to
 * page 1. Image bytes for a row are decoded into DataModel.newsDraws at that row's index. Tapping
 * a row stores the event in DataModel.tempEventVo and opens the detail screen. The gesture
 * callbacks record the direction of a fling or scroll in flags that scrollReset clears.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltevel.appsemble.adapter.EventListAdapter;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.HttpConnectionManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.DateUtil;
import com.taltevel.frame.util.ImageUtil;
import com.taltevel.frame.util.JSONUtil;
import com.taltevel.frame.util.ScreenManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News List Screen
 * 
 */
@SuppressWarnings("deprecation")
public class PageEventsListActivity extends SuperActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
	
	private static final String TAG = "PageEventsListActivity";
	
	private RelativeLayout refreshLayout;
	private RelativeLayout moreLayout;
	private TextView updateTheTime;
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * pageIndex is the 1-based page last requested, and pageSize is the page count that callback
	 * works out from the server's total; both start at 1, so no further page is requested before
	 * the first response arrives.
	 */
	private int pageIndex = 1, pageSize = 1;
	private static final int LIST_DATA_HANDLE = 1;
	private static final int LIST_DATA_CHANGED = 2;
	/**
	 * In handler this code hides the refresh and more layouts and clears the scroll flags.
	 */
	private static final int LIST_UPDATE_ARROW = 3;;
	private EventListAdapter adapter;

	//scroll
	private static final int durationTime = 500;
	/**
	 * Direction flags set by onFling and onScroll and cleared by scrollReset on each request.
	 */
	private boolean bolScrollChanged = false;
	private boolean bolUp = false;
	private boolean bolDown = false;
	private static final int FLING_MIN_DISTANCE = 5;
	private static final int FLING_MIN_VELOCITY = 10;
	private GestureDetector mGestureDetector;
	Animation translateA = new TranslateAnimation(0, 0, -1000, 0);
	Animation translateB = new TranslateAnimation(0, 0, 1000, 0);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		int layoutID = getResources().getIdentifier(getLayoutString() + "_eventslist_layout", "layout", getPackageName());
		setContentView(layoutID);
		findView();
		initData();
		setListener();
		// Result code 1 is returned to whichever screen started this one for a result.
		setResult(1);
	}

	private void requestEvents(int page) {
		// The dialog stays up until callback dismisses it, and onScroll checks it so that a second
		// page is not requested while one is still loading.
		showDialog(LOADING_DIALOG);
		DataProcessor.clearHandler();
		// rpp=10 asks for ten rows per page, which matches the division by 10 in callback; for
		// example page 2 adds "&page=2".
		String url = Const.SERVER_URL + "rest/" + Const.restCode + "?aid=" + 92 + "&mid=" + Const.applicationMID + "&page="
				+ page + "&pcode=Android" + "&sw=" + DataModel.ScreenWidth + "&sh=" + DataModel.ScreenHeight + "&rpp="
				+ 10;
		// The "events" tag sends the response to the events branch of callback.
		HttpConnectionManager.addHttpConnRequest(this, url, 0, "events", this);

		scrollReset();
	}

	private void updateUI() {
		boolean gotLoadmore = false;
		mPullRefreshListView.onRefreshComplete();

		// gotLoadmore is passed to the adapter and is true only while pages remain beyond the
		// current one.
		if (pageSize > pageIndex) {
			gotLoadmore = true;
		} else {
			gotLoadmore = false;
		}

		if (DataModel.getEventData() != null && DataModel.getEventData().size() > 0) {
			Log.d("DataModel.getEventData().size()", "Count = Loadmore" + DataModel.getEventData().size() + gotLoadmore);
			ListView listview = mPullRefreshListView.getRefreshableView();

			// Page 1 creates a new adapter and later pages update the existing one, so a later
			// page relies on page 1 having been bound first.
			if (pageIndex == 1) {
				adapter = new EventListAdapter(this, DataModel.getEventData(), gotLoadmore);
				listview.setAdapter(adapter);
			} else {
				adapter.updateAdapter(DataModel.getEventData(), gotLoadmore);
			}
			listview.setItemsCanFocus(true);
			listview.setOnTouchListener(this);
			adapter.notifyDataSetChanged();

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions count one leading row, so item i is at position i+1; any position
					// beyond the data size is ignored.
					if (position > DataModel.getEventData().size()) return;
					DataModel.tempEventVo = DataModel.getEventData().get(position - 1);
					// Clearing the cached images makes the detail screen fetch the image for the
					// newly chosen event.
					DataModel.tempDrawable = null;
					DataModel.tempImage = null;

					Intent it = new Intent(PageEventsListActivity.this, PageEventsDetailActivity.class);
					PageEventsListActivity.this.startActivityForResult(it, 1);
				}

			});

			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					mPullRefreshListView.setLastUpdatedLabel("Last Updated " + DateUtil.getUIUpdatedTime((new Date())));
					// Going back to page 1 makes callback replace the list instead of appending to
					// it.
					pageIndex = 1;
					requestEvents(pageIndex);
				}
			});

			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// True once the last visible row reaches the second-to-last item; for example
					// first 5, visible 6 and total 12 gives 11 >= 11.
					boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1;

					if (loadMore) {
						// The loading dialog shows while a page is on its way.
						if (pageSize > pageIndex && !progressDialog.isShowing()) {
							pageIndex++;
							requestEvents(pageIndex);
						}
					}
				}
			});
		}
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DATA_HANDLE:
				updateUI();
				break;
			case LIST_DATA_CHANGED:
				adapter.notifyDataSetChanged();
				break;
			case LIST_UPDATE_ARROW:
				if (refreshLayout.isShown()) {
					refreshLayout.setVisibility(View.GONE);
				}
				if (moreLayout.isShown()) {
					moreLayout.setVisibility(View.GONE);
				}
				// With no break this falls into default, which does nothing.
				scrollReset();
			default:
				break;
			}
		}
	};

	private void scrollReset() {
		bolScrollChanged = false;
		bolUp = false;
		bolDown = false;
	}

	@Override
	public void callback(String type, int position, Object obj) {
		// The dialog is dismissed for every callback, image results included.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if ("events".equals(type)) {
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				JSONArray ja;
				try {
					ja = json.getJSONArray("data");
					int count = json.getInt("count");
					// Ceiling division by the page size of 10: a count of 25 gives 2 + 1 = 3
					// pages, and a count of 20 gives 2.
					pageSize = count / 10 + (count % 10 == 0 ? 0 : 1);

					if (pageIndex == 1) {
						DataModel.setEventData(new ArrayList<>());
					}
					if (ja != null) {
						int size = ja.length();
						List<EventVo> list = new ArrayList<EventVo>();

						// On later pages the existing rows are copied first and the new ones are
						// appended after them; newsDraws gains a null for every copied row and
						// every new row.
						if (pageIndex != 1)
							for (int i = 0; i < DataModel.getEventData().size(); i++) {
								DataModel.newsDraws.add(null);
								list.add(DataModel.getEventData().get(i));
							}

						for (int i = 0; i < size; i++) {
							EventVo ev = (EventVo) JSONUtil.convertToBean(ja.getJSONObject(i), "EventVo", true);
							list.add(ev);
							DataModel.newsDraws.add(null);
						}
						DataModel.setEventData(list);
						handler.sendEmptyMessage(LIST_DATA_HANDLE);
						// Only a parsed page posts LIST_DATA_HANDLE; after a JSONException nothing
						// is posted, so updateUI does not run and onRefreshComplete is not called.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("image".equals(type)) {
			if (obj instanceof byte[]) {
				Bitmap tempBitmap = ImageUtil.Byte2Bitmap((byte[]) obj, this);
				if (tempBitmap != null) {
					// position is the row index passed along with the image request, and the
					// drawable replaces that row's slot.
					DataModel.newsDraws.set(position, new BitmapDrawable(tempBitmap));
					handler.sendEmptyMessage(LIST_DATA_CHANGED);
				}
			}
		}
	}

	@Override
	public void findView() {
		// set additional PullToRefresh function
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setShowIndicator(false);
		// These labels apply only to the pull-up mode.
		mPullRefreshListView.setRefreshingLabel("Load More", PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshListView.setReleaseLabel("Load More", PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mPullRefreshListView.setPullLabel("Load More", PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);
		refreshLayout = (RelativeLayout) findViewById(R.id.showRefresh);
		moreLayout = (RelativeLayout) findViewById(R.id.showMore);
		updateTheTime = (TextView) findViewById(R.id.UpdateTheTime);

		// This GestureDetector constructor is deprecated, which the class-level SuppressWarnings
		// covers; it reports gestures to this activity's OnGestureListener methods.
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	public void initData() {
		super.initData();
		superTitle.setText("" + DataModel.tempTitle);
		superBack.setVisibility(View.INVISIBLE);

		// Emptied before the first request because callback only appends to it.
		DataModel.newsDraws = null;
		DataModel.newsDraws = new ArrayList<>();
		requestEvents(pageIndex);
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
		case R.id.superLayout:
		case R.id.superMenu:
			Intent it = new Intent(this, PageMoreMenuActivity.class);
			startActivityForResult(it, 1);
			break;
		default:
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each of these four animations slides by one full parent height over durationTime (500 ms),
	 * speeding up as it goes; this one starts one parent height below and ends in place.
	 */
	protected Animation inFromDownAnimation() {
		Animation inFromDown = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f
				);
		inFromDown.setDuration(durationTime);
		inFromDown.setInterpolator(new AccelerateInterpolator());
		return inFromDown;
	}

	protected Animation outToUpAnimation() {
		Animation outToUp = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f
				);
		outToUp.setDuration(durationTime);
		outToUp.setInterpolator(new AccelerateInterpolator());
		return outToUp;
	}

	protected Animation inFromUpAnimation() {
		Animation inFromUp = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f
				);
		inFromUp.setDuration(durationTime);
		inFromUp.setInterpolator(new AccelerateInterpolator());
		return inFromUp;
	}

	protected Animation outToDownAnimation() {
		Animation outToDown = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f
				);
		outToDown.setDuration(durationTime);
		outToDown.setInterpolator(new AccelerateInterpolator());
		return outToDown;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// List touches reach the gesture callbacks through this call; they return false, so the
		// list still handles the touch itself.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// e1 is where the gesture began and e2 where it ended, so a fling counts as upward when
		// the finger rose more than 5 px at over 10 px/s vertically.
		if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			// Fling up
			bolUp = true;
			bolDown = false;
			bolScrollChanged = true;
		} else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			// Fling down
			bolUp = false;
			bolDown = true;
			bolScrollChanged = true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Only a step of at least 100 px counts: a negative distanceY sets bolUp and a positive
		// one sets bolDown.
		if (Math.abs(distanceY) >= 100) {
			if (distanceY < 0) {
				bolUp = true;
				bolDown = false;
				bolScrollChanged = true;
			} else {
				bolUp = false;
				bolDown = true;
				bolScrollChanged = true;
			}
		}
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
