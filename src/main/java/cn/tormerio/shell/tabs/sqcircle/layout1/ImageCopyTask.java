/*
 * Uploads the image at the path held in AppConfig.serverUrl, on a background thread, while a
 * loading dialog is shown. Files over 500,000 bytes are first decoded with subsampling and saved
 * as a smaller copy, and that copy's path replaces AppConfig.serverUrl. The upload itself goes
 * through fragment.uploadFile. On success, the fragment's background is updated from
 * fragment.uploadedUrl. On failure, the background reverts to the default image and an alert is
 * shown.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

final class ImageCopyTask extends AsyncTask {
	
	public final Context context;
	LoadingDialog progressDialog;
	final SQCircleLayout1UserHomeFragment fragment;
	
	public ImageCopyTask(final SQCircleLayout1UserHomeFragment fragment, final Context context){		
		this.fragment = fragment;		
		this.context = context;	
		progressDialog = new LoadingDialog(fragment.context,fragment);			
	}
	
	
	/** 压缩过大的图片后上传 */
	private Boolean uploadImage() {
		Boolean upload = false;
		Bitmap temBitmap = null;
		try {
			if(!TextUtils.isEmpty(AppConfig.serverUrl) ){
				File file = new File(AppConfig.serverUrl);
				// The threshold 0.5 * 1000000 is 500,000 bytes. Smaller files, or a missing file,
				// are uploaded unchanged.
				if (file.exists() && file.length() > 0.5 * 1000000) {
					// Example: a 2,000,000-byte file gives a ratio of 0.25, and 10 * 0.25 = 2.5 <
					// 5, so the sample size is 5. An 800,000-byte file gives 0.625, so the sample
					// size is 2. In effect, files over 1,000,000 bytes use 5.
					float ratio = (float)(0.5 * 1000000) /(float)(file.length() * 1.0f);
					if(10* ratio<5){
						temBitmap = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl,5);
					}else{
						temBitmap = ImageUtils.decodeSampledBitmap(AppConfig.serverUrl,2);
					}
					String path = BitmapStore.saveBitmapToSdCard(temBitmap, "xinpu_temp.jpg",ratio);
					// The decoded bitmap is recycled once it has been saved, which frees its
					// memory before the upload.
					if(temBitmap != null && !temBitmap.isRecycled()){
						temBitmap.recycle();
					}
					
					AppConfig.serverUrl=path;
					Log.e("imagePath", path + " |");
				}
			}
			// Any exception during compression or upload is printed, and the result stays false.
			upload = fragment.uploadFile(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return upload;
	}	
	
	@Override
	protected Object doInBackground(Object... params) {
		return uploadImage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Boolean uploadFile = (Boolean)result;
		if(progressDialog!=null) {
			progressDialog.dismiss();
		}
		Boolean upLoadImageSuccess = false;
		if(uploadFile != null) {
		    if(uploadFile){
		    	// The uploaded URL is taken from the fragment's uploadedUrl field.
		    	fragment.updateBackground(fragment.uploadedUrl);
		    }else{
		    	fragment.backgroundImage.clearImage();
		    	fragment.backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
		    	fragment.onBackgroundUploadFailed();
		    	
				// The alert is shown first, and its message, button text and listener are set
				// afterwards.
				ButtonDialog alertDialogs = new ButtonDialog(fragment.context,1);				
				alertDialogs.show();
				alertDialogs.setMessageRes(R.string.upload_image_faile);
				alertDialogs.setOkText(R.string.sure);
				alertDialogs.setListener(new UploadFailDialogListener2(this, alertDialogs));
		    }			
		}
		
        super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before doInBackground, so the dialog is visible while the
		// upload runs.
		progressDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		super.onPreExecute();
	}
}
