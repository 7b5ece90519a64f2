/*
 * Map overlay that SQ_CallMeLayout1MapFragment creates on each resume to show the company marker,
 * which the fragment adds through the inherited addItem. createItem and size answer from the
 * public items list. Marker taps are consumed without any action, and other map taps go to the
 * base class but are reported as unhandled.
 */
package cn.tormerio.shell.tabs.sq_callme.layout1;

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

final class CallMeMarkerOverlay extends ItemizedOverlay {

	final SQ_CallMeLayout1MapFragment mapFragment;
	public List items = new ArrayList();
	private Context context = null;
	PopupOverlay pop = null;
	private Button button = null;
	Toast toast = null;

	public CallMeMarkerOverlay(SQ_CallMeLayout1MapFragment mapFragment,
			Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.mapFragment = mapFragment;
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	protected final boolean onTap(int i) {
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {
		// 在此处理MapView的点击事件
		super.onTap(pt, mapView);
		return false;
	}
}
