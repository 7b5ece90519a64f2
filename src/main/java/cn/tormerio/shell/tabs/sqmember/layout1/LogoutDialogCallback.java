/*
 * Handles the logout confirmation dialog. Confirming clears the login flag in memory and in the
 * loginFile preferences, wipes the fragment's member data and header views, and switches back to
 * the login form. That form is prefilled with the stored user name and password. Cancel, submit
 * and the back key only close the dialog.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.view.View;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

final class LogoutDialogCallback implements ButtonDialogListener {
	final SQMemberLayout1Fragment fragment;
	private final ButtonDialog dialog;
	LogoutDialogCallback(SQMemberLayout1Fragment fragment,final ButtonDialog dialog) {
		this.fragment=fragment;
		this.dialog=dialog;
	}
	@Override
	public final void onOk() {
		dialog.cancelDialog();
		// {ZH}标识为没有登录{ZH}
		MainTools.isLogin = false;
		// {ZH}清空用户信息{ZH}
		PreferenceUtils.putPreference(fragment.context,
				"loginFile",
				"IsLogin", MainTools.isLogin,
				2);

				// Member data is cleared before the views are reset, so nothing from the previous
				// account stays on screen.
				fragment.clearMemberInfo();

				fragment.headImageView
						.setBackgroundDrawable(null);
				fragment.usernameView.setText("");
				// {ZH}显示登录界面{ZH}
				fragment.loginView.setVisibility(View.VISIBLE);
				fragment.mainOperationView
						.setVisibility(View.GONE);
				// {ZH}再重新把用户的用户名显示出{ZH}
				String userName = (String) PreferenceUtils
						.getPreference(
								fragment.context,
								"loginFile",
								"userName",
								null,
								5);
				// Logout keeps the stored credentials, so the login fields are refilled from
				// loginFile rather than left empty.
				fragment.usernameEdit.setText(userName);
				String password = (String) PreferenceUtils
						.getPreference(
								fragment.context,
								"loginFile",
								"password",
								null,
								5);
				fragment.passwordEdit
						.setText(password);

	}



	@Override
	public final void onCancel() {

		dialog.cancelDialog();
	}

	@Override
	public final void onSubmit() {
		dialog.cancelDialog();
	}

	@Override
	public final void onKeyBack() {
		dialog.cancelDialog();
	}
}
