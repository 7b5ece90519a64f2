package cn.tormerio.shell.tabs.online_chat.base;

import android.view.View;

/**
 * The chat's picture button: offers the gallery and the cameras.
 */
final class AppsFragmentListener implements View.OnClickListener {
	final Online_ChatLayoutBaseFragment fragment;

	AppsFragmentListener(Online_ChatLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Choosing and starting the picture intent is all left to the fragment.
		fragment.openImageIntent();
	}
}
