/*
 * Holds one entry's fields as strings, each filled by its own setter and null until set. There is
 * no JSON reader here, so the code that builds an entry decides what goes in.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * One entry of a SqPhotoLayout page; Serializable because SqPhotoLayout holds it.
 */
public class PageListChildst implements Serializable {
	private String customizetabId;
	private String URL;
	private String id;
	private String title;
	private String memberId;
	private String picture1;
	private String picture2;

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	/**
	 * URL, title and picture1 are the values read back out of an entry.
	 */
	public String getURL() {
		return URL;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}
}
