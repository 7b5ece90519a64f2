/*
 * Plain stand-in for the WeChat SDK: a message and what it holds.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** What a message can hold. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public String description;
}
