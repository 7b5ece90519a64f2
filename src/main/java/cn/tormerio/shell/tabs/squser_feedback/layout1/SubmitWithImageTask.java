/*
 * Runs in three steps over the fragment's shared fields: onPreExecute shows the fragment's loading
 * dialog, doInBackground may shrink the picture at the path held in AppConfig.serverUrl and then
 * calls postPhotofile with that path, and onPostExecute either calls postData or undoes the
 * picture choice. The background step rewrites AppConfig.serverUrl, so onPostExecute reads the
 * path as it stands after any shrink.
 */
package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

/**
 * Uploads the chosen picture off the UI thread (pictures over 500000 bytes are first saved again
 * smaller), then posts the feedback with the address the upload returned; a failed upload clears
 * the picture and reports the failure.
 */
final class SubmitWithImageTask extends AsyncTask {
	final SQUser_FeedbackLayout1Fragment fragment;
	public final Context context;

	SubmitWithImageTask(SQUser_FeedbackLayout1Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
		fragment.loginDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Stays false when an exception stops the try before postPhotofile returns, so any failure
		// ends in the failure branch.
		Boolean uploaded = false;
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);
				if (file.exists() && file.length() > 500000L) {
					// The limit divided by the size: a 2,000,000-byte file gives 0.25, an
					// 800,000-byte one 0.625.
					float quality = 500000.0F / (file.length() * 1.0F);
					// Sample size 5 when the ratio is under 0.5, meaning files over 1,000,000
					// bytes: 0.25 gives 2.5 < 5, so 5; 0.625 gives 6.25, so 1.
					Bitmap bmp = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl, 10 * quality < 5 ? 5 : 1);
					fragment.mtempBitmap = bmp;
					// The path now names the saved copy, so both the upload and postData use the
					// smaller file.
					AppConfig.serverUrl = BitmapStore.saveBitmapToSdCard(bmp, "acme_temp.jpg", quality);
				}
			}
			uploaded = fragment.postPhotofile(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploaded;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Boolean.TRUE.equals also treats a null result as failure.
		if (Boolean.TRUE.equals(result)) {
			fragment.postData(AppConfig.serverUrl, fragment.title, fragment.callAdress,
					fragment.ShortDescription, fragment.URLupload);
		} else {
			fragment.onCancelLoadingDialog();
			fragment.mShowImage.setBackgroundResource(R.drawable.no_img);
			fragment.mShowBitmap = null;
			fragment.URLupload = null;
			final ButtonDialog dialog = new ButtonDialog(fragment.mContext, 1);
			dialog.show();
			dialog.setMessageRes(R.string.sumbit_faile);
			dialog.setOkText(R.string.sure);
			dialog.setListener(new DialogClickListener() {
				@Override
				public void doClick(android.view.View v) {
					dialog.cancel();
				}
			});
			// The submit button is enabled again so another try is possible.
			fragment.mEnquirySumbit.setEnabled(true);
		}
		super.onPostExecute(result);
	}
}
