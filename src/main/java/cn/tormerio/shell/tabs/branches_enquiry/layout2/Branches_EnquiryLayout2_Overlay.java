/*
 * Marker overlay for the branch map. The base ItemizedOverlay gets its entries through createItem
 * and size, both backed by the items list. A tap on an item is reported as handled with no further
 * action.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class Branches_EnquiryLayout2_Overlay extends ItemizedOverlay {
	
	public List items = new ArrayList();
	private Context context = null;
	final Branches_EnquiryLayout2_Map_DetailFragment fragment;
	
	public Branches_EnquiryLayout2_Overlay(Branches_EnquiryLayout2_Map_DetailFragment branches_EnquiryLayout2_Map_DetailFragment, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.fragment = branches_EnquiryLayout2_Map_DetailFragment;
	}
	
	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);

	}

	@Override
	protected final boolean onTap(int i) {
		// Returning true consumes the item tap without showing anything.
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		// Lets the base class see the tap, then returns false so the map tap is not reported as
		// consumed.
		super.onTap(point, mapView);
		return false;
	}

	@Override
	public final int size() {
		return items.size();
	}
}
