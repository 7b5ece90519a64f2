package cn.tormerio.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Abstract class for all Views. Contains core components necessary for all Views
 *
 */

public abstract class AppsBaseView extends LinearLayout {

	protected Activity activity;	
	
	//
	//define constructors
	//	
	public AppsBaseView(Context context) {
		this(context,null);
	}
	
	public AppsBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the context to be an Activity; any other Context fails here with a
		// ClassCastException.
		this.activity = (Activity) context;
	}

}
