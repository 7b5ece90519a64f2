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
        long id = intent.getLongExtra("msgID", -1L);
        if (id < 0) {
            Log.i("xxx", "not able to find message record from DB with id:" + id);
        } else {
            if (service.xmppManager != null) {
                Message2 msg = MessageDatabase.getInstance().getMessageById(id);
                if (msg == null) {
                    Log.i("xxx", "unable to find message from DB msgid:" + id + "  msg:" + msg);
                } else {

                    c.b.a.d.f packetMessage = new c.b.a.d.f();
                    packetMessage.a(c.b.a.d.i.chat);
                    packetMessage.c(msg.getBody());

                    packetMessage.a("appID", (Object) AppConfig.getInstance().getProperty("appID", null));

                    packetMessage.a("title",
                            msg.getTitle() == null ? "" : (Object) msg.getTitle());
                    packetMessage.a("uri", (Object) "");
                    packetMessage.a("sendDate",
                            (Object) String.valueOf(new Date().getTime()));
                    packetMessage.a(
                            "attachment",
                            msg.getAttachmentLink() == null ? ""
                                    : (Object) msg.getAttachmentLink());
                    packetMessage.a(
                            "attachmentType",
                            msg.getAttachmentType() == null ? ""
                                    : (Object) msg.getAttachmentType());
                    packetMessage.a("customizeTabId", msg
                            .getTabId() == null ? "" : (Object) msg.getTabId());
                    packetMessage.a("", (Object) String.valueOf(msg.getId()));
                    packetMessage.a("token", (Object) AppPreferences.getInstance().getValue("XMPP_USERNAME"));
                    packetMessage.g(AppConfig.getInstance().getProperty("chat_agent", null));

                    Log.i("xxx", "" + packetMessage.h());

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
