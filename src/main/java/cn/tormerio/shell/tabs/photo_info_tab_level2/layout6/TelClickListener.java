/*
 * Each tap builds a tel: URI from the item's phone number and starts the call activity through the
 * adapter's context.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.PageInfo;

/**
 * Calls the phone number of a list item when its call button is tapped.
 */
final class TelClickListener implements View.OnClickListener {
	final PhotoInfoAdapter adapter;
	private final PageInfo item;

	TelClickListener(PhotoInfoAdapter adapter, PageInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Any exception from starting the call is caught and dropped, so the tap silently does
		// nothing; ACTION_CALL needs the call permission.
		try {
			// A null item or an empty number is skipped without starting anything.
			if (item != null && !TextUtils.isEmpty(item.getPhone())) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getPhone()));
				adapter.context.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
