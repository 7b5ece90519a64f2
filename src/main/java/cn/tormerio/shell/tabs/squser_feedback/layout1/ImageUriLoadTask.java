package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.net.Uri;

import cn.tormerio.base.utilities.ImageUtils;

import com.common.util.BitmapUtils;

/**
 * Finds the file behind a picture chosen in the gallery, decodes a small preview into the
 * fragment and hands the path to its handler (message 1), which shows the preview and keeps the
 * path for the upload.
 */
final class ImageUriLoadTask extends Thread {
	final SQUser_FeedbackLayout1Fragment fragment;
	private final Uri uri;

	ImageUriLoadTask(SQUser_FeedbackLayout1Fragment fragment, Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}

	@Override
	public void run() {
		String path = null;
		try {
			// File URIs already hold the path; other schemes are resolved through BitmapUtils.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				path = BitmapUtils.getRealPathFromUri(uri, fragment.mContext);
			}
			fragment.mShowBitmap = ImageUtils.decodeSampledBitmap(path, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after a failure, so the handler sees a null path and shows nothing.
		fragment.mHandler.obtainMessage(1, path).sendToTarget();
	}
}
