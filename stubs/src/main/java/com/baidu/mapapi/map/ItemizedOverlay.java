/*
 * Plain stand-in for the Baidu map SDK: markers on the map. It keeps the items added to it; the
 * stand-in MapView draws them and hands a tap on one to onTap(index), a tap elsewhere to
 * onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> itemList = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	public void addItem(OverlayItem item) {
		itemList.add(item);
	}

	public void removeAll() {
		itemList.clear();
	}

	@SuppressWarnings("unchecked")
	public Item getItem(int index) {
		return (Item) itemList.get(index);
	}

	int itemCount() {
		return itemList.size();
	}

	/** The screen bounds of the item's marker: the marker stands with its bottom centre on the point. */
	Rect markerBounds(int index, MapView view) {
		OverlayItem item = itemList.get(index);
		Drawable marker = item.getMarker() != null ? item.getMarker() : defaultMarker;
		int width = marker == null ? 0 : Math.max(marker.getIntrinsicWidth(), 1);
		int height = marker == null ? 0 : Math.max(marker.getIntrinsicHeight(), 1);
		Point at = view.project(item.getPoint());
		return new Rect(at.x - width / 2, at.y - height, at.x - width / 2 + width, at.y);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		for (int i = 0; i < itemList.size(); i++) {
			Drawable marker = itemList.get(i).getMarker() != null ? itemList.get(i).getMarker() : defaultMarker;
			if (marker != null) {
				Rect saved = new Rect(marker.getBounds());
				marker.setBounds(markerBounds(i, view));
				marker.draw(canvas);
				marker.setBounds(saved);
			}
		}
	}
}
