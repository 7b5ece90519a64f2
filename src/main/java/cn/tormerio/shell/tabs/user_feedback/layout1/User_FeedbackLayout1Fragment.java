/*
 * Runs a feedback form where the user types a title and a description, may attach a gallery image
 * or a camera photo, and submits. onClick validates the fields, then sumbitData either starts
 * FeedbackSubmitTask when a local image path is stored in AppConfig.serverUrl or posts the form at
 * once through postData. The reply to that post comes back to httpRequestDidFinish or
 * httpRequestDidFail. Image choice goes through takePhoto or a gallery intent and ends in
 * onActivityResult, which sets AppConfig.serverUrl and the mShowBitmap preview. ImagePathHandler
 * reads and writes the same state. The views exist only after onCreateView, so every other method
 * depends on it having run.
 */
package cn.tormerio.shell.tabs.user_feedback.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.Toast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class User_FeedbackLayout1Fragment extends AppsFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * Preview of the chosen image. ImagePathHandler draws it, so it must be set before that
	 * handler gets its message. It is dropped after a successful submit and when the view is
	 * destroyed.
	 */
	public Bitmap mShowBitmap;
	/**
	 * This class only clears it: it is reset after a successful submit and dropped in
	 * onDestroyView and onDestroy.
	 */
	public Bitmap mtempBitmap;
	public int mChooseTab = 3;
	Context mContext;
	private Resources resources;
	private String upImagePath;

	/**
	 * Equal to Activity.RESULT_CANCELED, so onActivityResult returns early on a cancelled pick or
	 * capture.
	 */
	public static final int NONE = 0;
	/**
	 * Kinds of result that onActivityResult tells apart; the launch sites put the kind in the last
	 * decimal digit of the request code.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2;// 选择相册
	public static final int PHOTORESOULT = 3;
	private final int REFLEASHVIEW = 1;
	private final int MAX_IMAGEDATA_LEN = 500000;// 最大图片长度
	private final String tempPath = "northwind_temp.jpg";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Folder for camera photos, fixed from the external storage root when the class loads;
	 * takePhoto creates it on demand.
	 */
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/northwind_app";

	String email;
	String phone;
	String title;
	String ShortDescription;
	String AppointmentDate;
	/**
	 * Server address of an uploaded image. postPhotofile fills it from the reply's url field,
	 * postData sends it as imageURL, and it is reset after a successful submit.
	 */
	String URLupload = null;
	EditText mEnquiryShowTitle;
	EditText mEnquiryShortDescriptionShow;

	Button mEnquirySumbit;
	public Calendar calendar;
	/**
	 * Progress dialog shown while a post is pending; it is given this fragment as its
	 * LoadingCancelListener.
	 */
	protected LoadingDialog loginDialog;

	ImageView mShowImage;
	private Button mUpload;
	private Button mTakePhoto;

	private LinearLayout user_feedback_LinearLayout;

	// 对框框里面的字符进行监听
	public void LimiteWord() {
		// The fields come from onCreateView, so this must run after it. Each call adds another
		// pair of watchers.
		mEnquiryShowTitle.addTextChangedListener(new TitleLimitWatcher(this));
		mEnquiryShortDescriptionShow.addTextChangedListener(new DescriptionLimitWatcher(this));
	}

	/**
	 * Built with the fragment, so it handles messages on the thread that constructs the fragment.
	 */
	final Handler mHandler = new ImagePathHandler(this);

	/**
	 * Binds the views, routes the three buttons to onClick and builds the loading dialog before
	 * initView styles those buttons. mContext and resources stay null until this runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 引用布局文件
		View view = inflater.inflate(
				R.layout.fragment_tabs_user_feedback_layout1_view, container,
				false);

		// 获取Resources用于获取资源文件
		mContext = this.getActivity();
		resources = mContext.getResources();
		mShowImage = (ImageView) view.findViewById(R.id.user_feedback_thum_image);
		mUpload = (Button) view.findViewById(R.id.user_feedback_push_photo);
		mTakePhoto = (Button) view.findViewById(R.id.user_feedback_take_photo);
		mEnquiryShowTitle = (EditText) view
				.findViewById(R.id.user_feedback_show_title);
		mEnquiryShortDescriptionShow = (EditText) view
				.findViewById(R.id.user_feedback_short_description_show);
		
		mEnquirySumbit = (Button) view
				.findViewById(R.id.user_feedback_mysumbit);
		mTakePhoto.setOnClickListener(this);
		mUpload.setOnClickListener(this);
		mEnquirySumbit.setOnClickListener(this);
		loginDialog = new LoadingDialog(getActivity(), this);
		
		initView();
		return view;
	}

	public void initView() {
		Bitmap imagesBG1 = null;
		Bitmap imagesBG2 = null;

		// The skin name picks the asset folder: for skin "blue" the path is
		// assets/projectinfo/www/css/skin-blue/images/form-btn-bg-01.png. The 01 image styles the
		// photo and upload buttons, and the 02 image styles the submit button.
		String btnBgPath1 = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/form-btn-bg-01.png";

		String btnBgPath2 = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/form-btn-bg-02.png";

		imagesBG1 = BitmapStore.getInstance().loadCachedBitmap(mContext,
				btnBgPath1);
		imagesBG2 = BitmapStore.getInstance().loadCachedBitmap(mContext,
				btnBgPath2);

		mTakePhoto.setBackgroundDrawable(new BitmapDrawable(imagesBG1));

		mUpload.setBackgroundDrawable(new BitmapDrawable(imagesBG1));

		mEnquirySumbit.setBackgroundDrawable(new BitmapDrawable(imagesBG2));
	}

	/**
	 * Called when the post cannot complete. It enables the submit button again and closes the
	 * loading dialog before the failure dialog opens, so the user can retry.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest mHttpRequest, String msg) {
		// 再次设置发送按钮为可点击
		mEnquirySumbit.setEnabled(true);

		onCancelLoadingDialog();
		// 后台访问错误，弹出提示框
		final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
		buttonDialog.show();
		buttonDialog.setMessage(R.string.sumbit_faile);
		buttonDialog.setButtonText(R.string.sure);
		buttonDialog.setDialogListener(new SubmitFailedListener(this, buttonDialog));
	}

	/**
	 * Treats the post as successful only when the reply parses and its isSuccess is 1. An empty
	 * reply, a missing key or a parse error all take the failure branch. Either way the submit
	 * button is enabled again.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest mHttpRequest,
			String feedbackUrl, String msg) {
		boolean isSuccessfull = false;

		onCancelLoadingDialog();

		// 成功获取后台传回的数据
		if (!TextUtils.isEmpty(msg)) {
			try {
				// Keeps the text from the first "{" and drops the last character, so the reply is
				// taken to be wrapped with one trailing character after the JSON object; a reply
				// with no "{" is a failure.
				msg = msg.substring(msg.indexOf("{"), msg.length() - 1);

				JSONObject jsonobject = new JSONObject(msg);
				if (jsonobject.getInt("isSuccess") == 1) {
					isSuccessfull = true;
				} else {
					isSuccessfull = false;
				}

			} catch (Exception e) {
				isSuccessfull = false;
			}
		}
		// Success resets the form and the shared image state, so the next submission starts
		// without the old image or upload URL.
		if (isSuccessfull) {
			// 弹出出示框
			final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
			buttonDialog.show();
			buttonDialog.setMessage(R.string.sumbit_sucess);
			buttonDialog.setButtonText(R.string.sure);
			buttonDialog.setDialogListener(new SubmitSucceededListener(this, buttonDialog));

			// 清空界面并清空变量
			mEnquiryShowTitle.setText("");
			mEnquiryShortDescriptionShow.setText("");
			mShowImage.setBackgroundResource(R.drawable.no_img);
			mShowBitmap = null;
			mtempBitmap = null;
			AppConfig.appKey = null;
			AppConfig.serverUrl = null;
			URLupload = null;
			// 再次设置发送按钮为可点击
			mEnquirySumbit.setEnabled(true);

		} else {
			// 弹出出示框
			final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
			buttonDialog.show();
			buttonDialog.setMessage(R.string.sumbit_faile);
			// No button text is set on this dialog, unlike the other failure dialog.
			buttonDialog.setDialogListener(new SubmitFailedFinishListener(this, buttonDialog));
			// 再次设置发送按钮为可点击
			mEnquirySumbit.setEnabled(true);
		}
	}

	/**
	 * Builds the form for tabs_addFeedback.action and hands it to HttpRequest with this fragment
	 * as listener, so the reply arrives in httpRequestDidFinish or httpRequestDidFail. The stored
	 * token is sent as both askedBy and token, with null passed as its default. The method returns
	 * true in every case, including when the request throws.
	 */
	final boolean postData(String imagePath, String Title,
			String shortDescription, String URLupload) {
		String server = AppsDataInfo.getInstance(getActivity()).getServer();
		String url;
		url = server + "/Apps123/tabs_addFeedback.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		map.put("appId", AppsProjectInfo.getInstance(getActivity()).getAppID());
		map.put("emailSubject", Title);
		String token = (String) PreferenceUtils.getPreference(mContext,
				"tokenFile", "token", null, 5);
		map.put("askedBy", token);
		map.put("token", token);
		map.put("question", shortDescription);
		map.put("imageURL", URLupload);

		try {
			// Shows the progress dialog only if it is not already up, so a repeated call does not
			// open a second one.
			if (!loginDialog.isShowing()) {
				loginDialog.showWithMessage(CommonUtils.getStringResource(
						mContext, R.string.sumbiting));
			}
			new HttpRequest(getActivity()).post(this, url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	// 上传图片到后台
	final boolean postPhotofile(String imagePath) {
		// Uploads the image as multipart field file to upload_uploadFile.action and blocks on the
		// reply, so it must run off the main thread. It returns the reply's status and stores its
		// url in URLupload. An empty path returns false without a request, and a path to a missing
		// file still sends a request with no file part.
		boolean res = false;
		StringBuffer sb = new StringBuffer();
		String server = AppsDataInfo.getInstance(getActivity()).getServer();
		String urlstr = server + "/Apps123/upload_uploadFile.action";
		MultipartEntity multipartRequestEntity = new MultipartEntity();
		try {
			if (!TextUtils.isEmpty(imagePath)) {
				File dataFile = new File(imagePath);
				if (dataFile.exists()) {
					multipartRequestEntity.addPart("file", new FileBody(dataFile));
				}
				HttpPost post = new HttpPost(urlstr);
				post.setEntity(multipartRequestEntity);
				HttpResponse response = new DefaultHttpClient().execute(post);
				HttpEntity instream = response.getEntity();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream.getContent()));
				String line;
				// Lines are joined without separators, so a reply spread over several lines reads
				// as one JSON text.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				String s = sb.toString();

				if (!TextUtils.isEmpty(s)) {
					JSONObject jsonobject = new JSONObject(s);
					// URLupload is cleared before reading, so a missing status or url throws,
					// leaves it null and makes the method return false. Example: the reply
					// {"status":true,"url":"u"} returns true and sets URLupload to u.
					URLupload = null;
					res = jsonobject.getBoolean("status");
					URLupload = jsonobject.getString("url");

				} else {
					res = false;
				}
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 从相册选择图片
		case R.id.user_feedback_push_photo:

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);// 调用android的图库
			// The request code packs this fragment's tag with the result kind in the last digit,
			// so a tag of 7 gives 72. getUniqueTag must return a decimal integer, or parseInt
			// throws here. When the activity is embedded in a parent, the parent starts the
			// picker.
			int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 2;
			if (getActivity().getParent() == null)
				getActivity().startActivityForResult(intent, requestCode);
			else
				getActivity().getParent().startActivityForResult(intent,
						requestCode);

			break;

		case R.id.user_feedback_take_photo:
			takePhoto();
			break;

		// 发送按钮
		case R.id.user_feedback_mysumbit:

			// Disabled at once so a second tap cannot submit twice. Every validation failure below
			// enables it again, and the HTTP callbacks do so after a post.
			mEnquirySumbit.setEnabled(false);
			CommonUtils.hideSoftKeyboard(getActivity(), mEnquiryShowTitle
					.getWindowToken());
			CommonUtils.hideSoftKeyboard(getActivity(),
					mEnquiryShortDescriptionShow.getWindowToken());

			// 对标题进行校验
			if (TextUtils.isEmpty(mEnquiryShowTitle.getText().toString())) {

				createDialog(getResources().getString(
						R.string.title_can_not_be_empty));
				mEnquirySumbit.setEnabled(true);
				break;
			}
			// Titles are capped at 20 half-width units, the same limit TitleLimitWatcher keeps
			// while typing.
			if (CommonUtils.getHalfWidthLength(mEnquiryShowTitle.getText()
					.toString()) > 20) {
				createDialog(mContext.getResources().getString(
						R.string.title_can_not_exceed_40_characters));
				mEnquirySumbit.setEnabled(true);
				break;
			}
			if (TextUtils.isEmpty(mEnquiryShortDescriptionShow.getText()
					.toString())) {
				createDialog(mContext.getResources().getString(
						R.string.quick_can_not_be_empty));
				mEnquirySumbit.setEnabled(true);
				break;
			}
			// Descriptions are capped at 100 half-width units, while DescriptionLimitWatcher
			// allows up to 512 by its byte count, so typed text can still be rejected here.
			if (CommonUtils.getHalfWidthLength(mEnquiryShortDescriptionShow
					.getText().toString()) > 100) {
				createDialog(mContext.getResources().getString(
						R.string.description_can_not_exceed_200_characters));
				mEnquirySumbit.setEnabled(true);
				break;
			}

			sumbitData();
			break;

		}
	}
	/**
	 * Shows a message dialog whose submit button closes it; the validation errors in onClick use
	 * it.
	 */
	private void createDialog(String msg) {
		// 弹出提示框
		final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
		buttonDialog.show();
		buttonDialog.setMessage(msg);
		buttonDialog.setDialogListener(new DialogDismissListener(this, buttonDialog));
	}
	/**
	 * Without external storage only a toast appears. Otherwise the output path is stored in
	 * AppConfig.appKey before the camera starts, because onActivityResult reads it from there.
	 * Errors while preparing are only printed.
	 */
	private void takePhoto() {
		if (!ImageUtils.isSdCardAvailable()) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				File destDir = new File(MROOT_DIR);
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File photofile = new File(destDir, createPhotoName());
				AppConfig.appKey = photofile.getAbsolutePath();
				Uri uri = Uri.fromFile(photofile);

				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera write the image to that file, so the result intent
				// is not read for the photo.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				// Same request-code scheme as the gallery, with kind 1: a tag of 7 gives 71.
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				if (getActivity().getParent() == null)
					getActivity().startActivityForResult(intent, requestCode);
				else
					getActivity().getParent().startActivityForResult(intent,
							requestCode);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * A stored local image path sends the work to FeedbackSubmitTask. With none, the form is
	 * posted at once with the current URLupload.
	 */
	public void sumbitData() {

		title = mEnquiryShowTitle.getText().toString();

		ShortDescription = mEnquiryShortDescriptionShow.getText().toString();

		if (!TextUtils.isEmpty(AppConfig.serverUrl)) {
			FeedbackSubmitTask feedtask = new FeedbackSubmitTask(
					User_FeedbackLayout1Fragment.this, mContext);
			feedtask.execute();
		} else {
			boolean postData = postData(AppConfig.serverUrl, title,
					ShortDescription, URLupload);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the request code, so cancelling either picker returns without touching
		// the preview.
		if (resultCode == NONE)
			return;
		try {

			// 拍照
			if (requestCode == PHOTOHRAPH) {
				if (resultCode == Activity.RESULT_OK) {

					// The old path and preview are cleared first, so if the new photo cannot be
					// read the form is left with no image rather than the previous one.
					AppConfig.serverUrl = null;
					mShowImage.setBackgroundResource(R.drawable.no_img);

					if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
						mShowBitmap.isRecycled();
						mShowBitmap = null;
					}
					// appKey holds the path set by takePhoto. When it is empty the capture cannot
					// be found, and an error dialog ends the handling.
					if (TextUtils.isEmpty(AppConfig.appKey)) {
						final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
						buttonDialog.show();
						buttonDialog.setMessage(R.string.operation_faile);
						buttonDialog.setButtonText(R.string.sure);
						buttonDialog.setDialogListener(new OperationErrorListener(this, buttonDialog));

						return;
					}
					File file = new File(AppConfig.appKey);
					// Copying the path into serverUrl is what makes sumbitData take the
					// FeedbackSubmitTask branch.
					AppConfig.serverUrl = AppConfig.appKey;

					mShowBitmap = ImageUtils.decodeSampledBitmap(AppConfig.appKey,
							10);

					SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(
							mShowBitmap);
					Drawable bitmapDrawableTemp = new BitmapDrawable(
							softBitmap.get());
					mShowImage
							.setBackgroundDrawable(bitmapDrawableTemp);
				}

			}

			// 读取相册缩放图片
			if (requestCode == PHOTOGET) {

				if (data == null) {
					Toast.makeText(mContext, "data null", Toast.LENGTH_LONG)
							.show();
					return;
				}

				mShowImage.setBackgroundResource(R.drawable.no_img);

				if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
					mShowBitmap.isRecycled();
					mShowBitmap = null;
				}

				// The gallery image is loaded by PhotoLoadTask from the returned URI. serverUrl
				// stays empty here until ImagePathHandler sets it on receiving a path message.
				AppConfig.serverUrl = null;
				Uri uri = data.getData();
				PhotoLoadTask photoTask = new PhotoLoadTask(this, uri);
				photoTask.start();
			}
			// Reached only when no branch above returned early.
			super.onActivityResult(requestCode, resultCode, data);

		} catch (Exception e) {
			e.printStackTrace();

			// Any exception while handling a result ends in an operation-failed dialog.
			final ButtonDialog buttonDialog = new ButtonDialog(mContext, 1);
			buttonDialog.show();
			buttonDialog.setMessage(R.string.operation_faile);
			buttonDialog.setDialogListener(new ActivityErrorListener(this, buttonDialog));
		}
	}

	public String formatNum(int i) {
		// Pads to two digits: 7 gives 07, and 12 stays 12.
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	private String createPhotoName() {
		calendar = Calendar.getInstance();
		// The name is the year, then two-digit month, day, hour, minute and second, plus .jpg.
		// MONTH is zero-based, hence the +1. Two photos taken in the same second get the same
		// name.
		return String.valueOf(calendar.get(Calendar.YEAR))
				+ formatNum(calendar.get(Calendar.MONTH) + 1)
				+ formatNum(calendar.get(Calendar.DATE))
				+ formatNum(calendar.get(Calendar.HOUR_OF_DAY))
				+ formatNum(calendar.get(Calendar.MINUTE))
				+ formatNum(calendar.get(Calendar.SECOND)) + ".jpg";

	}

	public byte[] Bitmap2Bytes(Bitmap bm) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 does not change the bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public void onCancelLoadingDialog() {
		// loginDialog is built in onCreateView, so the null check covers calls that come before
		// it.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Clears both bitmap references along with the view.
	 */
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

	/**
	 * Repeats the bitmap clearing and hides the keyboard through both text fields, which must
	 * still exist at this point.
	 */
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
		CommonUtils.hideSoftKeyboard(getActivity(),
				mEnquiryShowTitle.getWindowToken());
		CommonUtils.hideSoftKeyboard(getActivity(),
				mEnquiryShortDescriptionShow.getWindowToken());
		super.onDestroy();
	}

	/**
	 * Adds nothing to the saved state; the chosen image path lives only in the static AppConfig
	 * fields.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

}
