package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Frames all branches: zooms the map to the spans (microdegrees) and centres it on their middle.
 */
final class AnnotationShowRunnable implements Runnable {

	final Branches_EnquiryLayout3Fragment fragment;
	private final GeoPoint center;
	private final int latSpanE6;
	private final int lonSpanE6;

	AnnotationShowRunnable(Branches_EnquiryLayout3Fragment fragment, GeoPoint center, int latSpanE6, int lonSpanE6) {
		this.fragment = fragment;
		this.center = center;
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}

	@Override
	public void run() {
		// Zoom comes before the move. Spans are degrees × 1,000,000, so 0.5° of longitude is
		// 500000.
		fragment.mMapController.zoomToSpan(latSpanE6, lonSpanE6);
		fragment.mMapController.animateTo(center);
	}
}
