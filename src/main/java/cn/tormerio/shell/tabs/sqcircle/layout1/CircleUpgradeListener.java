/*
 * Handles the buttons of the upgrade prompt shown by the circle activity. The ok button only
 * closes the prompt. The cancel button closes it and then opens the activity's upgrade URL through
 * an ACTION_VIEW intent.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ButtonDialogListener;

final class CircleUpgradeListener implements ButtonDialogListener {
	
	final SQCircleLayout1Activity activity;
	
	CircleUpgradeListener(final SQCircleLayout1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOk() {
		activity.alertDialog.cancelDialog();
	}

	@Override
	public void onCancel() {
		// The dialog is closed before the intent starts, so the prompt is not left on screen
		// behind the activity that opens the URL.
		activity.alertDialog.cancelDialog();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(activity.upgradeUrl));
		activity.startActivity(intent);
	}

	@Override
	public void onSubmit() {
		
	}
	
	@Override
	public void onKeyBack() {
		
	}

}
