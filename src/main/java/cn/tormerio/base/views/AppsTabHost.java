/*
 * A TabHost for use from XML that adds nothing to the platform class.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class AppsTabHost extends TabHost{

	public AppsTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
