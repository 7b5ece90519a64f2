/*
 * Acts only on messages whose what is 1. A non-empty path in obj is stored in the shared static
 * AppConfig.serverUrl, and then an ImageUploadTask for the fragment is started. Other messages and
 * empty paths do nothing.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;

/**
 * Receives the path of the picture chosen from the albums (what 1) and uploads it.
 */
final class PhotoPathHandler extends Handler {
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;

	PhotoPathHandler(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment) {
		fragment = commentFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			String imagePath = (String) message.obj;
			if (!TextUtils.isEmpty(imagePath)) {
				AppConfig.serverUrl = imagePath;
				new ImageUploadTask(fragment, fragment.context).execute();
			}
		}
	}
}
