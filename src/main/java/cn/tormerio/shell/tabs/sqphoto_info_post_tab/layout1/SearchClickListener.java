/*
 * Runs a search from the fragment's search box. It hides the keyboard, stores the trimmed text in
 * msaechKey, and reloads the data with isFresh set.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.CommonUtils;

final class SearchClickListener implements View.OnClickListener {
	final SQPhoto_Info_Post_TabLayout1Fragment fragment;

	SearchClickListener(SQPhoto_Info_Post_TabLayout1Fragment sqphoto_info_post_tablayout1fragment) {
		super();
		fragment = sqphoto_info_post_tablayout1fragment;
	}

	@Override
	public final void onClick(View view) {
		CommonUtils.hideSoftKeyboard(fragment.getActivity(), fragment.searchEditText.getWindowToken());
		fragment.msaechKey = fragment.searchEditText.getText().toString();
		if (!TextUtils.isEmpty(fragment.msaechKey)) {
			fragment.msaechKey = fragment.msaechKey.trim();
		}
		// Whitespace-only input trims to "" and stays "", while "  tea " is stored as "tea".
		if (TextUtils.isEmpty(fragment.msaechKey)) {
			fragment.msaechKey = "";
		}
		// isFresh is set before SetData so that the SetData call sees it.
		fragment.isFresh = true;
		fragment.SetData();
	}
}
