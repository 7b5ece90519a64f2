/*
 * Resets the fragment's search: it empties the search box and the stored key, returns to page 1
 * and reloads the list.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {

	final SQCircleLayout1Fragment fragment;
	
	ClearSearchClickListener(final SQCircleLayout1Fragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchEditText.setText("");
		fragment.msaechKey ="";
		// The page counter is reset before onRefresh, so the reload fetches the first page without
		// any keyword.
		fragment.current = 1;
		fragment.onRefresh();
	}

}
