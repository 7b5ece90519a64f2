/*
 * Plain holder of a gallery category's name, picture and gallery id. It has no JSON reader of its
 * own, so whoever builds it fills it through the setters, and each field stays null until set.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * One gallery category of a PhotoinfoLayout1 page; Serializable because PhotoinfoLayout1 holds it.
 */
public class PageChild implements Serializable {
	private String category;
	private String categoryPicture;
	private String photoGalleryId;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryPicture(String categoryPicture) {
		this.categoryPicture = categoryPicture;
	}

	public void setPhotoGalleryId(String photoGalleryId) {
		this.photoGalleryId = photoGalleryId;
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryPicture() {
		return categoryPicture;
	}

	public String getPhotoGalleryId() {
		return photoGalleryId;
	}
}
