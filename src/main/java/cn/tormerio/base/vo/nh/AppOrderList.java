/*
 * Parses one page of order results: paging counters, status and reason, the raw "req" string, a
 * Params object, and a list of AppOrderVO built from "pageList". createFromJSON does not catch
 * errors, but the order parser it calls does. A missing top-level key therefore fails the whole
 * page, while an order object with a missing key still becomes a partly filled AppOrderVO.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.VO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单 分页结果
 * 
 */
public class AppOrderList implements VO {
	public ArrayList mAppOrderVOList;
	public int count;
	public int current;
	public Boolean notQueryCount;
	public int pageCount;
	public int pages;
	public String reason;
	public String req;
	public int startIndex;
	public Boolean status;
	public Params mParams;
	

	/**
	 * Throws JSONException on the first missing or mistyped key, so the caller gets no object at
	 * all. "params" must be present as a JSON object even though Params ignores its content, and
	 * every "pageList" element must be a JSON object.
	 */
	public static AppOrderList createFromJSON(JSONObject jsonObject) throws JSONException
	{
		AppOrderList appOrderList = new AppOrderList();
		
		appOrderList.setCount(jsonObject.getInt("count"));
		appOrderList.setCurrent(jsonObject.getInt("current"));
		appOrderList.setStartIndex(jsonObject.getInt("startIndex"));
		appOrderList.setPageCount(jsonObject.getInt("pageCount"));
		appOrderList.setStatus(jsonObject.getBoolean("status"));
		appOrderList.setReason(jsonObject.getString("reason"));
		appOrderList.setReq(jsonObject.getString("req"));
		appOrderList.setPages(jsonObject.getInt("pages"));
		appOrderList.setmParams(Params.createFromJSON(jsonObject.getJSONObject("params")));
		
		JSONArray jsonArray = jsonObject.getJSONArray("pageList");
		ArrayList appOrderVOList = new ArrayList();
		// An empty "pageList" array yields an empty list rather than null, so callers can iterate
		// the result without a null check.
		if(jsonArray != null && jsonArray.length() > 0)
		{
			for(int i=0; i<jsonArray.length(); i++)
			{
				appOrderVOList.add(AppOrderVO.createFromJSON(jsonArray.getJSONObject(i)));
			}
		}
		appOrderList.setmAppOrderVOList(appOrderVOList);
		return appOrderList;
	}

	public AppOrderList() {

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

	public int getPages() {
		return pages;
	}

	public String getReason() {
		return reason;
	}

	public String getReq() {
		return req;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public Boolean getStatus() {
		return status;
	}

	public ArrayList getmAppOrderVOList() {
		return mAppOrderVOList;
	}

	public Params getmParams() {
		return mParams;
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

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReq(String req) {
		this.req = req;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setmAppOrderVOList(ArrayList mAppOrderVOList) {
		this.mAppOrderVOList = mAppOrderVOList;
	}

	public void setmParams(Params mParams) {
		this.mParams = mParams;
	}

	/**
	 * The "params" object of an AppOrderList page.
	 */
	public static class Params {

		/**
		 * The JSON object is not read, so the result is a new default instance.
		 */
		public static Params createFromJSON(JSONObject jsonObject) {
			return new Params();
		}
	}
}
