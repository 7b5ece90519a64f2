/*
 * Stand-in for the app's XMPP push server (for tests and the start command).
 * XMPP over TCP on 127.0.0.1, domain 127.0.0.1: STARTTLS (key in stubs/data/push.p12), in-band
 * registration (jabber:iq:register), login by jabber:iq:auth, an empty roster, presence. It keeps
 * the accounts and the signed-in devices in memory, pushes a <message> from the operator with the
 * properties the app reads (push), and keeps the chat messages that devices send to the operator
 * (chatMessages) so that a test can answer them.
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class PushServer {

	/** The operator's account: pushes come from it, chat messages go to it. */
	public static final String OPERATOR = "apps123_operator";
	public static final String DOMAIN = "127.0.0.1";

	private final int port;
	private ServerSocket serverSocket;
	private SSLContext tls;
	/** Accounts by user name (lower case), their passwords. */
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** Signed-in devices by user name. */
	private final Map<String, Session> online = new LinkedHashMap<String, Session>();
	private final List<Session> sessions = new ArrayList<Session>();
	/** The chat messages received, each its body, "from" and its properties. */
	private final List<Map<String, String>> chatMessages = new ArrayList<Map<String, String>>();
	private int registrations = 0;
	private int pushes = 0;

	public PushServer(int port) {
		this.port = port;
	}

	public synchronized void start() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = PushServer.class.getClassLoader().getResourceAsStream("stubdata/push.p12");
		keys.load(in, "pushstub".toCharArray());
		in.close();
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "pushstub".toCharArray());
		tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName(DOMAIN));
		Thread accept = new Thread("push-server") {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Session session = new Session(serverSocket.accept());
						synchronized (PushServer.this) {
							sessions.add(session);
						}
						session.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
		dropConnections();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Pushes a message from the operator to the signed-in device of this user (any signed-in device
	 * when null), for the tab of this customizeTabId. Returns false when no such device is online.
	 */
	public boolean push(String user, String tabId, String title, String body) {
		return push(user, tabId, title, body, null);
	}

	/** The same, with the URL of an attached file (null for none). */
	public boolean push(String user, String tabId, String title, String body, String attachment) {
		Session session;
		synchronized (this) {
			session = user != null ? online.get(user.toLowerCase()) : (online.isEmpty() ? null : online.values().iterator().next());
			pushes++;
		}
		if (session == null) {
			return false;
		}
		Map<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("appID", "xxx");
		properties.put("title", title);
		properties.put("uri", "");
		properties.put("sendDate", String.valueOf(System.currentTimeMillis()));
		properties.put("customizeTabId", tabId);
		if (attachment != null) {
			properties.put("attachment", attachment);
		}
		StringBuilder xml = new StringBuilder("<message id=\"push" + pushes + "\" to=\"" + session.jid() + "\" from=\"" + OPERATOR + "@" + DOMAIN
				+ "\"><body>" + escape(body) + "</body><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">");
		for (Map.Entry<String, String> property : properties.entrySet()) {
			xml.append("<property><name>").append(escape(property.getKey())).append("</name><value type=\"string\">")
					.append(escape(property.getValue())).append("</value></property>");
		}
		session.send(xml.append("</properties></message>").toString());
		return true;
	}

	/** The operator's answer to a chat message: pushed to its sender for its tab. */
	public boolean answer(Map<String, String> chatMessage, String text) {
		return push(chatMessage.get("from"), chatMessage.get("customizeTabId"), null, text);
	}

	/** The chat messages devices sent to the operator so far. */
	public synchronized List<Map<String, String>> chatMessages() {
		return new ArrayList<Map<String, String>>(chatMessages);
	}

	/** Waits until a device is signed in; its user name, or null after the time. */
	public String waitForLogin(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			synchronized (this) {
				if (!online.isEmpty()) {
					return online.keySet().iterator().next();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	public synchronized int registrations() {
		return registrations;
	}

	public synchronized boolean hasAccount(String user) {
		return accounts.containsKey(user.toLowerCase());
	}

	/** Forgets every account, as a server whose data was lost: the next login fails. */
	public synchronized void forgetAccounts() {
		accounts.clear();
	}

	/** Closes every connection, as a server going down does. */
	public void dropConnections() {
		List<Session> all;
		synchronized (this) {
			all = new ArrayList<Session>(sessions);
			sessions.clear();
			online.clear();
		}
		for (Session session : all) {
			session.close();
		}
	}

	/** Forgets accounts, connections and messages. */
	public synchronized void reset() {
		dropConnections();
		accounts.clear();
		chatMessages.clear();
		registrations = 0;
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An element read whole: name, attributes, text and children. */
	private static final class Element {
		String name;
		String namespace;
		final Map<String, String> attributes = new HashMap<String, String>();
		final List<Element> children = new ArrayList<Element>();
		final StringBuilder text = new StringBuilder();

		Element child(String name) {
			for (Element child : children) {
				if (child.name.equals(name)) {
					return child;
				}
			}
			return null;
		}

		String childText(String name) {
			Element child = child(name);
			return child == null ? null : child.text.toString();
		}
	}

	private static Element read(XmlPullParser parser) throws Exception {
		Element element = new Element();
		element.name = parser.getName();
		element.namespace = parser.getNamespace();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				element.children.add(read(parser));
			} else if (event == XmlPullParser.TEXT) {
				element.text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				return element;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new IOException("stream ended");
			}
		}
	}

	/** One client connection. */
	private final class Session extends Thread {
		private Socket socket;
		private OutputStream out;
		private boolean secure = false;
		private String user;
		private String resource;

		Session(Socket socket) {
			super("push-session");
			setDaemon(true);
			this.socket = socket;
		}

		String jid() {
			return user + "@" + DOMAIN + "/" + resource;
		}

		synchronized void send(String xml) {
			try {
				out.write(xml.getBytes("UTF-8"));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		private XmlPullParser parser() throws Exception {
			out = socket.getOutputStream();
			XmlPullParser parser = new MXParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			Reader reader = new InputStreamReader(socket.getInputStream(), "UTF-8");
			parser.setInput(reader);
			return parser;
		}

		public void run() {
			try {
				XmlPullParser parser = parser();
				while (true) {
					int event = parser.next();
					if (event == XmlPullParser.END_DOCUMENT) {
						break;
					}
					if (event == XmlPullParser.END_TAG && parser.getName().equals("stream")) {
						break;
					}
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					if (parser.getName().equals("stream")) {
						openStream();
						continue;
					}
					Element element = read(parser);
					if (element.name.equals("starttls")) {
						send("<proceed xmlns=\"urn:ietf:params:xml:ns:xmpp-tls\"/>");
						SSLSocket secured = (SSLSocket) tls.getSocketFactory().createSocket(socket, DOMAIN, socket.getPort(), true);
						secured.setUseClientMode(false);
						secured.startHandshake();
						socket = secured;
						secure = true;
						parser = parser();
					} else if (element.name.equals("iq")) {
						iq(element);
					} else if (element.name.equals("message")) {
						message(element);
					}
				}
			} catch (Exception e) {
				// the client went away
			} finally {
				synchronized (PushServer.this) {
					if (user != null && online.get(user) == this) {
						online.remove(user);
					}
					sessions.remove(this);
				}
				close();
			}
		}

		private void openStream() {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><stream:stream xmlns=\"jabber:client\" "
					+ "xmlns:stream=\"http://etherx.jabber.org/streams\" from=\"" + DOMAIN + "\" id=\"s" + Long.toHexString(System.nanoTime())
					+ "\" version=\"1.0\"><stream:features>");
			if (!secure) {
				xml.append("<starttls xmlns=\"urn:ietf:params:xml:ns:xmpp-tls\"><required/></starttls>");
			} else {
				xml.append("<register xmlns=\"http://jabber.org/features/iq-register\"/><auth xmlns=\"http://jabber.org/features/iq-auth\"/>");
			}
			send(xml.append("</stream:features>").toString());
		}

		private void iq(Element iq) {
			String id = iq.attributes.get("id");
			String type = iq.attributes.get("type");
			Element query = iq.children.isEmpty() ? null : iq.children.get(0);
			String namespace = query == null ? "" : query.namespace;
			if ("result".equals(type) || "error".equals(type)) {
				return;
			}
			if (namespace.equals("jabber:iq:register") && "set".equals(type)) {
				String name = query.childText("username");
				String password = query.childText("password");
				synchronized (PushServer.this) {
					if (!secure || name == null || name.length() == 0 || password == null) {
						error(id, "<query xmlns=\"jabber:iq:register\"/>", 406, "modify", "not-acceptable");
					} else if (accounts.containsKey(name.toLowerCase())) {
						error(id, "<query xmlns=\"jabber:iq:register\"/>", 409, "cancel", "conflict");
					} else {
						accounts.put(name.toLowerCase(), password);
						registrations++;
						send("<iq type=\"result\" id=\"" + id + "\"/>");
					}
				}
			} else if (namespace.equals("jabber:iq:auth") && "get".equals(type)) {
				send("<iq type=\"result\" id=\"" + id + "\"><query xmlns=\"jabber:iq:auth\"><username>" + escape(query.childText("username"))
						+ "</username><password/><resource/></query></iq>");
			} else if (namespace.equals("jabber:iq:auth") && "set".equals(type)) {
				String name = String.valueOf(query.childText("username")).toLowerCase();
				synchronized (PushServer.this) {
					String password = accounts.get(name);
					if (!secure || password == null || !password.equals(query.childText("password"))) {
						error(id, "", 401, "auth", "not-authorized");
						return;
					}
					user = name;
					// The resource may be null, which makes the jid end in "/null"; under
					// jabber:iq:auth an XMPP server refuses a login without a resource as
					// not-acceptable, but this stub accepts it.
					resource = query.childText("resource");
					online.put(user, this);
				}
				send("<iq type=\"result\" id=\"" + id + "\" to=\"" + jid() + "\"/>");
			} else if (namespace.equals("jabber:iq:roster") && "get".equals(type) && user != null) {
				send("<iq type=\"result\" id=\"" + id + "\" to=\"" + jid() + "\"><query xmlns=\"jabber:iq:roster\"/></iq>");
			} else {
				error(id, "", 501, "cancel", "feature-not-implemented");
			}
		}

		/** Errors carry the legacy code as well, which is what the client reads. */
		private void error(String id, String query, int code, String type, String condition) {
			send("<iq type=\"error\" id=\"" + id + "\">" + query + "<error code=\"" + code + "\" type=\"" + type + "\"><" + condition
					+ " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
		}

		private void message(Element message) {
			String to = message.attributes.get("to");
			// Only messages to the operator are kept; a message to any other user is silently
			// dropped here, where an XMPP server would deliver it.
			if (user == null || to == null || !to.toLowerCase().startsWith(OPERATOR + "@")) {
				return;
			}
			Map<String, String> received = new HashMap<String, String>();
			received.put("from", user);
			received.put("body", message.childText("body"));
			Element properties = message.child("properties");
			if (properties != null) {
				for (Element property : properties.children) {
					received.put(property.childText("name"), property.childText("value"));
				}
			}
			synchronized (PushServer.this) {
				chatMessages.add(received);
			}
		}
	}
}
