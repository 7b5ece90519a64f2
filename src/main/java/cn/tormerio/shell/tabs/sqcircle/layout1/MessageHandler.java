/*
 * Handles only messages with what 1, whose obj is an image path. A non-empty path is stored in
 * AppConfig.serverUrl, and then an ImageCopyTask is started for the fragment with no arguments.
 * Empty paths and other what values are ignored.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;

final class MessageHandler extends Handler {
	final SQCircleLayout1UserHomeFragment fragment;

	MessageHandler(SQCircleLayout1UserHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			String path = (String) message.obj;
			if (!TextUtils.isEmpty(path)) {
				// The path is stored before the task starts, so the global value is already set
				// when ImageCopyTask runs.
				AppConfig.serverUrl = path;
				if (!TextUtils.isEmpty(path)) {
					ImageCopyTask copyTask = new ImageCopyTask(fragment, fragment.context);
					Void[] params = new Void[0];
					copyTask.execute(params);
				}
				return;
			}
			break;
		}
	}
}
