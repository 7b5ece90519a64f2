/*
 * Resolves a picked image URI to a file path on a background thread, using the media store's data
 * column. Only a non-empty path ending in jpg or png is passed on, as a what 1 message to the
 * fragment's uiHandler. Any exception ends the thread silently without a message.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

final class ImagePathThread extends Thread {
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;
	private final Uri uri;

	ImagePathThread(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment, Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = fragment.getActivity().managedQuery(uri, proj, null, null,
					null);

			if (cursor != null) {
				ContentResolver cr = fragment.getActivity().getContentResolver();
				int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
				// Only the first row of the result is read.
				cursor.moveToFirst();
				String imgPath = cursor.getString(columnIndex);
				// 图片格式
				if (!TextUtils.isEmpty(imgPath)
						&& (imgPath.endsWith("jpg") || imgPath.endsWith("png"))) {
					Message message = new Message();
					message.obj = imgPath;
					message.what = 1;
					fragment.uiHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
		}
	}
}
