package cn.tormerio.shell.shanxidianli;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background location service; signing out stops it.
 */
public class AppsLocationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
