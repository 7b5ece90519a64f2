package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One gallery album of a photo gallery tab.
 */
public class AppsPhotoInfors {

	/**
	 * Returns one new default instance per array element; the elements are not read.
	 */
	public static ArrayList createListFromJSONArray(JSONArray jsonArray) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(new AppsPhotoInfors());
		}
		return list;
	}
}
