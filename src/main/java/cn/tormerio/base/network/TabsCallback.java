/*
 * Receives a fetched tab response string, or null on failure.
 */
package cn.tormerio.base.network;

public interface TabsCallback {
	
	public void onResult(String result);

}
