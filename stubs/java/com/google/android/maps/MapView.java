/*
 * Stands in for com.google.android.maps.MapView of the Google Maps v1 add-on (not served), which
 * drew Google's map tiles. This plain view draws a mark at its centre and the centre's coordinates
 * as text (also given as its content description).
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final MapController controller = new MapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = 1;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		setContentDescription(getCoordinates());
	}

	public MapController getController() {
		return controller;
	}

	void setCenter(GeoPoint point) {
		center = point;
		setContentDescription(getCoordinates());
		invalidate();
	}

	int setZoom(int zoomLevel) {
		this.zoomLevel = zoomLevel;
		invalidate();
		return zoomLevel;
	}

	private String getCoordinates() {
		return center.getLatitudeE6() / 1E6 + ", " + center.getLongitudeE6() / 1E6;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		float radius = (4 + zoomLevel) * getResources().getDisplayMetrics().density;
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		paint.setColor(Color.RED);
		canvas.drawCircle(x, y, radius, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText(getCoordinates(), x, y + radius + paint.getTextSize() * 1.5f, paint);
	}
}
