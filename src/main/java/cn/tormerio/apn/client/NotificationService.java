/*
 * Sets up the push client's shared singletons (context, app info, preferences, message database,
 * client session) when the service is created, then builds the XmppManager and registers the
 * broadcast receivers that feed it. Connect and disconnect requests do not run here: they are
 * handed to the TaskSubmitter, and the started flag records which of the two was asked for last.
 * getInstance returns the service only once onCreate has finished. onDestroy undoes the
 * registrations and clears the instance only if the instance is still this service.
 */
package cn.tormerio.apn.client;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.common.util.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push service: keeps the XMPP connection, sends the chat messages it is asked to and shows
 * the notifications of the messages that arrive.
 */
public class NotificationService extends Service {

	private static final String logTag = LogTagUtil.tagFor(NotificationService.class);

	private static NotificationService instance;

	XmppManager xmppManager;
	private ExecutorService executorService;
	private TaskSubmitter taskSubmitter;
	private TaskCompleter taskTracker;
	private BroadcastReceiver retryReceiver;
	private BroadcastReceiver notificationReceiver;
	private Intent intent;
	private boolean started = false;

	static NotificationService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new TaskSubmitter(this, this);
		taskTracker = new TaskCompleter(this, this);
		new AppContext(getApplicationContext());
		new AppInfo(getApplicationContext());
		AppPreferences.create(this);
		// The database is created only if it does not exist yet, so a service that is recreated
		// reuses the one already built.
		if (MessageDatabase.getInstance() == null) {
			MessageDatabase.create(getApplicationContext());
		}
		// a broadcast may start the service before the message center ever made the account's name
		ClientSession.getOrCreate(getApplicationContext()).getXmppUsername();
		// This must come after the lines above, because the XmppManager constructor reads
		// XMPP_USERNAME and XMPP_PASSWORD from AppPreferences.getInstance().
		xmppManager = new XmppManager(this);

		retryReceiver = new RetryReceiver(this);
		// The action carries the appID from the config, so only send requests broadcast under this
		// app's id reach RetryReceiver.
		registerReceiver(retryReceiver, new IntentFilter("cn_tormerio_send_message_" + AppConfig.getInstance().getProperty("appID", null)));
		String username = AppPreferences.getInstance().getValue("XMPP_USERNAME");
		// The username itself is the broadcast action for notifications. Without a stored name no
		// receiver is registered and the field stays null, which onDestroy checks.
		if (username != null) {
			notificationReceiver = new NotificationReceiver();
			registerReceiver(notificationReceiver, new IntentFilter(username));
		}
		// Assigned last, so getInstance returns null until setup is complete.
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.intent = intent;
		connect();
		// START_STICKY has the system recreate a killed service. It may then call this with a null
		// intent, which is stored as is.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		this.intent = intent;
		// Binding also replaces the stored intent, so getIntent returns whichever of start or bind
		// came last.
		return new ServiceBridge(this);
	}

	@Override
	public void onDestroy() {
		Log.d(logTag, "onDestroy()...");
		disconnect();
		// shutdown lets tasks already submitted to this executor finish but accepts no new ones.
		executorService.shutdown();
		try {
			unregisterReceiver(retryReceiver);
			if (notificationReceiver != null) {
				unregisterReceiver(notificationReceiver);
			}
		} catch (Exception e) {
			Log.d(logTag, "receivers already gone: " + e);
		}
		// Guards against an older service being destroyed after a newer one has set itself as the
		// instance.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	boolean isStarted() {
		return started;
	}

	void connect() {
		// Set before the task is queued, so isStarted reports what was requested, not whether a
		// connection is up.
		started = true;
		taskSubmitter.submit(new ConnectRunnable(this));
	}

	void disconnect() {
		started = false;
		taskSubmitter.submit(new DisconnectRunnable(this));
	}

	public XmppManager getXmppManager() {
		return xmppManager;
	}

	public TaskCompleter getTaskTracker() {
		return taskTracker;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public Intent getIntent() {
		return intent;
	}
}
