/*
 * Supplies merchant markers to the map from the public items list. createItem and size both read
 * that list, so the SDK sees exactly the OverlayItem objects placed in it, in list order. A tap on
 * a marker is consumed with no action, while a tap elsewhere on the map is passed to the base
 * class and then left unconsumed.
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

final class MerchantOverlay extends ItemizedOverlay {
    final About_MerchantLayout5MapFragment fragment;
    public List items = new ArrayList();
    private Context context = null;
    //泡泡
    PopupOverlay   popup = null;
    private Button button = null;
    Toast toast = null;

    public MerchantOverlay(About_MerchantLayout5MapFragment fragment, Drawable marker, MapView mapView) {
        super(marker, mapView);
        this.fragment = fragment;
    }

    @Override
    protected final OverlayItem createItem(int i) {
        // Every element of items must be an OverlayItem, or this cast fails when the SDK asks for
        // that index.
        return (OverlayItem) items.get(i);
    }

    @Override
    protected final boolean onTap(int i) {

        return true;
    }

    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapView) {
        super.onTap(geopoint, mapView);
        return false;
    }

    @Override
    public final int size() {
        return items.size();
    }

}
