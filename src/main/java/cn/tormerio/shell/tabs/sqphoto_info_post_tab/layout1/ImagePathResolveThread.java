/*
 * Resolves a picked content Uri to a file path on a background thread. When the path ends in jpg
 * or png, it hands the path to the fragment's handler as message code 1.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

final class ImagePathResolveThread extends Thread {

	ImagePathResolveThread(SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment, Uri uri1) {
		super();
		this.fragment = fragment;
		uri = uri1;
	}

	@Override
	public final void run() {
		try {
			String absolutePath = "";
			String[] proj = new String[] { "_data" };
			// Reads only the "_data" column, and the first row's value is taken as the file path.
			Cursor cursor = fragment.getActivity().managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
			fragment.getActivity().getContentResolver();	
			int column_index = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			absolutePath = cursor.getString(column_index);
			// The suffix test is case-sensitive, so "photo.JPG" is not posted. With an empty
			// cursor, getString throws and the catch below swallows it, so nothing is sent.
			if (!TextUtils.isEmpty(absolutePath) && (absolutePath.endsWith("jpg") || absolutePath.endsWith("png"))) {
				Message msg = new Message();
				msg.obj = absolutePath;
				msg.what = 1;
				fragment.handler.sendMessage(msg);
			}
			}
		} catch (Exception e) {
		}
	}

	private final Uri uri;
	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;
}
