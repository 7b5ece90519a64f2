/*
 * Parses one gallery detail: title, brief description, id and a list of picture strings. Unlike
 * the other factories here, it lets JSONException reach the caller, so no partly filled object
 * escapes.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialPhotoGalleryDetailVO {
	private String photoGalleryDetailId;
	private String title;
	private String briefDescription;
	private ArrayList<String> pictureArray;

	public static SpecialPhotoGalleryDetailVO createFromJSON(JSONObject jsonObject) throws JSONException {
		SpecialPhotoGalleryDetailVO vo = new SpecialPhotoGalleryDetailVO();

		vo.title = jsonObject.getString("title");
		vo.briefDescription = jsonObject.getString("briefDescription");
		// The id field is filled from the key "photoGalleryId", not from a key matching the field
		// name.
		vo.photoGalleryDetailId = jsonObject.getString("photoGalleryId");
		ArrayList pictureArray = new ArrayList();
		JSONArray pictureArrayJson = jsonObject.getJSONArray("pictureArray");
		for (int i = 0; i < pictureArrayJson.length(); i++) {
			// Elements are read in array order; a non-convertible element throws and aborts the
			// whole parse.
			pictureArray.add(pictureArrayJson.getString(i));
		}

		vo.setPictureArray(pictureArray);
		return vo;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getPhotoGalleryDetailId() {
		return photoGalleryDetailId;
	}

	public ArrayList<String> getPictureArray() {
		return pictureArray;
	}

	public String getTitle() {
		return title;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	public void setPhotoGalleryDetailId(String photoGalleryDetailId) {
		this.photoGalleryDetailId = photoGalleryDetailId;
	}

	/**
	 * Takes a raw list and stores it in a String-typed field unchecked, so element types are not
	 * verified here.
	 */
	public void setPictureArray(ArrayList pictureArray) {
		this.pictureArray = pictureArray;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
