package cn.tormerio.base;

import android.widget.Button;

/**
 * Told when the navigation bar's button is tapped while it serves a flexi form (tag 1).
 */
public interface OnShareFlexiClickListener {

	/**
	 * Gets the tapped button itself.
	 */
	void appsFlexFormBtClickt(Button button);
}
