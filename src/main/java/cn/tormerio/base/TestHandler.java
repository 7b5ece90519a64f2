package cn.tormerio.base;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the test-version tip on the activity when its delayed message arrives.
 */
final class TestHandler extends Handler {
	final AppsFragmentActivity activity;

	TestHandler(AppsFragmentActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any message shows the tip; its what is not checked.
		activity.testTip();
	}
}
