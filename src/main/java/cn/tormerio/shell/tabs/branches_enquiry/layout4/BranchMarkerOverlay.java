/*
 * Map marker layer for the branch map. The Baidu ItemizedOverlay draws each entry of items as a
 * marker. Tapping a marker copies the matching branch into the owning fragment and moves that
 * fragment's popup bubble onto the marker, filled with the branch name and address.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout4;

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
	/**
	 * Other code fills this list; createItem and size read it. onTap assumes entry i here matches
	 * entry i of the fragment's mBranchesInforsList.
	 */
	public List items = new ArrayList();
	private Context context = null;
	final Branches_EnquiryLayout4Fragment fragment;

	public BranchMarkerOverlay(
			Branches_EnquiryLayout4Fragment branches_EnquiryLayout4Fragment,
			Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.fragment =  branches_EnquiryLayout4Fragment;
	}

	protected final OverlayItem createItem(int index) {
		return (OverlayItem) this.items.get(index);
	}

	/**
	 * Returns true to mark the tap as handled. The index comes from the base overlay and is used
	 * directly on mBranchesInforsList.
	 */
	protected final boolean onTap(int index) {
		this.fragment.mShowBranchesInfors = (BranchesInfors) this.fragment.mBranchesInforsList
				.get(index);

		this.fragment.selectposition = index;
		this.fragment.popView.getLayoutParams();

		int markerHeight = this.fragment.marker.getIntrinsicHeight();
		int markerWidth = this.fragment.marker.getIntrinsicWidth();
		// The bubble is anchored to the tapped item's GeoPoint and offset by -3 and by minus the
		// marker's intrinsic width.
		this.fragment.mapView.updateViewLayout(this.fragment.popView,
				new MapView.LayoutParams(-2, -2, getItem(index).getPoint(),
						-3, -markerWidth, 81));
		TextView titleView = (TextView) this.fragment.popView
				.findViewById(R.id.map_title);
		TextView addressView = (TextView) this.fragment.popView
				.findViewById(R.id.map_bubbleText);
		titleView.setText(fragment.mShowBranchesInfors.getBranchName());
		addressView.setText(fragment.mShowBranchesInfors.getAddress());
		this.fragment.popView.setVisibility(View.VISIBLE);

		return true;
	}

	/**
	 * The base class still sees point taps, but returning false leaves the event unconsumed.
	 */
	public final boolean onTap(GeoPoint point, MapView mapView) {
		super.onTap(point, mapView);
		return false;
	}

	public final int size() {
		return this.items.size();
	}
}
