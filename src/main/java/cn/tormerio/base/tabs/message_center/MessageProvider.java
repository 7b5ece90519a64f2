/*
 * Adds a registry to MessagePager that maps message ids to ProgressBars and is created the first
 * time a bar is set. Deleting a message or changing its status first removes that message's bar,
 * so a bar lives only from setProgressBar until the next status change. Negative ids and null bars
 * are ignored.
 */
package cn.tormerio.base.tabs.message_center;

import android.widget.ProgressBar;

import cn.tormerio.apn.client.MessagePager;

public final class MessageProvider extends MessagePager {
	private ProgressBarRegistry progressBars;
	
	public MessageProvider(String customizeTabId, boolean accendingOrder) {
		super(customizeTabId, accendingOrder);
	}
	
	private void clearProgressBar(long messageID) {
		if (messageID >= 0 && progressBars != null) {
			progressBars.removeProgressBar(messageID);
		}
	}
	
	@Override
	public final synchronized void deleteMessage(long messageID) {
		clearProgressBar(messageID);
		super.deleteMessage(messageID);
	}

	@Override
	public final synchronized void updateStatus(long messageID, int status) {
		clearProgressBar(messageID);
		super.updateStatus(messageID, status);
	}
	
	public final void setProgressBar(long messageId, ProgressBar pb) {
		if (messageId >= 0 && pb != null) {
			if (progressBars == null) {
				progressBars = new ProgressBarRegistry();
			}
			progressBars.putProgressBar(messageId, pb);
		}
	}
	
	public final ProgressBar getProgressBar(long messageId) {
		ProgressBar result = null;
		if (progressBars != null) {
			// The registry's map is read directly; a registry that is missing or empty yields
			// null, as does an id with no bar.
			int count = progressBars.progressBars == null ? 0 : progressBars.progressBars.size();
			if (count > 0) {
				result = (ProgressBar) progressBars.progressBars.get(messageId);
			}
		}
		return result;
	}
}
