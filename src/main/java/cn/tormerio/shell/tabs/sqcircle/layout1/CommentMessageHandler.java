/*
 * Takes the picked image path that ImagePathThread sends as a what 1 message and handles it on the
 * handler's thread. A non-empty path is stored in AppConfig.serverUrl, and an ImageUploadTask is
 * started for the comment fragment. Other message codes are ignored.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;

/**
 *  评论界面的Handler
 * 
 */
final class CommentMessageHandler extends Handler {
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;

	CommentMessageHandler(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String path = (String) msg.obj;
			if (!TextUtils.isEmpty(path)) {
				AppConfig.serverUrl = path;
				// 上传图片
				if (!TextUtils.isEmpty(path)) {
					ImageUploadTask imageUploadTask = new ImageUploadTask(
							fragment, fragment.context);
					imageUploadTask.execute();
				}
			}
			break;
		}
	}
}
