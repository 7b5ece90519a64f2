/*
 * ItemizedOverlay for the contact page's company marker. It serves items to the base class from
 * its own items list through createItem and size. Any tap on an item reports handled, while a
 * plain map tap runs the base handling and then reports unhandled, so the map still gets the
 * event.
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

/**
 * 联系我们 ItemizedOverlay 的复写类
 * 
 */
final class MerchantMarkerOverlay extends ItemizedOverlay {
	/**
	 * createItem and size read this list, so the overlay's item count and contents come from it.
	 */
	public List items = new ArrayList();
	private Context context = null;

	/**
	 * 点击弹出title 的PopupOverlay
	 */
	PopupOverlay popupOverlay = null;
	private Button button = null;
	/**
	 * 气泡
	 */
	Toast toast = null;
	final About_MerchantLayout3Fragment fragment;

	public MerchantMarkerOverlay(About_MerchantLayout3Fragment fragment, Drawable drawable, MapView mapView) {

		super(drawable, mapView);
		this.fragment = fragment;
	}

	/**
	 * The index must lie between 0 and size() - 1; otherwise the list throws.
	 */
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}

	protected final boolean onTap(int index) {
		// Every item tap is reported as handled and triggers nothing else.
		return true;
	}

	public final int size() {
		return this.items.size();
	}

	public final boolean onTap(GeoPoint point,
			MapView mapView) {

		// The base tap handling still runs, but false is always returned so the map view keeps
		// processing the tap.
		boolean b = super.onTap(point, mapView);

		return false;
	}
}
