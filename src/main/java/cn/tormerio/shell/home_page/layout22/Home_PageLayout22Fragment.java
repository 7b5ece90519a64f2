/*
 * Home page fragment that shows a carousel of up to five pictures, five navigation tab bars and
 * four action buttons (call, map, share, website), with images taken from the app's skin path.
 * onCreate reads the cache preference. onCreateView builds the adapter, wires the views through
 * initView, then either fetches the page over HTTP via initData or rebuilds the carousel from a
 * mHomePageinfor kept from an earlier view. The HTTP callbacks parse the response, may save it to
 * the cache, and fill AppsImageViewList. On failure they fall back to the cached copy or a single
 * theme image.
 */
package cn.tormerio.shell.home_page.layout22;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseLinkFragment;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带导航栏滚动广告的首页
 * 
 */

@SuppressLint("ValidFragment")
public class Home_PageLayout22Fragment extends AppsRootFragment implements OnPageChangeListener, OnClickListener, PageClickListener, HttpRequestListener {

    /**
     * Set to the host activity in onCreate; the view, cache, bitmap and intent calls here all pass
     * it, so it is null before onCreate runs.
     */
    private Context mContext;

    ViewPager viewPager; // 广告滚动视图

    /**
     * Pages handed to the carousel adapter; created in onCreateView and cleared then refilled on
     * each rebuild, so it is null until a view exists.
     */
    ArrayList AppsImageViewList; // 广告视图

    private AppsPageShowAdapter mAppsPageShowAdapter; // 广告视图适配器

    /**
     * Message code for the carousel timer on mHandler; removeMessages cancels only this code, and
     * each restart queues it again 2000 ms ahead.
     */
    private final int PAGE_SHOW = 1; // PageControl设值信息

    /**
     * Only ever assigned 0 in this class, so DealCacheView always sets the indicator to page 0.
     */
    private int mSelectPosition = 0; // 广告位置;

    /**
     * Parsed home page data (pictures, phone, share text, website); null until a response or cache
     * load succeeds, and kept across view recreation so onCreateView can skip the request.
     */
    private HomePageinfor mHomePageinfor;

    /**
     * Picture URLs copied from mHomePageinfor.getPicArry(); only the first five become carousel
     * pages.
     */
    private ArrayList dataSource = new ArrayList();

    /**
     * Same map instance passed to every loadMappedImage call; it lives as long as the fragment,
     * across rebuilds.
     */
    private HashMap imageMap = new HashMap();

    // 首页控件
    private AppsPageControl appsPageControl;
    private RelativeLayout mRelativeLayoutControl;
    private LinearLayout mRelativeLayout;
    private Button btn_call;
    private Button btn_gps;
    private Button btn_share;
    private Button btn_net;
    private TextView tv_title1;
    private TextView tv_title3;
    private TextView tv_title4;
    private TextView tv_title5;
    private View mView;
    private TextView tv_title2;
    private RelativeLayout rl_bg_img;
    private RelativeLayout rl_bg_menu;
    private RelativeLayout rl_bg_phone;
    private ImageView img_logo;
    /**
     * Server base read in onCreateView; initData appends the home page action path to it.
     */
    private String ServerUrL;
    /**
     * Full request URL built in initData; it is also half of the cache key, so ReadCacheDate and
     * the cache save rely on initData having run first.
     */
    private String url;
    /**
     * Loaded from preferences in onCreate; when false, no cache is read or written and failures
     * show the theme image.
     */
    protected Boolean mOpenCache = false;
    /**
     * Created lazily in initData and reused for later requests.
     */
    HttpRequest request;
    /**
     * Tab id from this fragment's own fragmentInfo, set in onCreateView and used as the cache key;
     * the request parameter uses getCustomizetabId() instead.
     */
    private String customizedTabId;
    private RelativeLayout rl_bg_gps;
    private RelativeLayout rl_bg_share;
    private RelativeLayout rl_bg_network;
    /**
     * Every use is null-checked, so when it is null no loading dialog is shown.
     */
    protected LoadingDialog loginDialog;
    /**
     * Set by select when the chosen tab's sysTabName is More; sendDirect forwards non-animated
     * requests to it.
     */
    AppsRootFragment moreFragment;

