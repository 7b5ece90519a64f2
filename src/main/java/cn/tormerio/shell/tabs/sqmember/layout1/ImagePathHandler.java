/*
 * Receives the image path posted by the query thread, stores it in the shared AppConfig.serverUrl
 * and starts an upload task for the fragment on this handler's thread.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;

final class ImagePathHandler extends Handler {
	final SQMemberLayout1Fragment fragment;

	ImagePathHandler(SQMemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Only the what value 1 is handled; messages with any other code are ignored.
		case 1:
			String path = (String) msg.obj;
			if (!TextUtils.isEmpty(path)) {
				AppConfig.serverUrl = path;
				if (!TextUtils.isEmpty(path)) {
					SQMemberLayout1UploadTask task = new SQMemberLayout1UploadTask(
							fragment, fragment.context);
					task.execute();
				}
			}
			break;
		}
	}
}
