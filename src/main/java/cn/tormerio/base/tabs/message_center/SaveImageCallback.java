/*
 * Handles the result of a download started by MessageListAdapter.startFileDownload. A load with
 * status 1 saves the bitmap to MediaStore, records the returned URI as the local link and sets
 * message status 1. Any other status sets status 3 and shows the loader's message. Both paths send
 * what=1 to the handler; a null result is ignored.
 */
package cn.tormerio.base.tabs.message_center;

import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import cn.tormerio.shell.shanxidianli.R;
import com.app.imageloader.LoadResult;
import com.app.imageloader.ResultCallback;

import java.util.Calendar;

final class SaveImageCallback extends ResultCallback {
	final MessageListAdapter adapter;
	
	private final long messageId;
	private final Handler handler;
	
	SaveImageCallback(MessageListAdapter messageListAdapter, long msgID, Handler handler) {
		this.adapter = messageListAdapter;
		this.messageId = msgID;
		this.handler = handler;
	}

	@Override
	public final void onResult(LoadResult result) {
		if (result != null) {
			if (result.status == 1) {
				try {
					// The title and description are both the current time in milliseconds as text.
					// insertImage returns the new image's content URI as a string.
					String uriString = MediaStore.Images.Media.insertImage(adapter.context.getContentResolver(), (Bitmap) result.image, Calendar.getInstance().getTimeInMillis()+"", Calendar.getInstance().getTimeInMillis()+"");
					adapter.messageProvider.updateLocalLink(messageId, uriString);
					// The link is stored before the status changes, so a row rebound in status 1
					// finds the local link. This updateStatus also drops the registered progress
					// bar.
					adapter.messageProvider.updateStatus(messageId, 1);
					handler.sendEmptyMessage(1);
				} catch (Exception ex) {
					// If saving fails, the status stays at 2 and the handler is not signalled.
					ex.printStackTrace();
					Toast toast = Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.message_center_unableSaveFile), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			} else {
				adapter.messageProvider.updateStatus(messageId, 3);
				if (result.message != null) {
					Toast toast = Toast.makeText(adapter.context, result.message, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				handler.sendEmptyMessage(1);
			}
		}
	}
}
