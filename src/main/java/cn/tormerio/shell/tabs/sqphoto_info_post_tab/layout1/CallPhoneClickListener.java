/*
 * Starts a direct phone call to the number in the SQPageInfo given at construction, using the
 * adapter's context to launch the call.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.SQPageInfo;

final class CallPhoneClickListener implements View.OnClickListener {

	CallPhoneClickListener(SQPhoto_Info_Post_TabLayout1_ListViewAdapter mSq_Adapter1,
			SQPageInfo sq) {
		adapter = mSq_Adapter1;
		info = sq;
	}

	private final SQPageInfo info;
	final SQPhoto_Info_Post_TabLayout1_ListViewAdapter adapter;

	@Override
	public final void onClick(View view) {
		try {
			// Nothing happens when the info is null or its phone is empty. Any exception from
			// startActivity, such as a missing call permission, is swallowed so the click cannot
			// crash.
			if (info != null && !TextUtils.isEmpty(info.getPhone())) {
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + info.getPhone()));
				adapter.mContext.startActivity(intent);
			}
		} catch (Exception exception) {
		}
	}
}
