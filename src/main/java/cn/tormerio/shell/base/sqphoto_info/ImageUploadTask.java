/*
 * Runs the picture upload of the comment fragment as an AsyncTask. The constructor disables the
 * fragment's picture button, onPreExecute shows the submit dialog, doInBackground shrinks the file
 * named by AppConfig.serverUrl if needed and uploads it, and onPostExecute re-enables the button
 * and shows either the new thumbnail or an error dialog. After uploadImage reports success, the
 * task's result is the fragment's uploadedImageUrl.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.BitmapDecoder;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

/**
 * Uploads the picture of a comment (AppConfig.serverUrl; over 500 KB it is sampled down first),
 * then shows its thumbnail on the picture button or an "upload failed" dialog.
 */
final class ImageUploadTask extends AsyncTask<Void, Integer, String> {
	final SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment fragment;
	final Context context;

	ImageUploadTask(SQPhoto_Info_Tab_Level1LayoutBaseCommentFragment commentFragment, Context context) {
		fragment = commentFragment;
		this.context = context;
		// The button is disabled in the constructor, before execute, so it cannot be tapped again
		// while this upload runs.
		fragment.sendImageButton.setEnabled(false);
	}

	@Override
	protected final void onPreExecute() {
		if (fragment.submitDialog != null) {
			fragment.submitDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		}
	}

	@Override
	protected final String doInBackground(Void... params) {
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);
				// 500 * 1000 bytes is the limit; a missing file, or one at or under the limit, is
				// uploaded as it is.
				if (file.exists() && file.length() > 500 * 1000) {
					// ratio is the limit divided by the size: a 2,000,000-byte file gives 0.25.
					float ratio = 500 * 1000f / file.length();
					// ratio * 10 is below 5 only for files over 1,000,000 bytes, which are decoded
					// with 5; the others are decoded with 2. The 0.25 example gives 2.5, so it
					// uses 5.
					Bitmap bitmap = BitmapDecoder.decodeFile(AppConfig.serverUrl, ratio * 10 < 5 ? 5 : 2);
					// AppConfig.serverUrl now holds the path that saveBitmapToSdCard returns, so
					// the upload below reads the smaller copy.
					AppConfig.serverUrl = BitmapStore.saveBitmapToSdCard(bitmap, "xinpu_temp.jpg", ratio);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			if (fragment.uploadImage(AppConfig.serverUrl)) {
				return fragment.uploadedImageUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(String url) {
		if (fragment.submitDialog != null) {
			fragment.submitDialog.dismiss();
		}
		// The button is enabled again whether the upload worked or not.
		fragment.sendImageButton.setEnabled(true);
		if (TextUtils.isEmpty(url)) {
			// On failure the fragment is left with no uploaded URL, so an earlier upload's URL
			// does not stay behind.
			fragment.uploadedImageUrl = null;
			ButtonDialog dialog = new ButtonDialog(context, 1);
			dialog.show();
			dialog.setMessageRes(R.string.upload_image_faile);
			dialog.setSubmitTextRes(R.string.sure);
			dialog.setListener(new CommentDialogCallback(fragment, dialog));
			return;
		}
		// The thumbnail puts "_r60x60" before the extension, e.g. a.jpg becomes a_r60x60.jpg.
		String thumbnail = url.substring(0, url.lastIndexOf(".")) + String.format("_r%dx%d", 60, 60)
				+ url.substring(url.lastIndexOf("."));
		// The old image and background are cleared first so the new thumbnail replaces whatever
		// the button showed.
		fragment.takePhotoImage.resetImage();
		fragment.takePhotoImage.setBackgroundDrawable(null);
		fragment.takePhotoImage.loadImage(thumbnail, 0,
				new int[] { DisplayUtil.dip2px(context, 30F), DisplayUtil.dip2px(context, 30F) });
	}
}
