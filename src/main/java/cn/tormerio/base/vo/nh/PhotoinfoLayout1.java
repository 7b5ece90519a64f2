/*
 * Holds one paged photo-layout response parsed from JSON. The static factory reads the top-level
 * counters and flags, then the nested "req" object into a PageReq, then each "pageList" element
 * into a PageChild. All parsing sits in one try block, so the first missing or mistyped key stops
 * it: fields set before the error keep their values and later ones stay at their defaults. The
 * object is returned even then. The factory never sets pages or reason.
 */
package cn.tormerio.base.vo.nh;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoinfoLayout1 implements Serializable {
	private int					count;
	private int					current;
	private Boolean				notQueryCount;
	private int					pageCount;
	private int					startIndex;
	private int					pages;
	private int					reason;
	private Boolean				status;
	private PageReq				pageReq;
	private ArrayList			pageList;

	/*
	 * 从JSON结构创建一个PhotoinfoLayout1对象
	 */
	public static PhotoinfoLayout1 createListFromJSONObject(JSONObject jsonObject) {
		PhotoinfoLayout1 photoInfoLayout = new PhotoinfoLayout1();
		// Null or empty input skips parsing, so the result has every int at 0 and every reference
		// null.
		if (jsonObject != null && jsonObject.length() > 0) {
			try {
				// 解析PhotoInfoLayout1对象
				photoInfoLayout.setCount(jsonObject.getInt("count"));
				photoInfoLayout.setCurrent(jsonObject.getInt("current"));
				// getBoolean yields a primitive that is autoboxed into the Boolean field; status
				// on the next lines works the same way.
				photoInfoLayout.setNotQueryCount(jsonObject.getBoolean("notQueryCount"));
				photoInfoLayout.setPageCount(jsonObject.getInt("pageCount"));
				photoInfoLayout.setStartIndex(jsonObject.getInt("startIndex"));
				photoInfoLayout.setStatus(jsonObject.getBoolean("status"));

				/*
				 * 解析PageReq对象
				 */
				JSONObject pageReqJson = jsonObject.getJSONObject("req");

				// The nested object comes from the JSON key "req", and only its two ids are copied
				// into the PageReq.
				PageReq pageReq = new PageReq();
				pageReq.setCustomizetabId(pageReqJson.getString("customizetabId"));
				pageReq.setPhotoGalleyDetailId(pageReqJson.getString("photoGalleyDetailId"));

				// pageReq is attached before the list is parsed, so a failure inside pageList
				// keeps pageReq but leaves pageList null.
				photoInfoLayout.setPageReq(pageReq);
				/*
				 * 解析PageList对象
				 */
				JSONArray pagesListJson = jsonObject.getJSONArray("pageList");
				// Logs the array size under the tag "gg".
				Log.i("gg", "pageList:" + pagesListJson.length());
				// Raw list of PageChild objects; callers must cast elements on read.
				ArrayList pageList = new ArrayList();
				for (int i = 0; i < pagesListJson.length(); i++) {
					// Each element must carry "category", "categoryPicture" and "photoGalleryId";
					// a missing one throws and ends the loop.
					PageChild pageChile = new PageChild();
					pageChile.setCategory(pagesListJson.getJSONObject(i).getString("category"));
					pageChile.setCategoryPicture(pagesListJson.getJSONObject(i).getString("categoryPicture"));
					pageChile.setPhotoGalleryId(pagesListJson.getJSONObject(i).getString("photoGalleryId"));
					pageList.add(pageChile);
				}

				// The list is attached only after every element parsed, so a failure mid-loop
				// leaves pageList null, never partially filled.
				photoInfoLayout.setPageList(pageList);

			} catch (JSONException e) {
				// The error is only printed, so callers cannot tell a partial object from a
				// complete one.
				e.printStackTrace();
			}
		}
		return photoInfoLayout;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public Boolean getNotQueryCount() {
		return notQueryCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList getPageList() {
		return pageList;
	}

	public PageReq getPageReq() {
		return pageReq;
	}

	public int getPages() {
		return pages;
	}

	public int getReason() {
		return reason;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setNotQueryCount(Boolean notQueryCount) {
		this.notQueryCount = notQueryCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageList(ArrayList pageList) {
		this.pageList = pageList;
	}

	public void setPageReq(PageReq pageReq) {
		this.pageReq = pageReq;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

}
