/*
 * Uploads the photo whose path sits in AppConfig.serverUrl and updates the camera view with the
 * outcome. onPreExecute shows a loading dialog on the UI thread, doInBackground shrinks files over
 * 500000 bytes and posts the file through the fragment, and onPostExecute dismisses the dialog and
 * either shows the uploaded thumbnail or resets the view and opens a failure dialog. The camera
 * view is looked up at index AppConfig.versionCode, the same index PhotoUploadHandler writes to.
 */
package cn.tormerio.shell.tabs.flexi_form.layout2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

import java.io.File;

/**
 * 上传图片任务
 * */
final class PhotoUploadTask extends AsyncTask {
	final Flexi_FormLayout2Fragment fragment;
	public final Context context;

	public PhotoUploadTask(Flexi_FormLayout2Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadPhoto();
	}

	@Override
	protected final void onPreExecute() {
		fragment.changelangugae();
		fragment.loginDialog = new LoadingDialog(fragment.mContext, fragment);
		fragment.loginDialog.showWithMessage(CommonUtils
				.getStringResource(this.context,
						R.string.sumbiting_photo));
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A null result skips every view update; only the loading dialog is dismissed.
		Boolean result2 = (Boolean) result;
		fragment.onCancelLoadingDialog();
		Boolean isnull = false;
		if (result2 != null) {
			AppsFlexiFormCameraView uploadphotoView = (AppsFlexiFormCameraView) fragment.AppsFlexiFormBaseViewList
					.get(AppConfig.versionCode);
			if (result2) {
				if (fragment.AppsFlexiFormBaseViewList != null
						&& fragment.AppsFlexiFormBaseViewList.size() > 0) {
					// On success the view's path comes from AppConfig.userAgent and the local path
					// is cleared; the thumbnail shows mSuccessShowBitmap, which uploadPhoto sets
					// only when it compressed the file.
					uploadphotoView.photoPath = AppConfig.userAgent;
					AppConfig.serverUrl = null;
					uploadphotoView.thumbnail
							.setBackgroundDrawable(new BitmapDrawable(
									fragment.mSuccessShowBitmap));
				}
			} else {
				// Failure clears both AppConfig fields and the view's photo, then shows a dialog
				// whose listener closes it on submit.
				AppConfig.serverUrl = null;
				AppConfig.userAgent = null;
				uploadphotoView.photoPath = null;
				uploadphotoView.thumbnail
						.setBackgroundResource(R.drawable.no_img);
				if (uploadphotoView.photo != null
						&& !uploadphotoView.photo.isRecycled()) {
					uploadphotoView.photo.isRecycled();
					uploadphotoView.photo = null;
				}
				ButtonDialog dialog = new ButtonDialog(fragment.mContext, 1);
				dialog.show();
				dialog.setOkText(R.string.sure);
				dialog.setMessageRes(R.string.sumbit_faile);
				dialog.setListener(new PhotoUploadDialogListener(this, dialog));
			}
		}
		super.onPostExecute(result2);
	}

	/**
	 * 压缩过大的图片后上传
	 * */
	private Boolean uploadPhoto() {
		Boolean isUpload = false;
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File tempFile = new File(AppConfig.serverUrl);
				if (tempFile.exists() && tempFile.length() > 500000) {
					// Example: a 2,000,000-byte file gives a ratio of 0.25 and tempScale 2.5, so
					// it is decoded with factor 5; an 800,000-byte file gives 6.25 and factor 1,
					// so the factor switches to 5 once the file exceeds 1,000,000 bytes.
					float imgscaleSize = 500000 / (tempFile.length() * 1.0f);
					Bitmap thumbBitmap = null;
					float tempScale = imgscaleSize * 10;
					if (tempScale < 5.0f) {
						thumbBitmap = ImageUtils.decodeSampledBitmap(
								AppConfig.serverUrl, 5);
					} else {
						thumbBitmap = ImageUtils.decodeSampledBitmap(
								AppConfig.serverUrl, 1);
					}

					fragment.mSuccessShowBitmap = thumbBitmap;
					// serverUrl now points at the saved copy, so the upload below sends it instead
					// of the original file.
					AppConfig.serverUrl = BitmapStore.saveBitmapToSdCard(
							thumbBitmap, "xinpu_temp" + ".jpg", imgscaleSize);
					Log.e("imagePath", AppConfig.serverUrl + " |");
				}
			}
			// 上传图片到伺服器
			isUpload = fragment.postPhotofile(AppConfig.serverUrl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isUpload;
	}

}
