/*
 * Handler that closes the fragment's loading dialog on any message it receives, whatever its
 * content.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.os.Handler;
import android.os.Message;

/**
 * 取消加载对话框的handler
 */
final class DialogHandler extends Handler {

  final Flexi_Form_BaseIntroButtonDetailFragment fragment;

  DialogHandler(Flexi_Form_BaseIntroButtonDetailFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    fragment.onCancelLoadingDialog();
  }

}
