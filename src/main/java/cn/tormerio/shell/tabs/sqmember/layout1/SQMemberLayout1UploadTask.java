/*
 * Uploads the member head image off the UI thread. A progress dialog is shown first. In the
 * background, a stored image file larger than 500000 bytes is decoded, recompressed to a temporary
 * JPEG and swapped into AppConfig.serverUrl before fragment.uploadImage is called. Back on the UI
 * thread, success submits the member info with the uploaded image URL. Failure restores the
 * default head image and shows an error dialog.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapDecoder;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

final class SQMemberLayout1UploadTask extends AsyncTask {
	public SQMemberLayout1UploadTask(SQMemberLayout1Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		// Disables the head image view so another upload cannot start while this one runs. Only
		// the failure branch of onPostExecute enables it again.
		fragment.headImageView.setEnabled(false);
	}

	private Boolean uploadImage() {
		// Starts as false so that any exception thrown during compression or upload reports a
		// failed upload.
		Object result = Boolean.valueOf(false);
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);
				if ((file.exists()) && (file.length() > 500000L)) {
					// The scale is the size budget divided by the file size. For a 2000000-byte
					// file it is 0.25, and 2.5 < 5 selects sample factor 5. For 800000 bytes it is
					// 0.625, which selects 2. The switch to 5 happens above 1000000 bytes.
					float scale = 500000.0F / (1.0F * (float) file.length());
					Bitmap bitmap;
					// 图片过大时加大采样率
					if (10.0F * scale < 5.0F)
						bitmap = BitmapDecoder.decodeFile(AppConfig.serverUrl, 5);
					else
						bitmap = BitmapDecoder.decodeFile(AppConfig.serverUrl, 2);
					String savedPath = BitmapStore.saveBitmapToSdCard(bitmap, "xinpu_temp.jpg", scale);
					if ((bitmap != null) && (!bitmap.isRecycled())) {
						bitmap.recycle();
					}
					// Overwrites the path in AppConfig.serverUrl with the compressed copy, so this
					// upload and any later run use the smaller file.
					AppConfig.serverUrl = savedPath;
					Log.e("imagePath", savedPath + " |");
				}
			}
			// Runs whether or not compression happened. A missing file, a file of 500000 bytes or
			// less, or an empty path is passed on unchanged.
			result = fragment.uploadImage(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (Boolean) result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return uploadImage();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Boolean result = (Boolean) object;
		Boolean.valueOf(false);
		// A null result skips both branches, so the loading dialog is not closed and the head
		// image view stays disabled.
		if (result != null) {
			if (result.booleanValue()) {
				fragment.onCancelLoadingDialog();
				// On success the head image view stays disabled, and fragment.uploadedImageUrl is
				// submitted with the member info.
				fragment.submitMemberInfo(fragment.uploadedImageUrl);
			} else {
				fragment.headImageView.setEnabled(true);
				fragment.onCancelLoadingDialog();
				fragment.headImageView.setBackgroundResource(R.drawable.quan_head_portrait);
				fragment.resetHeadImage();
				// Resets the head image to the default drawable before telling the user that the
				// upload failed.
				ButtonDialog dialog = new ButtonDialog(
						fragment.context, 1);
				dialog.show();
				dialog.setMessageRes(R.string.upload_image_faile);
				dialog.setOkText(R.string.sure);
				dialog
						.setListener(new SQMemberLayout1UploadFailDialogListener(
								this, dialog));
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the submitting message is visible during
		// compression and upload.
		fragment.progressDialog.showWithMessage(CommonUtils
				.getStringResource(context, R.string.sumbiting));
		super.onPreExecute();
	}

	public final Context context;
	final SQMemberLayout1Fragment fragment;
}
