/*
 * Turns each incoming XMPP Message packet into a stored Message2 record and two in-app broadcasts.
 * Packet properties are read with defaults for missing values. An attachment thumbnail is
 * downloaded on the calling thread, the record is inserted into MessageDatabase, and the new row
 * id is broadcast under a tab-specific action. Packets that are not Messages are ignored.
 */
package cn.tormerio.apn.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.BitmapUtils;

import java.net.URL;
import java.util.Date;

/**
 * A listener class for processing notification messages from the XMPP server.
 * When a notification is received, a (Android) broadcast Intent is created, so
 * that the Intent may be picked up by any BroadcastListener of this application.
 */
public class NotificationPacketListener implements
		org.jivesoftware.smack.PacketListener {

	private static final String logTag = LogTagUtil
			.tagFor(NotificationPacketListener.class);

	private final XmppManager xmppManager;

	public NotificationPacketListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	//
	// Implementation of PacketListener interface method
	//
	@Override
	public final void processPacket(org.jivesoftware.smack.packet.Packet packet) {

		Log.i("", "NotificationPacketListener.processPacket()...");

		if (packet instanceof org.jivesoftware.smack.packet.Message) {

			// Broadcast the notification
			org.jivesoftware.smack.packet.Message xmppMsg = (org.jivesoftware.smack.packet.Message) packet;

			String packetId = xmppMsg.getPacketID();
			// apiKey and appId are both read from the appID property.
			String apiKey = (String) xmppMsg.getProperty("appID");
			String appId = (String) xmppMsg.getProperty("appID");
			String title = (String) xmppMsg.getProperty("title");
			String body = xmppMsg.getBody();
			String msgSendDate = (String) xmppMsg.getProperty("sendDate");
			String uri = (String) xmppMsg.getProperty("uri");
			String sender = (String) xmppMsg
					.getProperty("sender");
			
			// A missing or blank value, or one that is not a String so the cast throws, becomes
			// NO_TABID.
			String customizeTabId="NO_TABID";
            try {
                customizeTabId =(String)xmppMsg.getProperty("customizeTabId");
                Log.i("","customizeTabId------------"+customizeTabId);
            } catch (Exception e) {
                customizeTabId="NO_TABID";
                Log.i("xxx","CustomizeTabID is missing!");
            }
            
            if(customizeTabId==null||customizeTabId.trim().length()<=0){
                customizeTabId="NO_TABID";
            }
			
			String attachmentLink = (String) xmppMsg.getProperty("attachment");
			
			// mType and mKey stay null when the property is absent or is not a String.
			String mType=null;
			try{
			    mType=(String)xmppMsg.getProperty("mType");
			}catch(Exception e){
			    
			}
			
			String mKey=null;
			try{
			    mKey=(String)xmppMsg.getProperty("mKey");
			}catch(Exception e){
			    
			}
			
			// A blank sender is replaced with the application name; if that lookup throws, the
			// original value is kept.
			if (sender == null || sender.trim().length() <= 0) {
				try {
					sender = AppInfo.getInstance().getAppName();
				} catch (Exception e) {
					// ignore as the sender is missing
					e.printStackTrace();
				}
			}			
			
			Message2 m = new Message2();
			m.setIncoming(true);
			m.setAppId(appId);
			m.setSender(sender);
			m.setBody(body);
			m.setPacketId(packetId);
			m.setReceivedDate(new Date().getTime());
			// Without sendDate the current time is used; otherwise the property is parsed as
			// milliseconds.
			m.setSendDate(msgSendDate ==null?new Date().getTime():Long.parseLong(msgSendDate));
			m.setSerialNumber("");
			m.setTitle(title);
			m.setUri(uri);
			m.setTabId(customizeTabId);
			m.setMKey(mKey);
			// A null or non-numeric mType becomes 0; for example, "3" gives 3 and "x" gives 0.
			try {
                m.setMType(Integer.parseInt(mType));
            } catch (Exception e) {
                m.setMType(0);
            }
			
			Log.i("xxx", "tabID:" + customizeTabId+"  mType:"+m.getMType()+"  mKey:"+mKey);
			Log.i("", "" + m);
			Log.i("", "xxxxattachmentLink" + attachmentLink);
			m.setAttachmentLink(attachmentLink);
			Log.i("","m.getAttachmentLink()k"+m.getAttachmentLink());
			// The thumbnail is fetched synchronously. Any failure, including a malformed URL,
			// stores the placeholder drawable instead.
			if(!TextUtils.isEmpty(m.getAttachmentLink())){
				try {
					URL url = new URL(m.getAttachmentLink());
					Bitmap b = BitmapUtils.downloadThumbnail(url);
					m.setThumbnail(b);

				} catch (Exception e) {
					// fall back to the placeholder image
					Log.i("", ""+e);
					m.setThumbnail(BitmapFactory.decodeResource(AppContext.getContext().getResources(), ResourceIds.placeholderImage));
				}
			}
			Log.i("", "attachmentLink" + attachmentLink);
			
			long msgId = MessageDatabase.getInstance().insertMessage(m);
			
			// Type 3 messages also update the status of stored records with the same mKey, after
			// this record is inserted.
			switch(m.getMType()){
			    case 3:
			        try {
                        MessageDatabase.getInstance().updateStatusByKey(m.getMKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
			        break;
			}

			// The action string is the stored XMPP_USERNAME value, and setPackage keeps the
			// broadcast inside this app.
			Intent notificationIntent = new Intent(
					AppPreferences.getInstance().getValueOrDefault("XMPP_USERNAME", null));

			notificationIntent.putExtra(
					"NOTIFICATION_ID", packetId);
			notificationIntent.putExtra("NOTIFICATION_API_KEY",
					apiKey);
			notificationIntent.putExtra("NOTIFICATION_TITLE",
					title);
			notificationIntent.putExtra(
					"NOTIFICATION_MESSAGE", body);
			notificationIntent.putExtra("NOTIFICATION_URI",
					uri);
			notificationIntent.putExtra("tabID", customizeTabId);
			notificationIntent.setPackage(AppContext.getContext().getPackageName());

			AppContext.getContext().sendBroadcast(
					notificationIntent);

			// The second action depends on the tab; for example, tab NO_TABID gives
			// NO_TABID_RECEIVE_MSG. It carries the inserted row id.
			Intent intent2 = new Intent(customizeTabId
					+ "_RECEIVE_MSG");

			Log.i("", "" + msgId);

			intent2.putExtra("msgId", msgId);
			intent2.setPackage(AppContext.getContext().getPackageName());
			AppContext.getContext().sendBroadcast(
					intent2);

		}

	}
}
