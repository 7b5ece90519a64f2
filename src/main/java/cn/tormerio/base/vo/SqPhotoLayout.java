/*
 * Holds one page of photo-list results parsed from a JSON object: paging counters, a status flag
 * with its reason text, and a list of PageListChildst entries. createListFromJSONObject is the
 * only builder here. It fills the fields through the setters and returns the object even when
 * parsing stops part way. Fields the parse did not reach keep their Java defaults of 0 or null, so
 * a reader cannot tell a zero count from a missing one.
 */
package cn.tormerio.base.vo;

import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.base.vo.nh.PageReq;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SqPhotoLayout implements Serializable{

	private ArrayList pageList;
	private PageReq pageReq;
	private int  count;
	private int  pageCount;
	private int  pages;
	private int  startIndex;
	private String  notQueryCount;
	private String  reason;
	private Boolean  status;
	private int  current;
	
	
	/**
	 * Returns a new object for any input. A null or empty JSON object gives all defaults, and the
	 * first missing or mistyped key throws a JSONException that the catch prints, leaving every
	 * later field unset. For example, if "reason" is absent, count, current, notQueryCount,
	 * pageCount and pages are filled, but status stays null, startIndex stays 0 and pageList stays
	 * null.
	 */
	public static SqPhotoLayout createListFromJSONObject(JSONObject jsonObject){
		SqPhotoLayout suiQianLayout=new SqPhotoLayout();
		try {
			
			if (jsonObject != null && jsonObject.length() > 0) {
				
				suiQianLayout.setCount(jsonObject.getInt("count"));
				suiQianLayout.setCurrent(jsonObject.getInt("current"));
				suiQianLayout.setNotQueryCount(jsonObject.getString("notQueryCount")); 
				suiQianLayout.setPageCount(jsonObject.getInt("pageCount"));
				suiQianLayout.setPages(jsonObject.getInt("pages"));
				suiQianLayout.setReason(jsonObject.getString("reason"));
				suiQianLayout.setStatus(jsonObject.getBoolean("status"));
				suiQianLayout.setStartIndex(jsonObject.getInt("startIndex"));
					
				
					JSONObject reqJsonObject = jsonObject.getJSONObject("req");
					
					JSONArray arr = jsonObject.getJSONArray("pageList");
					ArrayList pageList=new ArrayList();
					// Each array element becomes one PageListChildst whose seven string fields
					// come from keys of the same names. A missing key in element i aborts the loop
					// before setPageList runs, so pageList stays null.
					for (int i=0; i< arr.length(); i++) {
						PageListChildst infoVO =new  PageListChildst();
						infoVO.setCustomizetabId((arr.getJSONObject(i)).getString("customizetabId"));
						infoVO.setURL((arr.getJSONObject(i)).getString("URL"));
						infoVO.setId((arr.getJSONObject(i)).getString("id"));
						infoVO.setTitle((arr.getJSONObject(i)).getString("title"));
						infoVO.setMemberId((arr.getJSONObject(i)).getString("memberId"));
						infoVO.setPicture1((arr.getJSONObject(i)).getString("picture1"));
						infoVO.setPicture2((arr.getJSONObject(i)).getString("picture2"));
	
						pageList.add(infoVO);
					}
					
					suiQianLayout.setPageList(pageList);
				}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suiQianLayout;
	}
	
	
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public String getNotQueryCount() {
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
	public String getReason() {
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
	public void setNotQueryCount(String notQueryCount) {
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
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
	
}
