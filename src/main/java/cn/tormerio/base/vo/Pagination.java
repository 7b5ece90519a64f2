/*
 * Turns a paged JSON response into a Pagination holding the shared paging counters plus one typed
 * item list. Both public factories first call createPaginationBaseFromJSON for count, current,
 * notQueryCount and pageCount. They then walk the "pageList" array and convert each element with a
 * nested item class. createAboutTeamFromJSON builds AboutTeamVO items into aboutTeamPageList, and
 * createFromJSON builds PhotoGalleryVO items into pageList; the list of the other factory stays
 * null.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pagination implements VO {
	/**
	 * Filled only by createAboutTeamFromJSON; null when the instance came from createFromJSON.
	 */
	private ArrayList aboutTeamPageList;
	private long count;
	private int current;
	private boolean notQueryCount;
	private long pageCount;
	/**
	 * Filled only by createFromJSON with PhotoGalleryVO items; null after createAboutTeamFromJSON.
	 */
	private List pageList;

	public static Pagination createAboutTeamFromJSON(JSONObject json)
			throws JSONException {

		Pagination vo = Pagination.createPaginationBaseFromJSON(json);

		vo.aboutTeamPageList = new ArrayList();
		//把pageList加进来
		JSONArray Array = json.getJSONArray("pageList");
			// Items are appended in array order, so index i of the list matches index i of the
			// JSON pageList, and an empty array yields an empty, non-null list.
			for (int i = 0; i < Array.length(); i++) {
				JSONObject item = Array.getJSONObject(i);
				Pagination.AboutTeamVO aboutTeamVO = Pagination.AboutTeamVO
						.createFromJSON(item);
				vo.aboutTeamPageList.add(aboutTeamVO);
			}
		return vo;
	}

	public static Pagination createFromJSON(JSONObject json)
			throws JSONException {
		Pagination vo = Pagination.createPaginationBaseFromJSON(json);
			
		vo.pageList = new ArrayList();
		//把pageList加进来
		JSONArray Array = json.getJSONArray("pageList");
			for (int i = 0; i < Array.length(); i++) {
				JSONObject item = Array.getJSONObject(i);
				PhotoGalleryVO photoGallVO = PhotoGalleryVO.createFromJSON(item);
				vo.pageList.add(photoGallVO);
			}
		return vo;
	}

	/**
	 * getInt and getBoolean throw JSONException when a key is missing or not convertible, so all
	 * four counters must be present; a null json skips the reads and leaves 0 and false.
	 */
	private static Pagination createPaginationBaseFromJSON(JSONObject json)
			throws JSONException {

		Pagination vo = new Pagination();

		if (json != null) {
			vo.count = json.getInt("count");
			vo.current = json.getInt("current");
			vo.notQueryCount = json.getBoolean("notQueryCount");
			vo.pageCount = json.getInt("pageCount");
		}

		return vo;
	}

	public ArrayList getAboutTeamPageList() {
		return this.aboutTeamPageList;
	}

	public long getCount() {
		return this.count;
	}

	public int getCurrent() {
		return this.current;
	}

	public long getPageCount() {
		return this.pageCount;
	}

	public List getPageList() {
		return this.pageList;
	}

	public boolean isNotQueryCount() {
		return this.notQueryCount;
	}	

	/**
	 * One team member of an about-team page: photo, name, job title, mail and phone.
	 */
	public static class AboutTeamVO implements VO, java.io.Serializable {
		private String picture1;
		private String title;
		private String jobTitle;
		private String departmentEmail;
		private String phone;

		/**
		 * optString turns an absent key into an empty string instead of an exception, so a member
		 * with missing fields still converts.
		 */
		public static AboutTeamVO createFromJSON(JSONObject json) throws JSONException {
			AboutTeamVO vo = new AboutTeamVO();
			vo.picture1 = json.optString("picture1");
			vo.title = json.optString("title");
			vo.jobTitle = json.optString("jobTitle");
			vo.departmentEmail = json.optString("departmentEmail");
			vo.phone = json.optString("phone");
			return vo;
		}

		public String getPicture1() {
			return picture1;
		}

		public String getTitle() {
			return title;
		}

		public String getJobTitle() {
			return jobTitle;
		}

		public String getDepartmentEmail() {
			return departmentEmail;
		}

		public String getPhone() {
			return phone;
		}
	}

	/**
	 * One gallery of a gallery page: its id (photoGalleryId, "" when missing).
	 */
	public static class PhotoGalleryVO implements VO {
		private String photoGalleryId;

		public static PhotoGalleryVO createFromJSON(JSONObject json) throws JSONException {
			PhotoGalleryVO vo = new PhotoGalleryVO();
			vo.photoGalleryId = json.optString("photoGalleryId");
			return vo;
		}

		public String getPhotoGalleryId() {
			return photoGalleryId;
		}
	}
}
