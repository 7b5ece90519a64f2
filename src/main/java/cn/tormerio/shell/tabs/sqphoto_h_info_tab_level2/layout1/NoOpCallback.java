/*
 * Implements the image-loaded callback with an empty body, for image loads whose completion needs
 * no further action.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import cn.tormerio.base.utilities.ImageCallback;

/** 回调的空实现，用于不需要回调逻辑的场景 */
final class NoOpCallback implements ImageCallback {
	final SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter;

	NoOpCallback(SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
		// 空实现
	}
}
