/*
 * Polls the message database for one message until its send status settles, sleeping 500 ms longer
 * before each check. Status 1 or 3 is written back through the fragment's messProvider and the
 * handler is sent 1; status 2 keeps polling until the message is over 15 seconds old or dated in
 * the future, then becomes 3. A deleted row ends the loop without a signal.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.os.Handler;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;

import java.util.Calendar;

final class SendStatusChecker extends Thread {
    final Online_ChatLayoutBaseFragment fragment;

    private final long messageId;
    private final Handler handler;

    SendStatusChecker(Online_ChatLayoutBaseFragment expr, long msgID2,
            Handler handler2) {
        fragment = expr;
        messageId = msgID2;
        handler = handler2;
    }

    @Override
    public final void run() {
        boolean done = false;
        long sleep = 500;
        while (!done) {
            try {
                // Wait a growing delay before each check
                Thread.sleep(sleep);
                // Delays run 500, 1000, 1500 ms and so on, so checks fall at 0.5, 1.5, 3, 5, 7.5,
                // 10.5, 14 and 18 s; a message stamped at the start first passes 15 s on the
                // eighth check.
                sleep = sleep + 500;
            } catch (Exception e) {
            }
            // Check Status in DB
            Message2 message = MessageDatabase.getInstance()
                    .getMessageById(messageId);
            if (message != null) {
                if (message.getStatus() == 2) {
                    Calendar cal = Calendar.getInstance();
                    long interval = cal.getTimeInMillis() - message.getTime();
                    if (interval < 0 || interval > 15000) {
                        fragment.messProvider.updateStatus(
                                messageId, 3);
                        handler.sendEmptyMessage(1);
                        done = true;
                    }
                } else if (message.getStatus() == 1) {
                    fragment.messProvider.updateStatus(
                            messageId, 1);
                    handler.sendEmptyMessage(1);
                    done = true;
                } else if (message.getStatus() == 3) {
                    fragment.messProvider.updateStatus(
                            messageId, 3);
                    handler.sendEmptyMessage(1);
                    done = true;
                }
            } else {
                done = true;
            }
        }
    }
}
