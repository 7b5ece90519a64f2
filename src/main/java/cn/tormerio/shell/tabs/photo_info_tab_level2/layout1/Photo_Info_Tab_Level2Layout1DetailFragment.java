/*
 * Shows one photo-info entry in full: its title, its date and its HTML detail in a WebView.
 * onCreateView reads the entry id from the arguments, shows a loading dialog and posts the id to
 * the server. The finish and fail callbacks dismiss the dialog, then either fill the views from
 * the parsed reply or fall back to loadData. When the OpenCache preference is on, a reply that
 * parses is saved under the request URL and id, and that key is read back when the request fails
 * or returns nothing. The share button turns the loaded entry into a send intent.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout1DetailFragment extends AppsNormalFragment implements
        AppsPageListener, HttpRequestListener, LoadingCancelListener {

    private ScrollView scrollView;
    private AppsEmptyView emptyView;
    private TextView titleView;
    private TextView dateView;
    private WebView descriptionWebView;
    private PageInfors pageInfo;
    /**
     * The entry id from the arguments; with requestUrl it forms the cache key for both saving and
     * loading.
     */
    String contentId;
    private Context context;
    HttpRequest request;
    private String serverUrl;
    /**
     * Set from the OpenCache preference in onCreateView; it decides both whether replies are
     * cached and whether loadData reads the cache.
     */
    protected Boolean cacheEnabled = false;
    private String requestUrl;
    public Photo_Info_Tab_Level2Layout1DetailFragment() {
        super();
    }

    /**
     * Used by the list fragment, which passes itself here when a row is tapped.
     */
    public Photo_Info_Tab_Level2Layout1DetailFragment(AppsRootFragment pFragment) {
        super(pFragment, 0);
    }

    /**
     * Needs pageInfo to be non-null, and every caller checks this first. The detail is loaded as
     * UTF-8 HTML with an empty base URL.
     */
    private void showDetail() {

        this.titleView.setText(pageInfo.getTitle());
        descriptionWebView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
        this.dateView.setText(pageInfo.getDate());
    }

    protected LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout1_detail, container,
                false);
        context = getActivity();
        cacheEnabled = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
        this.appsFragmentsetShareBtVisiable();
        this.appsFragmentsetShareBtClicktListener(this);
        // The arguments must hold an "id" entry that is a String, or the cast fails; the list
        // fragment sets it before pushing this fragment.
        contentId = (String) this.getArguments().get("id");
        serverUrl = AppsDataInfo.getInstance(this.getActivity()).getServer();
        loadingDialog = new LoadingDialog(context, this);
        this.dateView = (TextView) rootView.findViewById(R.id.level2_layout1_textview_data);
        this.scrollView = (ScrollView) rootView.findViewById(R.id.level2_layout1_detail_scrollview);
        this.emptyView = (AppsEmptyView) rootView.findViewById(R.id.level2_layout1_detail_empty);
        this.titleView = (TextView) rootView.findViewById(R.id.level2_layout1_textview_title);
        this.descriptionWebView = (WebView) rootView.findViewById(R.id.level2_layout1_myshow_description);
        request = new HttpRequest(this.getActivity());
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("tabContentId", contentId);
        requestMap.put("jsoncallback", "apps123callback");
        // With a server address S, the URL is S/Apps123/tabs_getPhotoInfoTab.action; it is kept in
        // requestUrl for the cache key.
        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl);
        sb.append("/Apps123/tabs_getPhotoInfoTab.action");
        requestUrl = sb.toString();
        if (loadingDialog != null) {
            loadingDialog.showWithMessage(CommonUtils.getStringResource(context,
                    R.string.str_loading));
        }
        request.sendRequest(this, requestUrl, requestMap);
        return rootView;
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String actionRequested, String response) {
        // The dialog is dismissed first, so it closes on every outcome.
        onCancelLoadingDialog();
        // An empty reply counts as no data rather than a failure, so without a cached copy the
        // no-data message shows.
        if (TextUtils.isEmpty(response)) {
            loadData(true);
            return;
        }
        try {
            try {
                JSONObject json = MainTools.subStringToJSONObject(response);

                // The raw reply is cached only when it parsed into JSON, so an unparsable reply
                // never replaces a cached page.
                if (json != null) {
                    //缓存数据
                    if (cacheEnabled) {
                        AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, contentId, response);
                    }
                    pageInfo = PageInfors.createFromJSON(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pageInfo is assigned only on a successful parse, so a failed parse keeps the earlier
        // value. On the first load that value is null and the empty view shows.
        if (pageInfo != null) {
            if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
                // The share picture is loaded whenever one is set; DetailImageCallback's empty
                // handler means nothing here waits for it.
                imageLoader.loadImage(context, pageInfo.getSharePic(), new DetailImageCallback(this), true);

            }
            this.showDetail();
        } else {
            this.scrollView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.showNoData();
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpRequest,
                                   String actionRequested) {
        onCancelLoadingDialog();
        // A failed request asks loadData for the load-failed message when no cached copy exists.
        loadData(false);
    }

    // falls back to the cached page when caching is enabled
    private void loadData(boolean isnoData) {
        // isnoData only picks the message: true shows no data (empty reply), false shows load
        // failed (request failed). Without caching, the empty view shows straight away.
        if (cacheEnabled) {
            PageInfors pageInfos = null;
            if (cacheEnabled) {
                // Read with the same requestUrl and contentId key used when saving in
                // httpRequestDidFinish.
                pageInfos = AppsCacheManager.getInstance().loadPageInfors(context, requestUrl, contentId);
            }
            if (pageInfos != null) {
                this.pageInfo = pageInfos;
                if (pageInfo != null) {
                    if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
                        imageLoader.loadImage(context, pageInfo.getSharePic(), new ShareImageCallback(this), true);
                    }
                    this.showDetail();
                }
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.scrollView.setVisibility(View.GONE);
                if (isnoData) {
                    emptyView.showNoData();
                } else {
                    emptyView.showLoadFailed();
                }
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.GONE);
            if (isnoData) {
                emptyView.showNoData();
            } else {
                emptyView.showLoadFailed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the share button that onCreateView made visible, so it does not stay shown after
        // this view is gone.
        this.appsFragmentsetShareBtINVISIBLE();
        super.onDestroyView();


    }

    @Override
    public void appsShareBtClickt(Button share_bt) {
        if (pageInfo != null) {
            Intent shareInIntent = new Intent(Intent.ACTION_SEND);
            shareInIntent.setType("image/*");
            shareInIntent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle()); // 标题
            shareInIntent.putExtra(Intent.EXTRA_TITLE, pageInfo.getSharePic());
            File f = null;
            if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
                String storeDir = BitmapStore.getInstance().ensureDir(context, context.getPackageName() + "/cachedImages");
                // The picture is looked up by the last segment of its URL in the cachedImages
                // folder under the package name; a URL ending in /a/b.jpg gives b.jpg. It is
                // attached only if that file exists.
                f = new File(storeDir + "/" + pageInfo.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1));
                Log.i("gg", "appsShareBtClickt---file.exists() " + f.exists());
                if (f.exists()) {
                    shareInIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)); // 设置分享图片
                }
            }
            // With an empty brief, EXTRA_TEXT gets the brief as it is, with no title or ending
            // added.
            String result = pageInfo.getBriefDescription();
            if (!TextUtils.isEmpty(result)) {
                String title = pageInfo.getTitle();
                String briefDescription = CommonUtils.stripHtml(result);
                briefDescription = CommonUtils.unescapeHtmlEntities(briefDescription);
                // The pattern "(XXX)" is a regex group, so it replaces the plain text XXX with the
                // app name.
                String shareEndStr = context.getResources().getString(R.string.share_content).replaceAll("(XXX)", AppsProjectInfo.getInstance(getActivity()).getAppName());
                // The budget is counted in half-width units: 110 with an attached picture, 140
                // without, less the title and ending. Without a picture and with a 40-unit title
                // plus ending, 100 remain, and a 150-unit brief is cut to 100 * 2 - 16 = 184 GBK
                // bytes.
                int maxTextLength = f != null && f.exists() ? 110 : 140;

                maxTextLength = maxTextLength - CommonUtils.getHalfWidthLength(title + shareEndStr);
                String desc = briefDescription;
                if (CommonUtils.getHalfWidthLength(briefDescription) > maxTextLength) {
                    desc = CommonUtils.truncateToGbkBytes(briefDescription, maxTextLength * 2 - 16);
                }
                // The "......" is appended whether or not the brief was cut.
                result = title + " " + desc + "......" + shareEndStr;
            }
            shareInIntent.putExtra(Intent.EXTRA_TEXT, result); // 设置分享内容
            shareInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareInIntent, pageInfo.getTitle() + pageInfo.getSharePic()));
        }

    }

    @Override
    public void onCancelLoadingDialog() {
        if(loadingDialog!=null)
        {
            loadingDialog.dismiss();
        }
    }
}
