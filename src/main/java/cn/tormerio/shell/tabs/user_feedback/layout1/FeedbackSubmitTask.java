/*
 * Submits user feedback off the UI thread. When the image file whose path is in
 * AppConfig.serverUrl is larger than 500000 bytes, it is decoded and re-saved with a reduced
 * quality ratio. The image at that path is then uploaded through the fragment. On success the
 * fragment posts the form data; on failure the photo preview is reset and a dialog is shown. The
 * task reads and writes the fragment's fields directly, and AsyncTask runs onPreExecute,
 * doInBackground and onPostExecute in that order.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

final class FeedbackSubmitTask extends AsyncTask {
	public final Context context;
	final User_FeedbackLayout1Fragment fragment1;

	public FeedbackSubmitTask(User_FeedbackLayout1Fragment fragment, Context mContext) {
		this.fragment1 = fragment;
		this.context = mContext;
	}

	/**
	 * Returns false when any step throws. AppConfig.serverUrl is replaced by the re-saved copy's
	 * path, so the later postData call in onPostExecute sends that copy.
	 */
	private Boolean compressAndUpload() {
		Boolean blnUploadSuccessful = false;
		float quality = 1;
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);

				if (file.exists() && file.length() > 500000L) {
					// This ratio would bring the file to about 500000 bytes: a 1000000-byte file
					// gives 0.5 and a 2000000-byte file gives 0.25.
					quality = 500000.0F / (file.length() * 1.0F);

					if (fragment1.mtempBitmap != null && !fragment1.mtempBitmap.isRecycled()) {
						if (fragment1.mtempBitmap != null && !fragment1.mtempBitmap.isRecycled()) {
							fragment1.mtempBitmap = null;
						}
					}
					Bitmap bmp;
					// At 0.25, 10 * 0.25 = 2.5 is below 5, so files over twice the limit are
					// decoded with 5. At 0.5 the product is exactly 5, so 1 is used.
					if (10 * quality < 5) {// 质量比例小于1/2;
						bmp = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl, 5);
					} else {
						bmp = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl, 1);
					}
					fragment1.mtempBitmap = bmp;

					String imagepath = BitmapStore.saveBitmapToSdCard(bmp, "xinpu_temp.jpg", quality);

					AppConfig.serverUrl = imagepath;

					Log.e("imagePath", imagepath + " |");

				}
			}
			// This runs even when no re-save happened, and then uploads the unchanged path.
			blnUploadSuccessful = fragment1.postPhotofile(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blnUploadSuccessful;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		/* 上传图片 */
		return compressAndUpload();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean blnUploadSuccessful = false;
		if (result != null) {
			blnUploadSuccessful = (Boolean) result;
			if (blnUploadSuccessful) { // 上传图片成功
				/* 文件上传成功之后 提交数据 */
				fragment1.postData(AppConfig.serverUrl, fragment1.title, fragment1.ShortDescription, fragment1.URLupload);
				blnUploadSuccessful = true;
			} else {
				fragment1.onCancelLoadingDialog();
				/* 取消照片预览 */
				fragment1.mShowImage.setBackgroundResource(R.drawable.no_img);
				if (fragment1.mShowBitmap != null && !fragment1.mShowBitmap.isRecycled()) {
					fragment1.mShowBitmap = null;
				}
				fragment1.URLupload = null;
				ButtonDialog submitFailDialog = new ButtonDialog(fragment1.mContext, 1);
				submitFailDialog.show();
				submitFailDialog.setFirstButtonText(R.string.sure);
				submitFailDialog.setSecondButtonText(R.string.sure);
				submitFailDialog.setDialogListener(new SubmitDialogCallback(this, submitFailDialog));
				// Re-enabled only on this failure path, so the user can submit again.
				fragment1.mEnquirySumbit.setEnabled(true);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		fragment1.loginDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		super.onPreExecute();
	}

}
