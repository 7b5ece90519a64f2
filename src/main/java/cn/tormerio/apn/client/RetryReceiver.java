/*
 * Resends a stored message to the chat agent over XMPP when a broadcast arrives carrying its
 * database id. The action is only logged, so every delivered intent is handled the same way. The
 * message is rebuilt as a chat packet from its MessageDatabase record plus app configuration.
 */
package cn.tormerio.apn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.util.AppConfig;

import java.util.Date;

final class RetryReceiver extends BroadcastReceiver {

    final NotificationService service;

    RetryReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Log.i("xxx", "Receiver broadcast with action=" + action);
        // A missing msgID extra defaults to -1 and is skipped, as is any negative id.
        long id = intent.getLongExtra("msgID", -1L);
        if (id < 0) {
            Log.i("xxx", "not able to find message record from DB with id:" + id);
        } else {
            // Nothing is sent, and nothing is logged, while the service has no XMPP manager.
            if (service.xmppManager != null) {
                Message2 msg = MessageDatabase.getInstance().getMessageById(id);
                if (msg == null) {
                    Log.i("xxx", "unable to find message from DB msgid:" + id + "  msg:" + msg);
                } else {

                    org.jivesoftware.smack.packet.Message packetMessage = new org.jivesoftware.smack.packet.Message();
                    packetMessage.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                    packetMessage.setBody(msg.getBody());

                    packetMessage.setProperty("appID", (Object) AppConfig.getInstance().getProperty("appID", null));

                    // A null title, attachment, attachment type or tab id is sent as an empty
                    // string.
                    packetMessage.setProperty("title",
                            msg.getTitle() == null ? "" : (Object) msg.getTitle());
                    packetMessage.setProperty("uri", (Object) "");
                    // sendDate is the resend time in milliseconds, not the original send time.
                    packetMessage.setProperty("sendDate",
                            (Object) String.valueOf(new Date().getTime()));
                    packetMessage.setProperty(
                            "attachment",
                            msg.getAttachmentLink() == null ? ""
                                    : (Object) msg.getAttachmentLink());
                    packetMessage.setProperty(
                            "attachmentType",
                            msg.getAttachmentType() == null ? ""
                                    : (Object) msg.getAttachmentType());
                    packetMessage.setProperty("customizeTabId", msg
                            .getTabId() == null ? "" : (Object) msg.getTabId());
                    // _id carries the local row id and token carries the stored XMPP_USERNAME
                    // value.
                    packetMessage.setProperty("_id", (Object) String.valueOf(msg.getId()));
                    packetMessage.setProperty("token", (Object) AppPreferences.getInstance().getValue("XMPP_USERNAME"));
                    packetMessage.setTo(AppConfig.getInstance().getProperty("chat_agent", null));

                    Log.i("xxx", "" + packetMessage.toXML());

                    // A send failure is only printed, and the stored record is left unchanged.
                    try {
                        service.xmppManager.sendPacket(packetMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
