/*
 * Stands in for com.google.android.maps.MapActivity of the Google Maps v1 add-on (not served): a
 * plain Activity that hosts the stand-in MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
