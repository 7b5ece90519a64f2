/*
 * Builds a NotificationIQ from a notification IQ element by pulling parser events until the
 * notification end tag arrives. Child start tags named id, apiKey, title, message or uri have
 * their text read into the matching setter; any other tag is passed over.
 */
package cn.tormerio.apn.client;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing the notification packet.
 */
public final class NotificationIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		NotificationIQ notification = new NotificationIQ();
		boolean done = false;

		while (!done) {
			// Only the end tag of notification stops the loop; other end tags, such as the one
			// closing title, just continue it.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {

				if ("id".equals(parser.getName())) {
					notification.setNotificationId(parser.nextText());
				}
				if ("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				}
				if ("title".equals(parser.getName())) {
					notification.setTitle(parser.nextText());
				}
				if ("message".equals(parser.getName())) {
					notification.setMessage(parser.nextText());
				}
				if ("uri".equals(parser.getName())) {
					notification.setUri(parser.nextText());
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}

		return notification;
	}

}
