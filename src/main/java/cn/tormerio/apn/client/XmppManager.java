package cn.tormerio.apn.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.util.AppConfig;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Holds the push client's XMPP connection and its account, and runs the connect, register, login,
 * send and disconnect tasks one after another on the service's executor.
 */
public class XmppManager {

	static final String logTag = LogTagUtil.tagFor(XmppManager.class);

	final String host;
	final int port;
	XMPPConnection connection;

	private final NotificationService service;
	private String username;
	private String password;
	private final ConnectionListener connectionListener;
	private final PacketListener listener;
	private final Handler handler;
	private final List<Runnable> waitingTasks = new ArrayList<Runnable>();
	private boolean running = false;
	private ReconnectThread reconnection;

	public XmppManager(NotificationService service) {
		this.service = service;
		host = AppConfig.getInstance().getProperty("xmppHost", "127.0.0.1");
		// A non-numeric xmppPort makes parseInt throw NumberFormatException, so construction
		// fails.
		port = Integer.parseInt(AppConfig.getInstance().getProperty("xmppPort", "5222"));
		username = AppPreferences.getInstance().getValueOrDefault("XMPP_USERNAME", null);
		password = AppPreferences.getInstance().getValueOrDefault("XMPP_PASSWORD", null);
		connectionListener = new XmppConnectionListener(this);
		listener = new NotificationPacketListener(this);
		handler = new Handler(Looper.getMainLooper());
	}

	static boolean isConnected(XmppManager manager) {
		return manager.connection != null && manager.connection.isConnected();
	}

	static boolean isLoggedIn(XmppManager manager) {
		return isConnected(manager) && manager.connection.isAuthenticated();
	}

	/**
	 * The username is made before registration (ClientSession); the password only once the
	 * server accepted the account.
	 */
	static boolean isRegistered() {
		return AppPreferences.getInstance().getValue("XMPP_PASSWORD") != null;
	}

	static String generatePassword() {
		// A random UUID without its dashes: 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public void connect() {
		Log.d(logTag, "connect()...");
		// Three tasks queued in order: connect, register, login. Each one starts only after the
		// previous one has called taskFinished.
		addTask(new XmppConnectTask(this, (byte) 0));
		addTask(new XmppRegisterTask(this, (byte) 0));
		addTask(new XmppLoginTask(this, (byte) 0));
	}

	public void disconnect() {
		Log.d(logTag, "disconnect()...");
		if (reconnection != null) {
			// The reconnect thread is asked to stop and is interrupted, so it does not reconnect
			// after a disconnect was requested.
			reconnection.requestStop();
			reconnection.interrupt();
		}
		addTask(new ConnectionPollTask(this));
	}

	void sendPacket(Message message) {
		addTask(new XmppSendTask(this, message, (byte) 0));
	}

	private void addTask(Runnable task) {
		// Every task is counted, including one whose submit fails. The null-Future path in submit
		// and each taskFinished call take the count back down by one. For example, connect raises
		// activeTasks by 3.
		synchronized (service.getTaskTracker()) {
			service.getTaskTracker().activeTasks++;
		}
		synchronized (waitingTasks) {
			// running is read and written only under the waitingTasks lock, because submit is
			// reached only from here and from taskFinished, both inside that lock.
			if (running) {
				waitingTasks.add(task);
			} else {
				submit(task);
			}
		}
	}

	private void submit(Runnable task) {
		running = true;
		Future result = service.getTaskSubmitter().submit(task);
		// A null Future means the task was not accepted. running is reset so the next addTask
		// submits directly, and the tracker's count for this task is undone.
		if (result == null) {
			running = false;
			service.getTaskTracker().taskFinished();
		}
	}

	/** Called by each task when it is done: starts the next one waiting. */
	void taskFinished() {
		synchronized (waitingTasks) {
			running = false;
			if (!waitingTasks.isEmpty()) {
				// remove(0) takes the oldest waiting task, which keeps the arrival order.
				submit(waitingTasks.remove(0));
			}
		}
		service.getTaskTracker().taskFinished();
	}

	void onAlreadyLoggedIn() {
		Log.d(logTag, "already logged in as " + username);
	}

	/** The server no longer knows the account: forget the password and register again. */
	void handleAuthFailure() {
		// With the password gone, isRegistered returns false. taskFinished releases the failing
		// task's slot before connect queues the three tasks again.
		AppPreferences.getInstance().removeValue("XMPP_PASSWORD");
		password = null;
		taskFinished();
		connect();
	}

	void scheduleReconnect() {
		synchronized (this) {
			// Keeps at most one live reconnect thread; a thread that has finished is replaced by a
			// new one.
			if (reconnection == null || !reconnection.isAlive()) {
				reconnection = new ReconnectThread(this);
				reconnection.start();
			}
		}
	}

	void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}

	XMPPConnection getConnector() {
		return connection;
	}

	String getUsername() {
		return username;
	}

	void setUsername(String username) {
		this.username = username;
	}

	String getPassword() {
		return password;
	}

	void setPassword(String password) {
		this.password = password;
	}

	ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	PacketListener getListener() {
		return listener;
	}

	Handler getHandler() {
		return handler;
	}
}
