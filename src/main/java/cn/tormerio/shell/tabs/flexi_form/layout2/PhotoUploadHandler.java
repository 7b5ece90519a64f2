/*
 * Takes the photo path carried by a message on the handler's thread, records it on the camera view
 * and in AppConfig.serverUrl, then starts a PhotoUploadTask. Only message code 1 is handled; other
 * codes are dropped.
 */
package cn.tormerio.shell.tabs.flexi_form.layout2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

/**
 * 拍照上传handler
 * */
final class PhotoUploadHandler extends Handler {
	final Flexi_FormLayout2Fragment fragment;

	PhotoUploadHandler(Flexi_FormLayout2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AppsFlexiFormCameraView uploadphotoView = (AppsFlexiFormCameraView) fragment.AppsFlexiFormBaseViewList
					.get(AppConfig.versionCode);
			String photopath = (String) msg.obj;
			// An empty path keeps the earlier serverUrl, and the task still starts and uploads
			// whatever that field holds.
			if (!TextUtils.isEmpty(photopath)) {
				uploadphotoView.photoPath = photopath;
				AppConfig.serverUrl = photopath;
			}
			PhotoUploadTask uploadTag = new PhotoUploadTask(fragment,
					fragment.mContext);
			uploadTag.execute();
			break;
		}
	}
}
