/*
 * Image-load callback given to the loader when the layout-six detail fragment shows cached detail
 * data; keeps a reference to that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import cn.tormerio.base.utilities.ImageCallback;

final class Layout6CachedShareImageCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout6DetailFragment fragment;

	Layout6CachedShareImageCallback(Photo_Info_Tab_Level1Layout6DetailFragment o) {
		fragment = o;
	}

	@Override
	public final void onImageLoaded(Object obj, String s) {
	}
}
