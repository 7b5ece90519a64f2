/*
 * Map overlay that draws branch markers from its own item list and, when a marker is tapped, fills
 * and places the hosting fragment's shared popup view over that marker. A tap writes the selected
 * branch and its index back into the fragment, so the fragment's infos list and this overlay's
 * items are expected to line up index for index.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class BranchMarkerOverlay extends ItemizedOverlay {
	final Branches_EnquiryLayout3Fragment fragment;
	public List items;

	public BranchMarkerOverlay(Branches_EnquiryLayout3Fragment fragment,
			Drawable drawable, MapView mapview) {
		super(drawable, mapview);
		this.fragment = fragment;
		items = new ArrayList();
	}

	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	protected final boolean onTap(int i) {
		// The index is checked against the fragment's branch list, not against items; a tap past
		// the end of infos is consumed without showing the popup.
		if (i < this.fragment.infos.size()) {
			this.fragment.mShowBranchesInfors = (BranchesInfors) this.fragment.infos 
					.get(i);
			this.fragment.selectposition = i;
			this.fragment.popView.getLayoutParams();
			this.fragment.marker.getIntrinsicHeight();
			int j = this.fragment.marker.getIntrinsicWidth();
			// Anchors the popup at the tapped item's point, shifted vertically by the negative of
			// the marker's intrinsic width.
			this.fragment.mapView.updateViewLayout(this.fragment.popView,
					new com.baidu.mapapi.map.MapView.LayoutParams(-2, -2,
							getItem(i).getPoint(), -3, -j, 81));
			TextView textview = (TextView) this.fragment.popView
					.findViewById(R.id.map_title);
			TextView textview1 = (TextView) this.fragment.popView
					.findViewById(R.id.map_bubbleText);
			textview.setText(((BranchesInfors) this.fragment.mShowBranchesInfors)
					.getBranchName());
			textview1.setText(((BranchesInfors) this.fragment.mShowBranchesInfors)
					.getAddress());
			this.fragment.popView.setVisibility(View.VISIBLE);
		}
		// Returns true even when the index was out of range, so every marker tap is reported as
		// handled.
		return true;
	}

	public final boolean onTap(GeoPoint geopoint, MapView mapview) {
		// Lets the base overlay run its own hit test first, then returns false so the map still
		// treats the tap as not consumed.
		super.onTap(geopoint, mapview);
		return false;
	}

	public final int size() {
		return items.size();
	}

	private Context context = null;
}
