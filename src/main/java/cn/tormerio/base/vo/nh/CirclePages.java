package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of circle posts: the paging envelope with its pageList of CommentVO.
 */
public class CirclePages implements Serializable {

	private int count;
	private int current;
	private ArrayList pageList;

	/**
	 * Reads the page; null when there is no object.
	 */
	public static CirclePages createFromJSON(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		CirclePages circlePages = new CirclePages();
		circlePages.count = jsonObject.optInt("count", 0);
		// Missing keys give a count of 0 and page 1.
		circlePages.current = jsonObject.optInt("current", 1);
		JSONArray jsonArray = jsonObject.optJSONArray("pageList");
		// Without a pageList key the list stays null; an empty array gives an empty list.
		if (jsonArray != null) {
			circlePages.pageList = new ArrayList<CommentVO>();
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentVO commentVO = CommentVO.createFromJSON(jsonArray.optJSONObject(i));
				// Entries that are not objects come back null and are left out, so the list can be
				// shorter than the array.
				if (commentVO != null) {
					circlePages.pageList.add(commentVO);
				}
			}
		}
		return circlePages;
	}

	/** The number of posts of every page. */
	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public ArrayList getPageList() {
		return pageList;
	}
}
