/*
 * Starts a location service and sets up the Baidu map manager when the application process is
 * created. It stores itself in a static field so that the nested listener, which has no context of
 * its own, can reach the application context. The listener turns network error codes 2 and 3 into
 * toasts, and a permission code of 300 clears permissionGranted.
 */
package cn.tormerio.base.tabs.maps;

import android.app.Application;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class AppsMapApplication extends Application {
	/**
	 * Stays null until onCreate runs, so getInstance returns null before then.
	 */
	private static AppsMapApplication instance = null;
	/**
	 * Starts true and is only ever set false, by onGetPermissionState on code 300.
	 */
	public boolean permissionGranted = true;
	
	public static AppsMapApplication getInstance() {
		return instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		startService(new android.content.Intent(this, cn.tormerio.shell.shanxidianli.AppsLocationService.class));
		
		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}
		// A failed init shows a toast but leaves mapManager non-null, so later callers still get
		// the uninitialised manager.
		if(!mapManager.init("YOUR_BAIDU_MAP_API_KEY", new MyGeneralListener())) {
			Toast.makeText(instance.getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
    }
	
	public BMapManager mapManager = null;
	
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// 2: network connection error, 3: network data error
			if (iError == 2) {
				Toast.makeText(AppsMapApplication.getInstance().getApplicationContext(), "您的网络出错啦！", Toast.LENGTH_LONG).show();
            }
            else if (iError == 3) {
            	Toast.makeText(AppsMapApplication.getInstance().getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG).show();
            }
		}
		
		@Override
		public void onGetPermissionState(int iError) {
			// 300: the map key was rejected
			if (iError == 300) {
				AppsMapApplication.getInstance().permissionGranted = false;
			}
		}
	}
}
