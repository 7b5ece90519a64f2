/*
 * Wraps one public raw list; getPageChildList and setPageChildList read and write ChildList
 * directly.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class PageListChildList {
	
	public ArrayList ChildList;

	public ArrayList getPageChildList() {
		return ChildList;
	}

	public void setPageChildList(ArrayList pageChildList) {
		ChildList = pageChildList;
	}
}
