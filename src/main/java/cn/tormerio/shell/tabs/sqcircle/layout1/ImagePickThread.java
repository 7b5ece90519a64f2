/*
 * Resolves a picked image URI to a file path on a background thread and hands it to the fragment's
 * handler. It queries the DATA column and reads the first row. It posts a message with what 1 and
 * the path as obj only when the path ends in "jpg" or "png". Otherwise, or on any exception,
 * nothing is sent.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

final class ImagePickThread extends Thread {
	final SQCircleLayout1UserHomeFragment fragment;
	private final Uri uri;

	ImagePickThread(SQCircleLayout1UserHomeFragment fragment, Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}

	@Override
	public final void run() {
		try {
			String[] projection = {MediaStore.Images.ImageColumns.DATA};
			Cursor cursor = fragment.getActivity().managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				fragment.getActivity().getContentResolver();
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(columnIndex);
				// The suffix check is case-sensitive: "a.png" passes, while "a.PNG" and "a.jpeg"
				// do not.
				if ((!TextUtils.isEmpty(path)) && ((path.endsWith("jpg")) || (path.endsWith("png")))) {
					Message message = new Message();
					message.obj = path;
					message.what = 1;
					fragment.handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
		}
	}
}
