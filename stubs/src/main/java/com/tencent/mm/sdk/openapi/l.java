/*
 * Plain stand-in for the WeChat SDK, under the names the app calls: a request that sends a message.
 * a: the transaction; b: the message; c: the scene (0 a chat with a friend, 1 the moments).
 */
package com.tencent.mm.sdk.openapi;

public class l {

	public static final int SCENE_SESSION = 0;

	public static final int SCENE_TIMELINE = 1;

	public String a;

	public WXMediaMessage b;

	public int c;
}
