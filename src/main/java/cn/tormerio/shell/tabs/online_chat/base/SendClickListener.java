/*
 * Sends the typed chat text when the send button is clicked: the text is stored as an outgoing
 * message with status 2, the list refreshed, the push client kicked by a SEND_MESSAGE broadcast
 * carrying the new row id, and a SendStatusChecker started for that row.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.utilities.CommonUtils;

import cn.tormerio.apn.client.AppPreferences;

import java.util.Calendar;

final class SendClickListener implements OnClickListener {
    final Online_ChatLayoutBaseFragment fragment;

    /**
     * The default constructor for creating listener.
     */
    SendClickListener(Online_ChatLayoutBaseFragment expr) {
        fragment = expr;
    }

    /**
     * The actions when user clicks on the supported button.
     * 
     * @param v
     *            The button view which is clicked on.
     */
    @Override
    public final void onClick(View v) {
        // Hide virtual keyboard
        CommonUtils.hideSoftKeyboard(
                fragment.getActivity(),
                fragment.msgField
                        .getWindowToken());
        // Hide input method
        CommonUtils.hideSoftKeyboard(
                fragment.getActivity(),
                fragment.msgField
                        .getWindowToken());
        // Get the message from TextBox
        String s = fragment.msgField.getText().toString();
        // Empty input returns here, after the keyboard is hidden but before anything is stored or
        // broadcast.
        if (s == null || s.length() <= 0) {
            return;
        }
        Message2 mess = new Message2();
        AppPreferences emp = AppPreferences.getInstance();
        Calendar cal = Calendar.getInstance();
        mess.setContent(s);
        mess.setIncoming(false);
        mess.setCustomizeTabId(fragment.getCustomizeTabID());
        mess.setStatus(2);
        mess.setTime(cal.getTimeInMillis());
        mess.setAppId(emp.getValue("appID", null));
        // The provider's row id ties the message to the broadcast's msgID extra and to the status
        // checker.
        long mID = fragment.messProvider.insertMessage(mess);
        fragment.listAdapter.notifyDataSetChanged();

        // Kick off a new service request
        String action = emp.getValue(
                "kickAction", null)
                + "_"
                + emp.getValue("appID",
                        null);
        // Same action and extras as the upload path in PushKickCallback, so both kinds of message
        // reach the push client the same way.
        Intent intent = new Intent(action);
        intent.putExtra("command", "SEND_MESSAGE");
        intent.putExtra("msgID", mID);
        fragment.getActivity().sendBroadcast(intent);
        // Cleared only after the text has been copied into the stored message.
        fragment.msgField.setText(null);
        fragment.scrollMyListViewToBottom();
        fragment.startCheckSendStatus(mID);
    }
}
