/*
 * Reads the float extras "lat" and "lon" from the starting intent, converts them to a GeoPoint and
 * centres the MapView on it at zoom 15, without a title bar and without a route.
 */
package com.taltevel.appsemble.activities;

import android.os.Bundle;
import android.view.Window;

import com.garleVel.kfc.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * Map screen: shows the point given by the float extras "lat" and "lon", centred.
 */
public class PageGoogleMapActivity extends MapActivity {

	private MapView mapView;
	private MapController mapController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_googlemap);
		findView();
		initData();
	}

	private void findView() {
		mapView = (MapView) findViewById(R.id.map_view);
		mapController = mapView.getController();
	}

	private void initData() {
		// Bundle.getFloat returns 0.0f for a missing key, so a missing coordinate centres on 0; a
		// latitude of 31.2304 becomes the microdegree value 31230400.
		Bundle bundle = getIntent().getExtras();
		// degrees to the map's microdegrees
		GeoPoint point = new GeoPoint((int) Math.round(bundle.getFloat("lat") * 1E6), (int) Math.round(bundle.getFloat("lon") * 1E6));
		mapController.setCenter(point);
		mapController.setZoom(15);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn, so the map library is told false.
		return false;
	}
}
