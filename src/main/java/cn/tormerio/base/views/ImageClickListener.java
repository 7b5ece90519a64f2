package cn.tormerio.base.views;

import android.view.View;

/**
 * Told when the left or the right image of an AppsChooseView is tapped.
 */
public interface ImageClickListener {

	/**
	 * Both methods receive the view that was tapped.
	 */
	void leftImageClick(View view);

	void RigthImageClick(View view);
}
