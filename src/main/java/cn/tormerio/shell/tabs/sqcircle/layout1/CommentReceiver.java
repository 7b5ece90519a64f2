/*
 * Sets the detail fragment's needReload flag whenever its broadcast arrives, ignoring the intent's
 * contents. It only sets the flag and leaves the reload to the fragment.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 
 * 新鲜事 详情页中新鲜事信息更新接收器
 * 
 */
final class CommentReceiver extends BroadcastReceiver {
	final SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment;
	CommentReceiver(SQCircleLayout1Fragment_tabs_Comment_Detail_layout1 detailFragment) {
		this.detailFragment = detailFragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		detailFragment.needReload = true;
	}
}
