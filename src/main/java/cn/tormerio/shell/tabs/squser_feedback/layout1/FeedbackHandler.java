/*
 * Shows the picked image once its path arrives. Message 1 carries the path as its obj; a non-empty
 * path is stored in AppConfig.serverUrl, and the fragment's mShowBitmap becomes the visible
 * background of mShowImage. Other message codes do nothing.
 */
package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.AppConfig;

import java.lang.ref.SoftReference;

final class FeedbackHandler extends Handler {
	final SQUser_FeedbackLayout1Fragment fragment;
	
	FeedbackHandler(SQUser_FeedbackLayout1Fragment fmnt) {
		fragment = fmnt;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 收到图片路径后显示图片
		case 1:
			String uploadPath = (String) msg.obj;
			// A null or empty path leaves serverUrl and the image view untouched.
			if (!TextUtils.isEmpty(uploadPath)) {
				AppConfig.serverUrl = uploadPath;
				SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(
						fragment.mShowBitmap);
				Drawable bitmapDrawableTemp = new BitmapDrawable(
						softBitmap.get());
				fragment.mShowImage.setVisibility(View.VISIBLE);
				fragment.mShowImage
						.setBackgroundDrawable(bitmapDrawableTemp);
			}
			break;

		default:
			break;
		}
	}
}
