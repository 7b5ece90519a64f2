/*
 * Click listener for a message's file. The url and message id are fixed when the listener is
 * created, and a tap passes them to the adapter's startFileDownload.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

final class DownloadFileClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	private final String url;
	private final long messageId;

	DownloadFileClickListener(MessageListAdapter adapter, String url, long messageId) {
		this.adapter = adapter;
		this.url = url;
		this.messageId = messageId;
	}

	@Override
	public final void onClick(View v) {
		adapter.startFileDownload(url, messageId);
	}
}
