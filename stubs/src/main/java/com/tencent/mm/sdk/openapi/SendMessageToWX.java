/*
 * Plain stand-in for the WeChat SDK: a request that sends a message, with its transaction, its
 * message and its scene (a chat with a friend, or the moments).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {

		public static final int WXSceneSession = 0;

		public static final int WXSceneTimeline = 1;

		public String transaction;

		public WXMediaMessage message;

		public int scene;
	}
}
