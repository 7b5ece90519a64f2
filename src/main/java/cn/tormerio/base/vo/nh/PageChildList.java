/*
 * Holds one raw list that stays null until setPageChildList assigns it; elements are unchecked.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class PageChildList {
	
	private ArrayList PageChildList;

	public ArrayList getPageChildList() {
		return PageChildList;
	}

	public void setPageChildList(ArrayList pageChildList) {
		PageChildList = pageChildList;
	}
	
}
