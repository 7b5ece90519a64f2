/*
 * Handles the upload result for one image message. On status 1 the returned value becomes the
 * row's attachment URL, a SEND_MESSAGE broadcast with the row id kicks the push client, and status
 * polling starts; any other status marks the row 3 and signals a PushKickHandler with 1. A null
 * result changes nothing.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.app.imageloader.LoadResult;
import com.app.imageloader.ResultCallback;
import cn.tormerio.apn.client.AppPreferences;

final class PushKickCallback extends ResultCallback {
    final Online_ChatLayoutBaseFragment fragment;

    private final long messID;

    PushKickCallback(Online_ChatLayoutBaseFragment expr,
            long messID2) {
        fragment = expr;
        messID = messID2;
    }

    @Override
    public final void onResult(LoadResult result) {
        Handler handler = new PushKickHandler(this);

        if (result != null) {
            if (result.status == 1) {// Request
                                     // success
                fragment.messProvider.updateAttachmentUrl(
                        messID, (String) result.image);
                AppPreferences emp = AppPreferences.getInstance();
                // The action is kickAction and appID joined by an underscore; a missing preference
                // is concatenated as the text null, e.g. "null_null".
                String action = emp
                        .getValue("kickAction", null)
                        + "_"
                        + emp.getValue("appID", null);
                Intent intent = new Intent(action);
                intent.putExtra("command", "SEND_MESSAGE");
                intent.putExtra("msgID", messID);
                fragment.mContext.sendBroadcast(intent);
                Log.d("xxx", "Kicked Push client");
                fragment.startCheckSendStatus(messID);
            } else // Error happens
            {
                fragment.messProvider.updateStatus(
                        messID, 3);
                handler.sendEmptyMessage(1);
            }
        }
    }
}
