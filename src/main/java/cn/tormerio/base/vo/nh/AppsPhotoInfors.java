/*
 * Turns a JSON array of album objects into AppsPhotoInfors records. Each record gets its text
 * fields and, when present, a PhotoGalleryDetailVO cover built from a nested object. Parsing reads
 * only optional keys, so missing data never makes it throw. The record is Serializable, so the
 * cover type must serialize as well for the record to be written out.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One gallery album of a photo gallery tab, with its cover picture.
 */
public class AppsPhotoInfors implements Serializable {
	private String title;
	private String briefDescription;
	private String tabContentId;
	private String picture2;
	private String pictureTotal;
	private PhotoGalleryDetailVO mPhotoGalleryDetailVO;

	/**
	 * One album per array element; an element that is no object is skipped. The cover
	 * (photoGalleryDetailVO) is optional.
	 */
	public static ArrayList createListFromJSONArray(JSONArray jsonArray) {
		// A raw list holding AppsPhotoInfors in array order; a null jsonArray fails with
		// NullPointerException at length().
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
			// Skipped elements leave no gap: for [album, 5, album] the result has two entries.
			if (obj == null) {
				continue;
			}
			AppsPhotoInfors infors = new AppsPhotoInfors();
			infors.setTitle(obj.optString("title"));
			infors.setBriefDescription(obj.optString("briefDescription"));
			infors.setTabContentId(obj.optString("tabContentId"));
			infors.setPicture2(obj.optString("picture2"));
			// The picture count stays text; a missing key gives an empty string rather than a
			// number.
			infors.setPictureTotal(obj.optString("pictureTotal"));
			JSONObject cover = obj.optJSONObject("photoGalleryDetailVO");
			// Without a cover object the record's cover stays null, so callers must check it.
			if (cover != null) {
				PhotoGalleryDetailVO vo = new PhotoGalleryDetailVO();
				vo.setId(cover.optString("id"));
				vo.setIsCover(cover.optString("isCover"));
				// optInt gives 0 for a missing or non-numeric level.
				vo.setLevel(cover.optInt("level"));
				vo.setPhotoGalleryId(cover.optString("photoGalleryId"));
				vo.setPictureDesc(cover.optString("pictureDesc"));
				vo.setPictureTitle(cover.optString("pictureTitle"));
				vo.setPictureURL(cover.optString("pictureURL"));
				infors.setmPhotoGalleryDetailVO(vo);
			}
			list.add(infors);
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	public String getTabContentId() {
		return tabContentId;
	}

	public void setTabContentId(String tabContentId) {
		this.tabContentId = tabContentId;
	}

	public String getPicture2() {
		return picture2;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public String getPictureTotal() {
		return pictureTotal;
	}

	public void setPictureTotal(String pictureTotal) {
		this.pictureTotal = pictureTotal;
	}

	public PhotoGalleryDetailVO getmPhotoGalleryDetailVO() {
		return mPhotoGalleryDetailVO;
	}

	public void setmPhotoGalleryDetailVO(PhotoGalleryDetailVO mPhotoGalleryDetailVO) {
		this.mPhotoGalleryDetailVO = mPhotoGalleryDetailVO;
	}
}
