/*
 * Plain stand-in for the WeChat SDK: the app's handle on WeChat. registerApp registers the app;
 * isWXAppInstalled tells whether WeChat is installed; sendReq sends a message request;
 * unregisterApp unregisters the app.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req request);

	void unregisterApp();
}