    /**
     * No-argument constructor that Android uses to re-create the fragment; the class-level
     * ValidFragment suppression covers the second constructor.
     */
    public Home_PageLayout22Fragment() {
    }

    /**
     * Hands the activity and tab index to AppsRootFragment; system re-creation goes through the
     * no-argument constructor instead.
     */
    public Home_PageLayout22Fragment(AppsFragmentActivity activity, int index) {
        super(activity, index);
    }

    /**
     * Created once per fragment instance; PAGE_SHOW messages queued on it stay pending until
     * delivered or removed.
     */
    final Handler mHandler = new AutoPlayHandler(this);

    /**
     * 判断是否加载有缓存的数据
     */
    public void DealCacheView() {
        // The cache is consulted only when enabled; otherwise mHomePageinfor keeps whatever the
        // last response left, possibly null.
        if (mOpenCache) {
            mHomePageinfor = ReadCacheDate();
        }
        // No usable pictures: fall back to the single theme image.
        if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
            setDefaultImageLogo();
        } else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
            // Replace rather than append, so a rebuild never duplicates pages.
            dataSource.clear();
            dataSource.addAll(mHomePageinfor.getPicArry());

            if (dataSource != null && dataSource.size() > 0) {
                // Clear the pages and notify before adding new ones so the adapter drops views
                // from the previous load.
                AppsImageViewList.clear();
                mAppsPageShowAdapter.notifyDataSetChanged();
                // picNum is min(size, 5): for example 7 URLs give 5 pages and 3 URLs give 3.
                int picNum = 0;
                if (dataSource.size() >= 5) {
                    picNum = 5;
                } else {
                    picNum = dataSource.size();
                }
                for (int i = 0; i < picNum; i++) {
                    AppsImageView aiv = new AppsImageView(mContext);
                    // The cached path calls loadMappedImageNoIndex, while the network and
                    // in-memory paths call loadMappedImage.
                    aiv.loadMappedImageNoIndex((String) dataSource.get(i), imageMap);
                    AppsImageViewList.add(aiv);
                }
                mAppsPageShowAdapter.setItems(AppsImageViewList);
                if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                    appsPageControl.setPageCount(AppsImageViewList.size());
                    // The indicator is set from mSelectPosition and the field is then reset to 0.
                    appsPageControl.setCurrentPage(mSelectPosition);
                    mSelectPosition = 0;
                    // 延迟2秒
                    mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
                }
            }
        }
    }

    /**
     * 获取缓存的数据源
     */
    public HomePageinfor ReadCacheDate() {
        // The local shadows the field, so this only returns the cached copy and the caller decides
        // whether to store it; it returns null with caching off or nothing saved under url and
        // customizedTabId.
        HomePageinfor mHomePageinfor = null;
        if (mOpenCache) {
            mHomePageinfor = AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, customizedTabId);
        }
        return mHomePageinfor;
    }

    /**
     * 首页分享功能
     **/
    public void ShareContent() {
        // Starts empty and stays empty when there is no data or the share text is null or empty,
        // so the intent never carries null text.
        String content = "";
        if (mHomePageinfor != null) {
            content = mHomePageinfor.getShare();
        }
        if (CommonUtils.isNullOrEmpty(content)) {
            content = "";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, content);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser title is the share text itself, so an empty share text gives an empty title.
        mContext.startActivity(Intent.createChooser(intent, content));

    }

    /**
     * This fragment is registered as the carousel adapter's click listener in onCreateView; the
     * empty body means no action is taken here.
     */
    @Override
    public void didClick(View view, int positon) {
    }

    /**
     * 获取缓存当前的首页Id
     */
    public String getCustomizetabId() {
        // Tab id of the loading page from app-wide data, not from this fragment's fragmentInfo;
        // initData sends it as the customizetabId parameter.
        return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // Dismiss first so the dialog does not stay up after a failure, then show cached pictures
        // if caching is on, otherwise the theme image.
        onCancelLoadingDialog();
        if (mOpenCache) {
            DealCacheView();
        } else {
            setDefaultImageLogo();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result) {
        // Empty body: with caching on, show the cached copy; with caching off, return and leave
        // the current pages as they are.
        if (TextUtils.isEmpty(result)) {
            if (mOpenCache) {
                DealCacheView();
            }
            return;
        } else {
            // Extracts a JSON object from the raw response; a null object leaves all state
            // unchanged.
            JSONObject obj = MainTools.subStringToJSONObject(result);

            if (obj != null) {

                // Overwrites mHomePageinfor even when the new data has no pictures, so the
                // default-image branch below reflects the latest response.
                mHomePageinfor = MainTools.jsonPasonHomePage(obj);

                // Saves the raw result, not the parsed object, under url and customizedTabId;
                // ReadCacheDate loads it back with the same pair.
                if (mOpenCache) {
                    // 缓存数据
                    AppsCacheManager.getInstance().saveArticleUrlTab(mContext, this.url, this.customizedTabId, result);
                }

                if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
                    setDefaultImageLogo();

                } else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                    dataSource.clear();
                    dataSource.addAll(mHomePageinfor.getPicArry());

                    if (dataSource != null && dataSource.size() > 0) {
                        AppsImageViewList.clear();
                        mAppsPageShowAdapter.notifyDataSetChanged();
                        int picNum = 0;
                        if (dataSource.size() >= 5) {
                            picNum = 5;
                        } else {
                            picNum = dataSource.size();
                        }
                        for (int i = 0; i < picNum; i++) {
                            AppsImageView aiv = new AppsImageView(mContext);
                            aiv.loadMappedImage((String) dataSource.get(i), imageMap);
                            AppsImageViewList.add(aiv);

                        }
                        mAppsPageShowAdapter.setItems(AppsImageViewList);
                        if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                            appsPageControl.setPageCount(AppsImageViewList.size());
                            // Network loads always restart the indicator at page 0.
                            appsPageControl.setCurrentPage(0);
                            // 延迟2秒
                            mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
                        }
                    }
                }

            }

        }

    }

    public void initData() {
        // Lazily created, so repeated calls reuse one HttpRequest.
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map<String, String> param = new HashMap<String, String>();
        // The reply arrives in httpRequestDidFinish or httpRequestDidFail, because this fragment
        // is passed as the listener to send.
        param.put("customizetabId", getCustomizetabId());
        param.put("jsoncallback", "apps123callback");
        StringBuffer urlSB = new StringBuffer();
        // For example a server value S gives S/Apps123/tabs_getHomePage.action.
        urlSB.append(ServerUrL).append("/Apps123/tabs_getHomePage" + ".action");
        // Stored in the field because it also serves as the cache key.
        url = urlSB.toString();
        if (loginDialog != null) {
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }
        request.send(this, url, param);

    }

    public void initView(View mView1) {
        // The adapter must already exist; onCreateView creates it before calling initView.
        viewPager = (ViewPager) mView1.findViewById(R.id.homepage22_viewpage);
        viewPager.setAdapter(mAppsPageShowAdapter);
        viewPager.setOnPageChangeListener(this);
        appsPageControl = (AppsPageControl) mView1.findViewById(R.id.homepage22_pagecontrol);

        mRelativeLayoutControl = (RelativeLayout) mView1.findViewById(R.id.homepage22_pagecontrol_relative);
        // 电话按钮
        btn_call = (Button) mView1.findViewById(R.id.homepage22_phone);
        // Each skin button image is optional: when the cached bitmap is missing, the layout's own
        // background stays.
        String path_call = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bar-tel.png";
        Bitmap bitmap_call = BitmapStore.getInstance().loadCachedBitmap(mContext, path_call);
        if (bitmap_call != null) {
            Drawable drawable = new BitmapDrawable(bitmap_call);
            btn_call.setBackgroundDrawable(drawable);
        }
        // 地图按钮
        btn_gps = (Button) mView1.findViewById(R.id.homepage22_btn_gps);
        String path_gps = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bar-location.png";
        Bitmap bitmap_gps = BitmapStore.getInstance().loadCachedBitmap(mContext, path_gps);
        if (bitmap_gps != null) {
            Drawable drawable = new BitmapDrawable(bitmap_gps);
            btn_gps.setBackgroundDrawable(drawable);

        }

        // 分享按钮
        btn_share = (Button) mView1.findViewById(R.id.homepage22_btnshare);
        // The carousel height is 16:9 of the screen width; for example width 1080 gives 1080 /
        // 1.7777778 ≈ 607.5, truncated to 607, and the indicator container gets the same height.
        int half_height = (int) (AppsSplashActivity.screenWidth / 1.77777777f);
        viewPager.getLayoutParams().height = half_height;
        mRelativeLayoutControl.getLayoutParams().height = half_height;
        String path_share = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bar-share.png";
        Bitmap bitmap_share = BitmapStore.getInstance().loadCachedBitmap(mContext, path_share);
        if (bitmap_share != null) {
            Drawable drawable = new BitmapDrawable(bitmap_share);
            btn_share.setBackgroundDrawable(drawable);

        }

        // 网址按钮
        btn_net = (Button) mView1.findViewById(R.id.hompepage_btnnetwork);
        String path_net = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bar-link.png";
        Bitmap bitmap_net = BitmapStore.getInstance().loadCachedBitmap(mContext, path_net);
        if (bitmap_net != null) {
            Drawable drawable = new BitmapDrawable(bitmap_net);
            btn_net.setBackgroundDrawable(drawable);

        }

        rl_bg_img = (RelativeLayout) mView1.findViewById(R.id.homepage22_bgimg);
        // The home page background is applied without a null check, unlike the other skin images.
        rl_bg_img.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));

        img_logo = (ImageView) mView1.findViewById(R.id.homepage_logo_bar);
        Bitmap bitmap_logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
        if (bitmap_logo != null) {
            Drawable drawable = new BitmapDrawable(bitmap_logo);
            img_logo.setBackgroundDrawable(drawable);
        }

        rl_bg_menu = (RelativeLayout) mView1.findViewById(R.id.homepage22_icon_menu);
        Bitmap bitmap_back = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
        if (bitmap_back != null) {
            Drawable drawable = new BitmapDrawable(bitmap_back);
            rl_bg_menu.setBackgroundDrawable(drawable);
        }

        String HomePageTextCololr = AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();

        // The color string is normalized once and then parsed separately for each of the five
        // titles.
        HomePageTextCololr = CommonUtils.normalizeColor(HomePageTextCololr);

        tv_title1 = (TextView) mView1.findViewById(R.id.homepage22_textView_aboutour1);
        try {
            // parseColor throws on an unknown or null string; each catch keeps that title's layout
            // color without affecting the others.
            tv_title1.setTextColor(Color.parseColor(HomePageTextCololr));
        } catch (Exception e) {
            // 颜色无效时保留默认颜色

        }
        tv_title2 = (TextView) mView1.findViewById(R.id.homepage22_textView_aboutour2);
        try {
            tv_title2.setTextColor(Color.parseColor(HomePageTextCololr));
        } catch (Exception e) {
            // 颜色无效时保留默认颜色

        }
        tv_title3 = (TextView) mView1.findViewById(R.id.homepage22_textView_aboutour3);
        try {
            tv_title3.setTextColor(Color.parseColor(HomePageTextCololr));
        } catch (Exception e) {
            // 颜色无效时保留默认颜色

        }
        tv_title4 = (TextView) mView1.findViewById(R.id.homepage22_textView_aboutour4);
        try {
            tv_title4.setTextColor(Color.parseColor(HomePageTextCololr));
        } catch (Exception e) {
            // 颜色无效时保留默认颜色

        }
        tv_title5 = (TextView) mView1.findViewById(R.id.homepage22_textView_aboutour5);
        try {
            tv_title5.setTextColor(Color.parseColor(HomePageTextCololr));
        } catch (Exception e) {
            // 颜色无效时保留默认颜色

        }

        // When home page text is hidden, the titles keep the layout's text but still get the color
        // above.
        if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
            List<AppsFragmentInfo> homepageTabList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
            // Up to five tabs fill the five titles in order; for example three tabs set titles 1–3
            // and leave 4–5 unchanged.
            if (homepageTabList.size() > 0) {
                AppsFragmentInfo fi = homepageTabList.get(0);
                tv_title1.setText(fi.getTitle());
            }
            if (homepageTabList.size() > 1) {
                AppsFragmentInfo fi2 = homepageTabList.get(1);
                tv_title2.setText(fi2.getTitle());
            }
            if (homepageTabList.size() > 2) {
                AppsFragmentInfo fi3 = homepageTabList.get(2);
                tv_title3.setText(fi3.getTitle());
            }
            if (homepageTabList.size() > 3) {
                AppsFragmentInfo fi4 = homepageTabList.get(3);
                tv_title4.setText(fi4.getTitle());
            }
            if (homepageTabList.size() > 4) {
                AppsFragmentInfo fi5 = homepageTabList.get(4);
                tv_title5.setText(fi5.getTitle());
            }
        }

        // All five bars route to onClick, which maps them to tab indexes 0–4.
        mView1.findViewById(R.id.homepage22_bar1).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bar2).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bar3).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bar4).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bar5).setOnClickListener(this);


        // 按钮背景icon
        rl_bg_phone = (RelativeLayout) mView1.findViewById(R.id.homepage22_bg_phone);
        // The same button-bg.png path is loaded for all four button backgrounds.
        String path = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bg.png";
        Bitmap bit = BitmapStore.getInstance().loadCachedBitmap(mContext, path);
        if (bit != null) {
            Drawable drawable = new BitmapDrawable(bit);
            rl_bg_phone.setBackgroundDrawable(drawable);

        }

        rl_bg_gps = (RelativeLayout) mView1.findViewById(R.id.homepage22_gps);
        String path_gps2 = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bg.png";
        Bitmap bit_gps = BitmapStore.getInstance().loadCachedBitmap(mContext, path_gps2);
        if (bit != null) {
            Drawable drawable = new BitmapDrawable(bit_gps);
            rl_bg_gps.setBackgroundDrawable(drawable);

        }

        rl_bg_share = (RelativeLayout) mView1.findViewById(R.id.homepage22_bg_share);
        String path_share2 = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bg.png";
        Bitmap bit_share = BitmapStore.getInstance().loadCachedBitmap(mContext, path_share2);
        if (bit != null) {
            Drawable drawable = new BitmapDrawable(bit_share);
            rl_bg_share.setBackgroundDrawable(drawable);

        }

        rl_bg_network = (RelativeLayout) mView1.findViewById(R.id.homepage22_bg_network);
        String path_network2 = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/button-bg.png";
        Bitmap bit_network = BitmapStore.getInstance().loadCachedBitmap(mContext, path_network2);
        if (bit != null) {
            Drawable drawable = new BitmapDrawable(bit_network);
            rl_bg_network.setBackgroundDrawable(drawable);

        }

        // 给页面添加点击的动作
        mView1.findViewById(R.id.homepage22_linearlayout_call).setOnClickListener(this);
        // The four action areas also route to onClick.
        mView1.findViewById(R.id.homepage22_bt_location).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bt_share).setOnClickListener(this);
        mView1.findViewById(R.id.homepage22_bt_network).setOnClickListener(this);

    }

    /**
     * 加载对话框框消失
     */
    public void onCancelLoadingDialog() {
        // Safe to call repeatedly; with no dialog it does nothing.
        if (loginDialog != null)
            loginDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any click cancels the pending carousel message; a later settled swipe or a rebuild
        // queues it again.
        mHandler.removeMessages(PAGE_SHOW);
        switch (v.getId()) {
        // 首页导航模块button事件
            case R.id.homepage22_bar1:
                // Bars 1–5 map to tab indexes 0–4 in select.
                select(0);
                break;
            case R.id.homepage22_bar2:
                select(1);
                break;
            case R.id.homepage22_bar3:
                select(2);
                break;
            case R.id.homepage22_bar4:
                select(3);
                break;
            case R.id.homepage22_bar5:
                select(4);
                break;

            // 首页模块button事件
            case R.id.homepage22_linearlayout_call:
                try {
                    // Dials only when a phone number exists; ACTION_CALL needs the CALL_PHONE
                    // permission, and the catch swallows a refusal or a missing dialer, so the
                    // click then does nothing.
                    if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
                        Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + mHomePageinfor.getPhone()));
                        mContext.startActivity(callIntent);
                    }
                } catch (Exception e) {
                    // 无法拨号时忽略
                }
                break;
            case R.id.homepage22_bt_location:
                Bundle bundle = new Bundle();
                // mHomePageinfor may be null if nothing has loaded; it is passed as is to the map
                // fragment.
                bundle.putSerializable("mHomePageinfor", mHomePageinfor);
                // Uses this fragment's own tab id, not the loading page id sent in the request.
                bundle.putString("customizetabId", this.fragmentInfo.getCustomizeTabId());

                Home_PageLayoutBaseMapFragment pageLayoutMapFragment = new Home_PageLayoutBaseMapFragment();
                pageLayoutMapFragment.setArguments(bundle);
                push(pageLayoutMapFragment, true);
                break;
            case R.id.homepage22_bt_share:
                ShareContent();
                break;
            case R.id.homepage22_bt_network:

                // Opens the link page only when a website is present; otherwise the click has no
                // effect.
                if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getWebSite())) {
                    Bundle bundle_link = new Bundle();
                    bundle_link.putString("link", mHomePageinfor.getWebSite());

                    Home_PageLayoutBaseLinkFragment pageLayoutMapFragment_link = new Home_PageLayoutBaseLinkFragment();
                    pageLayoutMapFragment_link.setArguments(bundle_link);
                    push(pageLayoutMapFragment_link, true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Read once per fragment instance; later preference changes take effect only for a new
        // instance.
        mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);// 是否使用缓存
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        mView = inflater.inflate(R.layout.fragment_home_page_layout22, container,
                false);

        // The list and adapter are recreated with each view, so pages from a destroyed view are
        // not reused.
        AppsImageViewList = new ArrayList();
        mAppsPageShowAdapter = new AppsPageShowAdapter(mContext, AppsImageViewList);
        mAppsPageShowAdapter.setClickListener(this);
        ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
        // fragmentInfo must be set on the superclass before this runs.
        customizedTabId = this.fragmentInfo.getCustomizeTabId();

        // initView must run before any data load, because the load paths use appsPageControl and
        // the adapter it wires up.
        initView(mView);

        // A null mHomePageinfor means nothing has loaded for this instance, so fetch; otherwise
        // the view is rebuilt from data kept since an earlier view, without a request.
        if (mHomePageinfor == null) {
            initData();
        } else {

            if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
                setDefaultImageLogo();
            } else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                dataSource.clear();
                dataSource.addAll(mHomePageinfor.getPicArry());

                AppsImageViewList.clear();
                mAppsPageShowAdapter.notifyDataSetChanged();
                if (dataSource != null && dataSource.size() > 0) {
                    int picNum = 0;
                    if (dataSource.size() >= 5) {
                        picNum = 5;
                    } else {
                        picNum = dataSource.size();
                    }
                    for (int i = 0; i < picNum; i++) {
                        AppsImageView aiv = new AppsImageView(mContext);
                        aiv.loadMappedImage((String) dataSource.get(i), imageMap);
                        AppsImageViewList.add(aiv);
                    }
                    mAppsPageShowAdapter.setItems(AppsImageViewList);
                    if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                        appsPageControl.setPageCount(AppsImageViewList.size());
                        appsPageControl.setCurrentPage(0);
                        // 延迟2秒
                        mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
                    }
                }

            }
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Hides the share button before the superclass tears down the view.
        appsFragmentsetShareBtINVISIBLE();
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // state == 2 时自动停靠，重新开始轮播计时；state == 1 时用户拖动，暂停轮播
        if (state == 2) {
            // Removing before queuing leaves exactly one pending message after the pager settles;
            // state 0 (idle) changes nothing.
            mHandler.removeMessages(PAGE_SHOW);
            mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
        } else if (state == 1) {
            // While the user drags, the pending message is cancelled and nothing is requeued until
            // the pager settles.
            mHandler.removeMessages(PAGE_SHOW);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the indicator in step with the pager for both swipes and programmatic page changes.
     */
    @Override
    public void onPageSelected(int position) {
        // 在拖动或者自动滚动的时操作图片选择等相关动作
        appsPageControl.setCurrentPage(position);
    }

    @Override
    public void onResume() {
        // Clears the title before super.onResume and hides the navigation bar after it.
        setTitle("");
        super.onResume();
        showNavigationBar(false);
    }

    @Override
    public void select(int index) {
        // Indexes past the end of the tab list are ignored; for example with 3 tabs, select(4)
        // from bar 5 does nothing.
        if (index <= fragmentList.size() - 1) {
            AppsFragmentInfo tempFragment = (AppsFragmentInfo) fragmentList.get(index);
            // 跳转会员Or会员订单
            if (tempFragment != null) {
                // A true return from either MainTools check means it handled navigation itself, so
                // no fragment is pushed.
                if (MainTools.LogOutJumpToMember(getActivity(), tempFragment)) {
                    return;
                }
                // 跳转会员和会员订单
                else if (MainTools.LogOutJumpToMemberOrder(getActivity(), tempFragment)) {
                    return;
                }
            }

            // The bundle copies the tab's class name, ids, title and index so the pushed fragment
            // can set itself up.
            Bundle bundle = new Bundle();
            bundle.putString("fragment", tempFragment.getClassName());
            bundle.putString("customizedTabId", tempFragment.getCustomizeTabId());
            bundle.putString("sysTabName", tempFragment.getSysTabName());
            bundle.putString("homePage", tempFragment.getHomePage());
            bundle.putString("title", tempFragment.getTitle());
            bundle.putInt("index", tempFragment.getIndex());

            // getSysTabName must be non-null here; only the More tab's pushed fragment is kept,
            // for sendDirect.
            if (tempFragment.getSysTabName().equals("More")) {
                moreFragment = (AppsRootFragment) super.pushNext(tempFragment.getClassName(), true, bundle);
            } else {
                super.pushNext(tempFragment.getClassName(), true, bundle);
            }
        }
    }

    @Override
    public void sendDirect(String requestURL, int fragmentIndex, boolean isAnimate) {
        // Without animation, only indexes 4 and up reach a target, and only when there are more
        // than five tabs and a More fragment was already pushed; every other case does nothing.
        if (!isAnimate) {
            if (fragmentIndex >= 4) {
                if (fragmentList.size() > 5 && moreFragment != null) {
                    ((AppsMoreFragment)moreFragment).sendDirect(requestURL, isAnimate);
                }
            }
        } else {
            // for isAnimate == true
            if(fragmentList.size() > fragmentIndex){
                // Example: with 8 tabs, index 6 opens the More page via select(4), then posts a
                // DeferredDirectSend 50 ms later on a new Handler for the calling thread; with 5
                // tabs, index 4 goes straight to select(4).
                if(fragmentIndex >= 4 && fragmentList.size() > 5){
                    // 先切换到更多页
                    select(4);
                    // 延迟后在更多页中跳转
                    new Handler().postDelayed(new DeferredDirectSend(this,requestURL,isAnimate),50);
                }else{
                    // Indexes below 4, or any index when there are five or fewer tabs, open that
                    // tab directly.
                    select(fragmentIndex);
                }
            }
        }
    }

    /**
     * Shows the theme icon as the single carousel page when there are no pictures to show.
     */
    public void setDefaultImageLogo() {

        // The guard repeats the callers' check, so a call while pictures exist leaves the carousel
        // alone.
        if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
            AppsImageViewList.clear();
            mAppsPageShowAdapter.notifyDataSetChanged();
            String path = AppsDataInfo.getInstance(mContext).getSkinPath() + "/" + "images/themeIcon.png";
            // If themeIcon.png is missing, the list stays empty after the notify above, so the
            // pager shows no pages.
            Bitmap bit = BitmapStore.getInstance().loadCachedBitmap(mContext, path);
            if (bit != null) {
                AppsImageView aiv = new AppsImageView(mContext);
                Drawable drawable = new BitmapDrawable(bit);
                aiv.setBackgroundDrawable(drawable);
                AppsImageViewList.add(aiv);
                mAppsPageShowAdapter.setItems(AppsImageViewList);
            }

        }
    }

}
