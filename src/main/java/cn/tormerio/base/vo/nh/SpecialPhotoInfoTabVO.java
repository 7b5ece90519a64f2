package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.VO;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialPhotoInfoTabVO implements VO, Serializable {
	private int count;
	private int current;
	private boolean notQueryCount;
	private int pageCount;
	private int pages;
	private ArrayList pageInfoList;

	/**
	 * Errors in the count fields are swallowed and leave those fields at 0 or false, but a missing
	 * pageList or a bad entry throws to the caller.
	 */
	public static SpecialPhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
		SpecialPhotoInfoTabVO vo = new SpecialPhotoInfoTabVO();
		try {
			vo.count = json.getInt("count");
			vo.current = json.getInt("current");
			vo.notQueryCount = json.getBoolean("notQueryCount");
			vo.pageCount = json.getInt("pageCount");
			// Fields after a failing key keep their defaults; earlier ones keep their parsed
			// values.
			vo.pages = json.getInt("pages");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取pageList数组
		JSONArray listArray = json.getJSONArray("pageList");
		ArrayList list = new ArrayList();
		for (int i = 0; i < listArray.length(); i++) {
			SpecialPhotoInfoTabVO$SpecialPageInfo pageInfo = SpecialPhotoInfoTabVO$SpecialPageInfo.createFromJSON(listArray.getJSONObject(i));
			list.add(pageInfo);
		}
		// An empty pageList array yields an empty list, not null.
		vo.setPageInfoList(list);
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

	public ArrayList getPageInfoList() {
		return pageInfoList;
	}

	public int getPages() {
		return pages;
	}

	public boolean isNotQueryCount() {
		return notQueryCount;
	}

	public void setPageInfoList(ArrayList pageInfoList) {
		this.pageInfoList = pageInfoList;
	}

}
