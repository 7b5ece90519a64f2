package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One branch of a branches tab; Serializable because it is passed in a Bundle.
 */
public class BranchesInfors implements Serializable {

	/**
	 * Returns one new default instance per array element; the elements are not read.
	 */
	public static ArrayList createFromJSON(JSONArray jsonArray) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(new BranchesInfors());
		}
		return list;
	}
}
