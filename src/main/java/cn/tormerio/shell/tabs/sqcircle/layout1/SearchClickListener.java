/*
 * Runs a search from the fragment's search box. While demo data is shown, the click does nothing.
 * Otherwise it clears the current results, hides the keyboard, stores the trimmed text as the
 * search key, returns to page 1 and reloads.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.CommonUtils;

final class SearchClickListener implements View.OnClickListener {
	
	final SQCircleLayout1Fragment fragment;
	
	SearchClickListener(final SQCircleLayout1Fragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		if(!fragment.isShowDemoData){
			// The list is emptied and the adapter notified before the reload, so old results
			// disappear right away.
			fragment.m_aPageInfos.clear();
			fragment.mSQAdapter.notifyDataSetChanged();
			CommonUtils.hideSoftKeyboard(fragment.getActivity(), fragment.searchEditText.getWindowToken());
			fragment.msaechKey = fragment.searchEditText.getText().toString();
			// Example: "  abc " becomes "abc". Text made only of spaces trims to "" and searches
			// with an empty key.
			if(!TextUtils.isEmpty(fragment.msaechKey)){
				fragment.msaechKey =fragment.msaechKey.trim();
			}
			if(TextUtils.isEmpty(fragment.msaechKey)){
				fragment.msaechKey ="";
			}
			fragment.current = 1;
			fragment.onRefresh();
		}
		
	}

}
