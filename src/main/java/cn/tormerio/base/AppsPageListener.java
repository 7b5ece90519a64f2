package cn.tormerio.base;

import android.widget.Button;

/**
 * Told when the navigation bar's share button is tapped.
 */
public interface AppsPageListener {

	/**
	 * Gets the tapped button itself, so the listener can change it.
	 */
	void appsShareBtClickt(Button button);
}
