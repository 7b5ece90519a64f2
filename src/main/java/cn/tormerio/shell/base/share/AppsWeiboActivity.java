/*
 * Screen where the user edits a post and sends it through one of two microblog engines, chosen by
 * the shareType extra: 2 uses TencentWeiboEngine and 3 uses SinaWeiboEngine. onCreate fills the
 * text box from shareContent, shows any image already stored under cachedImages, and skins the
 * bars. It then starts an asynchronous load of the share image, whose result ImageLoadCallback
 * applies through the package-visible fields. Typing is counted with CommonUtils.getGbByteLength
 * against maxLength. As the engines' ShareListener, the screen closes itself half a second after a
 * success and stays open after a failure.
 */
package cn.tormerio.shell.base.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 微博分享入口页面
 */
public class AppsWeiboActivity extends AppsFragmentActivity implements
		TextWatcher, View.OnClickListener, ShareListener {
	// 分享图片
	AppsFitnessImageView shareImageView;
	// 当前输入的字数
	private TextView currentCountView;
	// 最多输入的字数
	private TextView limitCountView;
	// 输入框
	private EditText contentEditText;
	// 提交按钮
	private Button submitButton;
	// back button
	private Button backButton;
	/**
	 * Package-visible, like shareImageView, so ImageLoadCallback can show or hide the image row
	 * when the async load ends.
	 */
	LinearLayout imageLayout;

	/**
	 * Text as it was before the current edit, captured in beforeTextChanged and measured in
	 * afterTextChanged.
	 */
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	// share text
	private String shareContent = "";
	private String shareImage = "";
	/**
	 * Image handed to publish; when it is null the engines post text only.
	 */
	private Bitmap shareBitmap = null;
	// share maxlength
	private int maxLength = 140;
	// current shareType
	private int shareType = -1;
	/**
	 * True while the image load started in onCreate is pending behind its loading dialog;
	 * onCancelLoadingDialog clears it, so ImageLoadCallback skips dismissLoading once the dialog
	 * has been cancelled.
	 */
	boolean imageLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_weibo);

		shareType = getIntent().getExtras().getInt("shareType");

		TextView titleTextView = (TextView) super
				.findViewById(R.id.titleTextView);
		// The title changes only for types 3 and 2; any other value keeps the title from the
		// layout.
		if (shareType == 3) {
			titleTextView.setText(getResources().getString(
					R.string.share_sina_title));
		} else if (shareType == 2) {
			titleTextView.setText(getResources().getString(
					R.string.share_tencent_title));
		}
		if (getIntent().getExtras() != null) {
			shareContent = getIntent().getExtras()
					.getString("shareContent");
			shareImage = getIntent().getExtras()
					.getString("shareImage");
		}
		shareImageView = (AppsFitnessImageView) super
				.findViewById(R.id.imageView);
		submitButton = (Button) super.findViewById(R.id.submitButton);
		backButton = (Button) super.findViewById(R.id.backButton);
		imageLayout = (LinearLayout) super.findViewById(R.id.imageLayout);
		currentCountView = (TextView) super
				.findViewById(R.id.currentCountTextView);
		limitCountView = (TextView) super
				.findViewById(R.id.limitCountTextView);
		contentEditText = (EditText) super
				.findViewById(R.id.contentEditText);

		contentEditText.setText(shareContent);

		// A bitmap found in the cachedImages directory is shown at once, and it also sets the
		// length limit further down.
		shareBitmap = BitmapStore.getInstance().loadBitmapFromDir(
				AppsWeiboActivity.this, shareImage,
				"cachedImages");
		if (shareBitmap != null) {
			shareImageView.setBackgroundDrawable(new BitmapDrawable(shareBitmap));
		}
		// shareImage is replaced by the cached-file path found for it; a null or empty result
		// skips the async load at the end of onCreate and hides the image row.
		shareImage = BitmapStore.getInstance().findCachedImagePath(
				AppsWeiboActivity.this, (String) shareImage,
				"cachedImages");

		Bitmap submitBtnBgBitmap = BitmapStore.getInstance().loadCachedBitmap(
				AppsWeiboActivity.this, "assets/share_submit.png");
		submitButton.setBackgroundDrawable(new BitmapDrawable(
				submitBtnBgBitmap));
		RelativeLayout navigationBarLayout = (RelativeLayout) super
				.findViewById(R.id.navigationBarLayout);
		String navBarImgFilename = AppsDataInfo.getInstance(
				AppsWeiboActivity.this).getNavigationBarBackground();
		// A missing or "default" setting uses nav-blue-bg.png from the skin's images folder; any
		// other value names a file under the homepage navBar assets folder. A failed load leaves
		// the layout background unchanged.
		if (navBarImgFilename == null
				|| navBarImgFilename.equals("default")) {
			String imagePath = AppsDataInfo.getInstance(
					AppsWeiboActivity.this).getSkinPath()
					+ "/images/" + "nav-blue-bg.png";
			Bitmap navBarImgFilenameBitmap = BitmapStore.getInstance()
					.loadCachedBitmap(AppsWeiboActivity.this, imagePath);
			if (navBarImgFilenameBitmap != null)
				navigationBarLayout
						.setBackgroundDrawable(new BitmapDrawable(
								navBarImgFilenameBitmap));
		} else {
			String imagePath = "assets/projectinfo/www/homepage/navBar/"
					+ navBarImgFilename;
			Bitmap navBarImgFilenameBitmap = BitmapStore.getInstance()
					.loadCachedBitmap(AppsWeiboActivity.this, imagePath);
			if (navBarImgFilenameBitmap != null)
				navigationBarLayout
						.setBackgroundDrawable(new BitmapDrawable(
								navBarImgFilenameBitmap));
		}

		// get back button bg image
		String imagePath = AppsDataInfo.getInstance(AppsWeiboActivity.this)
				.getSkinPath()
				+ "/images/"
				+ AppsDataInfo.getInstance(AppsWeiboActivity.this)
						.getBackIcon();
		Bitmap divideBitmap = BitmapStore.getInstance().loadCachedBitmap(
				AppsWeiboActivity.this, imagePath);
		if (divideBitmap != null)
			backButton.setBackgroundDrawable(new BitmapDrawable(
					divideBitmap));
		contentEditText.addTextChangedListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// With an image the limit drops from 140 to 110 units, and the limit label shows whichever
		// value was chosen.
		if (shareBitmap != null) {
			maxLength = 110;
			imageLayout.setVisibility(View.VISIBLE);
		} else {
			imageLayout.setVisibility(View.GONE);
		}
		limitCountView.setText(maxLength + "");

		// The initial count uses the same measure as the limit check in afterTextChanged.
		int currentText = CommonUtils.getGbByteLength(shareContent
				.toString());
		currentCountView.setText(currentText + "");

		// imageLoading is set before showLoading, so the callback knows a dialog is up.
		if (!CommonUtils.isNullOrEmpty(shareImage)) {
			imageLoading = true;
			showLoading(CommonUtils.getStringResource(this,
					R.string.share_waiting_title));
			ImageLoader2 imageLoader = new ImageLoader2();
			imageLoader.loadImageAsync(
					AppsWeiboActivity.this, (String) shareImage,
					new ImageLoadCallback(AppsWeiboActivity.this), true);
		} else {
			imageLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public final void onAuthorized() {
		
	}

	@Override
	public void onCancelLoadingDialog() {
		imageLoading = false;
	}
	/**
	 * Refreshes the counter on every edit; the limit itself is enforced in afterTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int currentText = CommonUtils.getGbByteLength(s.toString());
		currentCountView.setText(currentText + "");

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The cursor positions are read after the edit has been applied.
		selectionStart = contentEditText.getSelectionStart();
		selectionEnd = contentEditText.getSelectionEnd();
		// When the text is over the limit and the cursor is not at the start, the range from one
		// before the cursor to the selection end is removed. With start 5 and end 5, that is the
		// single character at index 4. A cursor at index 0 leaves the text untouched.
		if (CommonUtils.getGbByteLength(lastText.toString()) > maxLength && selectionStart > 0) {
			s.delete(selectionStart - 1, selectionEnd);
			// setText runs this watcher again, which overwrites selectionStart, so the index is
			// saved in a local first.
			int tempSelection = selectionStart;
			contentEditText.setText(s);
			contentEditText.setSelection(tempSelection);
		}
	}

	@Override
	public void onClick(View v) {
		// Submit rejects empty text with a toast. Otherwise it shows the waiting dialog, which is
		// dismissed in onShareSuccess or onShareFailure.
		if (v == submitButton) {
			String content = contentEditText.getText().toString();
			if (CommonUtils.isNullOrEmpty(content)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.share_empty_content_tips),
						Toast.LENGTH_SHORT).show();
			} else {
				showLoading(CommonUtils.getStringResource(this,
						R.string.share_waiting_title));
				if (shareType == 2) {
					// The engines report through a static listener, so this activity registers
					// itself just before publishing.
					TencentWeiboEngine.getInstance(this).setListener(this);
					TencentWeiboEngine.getInstance(this).publish(content,
							shareBitmap);
				} else if (shareType == 3) {
					SinaWeiboEngine.getInstance(this).setListener(this);
					SinaWeiboEngine.getInstance(this).publish(content,
							shareBitmap);
				}
			}
		} else if (v == backButton) {
			onBackPressed();
		}
	}

	@Override
	public final void onShareSuccess() {
		dismissLoading();
		// 处理发布成功事件
		Toast toast = Toast.makeText(this,
				"", Toast.LENGTH_LONG);
		toast.show();

		// new Handler() binds to the calling thread's looper, and FinishActivityRunnable finishes
		// the activity 500 ms later on that thread.
		new Handler().postDelayed(new FinishActivityRunnable(AppsWeiboActivity.this), 500);
	}

	@Override
	public final void onShareFailure() {
		// A failure only clears the dialog and shows a toast, leaving the text in place for
		// another attempt.
		dismissLoading();
		Toast toast = Toast.makeText(this,
				"", Toast.LENGTH_LONG);
		toast.show();
	}
}
