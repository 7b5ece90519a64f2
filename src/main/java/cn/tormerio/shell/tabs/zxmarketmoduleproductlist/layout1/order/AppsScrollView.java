/*
 * Behaves exactly as ScrollView: each constructor hands its arguments unchanged to the matching
 * ScrollView constructor, and nothing is overridden.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of a product's page (pictures, price, description).
 */
public class AppsScrollView extends ScrollView {

	public AppsScrollView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this two-argument form.
	 */
	public AppsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
