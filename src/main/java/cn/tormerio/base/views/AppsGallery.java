package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery that can be declared in layouts.
 */
public class AppsGallery extends Gallery {

	public AppsGallery(Context context) {
		super(context);
	}

	/**
	 * This two-argument constructor is the one layout inflation uses, so a layout can declare the
	 * view.
	 */
	public AppsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
