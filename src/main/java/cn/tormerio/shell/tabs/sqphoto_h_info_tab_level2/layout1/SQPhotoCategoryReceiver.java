/*
 * Writes incoming broadcasts straight into one photo-list fragment's fields. A broadcast whose
 * action matches the configured one stores the keyword extra as the search key. Any other
 * broadcast switches the selected category code, marks the fragment for refresh and records the
 * list index of the matching category.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.vo.CategoryVO;

final class SQPhotoCategoryReceiver extends BroadcastReceiver {
	final SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment;

	/**
	 * 接收消息，搜索广播记录关键字，否则按分类编码更新所选分类
	 * 
	 * @param context
	 * @param intent
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(action))
			fragment.searchKey = intent.getStringExtra("keyword");
		else {
			String code = intent.getExtras().getString("code");
			// Returns early when the code is already selected, so no refresh is flagged. A missing
			// or empty code falls through, clears the selection and still sets IsFreash.
			if ((!TextUtils.isEmpty(code)) && (code.equals(fragment.mCategorycode)))
				return;
			fragment.mCategorycode = code;
			fragment.IsFreash = true;
			// Stops at the first matching code. If nothing matches, mSelectposition keeps its
			// previous value.
			for (int i = 0; i < fragment.mCategoryVOList.size(); i++) {
				if (((CategoryVO) fragment.mCategoryVOList.get(i)).getCode().equals(fragment.mCategorycode)) {
					fragment.mSelectposition = i;
					return;
				}
			}
		}
	}
	
	private final String action;
	

	SQPhotoCategoryReceiver(
			SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment,
			String action) {
		this.fragment = fragment;
		this.action = action;
	}
}
