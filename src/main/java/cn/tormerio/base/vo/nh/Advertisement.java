package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * One banner picture of the SQ level-2 tabs, made from an item of the tab's list: its picture,
 * title and link.
 */
public class Advertisement implements Serializable {
	/**
	 * All three fields stay null until they are set, because nothing here parses JSON.
	 */
	private String photoimage;
	private String title;
	private String URL;

	public String getPhotoimage() {
		return photoimage;
	}

	public void setPhotoimage(String photoimage) {
		this.photoimage = photoimage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}
}
