/*
 * Receives resolved image paths on the thread that created it and starts one upload for each. Only
 * message code 1 is acted on; other codes are ignored.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;

final class PublishImageHandler extends Handler {

	PublishImageHandler(
			SQPhoto_Info_Post_TabLayout1PulishInforsFragment sqphoto_Info_Post_TabLayout1PulishInforsFragment) {
		super();
		fragment = sqphoto_Info_Post_TabLayout1PulishInforsFragment;
	}

	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			String imagePath = (String) message.obj;
			if (!TextUtils.isEmpty(imagePath)) {
				// The path is stored in the static AppConfig.serverUrl, which ImageUploadTask
				// reads as its source file and may overwrite with a resized copy.
				AppConfig.serverUrl = imagePath;
				if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
					(new ImageUploadTask(fragment, fragment.context)).execute(new Void[0]);
				}
			}
			break;
		}
	}
}
