package cn.tormerio.shell.tabs.flexi_form.layout2;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

import com.common.util.BitmapUtils;

/**
 * Finds the file behind a picture chosen in the gallery, decodes a small preview for the camera
 * field and hands the path to the fragment's handler (message 1), which starts the upload.
 */
final class GalleryImageLoadThread extends Thread {
	final Flexi_FormLayout2Fragment fragment;
	private final Uri uri;
	private final AppsFlexiFormCameraView cameraView;

	GalleryImageLoadThread(Flexi_FormLayout2Fragment fragment, Uri uri, AppsFlexiFormCameraView cameraView) {
		this.fragment = fragment;
		this.uri = uri;
		this.cameraView = cameraView;
	}

	@Override
	public void run() {
		String path = null;
		try {
			// A file URI already carries the path; other schemes, such as content, are resolved
			// through BitmapUtils.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				path = BitmapUtils.getRealPathFromUri(uri, fragment.mContext);
			}
			Bitmap preview = ImageUtils.decodeSampledBitmap(path, 10);
			fragment.mSuccessShowBitmap = preview;
			cameraView.photo = preview;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after a failure, so path may be null and the handler must allow for it. The
		// preview fields then keep their old value.
		fragment.mHandler.obtainMessage(1, path).sendToTarget();
	}
}
