/*
 * Compresses and uploads a photo in the background while a loading dialog is shown, then updates
 * the camera view. The path is read from the static AppConfig.serverUrl, and the camera view is
 * found at index AppConfig.versionCode in the fragment's list. onPreExecute shows the dialog,
 * doInBackground runs compressAndUpload, and onPostExecute closes the dialog. On success it shows
 * fragment.mSuccessShowBitmap as the thumbnail. On failure it clears the stored paths and shows a
 * failure dialog.
 */
package cn.tormerio.shell.tabs.flexi_form.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

import java.io.File;

/**
 * 图片上传任务
 * 
 */
final class PhotoUploadTask extends AsyncTask {

	final Flexi_FormLayout1Fragment fragment;

	public PhotoUploadTask(Flexi_FormLayout1Fragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
	}

	public final Context context;

	/** 压缩图片 上传服务器*/
	private Boolean compressAndUpload() {
		Boolean result = false;

		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);
				if (file.exists()) {
					// Files over 500000 bytes are re-encoded, and size is below 5 for files over
					// 1000000 bytes. For example, a 2000000-byte file gives compress 0.25 and size
					// 2.5, so it is decoded with sample 5. An 800000-byte file gives 0.625 and
					// 6.25, so it uses sample 1. compress is then passed to saveBitmapToSdCard.
					if (file.length() > 500000L) {
						Bitmap b = null;
						float compress = 500000.0F
								/ (file.length() * 1.0F);
						float size = compress * 10F;
						if (size < 5F) {
							b = ImageUtils.decodeSampledBitmap(
									AppConfig.serverUrl, 5);
						} else {
							b = ImageUtils.decodeSampledBitmap(
									AppConfig.serverUrl, 1);
						}
						// Files at or below the threshold leave mSuccessShowBitmap as it was, and
						// onPostExecute shows that bitmap as the thumbnail.
						fragment.mSuccessShowBitmap = b;
						String imagePath = BitmapStore.saveBitmapToSdCard(b,
								"xinpu_temp.jpg", compress);
						AppConfig.serverUrl = imagePath;
						Log.e("imagePath", imagePath + " |");
					}
				}
			}
			// The upload is tried with the current path even when the file is missing; any
			// exception leaves the result false.
			result = fragment.postPhotofile(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return compressAndUpload();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;

		// The loading dialog is closed before the result is examined, so it goes away on both
		// success and failure.
		fragment.onCancelLoadingDialog();
		Boolean bool = false;

		if (result != null) {
			int formIndex = AppConfig.versionCode;
			AppsFlexiFormCameraView camera = (AppsFlexiFormCameraView) fragment.AppsFlexiFormBaseViewList
					.get(formIndex);

			if (result) {
				if (fragment.AppsFlexiFormBaseViewList != null
						&& fragment.AppsFlexiFormBaseViewList.size() > 0) {
					// On success the camera path comes from AppConfig.userAgent, and serverUrl is
					// cleared for the next photo.
					camera.photoPath = AppConfig.userAgent;
					AppConfig.serverUrl = null;
					camera.thumbnail.setBackgroundDrawable(new BitmapDrawable(
							fragment.mSuccessShowBitmap));
				}
			} else {
				// On failure both static fields and the camera path are cleared, and the thumbnail
				// falls back to R.drawable.no_img.
				AppConfig.serverUrl = null;
				AppConfig.userAgent = null;
				camera.photoPath = null;
				camera.thumbnail.setBackgroundResource(R.drawable.no_img);
				if (camera.photo != null && !camera.photo.isRecycled()) {
					camera.photo.isRecycled();
					camera.photo = null;
				}

				ButtonDialog dialog;
				// A type-1 dialog with a single OK text; its listener closes it on submit.
				dialog = new ButtonDialog(fragment.mContext, 1);
				dialog.show();
				dialog.setMessageRes(R.string.sumbit_faile);
				dialog.setOkText(R.string.sure);
				dialog.setListener(new UploadFailureDialogListener(this, dialog));

			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		fragment.changelangugae();
		// The loading dialog is stored on fragment.loginDialog and shown on the UI thread before
		// the background work starts.
		fragment.loginDialog = new LoadingDialog(fragment.mContext, fragment);
		fragment.loginDialog.showWithMessage(CommonUtils
				.getStringResource(context, R.string.sumbiting_photo));
		super.onPreExecute();
	}

}
