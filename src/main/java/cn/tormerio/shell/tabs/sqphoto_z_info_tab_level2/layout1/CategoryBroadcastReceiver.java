/*
 * Writes broadcast data into the owning fragment: an intent whose action equals the filter given
 * at construction sets the search keyword, and any other received intent is read as a category
 * selection carrying a "code" extra.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

final class CategoryBroadcastReceiver extends BroadcastReceiver {
	final SQPhoto_Z_Info_Tab_Level2Layout1Fragment fragment;
	private final String action;
	
	CategoryBroadcastReceiver(SQPhoto_Z_Info_Tab_Level2Layout1Fragment photo_Z_Info_Tab_Level2Layout1Fragment,
			String categoryActionFilter) {
		fragment = photo_Z_Info_Tab_Level2Layout1Fragment;
		action = categoryActionFilter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(action)) {
			fragment.searchKey = intent.getStringExtra("keyword");
		} else {
			Bundle bundle = intent.getExtras();
			String categoryCode = bundle.getString("code");
			// Resending the current code changes nothing; a new or empty code flags the fragment
			// for refresh and, if a category has that code, points mSelectposition at its index,
			// else the old index stays.
			if (TextUtils.isEmpty(categoryCode) || !categoryCode.equals(fragment.mCategorycode)) {
				fragment.mCategorycode = categoryCode;
				fragment.IsFreash=true;
				for(int i =0 ; i < fragment.mCategoryVOList.size();i++){
					if(fragment.mCategoryVOList.get(i).getCode().equals(fragment.mCategorycode)){
						fragment.mSelectposition = i;
						break;
					}
				}
			}
		}
	}
}
