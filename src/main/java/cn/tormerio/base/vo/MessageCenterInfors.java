/*
 * Bean for a single message center entry: text fields, a numeric type, a flag and a long id, set
 * one by one and passed whole as Serializable. Until they are set, the strings are null, mtype and
 * id are 0 and symbol is false.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * One push message as the message center shows it, copied from a Message2 by MainTools; passed
 * in fragment arguments.
 */
public class MessageCenterInfors implements Serializable {
	private String title;
	private String time;
	private String tabId;
	private int mtype;
	private String mkey;
	private String body;
	private boolean symbol;
	private long id;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setMkey(String mkey) {
		this.mkey = mkey;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSymbol(boolean symbol) {
		this.symbol = symbol;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Returns 0 for an entry whose id was never set.
	 */
	public long getId() {
		return id;
	}
}
