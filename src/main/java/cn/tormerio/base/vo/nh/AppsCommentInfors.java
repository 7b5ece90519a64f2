/*
 * Holds one page of comments parsed from JSON: paging counters, an optional comment total, and the
 * page's entries as CommentVO objects.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsCommentInfors {
	private int count;
	private int current;
	/**评论数**/
	private int commentNum;
	private boolean notQueryCount;
	private ArrayList pageList;
	/**
	 * JSON errors are caught and printed, so a partly filled object comes back. Only JSONException
	 * is caught, so a null jsonObject throws NullPointerException to the caller.
	 */
	public static AppsCommentInfors createFromJSON(JSONObject jsonObject) throws JSONException {
		AppsCommentInfors infors=new AppsCommentInfors();
		try{
			infors.setCount(jsonObject.getInt("count"));
			infors.setCurrent(jsonObject.getInt("current"));
			// "commentNum" is optional; when it is absent the count stays 0.
			if(jsonObject.has("commentNum"))
			infors.setCommentNum(jsonObject.getInt("commentNum"));
			infors.setNotQueryCount(jsonObject.getBoolean("notQueryCount"));
			JSONArray jsonArray = jsonObject.getJSONArray("pageList");
			// pageList is set only for a non-empty array, so an empty page leaves getPageList
			// returning null rather than an empty list.
			if(jsonArray!=null&&jsonArray.length()>0){
				ArrayList commentarr=new ArrayList<CommentVO>();
				for(int i=0;i<jsonArray.length();i++){
					commentarr.add(CommentVO.createFromJSON(jsonArray.getJSONObject(i)));
				}
			infors.setPageList(commentarr);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return infors;
	}
	
	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public boolean isNotQueryCount() {
		return notQueryCount;
	}
	public void setNotQueryCount(boolean notQueryCount) {
		this.notQueryCount = notQueryCount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public ArrayList getPageList() {
		return pageList;
	}
	public void setPageList(ArrayList pageList) {
		this.pageList = pageList;
	}
	
}
