/*
 * Draws the branch markers on the Baidu map and, when one is tapped, moves and fills the
 * fragment's shared popup bubble. It reads and writes the fragment's package-visible fields
 * directly: the branch list, the selected position, the shown branch, the marker, the MapView and
 * the popup. The item list feeds size and createItem, which the base overlay calls to list its
 * items.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class BranchOverlay extends ItemizedOverlay {
	final Branches_EnquiryLayout1Fragment branchesFragment;
	// 用MapView构造ItemizedOverlay

	public BranchOverlay(Branches_EnquiryLayout1Fragment fragment, Drawable marker, MapView mapView) {
		super(marker, mapView);
		branchesFragment = fragment;

	}

	/**
	 * Backs size and createItem, so every entry must be an OverlayItem or the cast fails.
	 */
	public List items = new ArrayList();
	private Context context = null;

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	protected final boolean onTap(int index) {
		 
		// The tap index is used as a position in the fragment's branch list and kept in
		// selectposition, so a later init shows the same branch again.
		branchesFragment.mShowBranchesInfors = (BranchesInfors) branchesFragment.mBranchesInforsList
				.get(index);
		branchesFragment.selectposition=index;
		LayoutParams params = branchesFragment.popView
				.getLayoutParams();
		int markerHeight = branchesFragment.marker.getIntrinsicHeight();
		int markerWidth = branchesFragment.marker.getIntrinsicWidth();
		// The bubble is anchored bottom-centre at the tapped point, shifted -3 horizontally and by
		// minus the marker width vertically.
		MapView m_mapView = branchesFragment.mapView;
		// 将浮层加入到mapView中
		m_mapView.updateViewLayout(branchesFragment.popView,
				new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, this.getItem(index)
								.getPoint(), -3, -markerWidth,
						MapView.LayoutParams.BOTTOM_CENTER));
		TextView smallTitle = (TextView) branchesFragment.popView
				.findViewById(R.id.map_title);
		TextView description = (TextView) branchesFragment.popView
				.findViewById(R.id.map_bubbleText);

		// 更新浮层展示的内容

		smallTitle.setText(branchesFragment.mShowBranchesInfors.getBranchName());

		description
				.setText(branchesFragment.mShowBranchesInfors.getAddress());

		branchesFragment.popView.setVisibility(View.VISIBLE);

		// Returning true consumes the tap.
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint pt, MapView mMapView) {
		super.onTap(pt, mMapView);
		// Returns false so taps on empty map are not consumed here.
		return false;
	}

	@Override
	public final int size() {
		// 返回设置的所有Item数据
		return items.size();
	}

}
