/*
 * Plain stand-in for the WeChat SDK, under the names the app calls: the app's handle on WeChat.
 * a(String): registers the app; b(): whether WeChat is installed; a(l): sends a message request;
 * a(): unregisters the app.
 */
package com.tencent.mm.sdk.openapi;

public interface f {

	boolean a(String appId);

	boolean b();

	boolean a(l request);

	void a();
}
