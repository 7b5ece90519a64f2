/*
 * Plain stand-in for the Baidu map SDK: no map tiles. A plain view that holds its overlays, its
 * centre and zoom, draws the overlays' markers and routes on a plain ground, places child views
 * (popups) at their points, and hands a tap to the overlays.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 19f;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private float zoom = 12f;
	/** Spans asked for before the view had a size; applied at layout. */
	private int[] pendingSpan;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		// Paints one fixed colour where the SDK's map view would draw map tiles.
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	/**
	 * Empty in this stub, unlike the SDK's map view, which pauses its map rendering here; onResume
	 * below likewise does nothing.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Only empties the overlay list here, whereas the SDK's map view frees the map it holds.
	 */
	public void destroy() {
		overlays.clear();
	}

	/**
	 * Ignored in this stub, unlike the SDK, which shows or hides its zoom buttons on the map.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	void setMapCenter(GeoPoint point) {
		if (point != null) {
			center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
			refresh();
		}
	}

	void setZoomLevel(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		refresh();
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingSpan = new int[] { latSpanE6, lonSpanE6 };
			return;
		}
		double fit = Math.min(lonSpanE6 == 0 ? Double.MAX_VALUE : getWidth() / (double) Math.abs(lonSpanE6),
				latSpanE6 == 0 ? Double.MAX_VALUE : getHeight() / (double) Math.abs(latSpanE6));
		if (fit != Double.MAX_VALUE) {
			setZoomLevel((float) Math.floor(Math.log(fit * 360E6 / 256) / Math.log(2)));
		}
	}

	/** Pixels per microdegree at the current zoom (256 pixels round the world at zoom 0). */
	private double scale() {
		return 256 * Math.pow(2, zoom) / 360E6;
	}

	/** The point's place on the view. */
	public Point project(GeoPoint point) {
		double scale = scale();
		return new Point((int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale));
	}

	/** The map point at a place on the view. */
	public GeoPoint fromPixels(int x, int y) {
		double scale = scale();
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (pendingSpan != null && getWidth() > 0) {
			int[] span = pendingSpan;
			pendingSpan = null;
			zoomToSpan(span[0], span[1]);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int x = 0, y = 0, align = LayoutParams.TOP_LEFT;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				Point anchor = params.point != null ? project(params.point) : new Point(0, 0);
				x = anchor.x + params.x;
				y = anchor.y + params.y;
				align = params.align;
			}
			int left = (align & 0x07) == LayoutParams.CENTER_HORIZONTAL ? x - width / 2 : (align & 0x07) == LayoutParams.RIGHT ? x - width : x;
			int top = (align & 0x70) == LayoutParams.BOTTOM ? y - height : y;
			child.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	/** A tap goes to the topmost marker under it (onTap(index)), else to each overlay as a map tap. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (int o = overlays.size() - 1; o >= 0; o--) {
			if (overlays.get(o) instanceof ItemizedOverlay) {
				ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) overlays.get(o);
				for (int i = overlay.itemCount() - 1; i >= 0; i--) {
					if (overlay.markerBounds(i, this).contains((int) event.getX(), (int) event.getY()) && overlay.onTap(i)) {
						return true;
					}
				}
			}
		}
		GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).onTap(point, this)) {
				return true;
			}
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(WRAP_CONTENT_SIZE, WRAP_CONTENT_SIZE, null, LayoutParams.TOP_LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams(params.width, params.height, null, LayoutParams.TOP_LEFT);
	}

	private static final int WRAP_CONTENT_SIZE = ViewGroup.LayoutParams.WRAP_CONTENT;

	/** A child's place: at a map point (or at x, y on the view when the point is null), aligned by align. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** Alignment as android.view.Gravity writes it. */
		public static final int LEFT = 3;
		public static final int RIGHT = 5;
		public static final int TOP = 48;
		public static final int BOTTOM = 80;
		public static final int CENTER_HORIZONTAL = 1;
		public static final int TOP_LEFT = TOP | LEFT;
		public static final int BOTTOM_CENTER = BOTTOM | CENTER_HORIZONTAL;

		public GeoPoint point;
		public int x;
		public int y;
		public int align;

		public LayoutParams(int width, int height, GeoPoint point, int align) {
			this(width, height, point, 0, 0, align);
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int align) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.align = align;
		}
	}
}
