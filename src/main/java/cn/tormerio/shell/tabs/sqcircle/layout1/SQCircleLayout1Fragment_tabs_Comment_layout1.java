/*
 * Lets a member write either a reply to a comment or, in announce mode, a new post with an
 * optional photo, and sends it to the server. Tapping the photo area opens an album/camera
 * chooser. The chosen image's local path travels through the static fields AppConfig.appKey and
 * AppConfig.serverUrl to LoadLocalImageTask, which shows an 88dp thumbnail, uploads the file and
 * stores the returned address in uploadedPhotoUrl. Tapping send checks the text, then
 * submitComment posts it with location, login and app fields through HttpRequest. The request's
 * callbacks either reset the form and broadcast, or show a message dialog.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Acts as its own click listener, HTTP callback and loading-dialog cancel listener. getArguments()
 * must be non-null by the time onCreateView reads "announce", "title" and "commentId" from it.
 */
@SuppressLint("ValidFragment")
public class SQCircleLayout1Fragment_tabs_Comment_layout1 extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	private Resources resources;
	Context context;
	String photoInfoTabId;
	/** 输入的评论 */
	EditText commentInput;
	/** 评论字数显示 */
	TextView commentCountText;
	/** 评论允许评论的总长度 */
	private final int maxCommentLength = 140;
	/** 拍照 相册 */
	private final String imageMimeType = "image/*";
	/**
	 * Request codes checked in onActivityResult; the camera launch adds the fragment's tag on top
	 * of requestCodeCamera.
	 */
	private final int requestCodeAlbum = 2;
	private final int requestCodeCamera = 1;
	private int resultCancelled = Activity.RESULT_CANCELED;
	/**
	 * LoadLocalImageTask loops while the failure count is at most this value, so a failing upload
	 * is tried up to four times in all.
	 */
	private int uploadRetryCount = 3;
	private final int defaultPhotoCount = 1;
	/** 正在提交评论 对话框 */
	protected LoadingDialog loadingDialog;
	/** 选择的图片 显示 */
	AppsFitnessImageView photoImage;
	RelativeLayout photoLayout;
	TextView photoLabel;
	private Button sendButton;
	/** 照片存放目录 */
	String photoDirectory = null;

	/**
	 * True for a new post, which allows a photo and sends "pic". False for a reply, which hides
	 * the photo area and sends "commentId".
	 */
	private boolean isAnnounce = false;
	/** 最大文件大小 */
	private final int maxFileSize = 500000;
	/** 经纬度 */
	String latitude, longitude;
	Calendar calendar;
	/** 照片文件名称 */
	private final String tempFileName = "xinpu_temp.jpg";
	/** 服务器 返回的 图片地址 */
	String uploadedPhotoUrl = null;
	private String commentId;
	private String title;

	/**
	 * 构造方法
	 */
	@SuppressLint("ValidFragment")
	public SQCircleLayout1Fragment_tabs_Comment_layout1(AppsRootFragment fragment, String photoInfoTabId) {
		super(fragment, 0);
		this.photoInfoTabId = photoInfoTabId;
	}

	// 是否Create
	private boolean isCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = false;
		context = getActivity();

		// Camera photos go to <external storage>/<package name>/photos; takePhoto creates the
		// folder when it is needed.
		this.photoDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + context.getPackageName() + File.separator
				+ "photos";// 照片存放到SD卡的路径

		resources = context.getResources();

		// 经纬度设置
		latitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude",
				"0", 5);
		longitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude",
				"0", 5);

		// Created here so that submitComment can call isShowing on it before any request starts.
		this.loadingDialog = new LoadingDialog(context, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_tabs_sqcircle_layout1_enter_comment, container,
				false);
		// getBoolean gives false for a missing key, so a bundle without the flag means reply mode.
		isAnnounce = getArguments().getBoolean("announce");

		title = getArguments().getString("title");
		commentId = getArguments().getString("commentId");
		commentCountText = (TextView) rootView.findViewById(R.id.txt_comment_lave);
		commentCountText.setText("0");
		photoImage = (AppsFitnessImageView) rootView.findViewById(R.id.txt_photo_fitness_image);
		photoImage.setVisibility(View.GONE);

		commentInput = (EditText) rootView.findViewById(R.id.edit_comment);
		commentInput.addTextChangedListener(commentTextWatcher);
		commentInput.setSelection(commentInput.length());

		// Shows the length of any prefilled text; the watcher switches the counter to the
		// remaining allowance at the first edit.
		commentCountText.setText("" + (long) CommonUtils.getHalfWidthLength(commentInput.getText().toString()));

		photoLayout = (RelativeLayout) rootView.findViewById(R.id.relative_photo);
		photoLayout.setOnClickListener(this);
		// Only announcements accept a photo. INVISIBLE rather than GONE keeps the layout's space
		// in reply mode.
		if (isAnnounce) {
			photoLayout.setVisibility(View.VISIBLE);
			photoLayout.setEnabled(true);
		} else {
			photoLayout.setVisibility(View.INVISIBLE);
			photoLayout.setEnabled(false);
		}

		sendButton = (Button) rootView.findViewById(R.id.but_send);
		sendButton.setOnClickListener(this);

		photoLabel = (TextView) rootView.findViewById(R.id.txt_photo);
		return rootView;
	}

	/**
	 * Hides the soft keyboard through commentInput's window token before the view is torn down.
	 */
	@Override
	public void onDestroyView() {

		// 隐藏软键盘
		CommonUtils.hideSoftKeyboard(getActivity(), commentInput.getWindowToken());

		super.onDestroyView();
	}

	/**
	 * 两位数的值，若值小于10，则返回一个带“0”的字符串。
	 *
	 * @param value
	 *            数值。
	 * @return 带“0”的字符串。
	 *
	 */
	private static String formatTwoDigits(int value) {
		// Pads single digits for photo file names: 7 becomes "07", while 12 stays "12".
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 图片上传并且获取服务器地址
	 */
	boolean uploadPhoto(String temp) {
		// Blocking network call, run from LoadLocalImageTask.doInBackground. An empty path returns
		// false without any request, and a missing file still sends the POST, only without a
		// "file" part.
		boolean status = false;
		StringBuffer urlStrbffer = new StringBuffer();
		String URI_UPLOAD = AppsDataInfo.getInstance(getActivity()).getServer() + "/Apps123/upload_uploadFile.action";
		org.apache.http.entity.mime.MultipartEntity entity = new org.apache.http.entity.mime.MultipartEntity();
		try {
			if (!TextUtils.isEmpty(temp)) {
				File file = new File(temp);

				if (file.exists()) {
					entity.addPart("file", new org.apache.http.entity.mime.content.FileBody(file));
				}
				HttpPost httppost = new HttpPost(URI_UPLOAD);
				httppost.setEntity(entity);
				HttpResponse response = new DefaultHttpClient().execute(httppost);
				HttpEntity resEntity = response.getEntity();
				InputStream is = resEntity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = null;
				while ((line = reader.readLine()) != null) {
					urlStrbffer.append(line);
				}
				String result = urlStrbffer.toString();
				// The reply is JSON with a boolean "status" and a string "url". uploadedPhotoUrl
				// is cleared first, so if "url" is missing the exception leaves it null and the
				// method returns false.
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsResult = new JSONObject(result);
					uploadedPhotoUrl = null;
					status = jsResult.getBoolean("status");
					uploadedPhotoUrl = jsResult.getString("url");
					return status;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for an empty path, an empty response body, or any network or JSON exception.
		return false;
	}

	/**
	 * 评论提交到服务器
	 *
	 * @param uploadPicUrl
	 *            图片地址
	 * @param userComment
	 *            评论
	 */
	private boolean submitComment(final String uploadPicUrl, final String userComment, final String commentId) {
		// Only starts the request and always returns true; the outcome arrives later in
		// httpRequestDidFinish or httpRequestDidFail.
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(getActivity());
		String URI_SEND_COMMENT = appsDataInfo.getServer() + "/Apps123/tabs_addComment.action";
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("jsoncallback", "?");
		params.put("comment", userComment);
		params.put("address", MainTools.city);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("photoInfoTabId", photoInfoTabId);
		// The photo address goes out only for announcements, and only once an upload has filled
		// uploadedPhotoUrl.
		if (!TextUtils.isEmpty(uploadPicUrl) && isAnnounce) {
			params.put("pic", uploadPicUrl);
		}

		params.put("memberId", (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5));
		params.put("type", "circle");
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());

		// Replies carry the id of the comment being answered; new posts leave it out.
		if (!isAnnounce) {
			params.put("commentId", commentId);
		}

		AppsProjectInfo appsProjectInfo = AppsProjectInfo.getInstance(getActivity());
		params.put("appId", appsProjectInfo.getAppID());
		params.put("token", (String) PreferenceUtils.getPreference(context, "tokenFile", "token", null, 5));

		try {
			// Avoids showing the dialog a second time if send is tapped while a post is still
			// pending.
			if (!this.loadingDialog.isShowing()) {
				this.loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
			}

			HttpRequest httpRequest = new HttpRequest(getActivity());
			httpRequest.post(this, URI_SEND_COMMENT, params);
			// 日志中不输出token
			Map<String, Object> logParams = new HashMap<String, Object>(params);
			logParams.remove("token");
			Log.i("gdc", "params" + logParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 显示消息对话框
	 */
	private void showMessageDialog(String msg) {
		final ButtonDialog buttomDialog = new ButtonDialog(context, 1);
		buttomDialog.show();
		buttomDialog.setMessage(msg);
		buttomDialog.setListener(new PublishDialogCallback(this, buttomDialog));
	}

	/**
	 * Package-level entry point to the private takePhoto, for helper classes in this package.
	 */
	void invokeCamera() { takePhoto(); }

	/**
	 * 调用相机拍照
	 */
	private void takePhoto() {
		// Without external storage only a toast appears. Otherwise the camera is asked to write a
		// full-size image to a new file in photoDirectory.
		if (!ImageUtils.isSdCardAvailable()) {
			Toast.makeText(getActivity(), R.string.no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			try {
				File photoDir = new File(photoDirectory);
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}
				Intent intentCamra = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name is the year, then two-digit month, day, hour, minute and second,
				// plus ".jpg". MONTH is zero-based, hence the +1, so March gives "03".
				calendar = Calendar.getInstance();
				String str_year = String.valueOf(calendar.get(Calendar.YEAR));
				String photoName = str_year + formatTwoDigits(calendar.get(Calendar.MONTH) + 1)
						+ formatTwoDigits(calendar.get(Calendar.DATE))
						+ formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
						+ formatTwoDigits(calendar.get(Calendar.MINUTE))
						+ formatTwoDigits(calendar.get(Calendar.SECOND)) + ".jpg";
				File currentPhotoFile = new File(photoDir, photoName);
				// The path is kept in the static AppConfig.appKey, and onActivityResult reads it
				// back from there rather than from the result intent.
				AppConfig.appKey = currentPhotoFile.getAbsolutePath();
				Uri photoUri = Uri.fromFile(currentPhotoFile);
				intentCamra.putExtra("orientation", 0);
				intentCamra.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// 请求码带上fragment的标记
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + requestCodeCamera;
				// The request code above is the fragment tag times ten plus requestCodeCamera; for
				// example, tag "4" gives 41. A non-numeric tag makes parseInt throw, and the catch
				// below handles it. When this activity is nested in a parent, the parent starts
				// the camera.
				if (getActivity().getParent() == null) {
					getActivity().startActivityForResult(intentCamra, requestCode);
				} else {
					getActivity().getParent().startActivityForResult(intentCamra, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// Dismisses the loading dialog, then reports the generic failure text.
		onCancelLoadingDialog();
		showMessageDialog(context.getResources().getString(R.string.sumbit_faile));
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {

		// 隐藏加载
		onCancelLoadingDialog();
		boolean status = false;
		String reason = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				// Keeps only the text from the first "{" through the first "}", so ?({"status":1})
				// becomes {"status":1}. With no "{", substring(-1, 0) throws and the raw text is
				// parsed instead.
				int sPos = response.indexOf("{");
				int ePos = response.indexOf("}") + 1;
				response = response.substring(sPos, ePos);
			} catch (Exception error) {
				error.printStackTrace();
			}
			try {
				JSONObject jsonObject = new JSONObject(response);

				// Only status 1 counts as success. A missing status or bad JSON leaves status
				// false and reason null.
				int result = jsonObject.getInt("status");
				if (result == 1) {
					status = true;
				}

				if (jsonObject.has("reason")) {
					reason = jsonObject.getString("reason");
				}
			} catch (Exception e) {
			}

		}

		if (status) {
			final ButtonDialog buttomDialog = new ButtonDialog(context, 1);
			buttomDialog.show();
			buttomDialog.setMessageResource(R.string.sumbit_sucess);
			buttomDialog.setButtonTextResource(R.string.sure);
			buttomDialog.setListener(new PopDialogCallback(this, buttomDialog));

			// Replies also send the "comment"+appID broadcast; the "cirlce"+appID broadcast below
			// goes out for both kinds.
			if (!isAnnounce) {
				String commentAction = "comment" + AppsProjectInfo.getInstance(context).appID;
				Intent intent = new Intent(commentAction);
				context.sendBroadcast(intent);
			}

			// Returns the photo area to its empty "+" state and clears the typed text.
			photoLabel.setVisibility(View.VISIBLE);
			photoImage.setVisibility(View.GONE);
			photoImage.setBackgroundDrawable(null);
			commentInput.setText("");
			photoLabel.setBackgroundDrawable(null);
			photoLabel.setText("+");
			photoLayout.setBackgroundColor(context.getResources().getColor(R.color.comment_image_bt));

			String circleAction = "cirlce" + AppsProjectInfo.getInstance(context).appID;
			Intent intent = new Intent(circleAction);
			context.sendBroadcast(intent);

			// Clears the shared photo path, the load path and the uploaded address, so the next
			// post starts without a photo.
			AppConfig.appKey = null;
			AppConfig.serverUrl = null;
			uploadedPhotoUrl = null;
		} else {
			if (!TextUtils.isEmpty(reason)) {
				showMessageDialog(reason);
			} else {
				showMessageDialog(context.getResources().getString(R.string.sumbit_faile));
			}

		}

		// Re-enabled after both success and failure answers.
		sendButton.setEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Cancelled results return before super.onActivityResult is called.
			if (resultCode == resultCancelled) {
				return;
			}
			if (requestCode == requestCodeCamera) {
				if (resultCode == Activity.RESULT_OK) {
					// Clears the previous preview before the new photo is loaded.
					AppConfig.serverUrl = null;
					photoImage.showDrawable((Drawable) null);
					photoImage.setVisibility(View.GONE);
					photoLabel.setText("+");

					// With no stored path there is nothing to load, so a failure dialog is shown
					// instead.
					if (TextUtils.isEmpty(AppConfig.appKey)) {
						final ButtonDialog buttonDialog = new ButtonDialog(getActivity(), 1);
						buttonDialog.show();
						buttonDialog.setMessageResource(R.string.operation_faile);
						buttonDialog.setButtonTextResource(R.string.sure);
						buttonDialog.setListener(new CommentImageDialogListener(this, buttonDialog));
						return;
					} else {
						File currentPhotoFile = new File(AppConfig.appKey);
						// LoadLocalImageTask reads serverUrl, so copying the path there is what
						// makes it load this photo.
						AppConfig.serverUrl = AppConfig.appKey;
						// 图片上传
						if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
							new LoadLocalImageTask(context).execute();
						}

					}
				}
			}
			if (requestCode == requestCodeAlbum) {

				// 如果选择照片
				if (data == null) {
					// Without data there is no picked image, so nothing is loaded.
					Toast.makeText(getActivity(), "data null", Toast.LENGTH_LONG).show();
					return;
				}
				AppConfig.serverUrl = null;
				final Uri uri = data.getData();
				// Resolving the content Uri runs a ContentResolver query, so it happens on a
				// separate thread that hands back through handler.
				new ImagePathThread(uri).start();
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			// Any exception above ends in the generic failure dialog.
			e.printStackTrace();
			final ButtonDialog buttonDialog = new ButtonDialog(getActivity(), 1);
			buttonDialog.show();
			buttonDialog.setMessageResource(R.string.operation_faile);
			buttonDialog.setListener(new CommentImageDialogListener(this, buttonDialog));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.but_send:
				String commontStr = commentInput.getText().toString();

				// 隐藏键盘
				CommonUtils.hideSoftKeyboard(context, commentInput.getWindowToken());

				// An empty text stops with a toast; its wording depends on announce mode, and so
				// does the too-long message below.
				String inputIsEmptyMsg = "";
				if (isAnnounce) {
					inputIsEmptyMsg = resources.getString(R.string.issue_is_empty);
				} else {
					inputIsEmptyMsg = resources.getString(R.string.comment_is_empty);
				}

				if (TextUtils.isEmpty(commontStr)) {

					Toast.makeText(context, inputIsEmptyMsg, Toast.LENGTH_SHORT).show();
					return;
				}

				String maxInputLengthMsg = "";
				if (isAnnounce) {
					maxInputLengthMsg = resources.getString(R.string.issue_is_too_long);
				} else {
					maxInputLengthMsg = resources.getString(R.string.comment_is_too_long);
				}

				// Exactly 140 units still passes. The comment is then sent with whatever
				// uploadedPhotoUrl holds at tap time, which is null if no upload has finished.
				if (CommonUtils.getHalfWidthLength(commontStr.toString()) > maxCommentLength) {
					Toast.makeText(context, maxInputLengthMsg, Toast.LENGTH_SHORT).show();
					return;
				}

				// 提交评论到服务器
				submitComment(uploadedPhotoUrl, commontStr, commentId);

				break;
			case R.id.relative_photo:
				// Offers album and camera; ImagePickerCallback receives this fragment and the
				// dialog.
				final ItemsDialog itemsDialog = new ItemsDialog(context);
				itemsDialog.show();
				itemsDialog.setItemOneText(context.getResources().getString(R.string.albums));
				itemsDialog.setItemTwoText(context.getResources().getString(R.string.camera));
				itemsDialog.setListener(new ImagePickerCallback(this, itemsDialog));
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title comes from the arguments and is applied again on every resume.
		setTitle(title);

	}

	/**
	 * Shows the remaining allowance: 30 units typed leaves 140 - 30 = 110, and going past 140
	 * shows a negative number.
	 */
	private TextWatcher commentTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
			String content = arg0.toString();
			long inputLength = (long) CommonUtils.getHalfWidthLength(content);

			long contentLen = maxCommentLength - inputLength;
			CharSequence changedMsg = commentCountText.getText();
			// An empty counter is set to "0" instead of the remaining count.
			commentCountText.setText(TextUtils.isEmpty(changedMsg) ? "0" : contentLen + "");

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/** 相册图片路径读取完成后开始加载并上传 */
	final Handler uiHandler = new CommentMessageHandler(this);

	/** Forgets the picked photo and its uploaded address after a failed upload. */
	void resetPhotoLayout() {
		AppConfig.appKey = null;
		AppConfig.serverUrl = null;
		uploadedPhotoUrl = null;
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. ImagePathThread signals it
	 * once AppConfig.serverUrl holds the album path.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
				new LoadLocalImageTask(context).execute();
			}
		}
	};

	/**
	 * 读取相册图片的路径
	 */
	private class ImagePathThread extends Thread {

		private final Uri uri;

		ImagePathThread(Uri uri) {
			this.uri = uri;
		}

		@Override
		public void run() {
			// appKey receives the path even when it is empty; serverUrl is set only when the path
			// is usable.
			String url = getAbsoluteImagePath(uri);
			AppConfig.appKey = url;
			if (TextUtils.isEmpty(url)) {
				// The failure toast is posted to handler's thread rather than shown from this
				// worker thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(getActivity(),
								CommonUtils.getStringResource(getActivity(), R.string.operation_faile),
								Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			AppConfig.serverUrl = url;
			handler.sendEmptyMessage(0);
		}

		/**
		 * Reads MediaStore's DATA column from the first row. Returns null when there is no cursor,
		 * no row or no such column.
		 */
		private String getAbsoluteImagePath(Uri uri) {
			String imagePath = null;
			Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Reads the file path column; a provider without it leaves the path empty.
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column >= 0) {
						imagePath = cursor.getString(column);
					}
				}
				cursor.close();
			}
			return imagePath;
		}
	}

	/**
	 * 加载所选图片的缩略图并上传到服务器
	 */
	private class LoadLocalImageTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Used for resources; it shadows the fragment's own context field inside this task.
		 */
		private Context context;
		private Bitmap thumbnail;

		public LoadLocalImageTask(Context context) {

			this.context = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reads AppConfig.serverUrl once, so later changes to it do not affect this run.
			String urlTemp = AppConfig.serverUrl;

			if (!TextUtils.isEmpty(urlTemp)) {
				File file = new File(urlTemp);
				if (file.exists() && file.isFile()) {
					// A thumbnail is built only for an existing regular file; a null result from
					// decodeFile passes through scalePhoto as null.
					thumbnail = scalePhoto(BitmapFactory.decodeFile(urlTemp), 88, 88);
				}

				boolean status = false;
				int retryCount = 0;
				// retryCount counts failures, so the attempts run with counts 0, 1, 2 and 3: four
				// tries at most.
				while (!status && retryCount <= uploadRetryCount) {
					// 上传失败则重试
					if (!uploadPhoto(urlTemp)) {
						retryCount++;
					} else {
						status = true;
					}
				}
				// Drops any address left from an earlier upload when every attempt failed.
				if (!status) {
					uploadedPhotoUrl = null;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. The thumbnail appears whether or not the upload succeeded; a
			// null thumbnail leaves the "+" placeholder.
			if (thumbnail != null) {
				photoImage.showDrawable(new BitmapDrawable(context.getResources(), thumbnail));
				photoImage.setVisibility(View.VISIBLE);
				photoLabel.setText("");
			}
		}

		/**
		 * Forces the bitmap to width by height dp at the screen density, ignoring its aspect
		 * ratio. At density 2.0, 88 becomes (int)(176 + 0.5) = 176 px.
		 */
		private Bitmap scalePhoto(Bitmap bitmap, int width, int height) {
			if (bitmap == null) {
				return null;
			}

			float scale = context.getResources().getDisplayMetrics().density;

			final int imageWidth = (int) (width * scale + 0.5f);
			final int imageHeight = (int) (height * scale + 0.5f);

			if ((bitmap.getWidth() != imageWidth) || (bitmap.getHeight() != imageHeight)) {
				Bitmap originalBM = bitmap;
				bitmap = Bitmap.createScaledBitmap(originalBM, imageWidth, imageHeight, false);
				// createScaledBitmap can return the same object, so the original is recycled only
				// when a new copy was made.
				if (originalBM != bitmap) {
					originalBM.recycle();
				}
			}
			return bitmap;
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Shared by both HTTP callbacks and the LoadingCancelListener callback; the dialog is
		// null-checked first.
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}
}
