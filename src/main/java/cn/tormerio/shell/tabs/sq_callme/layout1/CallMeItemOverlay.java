/*
 * Map overlay that holds the SQ_CallMeLayout1Fragment passed at construction and serves its
 * markers by index from the public items list, whose length it reports as its size. A tap on a
 * marker is consumed with no further action, while other map taps go to the base class.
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

final class CallMeItemOverlay extends ItemizedOverlay
{
	final SQ_CallMeLayout1Fragment fra;
	public List items = new ArrayList();
	private Context context=null;
	PopupOverlay pop = null;
	private Button button = null;
	Toast toast = null;
	public CallMeItemOverlay(SQ_CallMeLayout1Fragment fra ,Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.fra = fra;
		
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
		// Returns false whatever the base class decided, so this overlay never reports a tap that
		// misses a marker as handled.
		return false;
	}

}
