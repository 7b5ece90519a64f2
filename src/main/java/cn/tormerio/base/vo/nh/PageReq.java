package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * The "req" object of a page reply; Serializable because PhotoinfoLayout1 and SqPhotoLayout hold
 * it.
 */
public class PageReq implements Serializable {
	/**
	 * Both ids stay null until set; this class has no getters for them.
	 */
	private String customizetabId;
	private String photoGalleyDetailId;

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setPhotoGalleyDetailId(String photoGalleyDetailId) {
		this.photoGalleyDetailId = photoGalleyDetailId;
	}
}
