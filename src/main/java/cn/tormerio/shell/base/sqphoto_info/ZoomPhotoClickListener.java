/*
 * On a tap, builds a zoom page whose arguments hold the picture URL under the key url. It pushes
 * that page onto the navigation stack of the activity's current fragment. The context must be an
 * AppsFragmentActivity, or the cast throws.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragmentActivity;

/**
 * Tap on a comment's picture: shows the picture at full size in the zoom page.
 */
final class ZoomPhotoClickListener implements View.OnClickListener {
	final CommentCellTag tag;
	final Context context;
	final String picUrl;

	ZoomPhotoClickListener(CommentCellTag cellTag, Context context, String picUrl) {
		tag = cellTag;
		this.context = context;
		this.picUrl = picUrl;
	}

	@Override
	public final void onClick(View view) {
		AppsFragmentActivity activity = (AppsFragmentActivity) context;
		// The zoom page is given the same navigationFragment that it is then pushed onto.
		SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1 zoom = new SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1(
				activity.GetCurrentFragment().navigationFragment);
		Bundle bundle = new Bundle();
		bundle.putString("url", picUrl);
		zoom.setArguments(bundle);
		activity.GetCurrentFragment().navigationFragment.pushNext(zoom, true);
	}
}
