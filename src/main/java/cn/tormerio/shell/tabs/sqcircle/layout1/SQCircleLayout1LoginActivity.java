/*
 * Opens the member login screen. It registers memberReceiver for the "member"+appID broadcast,
 * then pushes the configured member fragment into R.id.fragment_content. onDestroy removes the
 * receiver.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.sqmember.layout1.SQMemberLayout1Fragment;

public class SQCircleLayout1LoginActivity extends SQCircleLayout1ContainerActivity {

	/** 会员广播信息 */
	private BroadcastReceiver memberReceiver;

	/** 会员登录页面 */
	SQMemberLayout1Fragment f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (memberReceiver == null) {
			memberReceiver = new LoginFinishReceiver(this);
		}

		// For example, appID "88" gives the action "member88".
		String commentAction = "member" + AppsProjectInfo.getInstance(this).appID;
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(commentAction);
		registerReceiver(this.memberReceiver, myIntentFilter);

		f = new SQMemberLayout1Fragment(this);
		/** 从配置文件中读取 */
		AppsFragmentInfo memberFragmentInfo = MainTools.getMemberAppsFragmentInfo(this);

		// With no member configuration the activity finishes and returns.
		if (memberFragmentInfo == null) {
			finish();
			return;
		}
		// The fragment gets its configuration and listener before pushRoot displays it.
		f.fragmentInfo = memberFragmentInfo;
		f.setFragmentListener(this);
		f.pushRoot(R.id.fragment_content, true, null);

	}

	@Override
	public void onDestroy() {
		try {
			// Failures from unregisterReceiver are printed rather than thrown, so super.onDestroy
			// still runs.
			unregisterReceiver(memberReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
