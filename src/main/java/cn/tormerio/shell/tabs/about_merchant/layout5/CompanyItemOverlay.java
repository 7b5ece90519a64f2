/*
 * Supplies the company marker overlay for the profile fragment's small map. The fragment adds
 * OverlayItems through addItem, and size and createItem read items back from the items list by
 * index. A tap on an item returns true, consuming it, while a tap elsewhere runs the base handling
 * and returns false so the map still receives it.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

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

final class CompanyItemOverlay extends ItemizedOverlay {

	/*****************************
	 * fields
	 ***************************************************************************/

	private Context context = null;
	/**
	 * size and createItem both index this list, so createItem(i) is valid only for i below
	 * items.size().
	 */
	public List items = new ArrayList();
	PopupOverlay popupOverlay = null;
	private Button button = null;
	Toast toast = null;
	final About_MerchantLayout5Fragment fragment;

	/*****************************
	 * constructor
	 ***************************************************************************/
	
	public CompanyItemOverlay(About_MerchantLayout5Fragment fragment, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.fragment = fragment;
	}

	/*****************************
	 * methods implementing or overriding
	 ***************************************************************************/

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	protected final boolean onTap(int index) {
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {
		super.onTap(pt, mapView);
		return false;
	}

}
