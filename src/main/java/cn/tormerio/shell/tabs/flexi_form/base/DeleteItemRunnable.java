/*
 * Deletes one form message by list position: it deletes the message by id, drops it from the
 * fragment's list and refreshes the adapter.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import cn.tormerio.apn.client.Message2;

/**
 * 删除表单留言消息
 */
final class DeleteItemRunnable implements Runnable {
  final Flexi_Form_BaseShowFlexiForm_Fragment fragment;

  private final int position;

  DeleteItemRunnable(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position) {
    super();
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void run() {
    // The id is read before the item is removed; the position must still index the same entry.
    Flexi_Form_BaseShowFlexiForm_Fragment.deleteMessage(fragment, ((Message2) fragment.items.get(position)).getId());
    fragment.items.remove(position);
    fragment.adapter.notifyDataSetChanged();
  }
}
