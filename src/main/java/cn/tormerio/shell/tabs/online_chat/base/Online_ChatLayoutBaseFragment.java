/*
 * Runs an online chat tab: initData asks the server for a welcome text and shows it as an incoming
 * message, falling back to a cached copy or a built-in string. Typed text is sent by
 * SendClickListener, and images come back through onActivityResult from the chooser that
 * openImageIntent opens. Each outgoing item is first stored through the inherited messProvider
 * with status 2; images are then uploaded by uploadImage, whose PushKickCallback kicks the push
 * client, and both paths end in startCheckSendStatus polling the row. onCreate must run first,
 * since later steps use the context, dialog and server URL it sets.
 */
package cn.tormerio.shell.tabs.online_chat.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.shanxidianli.R;

import com.app.imageloader.AppClient;
import cn.tormerio.apn.client.AppPreferences;
import com.app.util.MediaUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Online_ChatLayoutBaseFragment extends
        Message_CenterLayoutBaseFragment implements HttpRequestListener,
        LoadingCancelListener {
    final int PICK_FROM_CAMERA = 1;
    final int PICK_FROM_GALLERY = 2;
    /**
     * Request code base for the image chooser; onActivityResult handles a result only when its
     * code equals this value.
     */
    final int PICK_IMAGE = 3;

    protected String mUrl;
    /**
     * Host activity captured in onCreate; the HTTP callbacks and showWelcomeTitle depend on
     * onCreate having set it.
     */
    protected Context mContext;

    /**
     * Created on the first initData call and reused by later calls.
     */
    protected HttpRequest request;
    /**
     * Shown while the welcome-word request runs; both HTTP callbacks and the cancel callback
     * dismiss it.
     */
    protected LoadingDialog loginDialog;

    /**
     * Bound in init; SendClickListener reads and clears it and uses its window token to hide the
     * keyboard.
     */
    EditText msgField;
    Button pickImageButton;
    Button sendButton;

    final void openImageIntent() {

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity()
                .getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        // Each camera activity gets its own explicit copy of the capture intent, pinned by
        // component and package, so it shows up as a separate entry.
        for (final ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            intent.setPackage(packageName);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent
                .createChooser(galleryIntent, getString(R.string.APPS123APN_pleasechoose));

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents
                .toArray(new Parcelable[] {}));

        try {
            // The unique tag is packed above the last digit, e.g. tag 4 gives 3 + 4 * 10 = 43; a
            // tag that is not a number throws here, so no chooser is opened.
            int requestCode = PICK_IMAGE + Integer.parseInt(getUniqueTag()) * 10;
            getActivity().startActivityForResult(chooserIntent,
                    requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a SendStatusChecker thread for the row, handing it a SendStatusHandler bound to this
     * fragment, which the checker signals with 1 once it stops polling with a settled status.
     */
    final void startCheckSendStatus(long mID) {
        Handler handler = new SendStatusHandler(this);
        SendStatusChecker sendStatusChecker = new SendStatusChecker(this, mID,
                handler);
        sendStatusChecker.start();
    }

    /**
     * Uploads the file for an already stored row: a progress bar is attached to that row before
     * the upload starts, the target URL is read from the upload_image_uri preference at call time,
     * and PushKickCallback records the result against messID.
     */
    private synchronized void uploadImage(final String pathName,
            final long messID) {
        AppClient imageLoader = AppClient.getInstance(getActivity());
        ProgressBar mProgressBar = (ProgressBar) super.getLayoutInflater()
                .inflate(
                        R.layout.fragment_tabs_online_chat_base_operation_progressbar,
                        null);
        messProvider.setProgressBar(messID, mProgressBar);
        String url = AppPreferences.getInstance().getValue("upload_image_uri", null);
        imageLoader.uploadFile(pathName, url, mProgressBar, new PushKickCallback(
                this, messID));
    }

    /**
     * Deletes the direct children of <external storage>/<package>/attachment; a subfolder that
     * still has content stays, since File.delete fails on a non-empty directory.
     */
    public void cleanAttachmentFolder() {
        File _file = new File(new StringBuilder(Environment
                .getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append(getActivity().getPackageName())
                .append(File.separator).append("attachment").toString());
        if (_file.exists()) {
            File[] childs = _file.listFiles();
            if (childs != null)
                for (int i = 0; i < childs.length; i++) {
                    childs[i].delete();
                }
        }
    }

    /**
     * Creates the same attachment folder with its parents if needed and returns its absolute path,
     * or null when it still does not exist.
     */
    public String getAttachmentFolder() {
        File _file = new File(new StringBuilder(Environment
                .getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append(getActivity().getPackageName())
                .append(File.separator).append("attachment").toString());
        _file.mkdirs();
        return _file.exists() ? _file.getAbsolutePath() : null;
    }

    /**
     * Any exception while reading fragmentInfo, such as it being null, yields null, so messages
     * built with this id may carry a null tab id.
     */
    @Override
    public String getCustomizeTabID() {
        String res = null;
        try {
            res = fragmentInfo.getCustomizeTabId();
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Layouts here are found by name at runtime; getIdentifier returns 0 when no resource of that
     * name and type exists.
     */
    protected int getIncomingMsgCellLayout() {
        int resID = getActivity().getResources().getIdentifier(
                "adapter_tabs_online_chat_layout1_cell_incoming", "layout",
                getActivity().getPackageName());
        return resID;
    }

    @Override
    protected int getLayout() {
        int resID = getResources().getIdentifier(
                "fragment_tabs_online_chat_layout1_main_view", "layout",
                getActivity().getPackageName());
        return resID;
    }

    @Override
    protected int getListViewName() {
        int resID = getResources().getIdentifier("online_chat_list_view", "id",
                getActivity().getPackageName());
        return resID;
    }

    protected int getOutgoingMsgCellLayout() {
        int resID = getActivity().getResources().getIdentifier(
                "adapter_tabs_online_chat_layout1_cell_outgoing", "layout",
                getActivity().getPackageName());
        return resID;
    }

    public String getThumbnailFolder() {
        File _file = new File(new StringBuilder(Environment
                .getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append(getActivity().getPackageName())
                .append(File.separator).append("thumbnail").toString());
        _file.mkdirs();
        return _file.exists() ? _file.getAbsolutePath() : null;
    }

    /**
     * The cache is the welcomeWordFile/welcomeWord preference written by httpRequestDidFinish;
     * either way showWelcomeTitle replaces any previous welcome row.
     */
    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        onCancelLoadingDialog();
        // 如果请求失败，显示本地保留的欢迎语，如果本地没有就使用默认的欢迎语
        String welcomeWord = (String) PreferenceUtils.getPreference(mContext,
                "welcomeWordFile", "welcomeWord",
                null, 5);
        if (TextUtils.isEmpty(welcomeWord)) {
            showWelcomeTitle(mContext.getResources().getString(
                    R.string.Welcome_Online_Chat));
        } else {
            showWelcomeTitle(welcomeWord);
        }
    }

    /**
     * The body is parsed into a JSON object whose content field is the welcome text. A missing
     * field or an unparsable body throws inside the try and is only logged, and an empty body is
     * skipped, so in those cases no welcome row appears although the dialog is already dismissed.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest request, String __tag, String content) {
        onCancelLoadingDialog();
        if (!TextUtils.isEmpty(content) && content != null) {
            String welcomeWord = "";
            JSONObject jsonObj = null;
            try {
                jsonObj = MainTools.subStringToJSONObject(content);
                welcomeWord = jsonObj.getString("content");
                // 如果获取json数据中有正确的数据就显示并保存本地，如果没有就显示上次保存的本地数据，如果本地没有就使用默认的
                if (!TextUtils.isEmpty(welcomeWord)) {
                    // Cached under the same file and key that both fallback paths read.
                    PreferenceUtils.putPreference(mContext,
                            "welcomeWordFile",
                            "welcomeWord", welcomeWord,
                            5);
                    showWelcomeTitle(welcomeWord);
                } else {
                    welcomeWord = (String) PreferenceUtils.getPreference(
                            mContext, "welcomeWordFile",
                            "welcomeWord", null,
                            5);
                    if (TextUtils.isEmpty(welcomeWord)) {
                        showWelcomeTitle(mContext.getResources().getString(
                                R.string.Welcome_Online_Chat));
                    } else {
                        showWelcomeTitle(welcomeWord);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the base setup first, then binds the input field and both buttons, each button getting
     * a listener bound to this fragment.
     */
    @Override
    protected void init(View v) {
        super.init(v);
        msgField = (EditText) v.findViewById(R.id.sendText); // Get a
                                                             // reference
                                                             // to the
                                                             // view
                                                             // objects
        sendButton = (Button) v.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new SendClickListener(this));
        pickImageButton = (Button) v.findViewById(R.id.pickImageButton);
        pickImageButton.setOnClickListener(new AppsFragmentListener(this));
    }

    /**
     * Sends the welcome-word request with the tab id and a jsoncallback name, showing the loading
     * dialog first; the reply reaches httpRequestDidFinish or httpRequestDidFail through this
     * fragment as listener.
     */
    @Override
    protected void initData() {
        if (request == null) {
            request = new HttpRequest(this.getActivity());
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
        params.put("jsoncallback", "apps123callback");
        mUrl = new StringBuffer().append(ServerUrL)
                .append("/Apps123/tabs_getWelcomeWords.action").toString();
        if (loginDialog != null) {
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
                    R.string.str_loading));

        }
        request.execute(this, mUrl, params);
    }

    @Override
    protected boolean isAccendingOrder() {
        return true;
    }

    @Override
    protected boolean isHaveDetailView() {
        return false;
    }

    /**
     * An intent with a data extra carries a bitmap, which is first saved to the media store to get
     * a content URI and a file path; otherwise the intent's URI is used directly. Both paths store
     * a row with a thumbnail, scroll down and call uploadImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("xxx", "In OnlineChat onActivityResult:requestCode:"
                + requestCode);
        try {
            int _PICK_IMAGES = PICK_IMAGE;
            if (requestCode == _PICK_IMAGES && intent != null) {
                if (intent.hasExtra("data")) {
                    Bitmap bmp = (Bitmap) intent.getExtras().get("data");
                    if (bmp != null) {
                        // Saves the bitmap as a new media store image titled and described by the
                        // current time in milliseconds; the returned string is the new item's
                        // content URI.
                        String fileName = MediaStore.Images.Media.insertImage(
                                getActivity().getContentResolver(),
                                bmp,
                                ""
                                        + Calendar.getInstance()
                                                .getTimeInMillis(), ""
                                        + Calendar.getInstance()
                                                .getTimeInMillis());

                        String[] proj = { MediaStore.Images.Media._ID };
                        Cursor cursor = MediaStore.Images.Media
                                .query(getActivity()
                                        .getContentResolver(), Uri
                                        .parse(fileName), proj);
                        // Stays -1 when the query finds no row, leaving no media store id for the
                        // thumbnail lookup.
                        long imageThumbnail = -1;
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int columnIndex = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            imageThumbnail = cursor.getLong(columnIndex);
                        }
                        cursor.close();

                        Message2 mess = new Message2();
                        mess.setAttachmentPath(fileName);
                        mess.setAttachmentUri(fileName);
                        mess.setContent("");
                        Calendar cal = Calendar.getInstance();
                        mess.setTime(cal.getTimeInMillis());
                        mess.setCustomizeTabId(getCustomizeTabID());
                        mess.setIncoming(false);
                        // Status 2 is the value SendStatusChecker keeps polling and turns into 3
                        // once the message is more than 15 seconds old.
                        mess.setStatus(2);
                        Bitmap thumbnail = Thumbnails.getThumbnail(getActivity()
                                .getContentResolver(), imageThumbnail,
                                Thumbnails.MINI_KIND, null);
                        mess.setThumbnail(thumbnail);

                        // This row id is what uploadImage and PushKickCallback later use to update
                        // the message.
                        long messID = messProvider.insertMessage(mess);
                        scrollMyListViewToBottom();
                        String path = MediaUtils.getPath(Uri
                                .parse(fileName), getActivity());
                        uploadImage(path, messID);
                    }
                } else {
                    // The content URI is resolved to a file path for decoding and upload, while
                    // the URI itself is stored as the attachment URI.
                    Uri uri = intent.getData();

                    if (uri != null) {
                        String pathName = MediaUtils.getPath(uri, getActivity());

                        Message2 mess = new Message2();
                        mess.setAttachmentPath(pathName);

                        try {
                            mess.setAttachmentUri(uri.toString());
                        } catch (Exception e) {
                            throw new Exception("File to set attachement");
                        }
                        mess.setContent("");
                        Calendar cal = Calendar.getInstance();
                        mess.setTime(cal.getTimeInMillis());
                        mess.setCustomizeTabId(getCustomizeTabID());
                        mess.setIncoming(false);
                        mess.setStatus(2);

                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // First pass reads only the image size without allocating pixels.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory
                                .decodeFile(pathName, opt);
                        int inSampleSize;
                        if (opt.outHeight > opt.outWidth)
                            inSampleSize = opt.outHeight;
                        else
                            inSampleSize = opt.outWidth;
                        // The longer side divided by 80 is handed to MediaUtils.computeSampleSize
                        // for the real decode, e.g. a 4000 x 3000 photo gives 4000 / 80 = 50.
                        inSampleSize = inSampleSize / 80;
                        opt = new BitmapFactory.Options();
                        opt.inSampleSize = MediaUtils
                                .computeSampleSize(inSampleSize);
                        mess.setThumbnail(BitmapFactory
                                .decodeFile(pathName, opt));

                        long messID = messProvider.insertMessage(mess);
                        scrollMyListViewToBottom();
                        uploadImage(pathName, messID);
                    }

                }
            }
        } catch (Exception e) {
            // A row inserted before the failing step stays in the list; the toast only reports
            // that the file could not be opened.
            Toast toast = Toast.makeText(getActivity(),
                    getString(R.string.message_center_unableOpenFile),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Also the LoadingCancelListener callback, so cancelling the dialog and finishing the request
     * take the same path.
     */
    @Override
    public void onCancelLoadingDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Sets what later steps need: the context, the loading dialog with this fragment as cancel
     * listener, the server base URL for initData, and the list adapter's two cell layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        loginDialog = new LoadingDialog(mContext, this);
        ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
        listAdapter.setMineLayoutId(getIncomingMsgCellLayout());
        listAdapter.setTheirsLayoutId(getOutgoingMsgCellLayout());
    }

    /**
     * Replaces the welcome row: the message whose sender is the welcome_word string is looked up
     * and deleted, then a new incoming row with that sender and key, status 2 and the current time
     * is inserted and the adapter refreshed. Only the one message returned by getMessageBySender
     * is removed per call.
     */
    public void showWelcomeTitle(String welcome) {
        // 删除之前的欢迎语
        Message2 welcomeMess = messProvider
                .getMessageBySender(mContext.getResources().getString(R.string.welcome_word));
        if (welcomeMess != null) {
            messProvider.deleteMessage(welcomeMess.getId());
        }
        // 重新插入欢迎语
        Message2 mess = new Message2();
        AppPreferences emp = AppPreferences.getInstance();
        Calendar cal = Calendar.getInstance();
        mess.setContent(welcome);
        mess.setIncoming(true);
        mess.setCustomizeTabId(getCustomizeTabID());
        mess.setStatus(2);
        mess.setTime(cal.getTimeInMillis());
        mess.setAppId(emp.getValue("appID", null));
        mess.setSender(mContext.getResources().getString(
                R.string.welcome_word));
        mess.setMKey(mContext.getResources().getString(R.string.welcome_word));
        messProvider.insertMessage(mess);
        listAdapter.notifyDataSetChanged();
    }
}
