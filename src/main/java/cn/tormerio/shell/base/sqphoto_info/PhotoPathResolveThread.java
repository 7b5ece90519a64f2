/*
 * Turns the URI of a picture from the albums into a file path on its own thread. It then sends the
 * path to the fragment's handler as a message with what 1 and the path in obj. A file URI gives
 * its path directly; any other URI is queried for the _data column of its first row. When no path
 * is found, no message is sent, and any exception is printed and then ignored.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

/**
 * Finds the file path of the picture chosen from the albums, off the main thread, and hands it to
 * the fragment's handler.
 */
final class PhotoPathResolveThread extends Thread {
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;
	private final Uri uri;

	PhotoPathResolveThread(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment, Uri uri) {
		fragment = commentFragment;
		this.uri = uri;
	}

	@Override
	public final void run() {
		try {
			String path = null;
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				// This needs the fragment to be attached; if getActivity() returns null, the call
				// throws and the catch below absorbs the exception.
				Cursor cursor = fragment.getActivity().getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					}
					cursor.close();
				}
			}
			// A null or empty path ends the thread quietly, so the upload never starts.
			if (!TextUtils.isEmpty(path)) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = path;
				fragment.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
