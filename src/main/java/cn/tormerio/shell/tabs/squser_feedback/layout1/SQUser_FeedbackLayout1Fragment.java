/*
 * Feedback form screen: the user enters a title, a contact field and a description, may attach a
 * photo from the camera or the picker, and submits the form to the server. onClick validates the
 * fields one by one and re-enables the submit button on each rejection. sumbitData passes the form
 * to SubmitWithImageTask when AppConfig.serverUrl holds a picked image path, and otherwise calls
 * postData directly. postPhotofile uploads a file and keeps the returned url in URLupload, which
 * postData sends as imageURL. The photo path travels through the static fields AppConfig.appKey
 * and AppConfig.serverUrl; onActivityResult sets them, and a successful submission clears them.
 */
package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.PreferenceUtils;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SQUser_FeedbackLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	public Bitmap mShowBitmap;
	public Bitmap mtempBitmap;
	public int mChooseTab = 3;

	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Directory on external storage where camera photos are written. takePhoto creates it if it is
	 * missing.
	 */
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/acme_files";
	private AppsFitnessImageView mTakePhoto;
	EditText mEnquiryShowTitle;
	EditText mEnquiryShowPhone;
	EditText mEnquiryShortDescriptionShow;
	ImageView mShowImage;
	Button mEnquirySumbit;
	Context mContext;
	private Resources resources;
	protected LoadingDialog loginDialog;

	String title;
	String callAdress;
	String ShortDescription;

	private LinearLayout user_feedback_LinearLayout;
	private String upImagePath;
	RelativeLayout mSendImage;

	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2;// 从相册中选择
	public static final int PHOTORESOULT = 3;// 结果

	public Calendar calendar;

	String email;
	String phone;
	String AppointmentDate;

	private final int REFLEASHVIEW = 1;
	private final int MAX_IMAGEDATA_LEN = 500 * 1000;
	private final String tempPath = "acme_temp.jpg";
	/**
	 * Remote image link taken from the upload reply in postPhotofile and sent by postData as
	 * imageURL. It is reset to null after a successful submission.
	 */
	String URLupload = null;
	final Handler mHandler = new FeedbackHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_squser_feedback_layout1_view,
						container, false);
		mContext = getActivity();
		resources = mContext.getResources();

		mShowImage = (ImageView) view
				.findViewById(R.id.user_feedback_thum_image);
		mTakePhoto = (AppsFitnessImageView) view
				.findViewById(R.id.squser_feedback_take_photo);
		mEnquiryShowTitle = (EditText) view
				.findViewById(R.id.user_feedback_show_title);
		mEnquiryShortDescriptionShow = (EditText) view
				.findViewById(R.id.user_feedback_short_description_show);
		mEnquirySumbit = (Button) view
				.findViewById(R.id.user_feedback_mysumbit);
		mSendImage = (RelativeLayout) view
				.findViewById(R.id.sqlevel2_comment_sendimageButton);
		mSendImage.setOnClickListener(this);
		mEnquiryShowPhone = (EditText) view
				.findViewById(R.id.user_feedback_show_phone);
		mTakePhoto.setOnClickListener(this);
		mEnquirySumbit.setOnClickListener(this);
		loginDialog = new LoadingDialog(getActivity(), this);

		// Asks BitmapStore to load the skin's two button images.
		initView();

		return view;
	}

	private void createDialog(String message) {
		// One-button dialog whose button only closes it. The message is set after show().
		final ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setMessage(message);
		dialog.setListener(new DialogClickListener() {

			@Override
			public void doClick(View v) {
				dialog.cancel();
			}
		});
	}

	/** 名字 */
	private String createPhotoName() {
		// Builds yyyyMMddHHmmss.jpg from the current time. Calendar.MONTH is zero-based, hence the
		// +1. Example: month index 2, day 5, 9:07:02 gives the year followed by 0305090702.jpg.
		// Two photos taken in the same second get the same name.
		calendar = Calendar.getInstance();
		String photoName = String.valueOf(calendar.get(Calendar.YEAR))
				+ formatNum(calendar.get(Calendar.MONTH) + 1)
				+ formatNum(calendar.get(Calendar.DAY_OF_MONTH))
				+ formatNum(calendar.get(Calendar.HOUR_OF_DAY))
				+ formatNum(calendar.get(Calendar.MINUTE))
				+ formatNum(calendar.get(Calendar.SECOND)) + ".jpg";
		return photoName;
	}

	/** Bitmap to byte[] */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** 限制输入字数 */
	public void LimiteWord() {
		// Adds one watcher per input. A second call adds another set of watchers instead of
		// replacing the first.
		mEnquiryShowTitle
				.addTextChangedListener(new TitleLimitWatcher(this));
		mEnquiryShowPhone
				.addTextChangedListener(new PhoneLimitWatcher(this));
		mEnquiryShortDescriptionShow
				.addTextChangedListener(new DescriptionLimitWatcher(this));
	}

	public String formatNum(int item) {
		// Pads values 0 to 9 to two digits, e.g. 7 becomes "07" and 12 stays "12".
		return item < 10 ? "0" + item : String.valueOf(item);
	}

	final boolean postData(String type, String title, String phone,
			String description, String path) {
		// Sends the form through HttpRequest. The outcome arrives later in this fragment's
		// httpRequestDidFinish or httpRequestDidFail. The method returns true whatever happens, so
		// callers learn the result only from those callbacks.
		String url = AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/Apps123/tabs_addFeedback.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId()); // 栏目ID
		map.put("appId", AppsProjectInfo.getInstance(getActivity()).getAppID()); // 方案ID
		map.put("subject", title);
		// The same stored token is sent as both askedBy and token.
		String token = (String) PreferenceUtils.getPreference(mContext,
				"tokenFile", "token", null, 5);
		map.put("askedBy", token);
		map.put("token", token);
		// The contact field's text goes out under the emailSubject key.
		map.put("emailSubject", phone);
		map.put("question", description);
		map.put("imageURL", path);
		try {
			// 弹出进度框
			if (!loginDialog.isShowing())
				loginDialog.showWithMessage(CommonUtils.getStringResource(
						mContext, R.string.sumbiting));
			HttpRequest request = new HttpRequest(getActivity());
			// An exception thrown here is only printed. The progress dialog may already be showing
			// at that point.
			request.send(this, url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	final boolean postPhotofile(String filePath) {
		// Uploads the file as multipart part "file" and reads the whole reply into one string. The
		// call blocks on the network, so it must run off the main thread. An empty path returns
		// false without sending anything, and any exception also returns false.
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		String imageIP = AppsDataInfo.getInstance(getActivity()).getServer();
		String url = imageIP + "/Apps123/upload_uploadFile.action";
		MultipartEntity entity = new MultipartEntity();
		try {
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				// A missing file is not treated as an error; the request is still sent, only
				// without the file part.
				if (file.exists()) {
					entity.addPart("file", new FileBody(file));
				}
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(entity);
				HttpResponse response = new DefaultHttpClient()
						.execute(httpPost);
				InputStream in = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				if (!TextUtils.isEmpty(sb.toString())) {
					JSONObject jsonObject = new JSONObject(sb.toString());
					// URLupload is cleared before the reply is read, so it stays null if getString
					// throws. In that case the catch turns the result into false.
					URLupload = null;
					result = jsonObject.getBoolean("status");
					URLupload = jsonObject.getString("url");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.squser_feedback_take_photo: {
			// Item one shows the albums text (tag 0) and item two the camera text (tag 1).
			final ItemsDialog itemsDialog = new ItemsDialog(mContext);
			itemsDialog.enableOutsideCancel();
			itemsDialog.show();
			itemsDialog.setItemOneText(mContext.getResources().getString(
					R.string.albums));
			itemsDialog.setItemTwoText(mContext.getResources().getString(
					R.string.camera));
			itemsDialog.setListener(new ItemClickListener(mContext) {
				@Override
				public void doClick(View v) {
					// Tag 1 is the second item, which is set to the camera text, and it opens the
					// camera; tag 0 opens the picker.
					if (v.getTag().equals(1)) {
						takePhoto();
					} else if (v.getTag().equals(0)) {
						Intent intent;
						// Below API 19 the generic ACTION_GET_CONTENT picker is used. From API 19
						// on, ACTION_OPEN_DOCUMENT is used, restricted to openable content.
						if (Build.VERSION.SDK_INT < 19) {
							intent = new Intent(
									Intent.ACTION_GET_CONTENT);
							intent.setType(IMAGE_UNSPECIFIED);
						} else {
							intent = new Intent(
									Intent.ACTION_OPEN_DOCUMENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType(IMAGE_UNSPECIFIED);
						}
						// Started from the fragment, so the result comes back to this fragment's
						// onActivityResult with code PHOTOGET.
						startActivityForResult(intent, PHOTOGET);
					}
					itemsDialog.cancel();
				}
			});
		}
			break;
		case R.id.user_feedback_mysumbit:
			// The button is disabled first so a double tap cannot submit twice. Each rejecting
			// branch below re-enables it, and after a send the HTTP callbacks do.
			mEnquirySumbit.setEnabled(false);
			CommonUtils.hideSoftKeyboard(getActivity(),
					mEnquiryShowTitle.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),
					mEnquiryShortDescriptionShow.getWindowToken());

			if (TextUtils.isEmpty(mEnquiryShowTitle.getText().toString())) {
				createDialog(getResources().getString(
						R.string.title_can_not_be_empty));
				mEnquirySumbit.setEnabled(true);
			} else {
				// Checks run in order: title at most 20, contact at most 120, description at most
				// 100, each measured by getHalfWidthLength. The first check that fails shows its
				// dialog and ends the validation.
				int index = CommonUtils
						.getHalfWidthLength(mEnquiryShowTitle.getText()
								.toString());
				if (index > 20) {
					createDialog(mContext.getResources().getString(
							R.string.title_can_not_exceed_40_characters));
					mEnquirySumbit.setEnabled(true);
				} else {
					if (TextUtils.isEmpty(mEnquiryShowPhone.getText()
							.toString())) {
						createDialog(mContext.getResources().getString(
								R.string.quick_can_not_be_phone));
						mEnquirySumbit.setEnabled(true);
					} else {
						index = CommonUtils
								.getHalfWidthLength(mEnquiryShowPhone
										.getText().toString());
						if (index > 120) {
							createDialog(mContext
									.getResources()
									.getString(
											R.string.description_can_not_exceed_120_pboe));
							mEnquirySumbit.setEnabled(true);
						} else {
							if (TextUtils.isEmpty(mEnquiryShortDescriptionShow
									.getText().toString())) {
								createDialog(mContext.getResources().getString(
										R.string.quick_can_not_be_empty));
								mEnquirySumbit.setEnabled(true);
							} else {
								index = CommonUtils
										.getHalfWidthLength(mEnquiryShortDescriptionShow
												.getText().toString());
								if (index > 100) {
									createDialog(mContext
											.getResources()
											.getString(
													R.string.description_can_not_exceed_200_characters));
									mEnquirySumbit.setEnabled(true);
								} else {
									sumbitData();
								}
							}
						}
					}
				}
			}
			break;

		default:
			break;
		}

	}

	final void takePhoto() {
		// Without external storage only a toast is shown and no camera is launched.
		boolean sdExsist = ImageUtils.isSdCardAvailable();
		if (!sdExsist) {
			Toast.makeText(mContext, R.string.no_sdcard,
					Toast.LENGTH_LONG).show();
		} else {
			try {
				File vFile = new File(MROOT_DIR);
				if (!vFile.exists()) {
					vFile.mkdirs();
				}
				// 打开照相
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				File file = new File(vFile, createPhotoName());
				// The absolute path is kept in the static AppConfig.appKey so onActivityResult can
				// find the captured file.
				AppConfig.appKey = file.getAbsolutePath();
				Uri uri = Uri.fromFile(file);
				cameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION,
						0);
				// uri路径下
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// 照相后返回本Activity -- onActivityResult
				int requestCode = Integer.parseInt(getUniqueTag()) * 10
						+ PHOTOHRAPH;
				// When this activity is nested in a parent, the parent starts the camera and
				// receives the result.
				if (getActivity().getParent() == null) {
					getActivity().startActivityForResult(cameraIntent,
							requestCode);
				} else {
					getActivity().getParent().startActivityForResult(
							cameraIntent, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	};

	public void initView() {
		// Both paths depend on the current home page skin name.
		String mSetsendcommentColse = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/form-btn-bg-01.png";
		String mSetsendcommentOpen = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/form-btn-bg-02.png";
		BitmapStore
				.getInstance()
				.loadCachedBitmap(mContext, mSetsendcommentColse);
		BitmapStore
				.getInstance()
				.loadCachedBitmap(mContext, mSetsendcommentOpen);
	}

	public void sumbitData() {
		// The inputs are copied into fields before either submit path reads them.
		title = mEnquiryShowTitle.getText().toString();
		callAdress = mEnquiryShowPhone.getText().toString();
		ShortDescription = mEnquiryShortDescriptionShow.getText().toString();
		// A non-empty serverUrl means a local image path was picked, so SubmitWithImageTask takes
		// over. Otherwise postData sends the form with the current URLupload.
		if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
			new SubmitWithImageTask(this, mContext).execute();
		} else if (TextUtils.isEmpty(AppConfig.serverUrl)) {
			postData(AppConfig.serverUrl, title, callAdress,
					ShortDescription, URLupload);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 equals Activity.RESULT_CANCELED, so a cancelled camera or picker returns
		// without touching the form.
		if (resultCode == NONE)
			return;
		try {
			// 拍照
			if (requestCode == PHOTOHRAPH) {
				if (resultCode == getActivity().RESULT_OK) {
					// serverUrl is cleared first, so a capture without a recorded path leaves no
					// stale image path behind.
					AppConfig.serverUrl = null;
					mShowImage.setBackgroundResource(R.drawable.no_img);
					if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
						mShowBitmap.isRecycled();
						mShowBitmap = null;
						mShowImage.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(AppConfig.appKey)) {
						File tempFile = new File(AppConfig.appKey);
						// From here on sumbitData treats the captured file as an attachment.
						AppConfig.serverUrl = AppConfig.appKey;
						mShowBitmap = ImageUtils
								.decodeSampledBitmap(AppConfig.appKey, 10);
						SoftReference<Bitmap> weakBitmap = new SoftReference<Bitmap>(
								mShowBitmap);
						mShowImage.setVisibility(View.VISIBLE);
						mShowImage
								.setBackgroundDrawable(new BitmapDrawable(weakBitmap.get()));

					} else {
						final ButtonDialog dialog = new ButtonDialog(
								mContext, 1);
						dialog.show();
						dialog.setMessageRes(R.string.operation_faile);
						dialog.setOkText(R.string.sure);
						dialog.setListener(new DialogClickListener() {
							@Override
							public void doClick(View v) {
								dialog.cancel();
							}
						});
						// Without a recorded path there is no image to show, so the method returns
						// before super.onActivityResult.
						return;
					}
				}
			}
			if (requestCode == PHOTOGET) {
				// A picker result without data shows a toast and changes nothing else.
				if (data == null) {
					Toast.makeText(mContext, "data null", Toast.LENGTH_LONG)
							.show();
					return;
				}
				mShowImage.setBackgroundResource(R.drawable.no_img);
				if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
					mShowImage.setVisibility(View.VISIBLE);
					mShowBitmap.isRecycled();
					mShowBitmap = null;
				}
				// The old image path is cleared before ImageUriLoadTask receives the new Uri.
				AppConfig.serverUrl = null;
				final Uri imageURI = data.getData();

				new ImageUriLoadTask(this, imageURI).start();
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			// Any exception while handling a result ends in the generic operation-failed dialog.
			e.printStackTrace();
			final ButtonDialog dialog = new ButtonDialog(mContext, 1);
			dialog.show();
			dialog.setMessageRes(R.string.operation_faile);
			dialog.setListener(new DialogClickListener() {

				@Override
				public void doClick(View v) {
					dialog.cancel();
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
			mShowBitmap.isRecycled();
			mShowBitmap = null;
		}
		if (mtempBitmap != null && !mtempBitmap.isRecycled()) {
			mtempBitmap.isRecycled();
			mtempBitmap = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
			mShowBitmap.isRecycled();
			mShowBitmap = null;
		}
		if (mtempBitmap != null && !mtempBitmap.isRecycled()) {
			mtempBitmap.isRecycled();
			mtempBitmap = null;
		}

		// Hides the keyboard for all three inputs before the fragment goes away.
		CommonUtils.hideSoftKeyboard(getActivity(),
				mEnquiryShowTitle.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(),
				mEnquiryShortDescriptionShow.getWindowToken());
		CommonUtils.hideSoftKeyboard(mContext,
				mEnquiryShowPhone.getWindowToken());
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestCode, String response) {
		onCancelLoadingDialog();
		// 解析返回结果，成功{"isSuccess":1}，失败{"isSuccess":0}
		String rst = "";
		boolean mIsSuccess = false;
		// A null or empty response skips parsing and counts as failure.
		if (!TextUtils.isEmpty(response)) {
			try {
				// 获取输出结果中{和}内所包含的字符串
				rst = response.substring(response.indexOf("{"),
						response.length() - 1);

				JSONObject rstObj = new JSONObject(rst);
				int isSuccess = rstObj.getInt("isSuccess"); // 成功1，失败0
				if (isSuccess == 1) // 提交成功
					mIsSuccess = true;
				else
					// 提交失败
					mIsSuccess = false;
			} catch (Exception e) {
				mIsSuccess = false;
			}
		}

		if (mIsSuccess) {
			final ButtonDialog dialog = new ButtonDialog(mContext, 1);
			dialog.show();
			dialog.setMessageRes(R.string.sumbit_sucess);
			dialog.setOkText(R.string.sure);
			dialog.setListener(new DialogClickListener() {
				@Override
				public void doClick(View v) {
					dialog.cancel();
				}
			});
			// On success the form, the preview and the static image paths are reset, so the next
			// submission starts without an attachment.
			mEnquiryShowTitle.setText("");
			mEnquiryShowPhone.setText("");
			mEnquiryShortDescriptionShow.setText("");
			mShowImage.setBackgroundResource(R.drawable.no_img);
			mShowImage.setVisibility(View.GONE);
			mShowBitmap = null;
			mtempBitmap = null;
			AppConfig.appKey = null;
			AppConfig.serverUrl = null;
			URLupload = null;
			mEnquirySumbit.setEnabled(true);
		} else {

			final ButtonDialog dialog = new ButtonDialog(mContext, 1);
			dialog.show();
			dialog.setMessageRes(R.string.sumbit_faile);
			dialog.setListener(new DialogClickListener() {

				@Override
				public void doClick(View v) {
					dialog.cancel();
				}
			});
			// On failure the entered text is kept so the user can submit again.
			mEnquirySumbit.setEnabled(true);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest,
			String requestCode) {
		// A network failure re-enables submit and keeps the form contents for a retry.
		mEnquirySumbit.setEnabled(true);
		onCancelLoadingDialog();

		final ButtonDialog dialog = new ButtonDialog(mContext, 1);
		dialog.show();
		dialog.setMessageRes(R.string.sumbit_faile);
		dialog.setOkText(R.string.sure);
		dialog.setListener(new DialogClickListener() {

			@Override
			public void doClick(View v) {
				dialog.cancel();
			}
		});
	}
}
