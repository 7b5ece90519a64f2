/*
 * Image-load callback given to the loader when the detail fragment shows cached detail data; keeps
 * a reference to that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout5;

import cn.tormerio.base.utilities.ImageCallback;

final class CachedShareImageCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout5DetailFragment fragment;

	CachedShareImageCallback(Photo_Info_Tab_Level1Layout5DetailFragment o) {
		fragment = o;
	}

	@Override
	public final void onImageLoaded(Object obj, String s) {
	}
}
