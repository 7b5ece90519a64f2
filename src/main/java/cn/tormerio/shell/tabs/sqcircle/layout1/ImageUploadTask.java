/*
 * Uploads the image file named by AppConfig.serverUrl off the UI thread, then updates the
 * fragment's photo slot with the outcome. The constructor disables photoLayout and builds the
 * loading dialog, and onPreExecute shows it. doInBackground shrinks oversized files and calls
 * fragment.uploadPhoto. onPostExecute dismisses the dialog, re-enables photoLayout, and shows
 * either an 80x80 thumbnail of fragment.uploadedPhotoUrl or the "+" placeholder with a failure
 * dialog. The file path travels through the shared static AppConfig.serverUrl, which the shrinking
 * step overwrites.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

final class ImageUploadTask extends AsyncTask{
	LoadingDialog loadingDialog;
	public final Context context;
	final SQCircleLayout1Fragment_tabs_Comment_layout1 fragment;
	public ImageUploadTask(SQCircleLayout1Fragment_tabs_Comment_layout1 fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		// Disabling photoLayout blocks a second tap while this upload runs; onPostExecute enables
		// it again on every branch.
		fragment.photoLayout.setEnabled(false);
		loadingDialog = new LoadingDialog(fragment.context, fragment);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadImage();
	}

	private Boolean uploadImage(){
		Boolean result = false;
		try {
			// Here AppConfig.serverUrl is used as a local file path, since it is opened with new
			// File; an empty value skips shrinking and goes straight to uploadPhoto.
			if(!TextUtils.isEmpty(AppConfig.serverUrl)){
				File f = new File(AppConfig.serverUrl);
				// Files over 500000 bytes are shrunk first. zoomLevel is the byte ratio: a
				// 2,000,000-byte file gives 500000/2000000 = 0.25, which is passed to
				// saveBitmapToSdCard.
				if(f.exists()&&f.length()>500000){
					float zoomLevel =  500000.0f/(f.length()*1.0f);
					String imagePath = null;
					Bitmap b = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl, 6);
					imagePath=BitmapStore.saveBitmapToSdCard(b, "xinpu_temp.jpg", zoomLevel);
					if(imagePath!=null && !b.isRecycled()){
						b.isRecycled();
					}
					// The saved copy's path overwrites the shared AppConfig.serverUrl, so
					// uploadPhoto and any later reader see the temp file rather than the original.
					AppConfig.serverUrl = imagePath;
					Log.e("imagePath",imagePath+" |");
				}
			}
			// Any exception, including one thrown while shrinking, leaves result false, and
			// onPostExecute treats that as a failed upload.
			result = fragment.uploadPhoto(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Boolean resultBoolean = (Boolean) result;
		Boolean.valueOf(false);
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		if(resultBoolean!=null){
			fragment.photoLayout.setEnabled(true);
			if(resultBoolean){
				fragment.photoLabel.setText("");
				fragment.photoImage.setVisibility(View.VISIBLE);
				fragment.photoImage.resetImage();
				fragment.photoImage.setBackgroundDrawable(null);
				// The thumbnail URL inserts "_r80x80" before the last dot, so "p/a.jpg" becomes
				// "p/a_r80x80.jpg", and it is drawn at 40dp square.
				if (!TextUtils.isEmpty(fragment.uploadedPhotoUrl)){
					String smallSizeFlag = String.format("_r%dx%d", 80, 80);
					String smallSizePicUrl = fragment.uploadedPhotoUrl.substring(0, fragment.uploadedPhotoUrl.lastIndexOf(".")) + smallSizeFlag + fragment.uploadedPhotoUrl.substring(fragment.uploadedPhotoUrl.lastIndexOf("."), fragment.uploadedPhotoUrl.length());
					fragment.photoImage.loadImage(smallSizePicUrl, 0, new int[] {DisplayUtil.dip2px(fragment.context, 40f), DisplayUtil.dip2px(fragment.context, 40f)});
				}
			}else{
				// Failure restores the "+" placeholder and resets the photo layout before showing
				// the one-button failure dialog.
				fragment.photoLayout.setEnabled(true);
				fragment.photoLabel.setVisibility(View.VISIBLE);
				fragment.photoImage.setVisibility(View.GONE);
				fragment.photoImage.setBackgroundDrawable(null);
				fragment.photoImage.resetImage();
				fragment.photoLabel.setText("+");
				fragment.photoLayout.setBackgroundColor(fragment.context.getResources().getColor(R.color.comment_image_bt));
				fragment.resetPhotoLayout();
				ButtonDialog dialog = new ButtonDialog(fragment.context,1);
				dialog.show();
				dialog.setMessageRes(R.string.upload_image_faile );
				dialog.setOkText(R.string.sure);
				dialog.setListener(new UploadFailDialogListener(this, dialog));
			}
		}else{
			fragment.photoLayout.setEnabled(true);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the loading dialog is visible before the
		// upload begins.
		loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		super.onPreExecute();
	}
}
