package cn.tormerio.base.vo.nh;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * First picture of a second-level gallery album: its cover, title and the album's id.
 */
public class Photo_Gallery_FirstPictureVO implements Serializable {
	private String pictureURL;
	private String title;
	private String photoGalleryDetailId;

	/**
	 * Reads pictureURL, title and photoGalleryDetailId; a missing key reads as "".
	 */
	public static Photo_Gallery_FirstPictureVO createFromJSON(JSONObject jsonObject) {
		// Unlike the other readers there is no null check: a null jsonObject throws
		// NullPointerException here.
		Photo_Gallery_FirstPictureVO vo = new Photo_Gallery_FirstPictureVO();
		// A missing key gives "", never null.
		vo.setPictureURL(jsonObject.optString("pictureURL"));
		vo.setTitle(jsonObject.optString("title"));
		vo.setPhotoGalleryDetailId(jsonObject.optString("photoGalleryDetailId"));
		return vo;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoGalleryDetailId() {
		return photoGalleryDetailId;
	}

	public void setPhotoGalleryDetailId(String photoGalleryDetailId) {
		this.photoGalleryDetailId = photoGalleryDetailId;
	}
}
