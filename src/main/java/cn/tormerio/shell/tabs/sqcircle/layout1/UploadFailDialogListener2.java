/*
 * Button handler for the upload-failure alert built in ImageCopyTask. Submit closes that alert,
 * and the other buttons do nothing.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class UploadFailDialogListener2 implements ButtonDialogListener {
	private final ButtonDialog dialog;
	final ImageCopyTask task;
	
	UploadFailDialogListener2(final ImageCopyTask task, final ButtonDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public void onOk() {
		
	}

	@Override
	public void onCancel() {
		
	}
	

	@Override
	public void onSubmit() {
		// This closes the alert passed to the constructor.
		this.dialog.cancelDialog();
	}

	@Override
	public void onKeyBack() {
		
	}
	

}
