package cn.tormerio.shell.base.sqphoto_info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A comment was added: the detail fetches its data again when it shows next.
 */
final class DetailReloadReceiver extends BroadcastReceiver {
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;

	DetailReloadReceiver(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only a flag is set here, so no network work runs inside onReceive.
		fragment.shouldReload = true;
	}
}
