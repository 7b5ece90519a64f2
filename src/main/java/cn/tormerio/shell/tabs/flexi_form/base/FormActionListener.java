/*
 * Handles the buttons of the confirm dialog for one form message at a given list position.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;

/**
 * 表单消息相应点击
 */
final class FormActionListener implements ButtonDialogListener {
  final Flexi_Form_BaseShowFlexiForm_Fragment fragment;

  private final int position;

  private final ButtonDialog callback;

  FormActionListener(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position, ButtonDialog callback) {
    super();
    this.fragment = fragment;
    this.position = position;
    this.callback = callback;
  }

  @Override
  public void onOk() {
    // Confirm starts the fragment's remove animation on the selected row view, then closes the
    // dialog.
    Flexi_Form_BaseShowFlexiForm_Fragment.startRemoveAnimation(fragment, position, fragment.selectedView);
    callback.cancelDialog();
  }

  @Override
  public void onCancel() {
    // Cancel only closes the dialog and leaves the list unchanged.
    callback.cancelDialog();
  }

  @Override
  public void onSubmit() {
  }

  @Override
  public void onKeyBack() {
  }
}
