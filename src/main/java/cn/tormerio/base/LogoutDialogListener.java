/*
 * Logout dialog: ok dismisses the dialog, clears the stored password info, stops the location
 * service and finishes the activity, while cancel only dismisses the dialog.
 */
package cn.tormerio.base;

import android.content.Intent;

import cn.tormerio.base.views.ButtonDialogListener;
import cn.tormerio.base.vo.AppsPasswordInfo;
import cn.tormerio.shell.shanxidianli.AppsLocationService;

/**
 * @ClassName: LogoutDialogListener
 * @Description: 注销 <br>
 * 
 */
final class LogoutDialogListener implements ButtonDialogListener {
	final AppsFragmentActivity activity;

	LogoutDialogListener(AppsFragmentActivity act) {
		activity = act;
	}

	public void onCancel() {
		// 关闭对话框
		activity.appsDialogView.dismissDialog();
	}

	/**
	 * The stored data is cleared and the service stopped before finish, so neither outlives the
	 * logout.
	 */
	public void onOk() {
		// 关闭对话框
		activity.appsDialogView.dismissDialog();
		// 清空数据
		AppsPasswordInfo.getInstance().clear();

		// 注销后，关闭定位服务
		activity.stopService(new Intent(activity, AppsLocationService.class));

		// 触发关闭事件
		activity.finish();
	}

	public void onSubmit() {
	}

	@Override
	public void onKeyBack() {
	}
}
