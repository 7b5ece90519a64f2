/*
 * Runnable holding one point; running it only animates the fragment's map controller there, so the
 * zoom level stays as it is.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Centres the map on the chosen branch.
 */
final class MarkerCenterRunnable implements Runnable {

	final Branches_EnquiryLayout3Fragment fragment;
	private final GeoPoint point;

	MarkerCenterRunnable(Branches_EnquiryLayout3Fragment fragment, GeoPoint point) {
		this.fragment = fragment;
		this.point = point;
	}

	@Override
	public void run() {
		fragment.mMapController.animateTo(point);
	}
}
