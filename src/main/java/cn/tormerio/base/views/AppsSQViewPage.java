package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager of the SQ level-2 tabs' first list row.
 */
public class AppsSQViewPage extends ViewPager {

	public AppsSQViewPage(Context context) {
		super(context);
	}

	/**
	 * Layout inflation creates the pager through this constructor and passes the attributes from
	 * XML.
	 */
	public AppsSQViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
