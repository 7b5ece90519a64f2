/*
 * Carries a push-notification IQ packet filled in by the provider's parser; it holds five fields,
 * but when written back out as XML only the id goes into the notification element.
 */
package cn.tormerio.apn.client;

import org.jivesoftware.smack.packet.IQ;

/**
 * Defines an IQ packet for push notifications.
 */
public final class NotificationIQ extends IQ {

	private String notificationId;

	private String apiKey;

	private String title;

	private String message;

	private String uri;

	public NotificationIQ() {
	}

	@Override
	public String getChildElementXML() {
		// A null id yields an empty notification element in the androidpn:iq:notification
		// namespace.
		StringBuilder buf = new StringBuilder();
		buf.append("<notification xmlns=\"androidpn:iq:notification\">");
		if (notificationId != null) {
			buf.append("<id>").append(notificationId).append("</id>");
		}
		buf.append("</notification> ");
		return buf.toString();
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
