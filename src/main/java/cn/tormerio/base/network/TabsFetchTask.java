/*
 * Runs a TabsHttpClient tab fetch off the main thread and hands the body to the callback on the
 * main thread, and a failed fetch delivers null.
 */
package cn.tormerio.base.network;

import android.os.AsyncTask;

public final class TabsFetchTask extends AsyncTask {

	
	private TabsCallback callback;
	private String url;
	
	public TabsFetchTask(String url, TabsCallback callback) {
		this.url = url;
		this.callback = callback;
	}
	
	private String fetch(String... parameters) {
		String fetchResult = null;
		try {
			fetchResult = TabsHttpClient.fetchTab(url, parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fetchResult;
	}
	@Override
	protected final Object doInBackground(Object... arg0) {
		// The execute arguments become the extra URL parameters appended by fetchTab.
		return fetch((String[])arg0);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult((String) result);
		}
	}

}
