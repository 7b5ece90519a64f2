/*
 * Handles the buttons of a dialog owned by the activity: OK closes the activity's alertDialog and
 * then finishes the activity, Cancel only closes the dialog, and submit and the back key do
 * nothing.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialogListener;

final class SQCircleLayout1ExitListener implements ButtonDialogListener {
	final SQCircleLayout1Activity activity;
	
	
	SQCircleLayout1ExitListener(SQCircleLayout1Activity activityLayout) {
		activity = activityLayout;
	}
	
	@Override
	public final void onOk() {
		((SQCircleLayout1Activity)activity).alertDialog.cancelDialog();
		activity.finish();
	}

	@Override
	public final void onCancel() {
		((SQCircleLayout1Activity)activity).alertDialog.cancelDialog();
	}

	@Override
	public final void onSubmit() {
		
	}

	@Override
	public final void onKeyBack() {
		
	}
}
