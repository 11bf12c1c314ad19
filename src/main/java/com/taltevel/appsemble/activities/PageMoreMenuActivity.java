/*
 * Loads the stored plugins from ProjDbAdapter and lists them with MenuListAdapter. A tap looks up
 * the activity class for the plugin's code in LayoutManager's menu map. Before starting that
 * activity, it sets the shared state the page reads: DataModel.tempTitle, Const.restCode,
 * Const.applicationMID and the current layout number. The back and menu buttons pop only this menu
 * through ScreenManager. No server request is made, so callback has nothing to handle.
 */
package com.taltevel.appsemble.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.MenuListAdapter;
import com.taltevel.appsemble.data.mo.AppSubVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.appsemble.manager.ProjDbAdapter;
import com.taltevel.frame.util.ScreenManager;

import java.util.List;

/**
 * Plugin menu opened from every page's title bar. It lists the stored plugins and opens the chosen
 * one the way MainActivity opens the first; the opened page then pops this menu and the page below.
 */
public class PageMoreMenuActivity extends SuperActivity {
	private static final String TAG = "PageMoreMenuActivity";

	private ListView listview;
	private BaseAdapter adapter;
	private List<AppSubVo> plugins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
	}

	@Override
	public void onResetUI() {
		super.onResetUI();
		// Layout found by name in the same way as on the module pages, for example
		// "layout001_menu_layout".
		int layoutID = getResources().getIdentifier(getLayoutString() + "_menu_layout", "layout", getPackageName());
		setContentView(layoutID);
		findView();
		initData();
		setListener();
	}

	private void updateUI() {
		// Row layout found by name, for example "layout001_menu_item"; each plugin's title is
		// bound to R.id.itemTitle.
		int itemID = getResources().getIdentifier(getLayoutString() + "_menu_item", "layout", getPackageName());
		int[] to = { R.id.itemTitle };
		adapter = new MenuListAdapter(this, itemID, plugins, to, listFace);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppSubVo tempAppSubVo = plugins.get(position);
		Class<?> clazz = (Class<?>) LayoutManager.getMenuMap().get(tempAppSubVo.getCode());
		// A plugin whose code has no entry in the menu map is ignored, and nothing opens.
		if (clazz != null) {
			DataModel.tempTitle = tempAppSubVo.getHeadline();
			String layoutStr = tempAppSubVo.getLayout();
			// the layout number follows the "layout" prefix
			layoutStr = layoutStr.substring(layoutStr.indexOf("layout") + 6);
			Log.e(TAG, "layoutStr:" + layoutStr);
			// The opened page builds its request URL from these statics, so they must be set
			// before startActivity.
			Const.restCode = tempAppSubVo.getCode();
			Const.applicationMID = tempAppSubVo.getSubId();
			// For "layout003", indexOf returns 0, substring from index 6 gives "003", and parseInt
			// turns it into 3, the current layout number.
			LayoutManager.setCurrentLayout(Integer.parseInt(layoutStr));
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
		}
	}

	/**
	 * Left empty because this page makes no server request.
	 */
	@Override
	public void callback(String type, int position, Object obj) {
	}

	@Override
	public void findView() {
		listview = (ListView) findViewById(R.id.menu);
		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack);
		superMenu = (Button) findViewById(R.id.superMenu);
	}

	@Override
	public void initData() {
		super.initData();
		superTitle.setText(R.string.more);
		// Back is shown here, unlike on the module pages, which hide it.
		superBack.setVisibility(View.VISIBLE);

		// Read synchronously, so the list is filled with no loading dialog and no callback.
		plugins = ProjDbAdapter.getInstance(this).getPlugins();
		updateUI();
	}

	@Override
	public void setListener() {
		superBack.setOnClickListener(this);
		superMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.superBack:
		case R.id.superMenu:
			// Back and menu both close only this menu, which returns the user to the page below.
			ScreenManager.getScreenManager().popActivity(this);
			break;
		default:
			break;
		}
		super.onClick(view);
	}
}
