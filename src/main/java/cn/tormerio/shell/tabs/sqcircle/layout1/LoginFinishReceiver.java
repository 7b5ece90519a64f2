/*
 * On any broadcast, clears the global MainTools.CircleEnterMember flag and finishes the login
 * activity this receiver was built for.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.utilities.MainTools;

final class LoginFinishReceiver extends BroadcastReceiver {
	final SQCircleLayout1LoginActivity activity;

	LoginFinishReceiver(SQCircleLayout1LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The flag is reset before finish(), so it is already false as the activity closes.
		MainTools.CircleEnterMember = false;
		activity.finish();
	}
}
