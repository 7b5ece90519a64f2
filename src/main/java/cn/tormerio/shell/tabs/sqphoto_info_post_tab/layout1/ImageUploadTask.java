/*
 * Uploads the image whose local path is held in the static AppConfig.serverUrl, then shows the
 * outcome on the fragment's publish image view. The constructor disables that view, and every
 * branch of onPostExecute enables it again, so the button starts one upload at a time. In the
 * background, a file larger than 500,000 bytes is first shrunk, and serverUrl is replaced with the
 * path of the smaller copy before fragment.uploadImage is called. On failure the picked image is
 * cleared and a dialog reports it. On success the view loads a 60x60 variant of the uploaded URL.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapDecoder;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

final class ImageUploadTask extends AsyncTask {
	public final Context context;
	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;

	public ImageUploadTask(SQPhoto_Info_Post_TabLayout1PulishInforsFragment owner,Context context) {
		super();
		fragment = owner;
		this.context = context;
		fragment.publishImage.setEnabled(false);
	}

	private Boolean uploadImage() {
		Boolean result = false;
		try {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				File file = new File(AppConfig.serverUrl);
				if (file.exists()) {
					// Images above 500 KB are downsampled and recompressed before upload
					if(file.length() > 500*1000) {
						float n = 1000*500;
						float m = file.length() * 1.0F;
						float m1 = n/m;
						Bitmap bmap;
						if(m1*10 < 5)
							bmap = BitmapDecoder.decodeFile(AppConfig.serverUrl, 5);
						else
							bmap = BitmapDecoder.decodeFile(AppConfig.serverUrl, 2);
						// serverUrl now points at the saved copy, so the upload below sends the
						// copy rather than the original file.
						AppConfig.serverUrl = BitmapStore.saveBitmapToSdCard(bmap, "xinpu_temp.jpg", m1);
						if(bmap != null && !bmap.isRecycled())
							bmap.recycle();
						Log.e("imagePath", AppConfig.serverUrl+" |");
					}
				}
			}
			// Any exception leaves result false, and onPostExecute treats that as a failed upload.
			result = fragment.uploadImage(AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return uploadImage();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean isUploadSuccess = (Boolean) obj;
		Boolean.valueOf(false);
		if (isUploadSuccess != null) {
			if (!isUploadSuccess.booleanValue()) {
				fragment.onCancelLoadingDialog();
				fragment.publishImage.setEnabled(true);
				fragment.clearSelectedImage();
				fragment.publishImage.setBackgroundResource(R.drawable.publish_infor_image);
				ButtonDialog buttondialog = new ButtonDialog(fragment.context, 1);
				buttondialog.show();
				buttondialog.setMessageRes(R.string.upload_image_faile);
				buttondialog.setOkText(R.string.sure);
				buttondialog.setListener(new UploadFailDialogListener(this, buttondialog));
			} else {
				fragment.publishImage.resetImage();
				fragment.publishImage.setBackgroundDrawable(null);
				String config = String.format("_r%dx%d", new Object[] { Integer.valueOf(60), Integer.valueOf(60) });
				String imagePath = fragment.uploadedUrl;
				StringBuilder finalPath = new StringBuilder();
				// Inserts the size suffix before the last dot, so "a/b.jpg" becomes
				// "a/b_r60x60.jpg". uploadedUrl must contain a dot, or substring throws.
				String localPath = imagePath.substring(0, imagePath.lastIndexOf("."));
				finalPath.append(localPath);
				finalPath.append(config);
				finalPath.append(imagePath.substring(imagePath.lastIndexOf("."), imagePath.length()));
				localPath = finalPath.toString();
				fragment.publishImage.setImageUrl(localPath, 0, new int[] { DisplayUtil.dip2px(fragment.context, 30F),
						DisplayUtil.dip2px(fragment.context, 30F) });
				fragment.onCancelLoadingDialog();
				fragment.publishImage.setEnabled(true);
			}
		} else {
			fragment.publishImage.setEnabled(true);
		}
		super.onPostExecute(isUploadSuccess);
	}

	@Override
	protected final void onPreExecute() {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(fragment.context, R.string.sumbiting));
		}
		super.onPreExecute();
	}
}
