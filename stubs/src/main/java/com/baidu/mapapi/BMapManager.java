/*
 * Plain stand-in for the Baidu map SDK (no map rendering): the map manager. It checks no key and
 * reaches no network, so init always succeeds and the listener is never called.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
