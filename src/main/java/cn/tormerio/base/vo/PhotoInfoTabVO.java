/*
 * Builds one page of a paged photo-info response from JSON: the paging counters plus a list of
 * PageInfo items, each converted by PageInfo.createFromJSON and stored through setPageInfolist.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfoTabVO implements VO,Serializable {

	/**
	 * Attributes
	 */

	private int count;
	private int current;
	private boolean notQueryCount;
	private int pageCount;
	private List pageInfolist;
	private int pages;

	/**
	 * Methods
	 */
	public static PhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
		PhotoInfoTabVO vo = new PhotoInfoTabVO();
		// Any exception is printed and swallowed, so the caller always gets an object back. Fields
		// read before the failure keep their values and later ones stay 0 or false; pageInfolist
		// stays null when the failure comes before setPageInfolist.
		try {

			
			vo.count = json.getInt("count");
			vo.current = json.getInt("current");
			vo.notQueryCount = json.getBoolean("notQueryCount");
			vo.pageCount = json.getInt("pageCount");
			vo.pages = json.getInt("pages");
			
			JSONArray photoInfoJORStringrray = json.getJSONArray("pageList");
			List<PageInfo> pageInfoList = new ArrayList<PageInfo>();
		
			for (int i = 0; i < photoInfoJORStringrray.length(); i++) {
				JSONObject item = photoInfoJORStringrray.getJSONObject(i);
	
				PageInfo pageInfo = PageInfo.createFromJSON(item);
				// Null results are dropped, so the list can be shorter than the array: three
				// elements with one null result give a list of two.
				if(pageInfo!=null){
					pageInfoList.add(pageInfo);
				}
			}
			vo.setPageInfolist(pageInfoList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;

	}
	public int getCount() {
	    return this.count;
	}
	/**
	 * Methods
	 */
	
	public int getCurrent() {
	    return this.current;
	}
	/**
	 * Methods
	 */
	
	public int getPageCount() {
	    return this.pageCount;
	}
	/**
	 * Methods
	 */
	
	public List getPageInfolist() {
	    return this.pageInfolist;
	}
	/**
	 * Methods
	 */
	
	public int getPages() {
	    return this.pages;
	}
	/**
	 * Methods
	 */
	
	public boolean isNotQueryCount() {
	    return this.notQueryCount;
	}
	/**
	 * Methods
	 */
	
	public void setPageInfolist(List pageInfolist) {
	    this.pageInfolist = pageInfolist;
	}
	
}
