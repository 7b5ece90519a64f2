/*
 * Broadcast receiver that starts or stops the push service intent depending on connectivity. It
 * also relays send-message commands to an app-specific broadcast, and at boot it schedules a
 * repeating alarm that re-sends the kick action. onReceive treats a blank command as INIT and
 * ignores a blank action. The SEND_MESSAGE branch requires the kick action, while the INIT branch
 * handles connectivity, kick and boot actions. The action and intent strings are protected fields
 * with setters, so they can be changed before broadcasts arrive.
 */
package cn.tormerio.apn.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.common.util.AppConfig;

/**
 * A kicker class to start and stop the notification service.
 */
public class NotificationStarter extends BroadcastReceiver
{

    private static final String LOGTAG = LogTagUtil.tagFor(NotificationStarter.class);

    /**
     * The SEND_MESSAGE branch and the INIT kick branch both match this action, and the boot alarm
     * broadcasts it, so changing it affects all three.
     */
    protected String kickAction = "cn_tormerio_PushNotificationStart_xxx";

    /**
     * Action of the service intent; bindService and stopService both restrict it to the caller's
     * own package.
     */
    protected String notificationIntent = "cn.tormerio.apn.client.NotificationService";

    /**
     * Set by onReceive and bindService and read by isNetworkAvailable, so one of those must run
     * before the network check.
     */
    private Context context;
    protected String myAppID;

    /**
     * This starts the service rather than binding to it; ip and port are not read, and the callers
     * here pass null.
     */
    public void bindService(Context context, String ip, String port)
    {
        Intent xmppServiceIntent = new Intent(getNotificationIntent()).setPackage(context.getPackageName());
        this.context  = context;
        context.startService(xmppServiceIntent);
    }

    public String getKickAction()
    {
        return kickAction;
    }

    public String getMyAppID()
    {
       return myAppID;
    }

    public String getNotificationIntent()
    {
        return notificationIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    	this.context = context;
    	String action = intent.getAction();
    	intent.getStringExtra("appID");
    	intent.getStringExtra("packageName");
    	String cmd = intent.getStringExtra("command");
    	
    	// A missing or blank command counts as INIT, so plain system broadcasts without extras
    	// take the INIT branch.
    	cmd = cmd != null && cmd.trim().length() > 0 ? cmd : "INIT";
    	// The sentinel lets the check below drop intents that carry no action.
    	action = action != null && action.trim().length()> 0 ? action : "NO_ACTION";
    	
    	if (action.equalsIgnoreCase("NO_ACTION")) {
    		return;
    	}
    	else if (action.equalsIgnoreCase(getKickAction()) && cmd.equalsIgnoreCase("SEND_MESSAGE")) 
    	{
			// The target action ends with the configured appID, so each app listens on its own
			// action; if getProperty returns null the suffix becomes "null".
			String msgAction = "cn_tormerio_send_message_" + AppConfig.getInstance().getProperty("appID", null);
			Intent msgIntent = new Intent(msgAction);
			msgIntent.putExtra("command", "SEND_MESSAGE");
			// A missing msgID is forwarded as -1.
			msgIntent.putExtra("msgID", intent.getLongExtra("msgID", -1));
			context.sendBroadcast(msgIntent);
			Log.d("xxx", "Kicked Push client");
			return;
		}
    	else if (cmd.equalsIgnoreCase("INIT"))
    	{
	        // Connectivity and Wi-Fi state broadcasts start the service when a network is
	        // connected and stop it otherwise.
	        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")
	                || action.equals("android.net.wifi.STATE_CHANGE")
	                || action.equals("android.net.wifi.STATE_CHANGE")
	                || action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
	        {
	            if (isNetworkAvailable())
	            {
	                Log.d(LOGTAG, "network is available");
	                bindService(context, null, null);
	            } else
	            {
	                Log.d(LOGTAG, "network is down");
	                stopService(context);
	            }
	        } else if (action.equals(getKickAction()))
	        {
	            // A kick whose command is not SEND_MESSAGE lands here and runs the same check, so
	            // each alarm tick restarts the service while a network is up.
	            if (isNetworkAvailable())
	            {
	                Log.d(LOGTAG, "network is available");
	                bindService(context, null, null);
	            } else
	            {
	                Log.d(LOGTAG, "network is down");
	                stopService(context);
	            }
	        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED))
	        {
	            // With request code 0 and flags 0, a later boot gets back the existing matching
	            // PendingIntent instead of a new one.
	            PendingIntent pendingIntent = PendingIntent.getBroadcast(
	                    context,
	                    0,
	                    new Intent(getKickAction()),
	                    0);
	            AlarmManager alarmManager = (AlarmManager) context
	                    .getSystemService(Context.ALARM_SERVICE);
	            // A first trigger time of 0 is already past, so the alarm fires at once, then
	            // every 1000 * 60 * 10 = 600000 ms, waking the device each time.
	            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
	                    0,
	                    1000 * 60 * 10, // 10分钟启动
	                    pendingIntent);
	        }
    	}
    }

    public void setKickAction(String kickAction)
    {
        this.kickAction = kickAction;
    }

    public void setMyAppID(String myAppID)
    {
        this.myAppID = myAppID;
    }

    public void setNotificationIntent(String notificationIntent)
    {
        this.notificationIntent = notificationIntent;
    }

    public void stopService(Context context)
    {
        // A null context is skipped, so nothing is stopped.
        if (context != null)
        {
            Intent xmppServiceIntent = new Intent(getNotificationIntent()).setPackage(context.getPackageName());
            Log.d(LOGTAG, "Stop the service");
            context.stopService(xmppServiceIntent);
        }
    }

    /**
     * Returns true only when an active network exists and is connected; having no active network
     * counts as unavailable.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	
    	if (networkInfo != null && networkInfo.isConnected()) 
    	{
			Log.d("NotificationStarter", "Network is available");
			return true;
    	}
    	else 
    	{
    		Log.d("NotificationStarter", "Network is not available");
    		return false;
    	}
    }
}
