/*
 * Sleeps one second off the UI thread, then sends an empty message to the fragment's handler to
 * close the loading dialog.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.os.Message;

/**
 * 隐藏loading效果线程
 */
final class DelayedDismissThread extends Thread {

  final Flexi_Form_BaseIntroButtonDetailFragment fragment;

  DelayedDismissThread(Flexi_Form_BaseIntroButtonDetailFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(1000);
      fragment.handler.sendMessage(new Message());
    } catch (InterruptedException e) {
      // If the sleep is interrupted, no message is sent.
      e.printStackTrace();
    }
  }
}
