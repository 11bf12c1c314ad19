/*
 * Stands in for com.google.android.maps.MapController of the Google Maps v1 add-on (not served): it
 * moves the stand-in MapView's centre and zoom.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}
}
