/*
 * Opens a message's saved attachment by starting OpenPhotoActivity with the stored local link as
 * its intent data, and shows a centred toast if that fails.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.OpenPhotoActivity;
import cn.tormerio.shell.shanxidianli.R;

final class OpenFileClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	private final String url;
	
	OpenFileClickListener(MessageListAdapter adapter, String link) {
		this.adapter = adapter;
		this.url = link;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(adapter.context, OpenPhotoActivity.class);
			// A null link makes Uri.parse throw, which lands in the catch and shows the "unable to
			// open" toast.
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			adapter.context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast toast = Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.message_center_unableOpenFile), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
