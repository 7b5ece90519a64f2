/*
 * Shows one category's products under a horizontal strip of sibling category tabs. The arrow
 * buttons and direct taps on a tab each restyle the old and new tab, store the new tab's code in
 * categoryCode, update selectedIndex and call onRefresh, which reloads page one of the list
 * through the base class. Tapping a product pushes a detail fragment. The base class holds the
 * shared selection state, the tab adapter and the list view; this class supplies the product
 * adapter and registers itself as the tab click listener.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car.ZXMarketModuleLayout1DetailFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class ZXMarketModuleProductListChildLayout1Fragment extends ZXMarketModuleProductListLayout1_Choose_BaseFragment {

	// tabId
	private String customizeTabId2;

	
	/**
	 * list页面右箭头点击事件
	 */
	@Override
	public void RigthImageClick(View view) {

		// Moves only when a tab exists to the right: with 5 tabs and selectedIndex 3, 4 <= 4
		// passes, while at index 4 the click does nothing. The button stays disabled while the
		// switch runs and is enabled again at the end.
		if (categoryAdapter.getCount() > 0
				&& (selectedIndex + 1) <= (categoryAdapter.getCount() - 1)) {
			view.setEnabled(false);
			if (selectedTab != null) {
				selectedTab.setTextColor(getActivity().getResources().getColor(
						R.color.black));
				selectedTab
						.setBackgroundDrawable(new BitmapDrawable(
								unselectedBackground)); // 未选中
			}
			selectedIndex++;
			RelativeLayout child = (RelativeLayout) categoryAdapter.getView(
					selectedIndex, null, null);

			if (categoryAdapter != null
					&& categoryAdapter.cellLeftPositions != null
					&& selectedIndex < categoryAdapter.cellLeftPositions.size()) {
				// Scrolls the strip by the gap between the new tab's left edge and the previous
				// tab's. With left positions 0, 120 and 260, moving from index 1 to 2 scrolls 140
				// pixels right.
				int i = (Integer) categoryAdapter.cellLeftPositions.get(selectedIndex)
						- (Integer) categoryAdapter.cellLeftPositions
								.get(selectedIndex - 1);
				chooseView.scrollBy(i);
			}

			selectedTab = (TextView) child.findViewById(R.id.gallery_bt);
			selectedTab.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			selectedTab.setBackgroundDrawable(new BitmapDrawable(
					selectedBackground));
			// The new code must be stored before onRefresh, because the page request sends
			// categoryCode. The list's load-more and refresh states are stopped first.
			categoryCode = ((CategoryVO) categoryList.get(selectedIndex)).getCode();
			refreshListView.stopLoadMore();
			refreshListView.stopRefresh();
			onRefresh();
			view.setEnabled(true);
		}
	}

	@Override
	protected final AppsArrayAdapter createAdapter(List dataList) {
		return new ProductListAdapter(getActivity(), dataList);
	}

	@Override
	public final void bindAdapter() {
		categoryAdapter.setOnCellClickListener(this);
	}

	@Override
	public final void onCellClick(View view, int position) {
		if (selectedTab != null) {
			// The previous tab goes back to the one-level category colour here, not to black as in
			// the arrow handlers. The clicked view itself is taken as the tab TextView.
			selectedTab.setTextColor(getActivity().getResources().getColor(
					R.color.category_one_level_color));
			selectedTab
					.setBackgroundDrawable(new BitmapDrawable(unselectedBackground)); // 未选中
		}
		selectedTab = (TextView) view;
		selectedTab
				.setBackgroundDrawable(new BitmapDrawable(selectedBackground));
		selectedTab.setTextColor(getActivity().getResources().getColor(
				R.color.white));
		// An out-of-range position still restyles the tab but leaves categoryCode, selectedIndex
		// and the list unchanged.
		if (categoryList != null && categoryList.size() > 0
				&& position < categoryList.size()) {
			categoryCode = ((CategoryVO) categoryList.get(position)).getCode();
			this.selectedIndex = position;
			refreshListView.stopLoadMore();
			refreshListView.stopRefresh();
			onRefresh();
		}
	}

	/**
	 * list页面的左箭头点击事件
	 */

	@Override
	public void leftImageClick(View view) {

		// Moves only when selectedIndex is at least 1; at index 0 the click is ignored.
		if (categoryAdapter.getCount() > 0 && selectedIndex - 1 >= 0) {
			view.setEnabled(false);
			if (selectedTab != null) {
				selectedTab.setTextColor(getActivity().getResources().getColor(
						R.color.black));
				selectedTab
						.setBackgroundDrawable(new BitmapDrawable(
								unselectedBackground)); // 未选中
			}
			selectedIndex--;
			RelativeLayout frame = (RelativeLayout) categoryAdapter.getView(
					selectedIndex, null, null);

			selectedTab = (TextView) frame.findViewById(R.id.gallery_bt); // 获取选中的按钮
			selectedTab
					.setBackgroundDrawable(new BitmapDrawable(selectedBackground));
			selectedTab.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			categoryCode = ((CategoryVO) categoryList.get(selectedIndex)).getCode();
			if (categoryAdapter != null
					&& categoryAdapter.cellLeftPositions != null
					&& selectedIndex < categoryAdapter.cellLeftPositions.size()) {
				// Scrolls back by the gap between the new tab and the one after it, the same
				// distance the right arrow scrolled forward. With positions 0 and 120, going from
				// index 1 to 0 scrolls by -120.
				int i = (Integer) categoryAdapter.cellLeftPositions.get(selectedIndex + 1)
						- (Integer) categoryAdapter.cellLeftPositions.get(selectedIndex);
				chooseView.scrollBy(-i);
			}
			refreshListView.stopLoadMore();
			refreshListView.stopRefresh();
			onRefresh();
			view.setEnabled(true);
		}
	}

	// Loading加载时，点击返回按钮后停止加载
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must carry arguments, or getArguments() returns null and this line throws.
		customizeTabId2 = (String) getArguments().get("customizeTabId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != dataList && position < dataList.size()) {
			// Passes the product id as mId and the product name as title to the detail fragment,
			// which is pushed on top of this one.
			SpecialPhotoInfoTabVO.SpecialPageInfo info = (SpecialPhotoInfoTabVO.SpecialPageInfo) dataList.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mId", info.getId());
			bundle.putSerializable("title", info.getProductName());
			ZXMarketModuleLayout1DetailFragment fragment = new ZXMarketModuleLayout1DetailFragment(
					this, 0);
			fragment.setArguments(bundle);
			pushNext(fragment, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
