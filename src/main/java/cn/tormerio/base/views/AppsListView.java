/*
 * A ListView subclass with no added behavior; it has only the two constructors used when inflating
 * from XML.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AppsListView extends ListView{

	public AppsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
