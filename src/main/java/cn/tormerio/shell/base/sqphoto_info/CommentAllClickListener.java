package cn.tormerio.shell.base.sqphoto_info;

import android.view.View;

/**
 * "All comments" under a detail: opens the comment page of the item.
 */
final class CommentAllClickListener implements View.OnClickListener {
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;

	CommentAllClickListener(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	/**
	 * Only forwards the click; what opens is decided by the fragment's toCommentList.
	 */
	@Override
	public final void onClick(View view) {
		fragment.toCommentList();
	}
}
