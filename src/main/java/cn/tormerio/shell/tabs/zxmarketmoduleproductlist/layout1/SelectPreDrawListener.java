/*
 * Before each draw, moves the fragment's chooseView under the selected category cell, using the
 * left edge that CellPreDrawListener recorded. It acts only while the fragment's reloading flag is
 * set and then clears the flag, so the bar moves once per reload.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.view.ViewTreeObserver;

final class SelectPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final ZXMarketModuleProductListLayout1_Choose_BaseFragment fragment;
	
	SelectPreDrawListener(ZXMarketModuleProductListLayout1_Choose_BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onPreDraw() {
		//将ChooseView条状位置调到选中的Cell的下面
		if (fragment.selectedIndex<fragment.categoryAdapter.cellLeftPositions.size()) {
			if (fragment.reloading) {//重新加载过数据
				int left = (Integer) fragment.categoryAdapter.cellLeftPositions.get(fragment.selectedIndex);
				fragment.chooseView.loadPage(left);
				fragment.reloading=false;
			}
		}
		return true;
	}
}
