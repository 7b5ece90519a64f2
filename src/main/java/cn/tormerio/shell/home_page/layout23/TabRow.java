/*
 * One grid row, holding its raw item list by reference without copying it.
 */
package cn.tormerio.shell.home_page.layout23;

import java.util.ArrayList;

public final class TabRow{
	private ArrayList items;
	
	public final ArrayList getItems() {
		return items;
	}
	
	public final void setItems(ArrayList arraylist) {
		items = arraylist;
	}
}
