/*
 * Background thread that resolves a picked image's content Uri to a file path through the media
 * store's DATA column. When that path ends in jpg or png, it is posted to the fragment's handler
 * as a what 1 message, which starts the upload.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

final class ImagePathQueryThread extends Thread {
	final SQMemberLayout1Fragment fragment;
	private final Uri uri;
	ImagePathQueryThread(SQMemberLayout1Fragment fragment,final Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}
	// Do the expensive operation in a background thread
	@Override
	 public final void run() {
		try {

			// {ZH}获取本地图片路径{ZH}
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = fragment.getActivity().managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
				// {ZH}得到此图片的路径{ZH}
				fragment.getActivity().getContentResolver();

				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Only the first row is read; with an empty cursor, getString throws and the outer
				// catch swallows it, so nothing is posted.
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				if (!TextUtils.isEmpty(path)) {
					// The suffix check is case-sensitive, so a path ending in "JPG" is not posted.
					if (path.endsWith("jpg") || path.endsWith("png")) {
						Message msg = new Message();
						msg.obj = path;
						msg.what = 1;
						fragment.handler.sendMessage(msg);

					}
				}
			}
		} catch (Exception e) {
		}

	}
}
