/*
 * Serves Baidu map markers from the public items list. createItem reads a marker by index and size
 * reports the list length, so the map sees exactly the entries in items. Marker taps are consumed,
 * while taps on empty map go to the superclass and are then reported as not handled.
 */
package cn.tormerio.shell.tabs.about_merchant.layout3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class MerchantMarkerOverlay2 extends ItemizedOverlay<OverlayItem> {
	/**
	 * Raw list of OverlayItem; createItem casts each entry, so anything else added here fails when
	 * the map asks for it.
	 */
	public List items;
	Toast toast;
	private Context context;
	private Button button;
	PopupOverlay popup;
	final About_MerchantLayout3MapFragment	fragment;

	public MerchantMarkerOverlay2(About_MerchantLayout3MapFragment fragment,
			Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.items = new ArrayList();
		this.context = null;
		this.popup = null;
		this.button = null;
		this.toast = null;
		this.fragment = fragment;
	}

	protected final OverlayItem createItem(int index) {
		return (OverlayItem) this.items.get(index);
	}

	/**
	 * Returning true marks every marker tap as handled, with no further action.
	 */
	protected final boolean onTap(int arg0) {
		return true;
	}

	/**
	 * The superclass still processes the tap, but returning false lets the map keep handling it.
	 */
	public final boolean onTap(GeoPoint geoPoint, MapView mapView) {
		super.onTap(geoPoint, mapView);
		return false;
	}

	public final int size() {
		return this.items.size();
	}
}
