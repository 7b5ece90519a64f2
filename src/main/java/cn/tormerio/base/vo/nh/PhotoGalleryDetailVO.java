/*
 * Carries one gallery picture's id, cover flag, level, gallery id, title, description and URL.
 * Each field is set through its own setter and read back unchanged through the matching getter,
 * with nothing checked or converted on the way.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * One picture of a gallery; Serializable because PhotoDetailShowInfor holds it.
 */
public class PhotoGalleryDetailVO implements Serializable {
	private String id;
	/**
	 * The cover flag is held as text, not a boolean, so it keeps whatever string was set.
	 */
	private String isCover;
	/**
	 * level is a primitive int, so an entry whose level was never set reads as 0, not null.
	 */
	private int level;
	private String photoGalleryId;
	private String pictureDesc;
	private String pictureTitle;
	private String pictureURL;

	public void setId(String id) {
		this.id = id;
	}

	public void setIsCover(String isCover) {
		this.isCover = isCover;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPhotoGalleryId(String photoGalleryId) {
		this.photoGalleryId = photoGalleryId;
	}

	public void setPictureDesc(String pictureDesc) {
		this.pictureDesc = pictureDesc;
	}

	public void setPictureTitle(String pictureTitle) {
		this.pictureTitle = pictureTitle;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public String getId() {
		return id;
	}

	public String getIsCover() {
		return isCover;
	}

	public int getLevel() {
		return level;
	}

	public String getPhotoGalleryId() {
		return photoGalleryId;
	}

	public String getPictureDesc() {
		return pictureDesc;
	}

	public String getPictureTitle() {
		return pictureTitle;
	}

	public String getPictureURL() {
		return pictureURL;
	}
}
