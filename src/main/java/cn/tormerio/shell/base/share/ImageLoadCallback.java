/*
 * Applies the asynchronously loaded share image to AppsWeiboActivity. A non-null result, cast to
 * Bitmap, is saved under its URL in cachedImages, shown and fitted to 64 by 64 dp, and its row is
 * made visible. A null result hides the row. The loading dialog is dismissed only while the
 * activity's imageLoading flag is still set.
 */
package cn.tormerio.shell.base.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageCallback;

final class ImageLoadCallback implements ImageCallback{

	final AppsWeiboActivity activity;

	ImageLoadCallback(final AppsWeiboActivity act) {
		this.activity = act;
	}

	@Override
	public final void onImageLoaded(Object object, final String imageURL) {
		if (object != null) {
			BitmapStore.getInstance().saveImageToDir(activity, (Bitmap) object,
					imageURL, "cachedImages");
			activity.imageLayout.setVisibility(View.VISIBLE);
			activity.shareImageView.showDrawable(new BitmapDrawable((Bitmap) object));
			activity.shareImageView.fitBitmapToSize((Bitmap) object, new int[]{DisplayUtil.dpToPx(
					activity.getApplicationContext(), 64), DisplayUtil.dpToPx(
					activity.getApplicationContext(), 64)});
		} else {
			activity.imageLayout.setVisibility(View.GONE);
		}
		if(activity.imageLoading) {
			activity.dismissLoading();
		}
	}
}
