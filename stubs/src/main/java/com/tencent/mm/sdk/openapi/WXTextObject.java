/*
 * Plain stand-in for the WeChat SDK: the text a message holds.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
