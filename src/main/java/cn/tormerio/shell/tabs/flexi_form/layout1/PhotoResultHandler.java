/*
 * Receives the result of taking a photo and starts its upload. A message with what == 1 carries
 * the path in obj. The camera view is taken from the fragment's list at index
 * AppConfig.versionCode, and a non-empty path is stored on it and in AppConfig.serverUrl before a
 * PhotoUploadTask runs. Other message codes are ignored.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

/**
 * Handler for uploading the image
 * 
 */
final class PhotoResultHandler extends Handler {

	final Flexi_FormLayout1Fragment fragment;

	PhotoResultHandler(Flexi_FormLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			int formIndex = AppConfig.versionCode;
			AppsFlexiFormCameraView camera = (AppsFlexiFormCameraView) fragment.AppsFlexiFormBaseViewList
					.get(formIndex);
			String path = (String) msg.obj;
			// An empty path still starts the upload, which then works from whatever
			// AppConfig.serverUrl already held.
			if (!TextUtils.isEmpty(path)) {
				camera.photoPath = path;
				AppConfig.serverUrl = path;
			}
			(new PhotoUploadTask(fragment, fragment.mContext)).execute(new Void[0]);
			break;
		}

		}
	}

}
