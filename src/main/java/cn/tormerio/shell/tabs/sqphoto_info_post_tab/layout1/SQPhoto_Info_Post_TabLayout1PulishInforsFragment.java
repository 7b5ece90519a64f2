/*
 * Lets a member write a post for this tab. onCreateView connects the supply and demand tabs, the
 * picture and the submit button to one PublishClickListener. A camera or gallery picture comes
 * back through onActivityResult, whose path is kept in the static AppConfig.serverUrl. That path
 * is uploaded by uploadImage, which runs from ImageUploadTask or ImagePathResolveThread and stores
 * the server's address in uploadedUrl. publishInFors then posts the form. httpRequestDidFinish and
 * httpRequestDidFail close the loading dialog, re-enable submit and show the outcome in a
 * one-button dialog.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.utilities.StorageUtils;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Publishing a supply or demand post of the post tab: title, phone, description and a picture
 * (uploaded first, when one is chosen), sent as a new post of the tab through tabs_addComment.
 * A published post is broadcast ("sqpublish" + app id) so that the posts lists reload; the
 * member's own posts open from here.
 */
@SuppressLint("ValidFragment")
public class SQPhoto_Info_Post_TabLayout1PulishInforsFragment extends AppsNormalFragment implements HttpRequestListener,
		LoadingCancelListener {
	Context context;
	LoadingDialog loadingDialog;
	TextView supplyTab;
	TextView buyTab;
	/** Sent as supplyAndDemand: 2 supply, 1 demand. */
	boolean isSupplyTab = true;
	/**
	 * Starts at 2 so that it agrees with isSupplyTab being true.
	 */
	int selectedTab = 2;
	EditText titleEdit;
	EditText phoneEdit;
	EditText contentEdit;
	TextView submitButton;
	AppsFitnessImageView publishImage;
	/** Address of the uploaded picture; null while none is uploaded. */
	String uploadedUrl;
	/**
	 * Built as the fragment is created, so it posts to the looper of the thread that created the
	 * fragment.
	 */
	final Handler handler = new PublishImageHandler(this);
	/**
	 * Set in onCreate, so it is null until then.
	 */
	private String publishUrl;

	public SQPhoto_Info_Post_TabLayout1PulishInforsFragment() {
		super();
	}

	public SQPhoto_Info_Post_TabLayout1PulishInforsFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		// The post goes to the server address of AppsDataInfo, followed by the tabs_addComment
		// action.
		publishUrl = AppsDataInfo.getInstance(context).getServer() + "/Apps123/tabs_addComment.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqphoto_info_post_tab_layout1_publish, container, false);
		supplyTab = (TextView) view.findViewById(R.id.publish_supply);
		buyTab = (TextView) view.findViewById(R.id.publish_buy);
		titleEdit = (EditText) view.findViewById(R.id.publish_title);
		phoneEdit = (EditText) view.findViewById(R.id.publish_phone);
		contentEdit = (EditText) view.findViewById(R.id.publish_content);
		publishImage = (AppsFitnessImageView) view.findViewById(R.id.publish_image);
		submitButton = (TextView) view.findViewById(R.id.publish_submit);
		PublishClickListener listener = new PublishClickListener(this);
		supplyTab.setOnClickListener(listener);
		buyTab.setOnClickListener(listener);
		publishImage.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
		view.findViewById(R.id.publish_my_posts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQPhoto_Info_Post_TabLayout1MyPostsFragment myPosts = new SQPhoto_Info_Post_TabLayout1MyPostsFragment();
				// The my-posts page is pushed first and then given this tab's fragmentInfo.
				navigationFragment.pushNext(myPosts, true);
				myPosts.fragmentInfo = fragmentInfo;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on each resume, because other pages in the stack may have changed
		// it.
		setTitle(context.getResources().getString(R.string.sq_publish));
	}

	/** A one-button dialog with the message. */
	void showDialog(String message) {
		ButtonDialog dialog = new ButtonDialog(context, 1);
		dialog.show();
		dialog.setMessage(message);
		dialog.setSubmitTextRes(R.string.sure);
		dialog.setListener(new PublishTipListener(this, dialog));
	}

	/** Forgets the chosen and uploaded picture. */
	void clearSelectedImage() {
		// Clears both the uploaded address and the shared local path, so the next post starts
		// without a picture.
		uploadedUrl = null;
		AppConfig.serverUrl = null;
	}

	/** Takes a photo with the camera into the app's folder; onActivityResult uploads it. */
	void openCamera() {
		// Without external storage, the camera is not started and a notice dialog is shown
		// instead.
		if (!StorageUtils.hasSdCard()) {
			ButtonDialog dialog = new ButtonDialog(context, 1);
			dialog.show();
			dialog.setMessageRes(R.string.no_sdcard);
			dialog.setSubmitTextRes(R.string.sure);
			dialog.setListener(new PublishNoticeListener(this, dialog));
			return;
		}
		// The photo folder is named after the package and sits under the external storage root. It
		// is created when it is missing.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File photoFile = new File(dir, MainTools.createPhotoName());
		// The camera writes to the "output" Uri and returns no path. The path is therefore kept in
		// the static AppConfig.appKey for onActivityResult to read back.
		AppConfig.appKey = photoFile.getAbsolutePath();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(photoFile));
		// getUniqueTag() must parse as an int. For example, tag "3" gives request code 31.
		int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
		// An activity hosted inside a parent activity starts the camera through that parent.
		if (getActivity().getParent() == null) {
			getActivity().startActivityForResult(intent, requestCode);
		} else {
			getActivity().getParent().startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves the current picture as it is.
		if (resultCode != android.app.Activity.RESULT_OK) {
			return;
		}
		// Code 1 is the camera. If the saved path is empty, a failure dialog is shown and nothing
		// is uploaded.
		if (requestCode == 1) {
			if (TextUtils.isEmpty(AppConfig.appKey)) {
				ButtonDialog dialog = new ButtonDialog(context, 1);
				dialog.show();
				dialog.setMessageRes(R.string.operation_faile);
				dialog.setSubmitTextRes(R.string.sure);
				dialog.setListener(new PublishConfirmListener(this, dialog));
				return;
			}
			// The camera file becomes the chosen picture and is then uploaded by ImageUploadTask.
			AppConfig.serverUrl = AppConfig.appKey;
			new ImageUploadTask(this, context).execute(new Void[0]);
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			AppConfig.serverUrl = null;
			new ImagePathResolveThread(this, data.getData()).start();
		}
	}

	/**
	 * Uploads the picture file (one multipart part "file"); the reply's url becomes uploadedUrl.
	 * 
	 * @return true when the server took it
	 */
	boolean uploadImage(String filePath) {
		// Cleared first, so any early return leaves no stale address behind.
		uploadedUrl = null;
		try {
			if (TextUtils.isEmpty(filePath)) {
				return false;
			}
			MultipartEntity entity = new MultipartEntity();
			File file = new File(filePath);
			// If the file is missing, the request is still sent, but without a "file" part.
			if (file.exists()) {
				entity.addPart("file", new FileBody(file));
			}
			HttpPost post = new HttpPost(AppsDataInfo.getInstance(context).getServer() + "/Apps123/upload_uploadFile.action");
			post.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(post);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			// An empty reply body counts as a failure.
			if (body.length() == 0) {
				return false;
			}
			JSONObject reply = new JSONObject(body.toString());
			// The reply must have both "status" and "url", or a JSONException ends in the catch
			// block. The url is stored even when status is false.
			boolean status = reply.getBoolean("status");
			uploadedUrl = reply.getString("url");
			return status;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Sends the post; the reply is handled in httpRequestDidFinish. */
	void publishInFors(String title, String phone, String description, String picture, int supplyAndDemand) {
		Map<String, String> params = new HashMap<String, String>();
		// fragmentInfo must be set before submitting, because its customizeTabId names the tab the
		// post belongs to.
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("type", "post");
		params.put("title", title);
		params.put("phone", phone);
		params.put("comment", description);
		params.put("supplyAndDemand", String.valueOf(supplyAndDemand));
		// "pic" is sent only when a picture address is given.
		if (!TextUtils.isEmpty(picture)) {
			params.put("pic", picture);
		}
		// Both values come from stored preferences and are null when nothing is stored there.
		params.put("memberId", (String) PreferenceUtils.getPreference(context, "loginFile", "memberId", null, 5));
		params.put("token", (String) PreferenceUtils.getPreference(context, "tokenFile", "token", null, 5));
		// With "?" as the callback, the reply can come wrapped in a callback call.
		// httpRequestDidFinish cuts the JSON out of it.
		params.put("jsoncallback", "?");
		loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.sumbiting));
		new HttpRequest(getActivity()).send(this, publishUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {
		// The loading dialog is closed and submit is enabled again on both success and failure.
		onCancelLoadingDialog();
		submitButton.setEnabled(true);
		String reason = null;
		boolean published = false;
		try {
			// Takes the text from the first "{" to the first "}" inclusive. For example,
			// cb({"status":1}) gives {"status":1}. Any parse error leaves published false.
			JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.indexOf("}") + 1));
			published = reply.getInt("status") == 1;
			reason = reply.optString("reason", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ButtonDialog dialog = new ButtonDialog(context, 1);
		dialog.show();
		dialog.setSubmitTextRes(R.string.sure);
		if (published) {
			// On success, the picture state is cleared before the app-wide "sqpublish" broadcast
			// is sent.
			clearSelectedImage();
			dialog.setMessageRes(R.string.sq_publish_success);
			dialog.setListener(new PublishSuccessDialogListener(this, dialog));
			Intent intent = new Intent("sqpublish" + AppsProjectInfo.getInstance(context).appID);
			getActivity().sendBroadcast(intent);
		} else {
			// The server's reason is shown when it is present; otherwise the generic failure text
			// is shown.
			dialog.setMessage(TextUtils.isEmpty(reason) ? context.getResources().getString(R.string.sq_publish_faile) : reason);
			dialog.setListener(new PublishRetryListener(this, dialog));
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request shows the same generic failure text, with no reason from the server.
		onCancelLoadingDialog();
		submitButton.setEnabled(true);
		ButtonDialog dialog = new ButtonDialog(context, 1);
		dialog.show();
		dialog.setSubmitTextRes(R.string.sure);
		dialog.setMessageRes(R.string.sq_publish_faile);
		dialog.setListener(new PublishCancelListener(this, dialog));
	}

	@Override
	public void onCancelLoadingDialog() {
		// Null-checked because loadingDialog is created only in onCreate.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
