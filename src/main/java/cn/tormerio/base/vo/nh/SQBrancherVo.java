/*
 * Builds a paged branch list from JSON. It reads the counters, then passes each "pageList" element
 * to SQPageInfo.createFromSQBranchesInforsJSON and keeps only non-null results. Any exception is
 * caught, including the NullPointerException from a null argument, so a partly filled object is
 * always returned.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.SQPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQBrancherVo {
	private int count;
	private int current;
	private boolean notQueryCount;
	private int pageCount;
	private int pages;
	private List pageInfolist;

	public static SQBrancherVo createFromJSON(JSONObject json) {
		SQBrancherVo vo = new SQBrancherVo();
		try {
			vo.count = json.getInt("count");
			vo.current = json.getInt("current");
			vo.notQueryCount = json.getBoolean("notQueryCount");
			vo.pageCount = json.getInt("pageCount");
			// Unlike the counters above, "pages" must be present here or the whole list is
			// skipped.
			vo.pages = json.getInt("pages");

			// 获取pageList数组
			JSONArray listArray = json.getJSONArray("pageList");
			List list = new ArrayList();
			for (int i = 0; i < listArray.length(); i++) {
				SQPageInfo pageInfo = SQPageInfo
						.createFromSQBranchesInforsJSON(listArray
								.getJSONObject(i));
				// Null results are dropped, so list positions need not match array indices; a
				// 4-element array with one null result gives 3 entries.
				if (pageInfo != null) {
					list.add(pageInfo);
				}
			}
			// Set only after the loop, so any failure leaves pageInfolist null.
			vo.setPageInfolist(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List getPageInfolist() {
		return pageInfolist;
	}

	public int getPages() {
		return pages;
	}

	public boolean isNotQueryCount() {
		return notQueryCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setNotQueryCount(boolean notQueryCount) {
		this.notQueryCount = notQueryCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageInfolist(List pageInfolist) {
		this.pageInfolist = pageInfolist;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

}
