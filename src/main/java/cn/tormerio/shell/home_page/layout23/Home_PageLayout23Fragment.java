/*
 * Renders a home screen made of three parts: a banner pager fed either by an advertisement feed or
 * by the home page's picture list, a list of tab shortcuts grouped in rows of four, and a bottom
 * bar with call and map buttons. The bottom bar and a logo are attached to container and
 * navigation views that lie outside the fragment's own layout. onCreate builds two server
 * endpoints. onCreateView resets the per-view lists and calls initViews, then either reuses data
 * it already holds or sends HTTP requests. The request callbacks fill the banner, cache responses
 * when caching is on, or fall back to cached data or a single theme icon. The pager, its page
 * control and mHandler share mSelectPosition and a PAGE_SHOW message posted with a 3000 ms delay;
 * the attached logo and bar are detached again in onCreateView and onDestroyView.
 */
package cn.tormerio.shell.home_page.layout23;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsHomePageListView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.base.vo.nh.HomaPageAdvertisement;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout23Fragment extends AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PageClickListener, HttpRequestListener, LoadingCancelListener {
    /**
     * Used only for the advertisement endpoint (homePageUrl); it is created lazily in
     * onAdvertisement and reused on later calls.
     */
    HttpRequest ADVertiserequest;
    /**
     * Used only for the home page endpoint (url); it is created lazily in initData and reused on
     * later calls.
     */
    HttpRequest request;
    /**
     * Picture entries copied from mHomePageinfor.getPicArry(); at most the first five become
     * banner images. It is cleared before every refill, and the advertisement path leaves it
     * empty.
     */
    private ArrayList dataSource = new ArrayList();
    /**
     * Banner position kept in step by onPageSelected; it is used to restore the pager and
     * indicator when the banner is rebuilt.
     */
    private int mSelectPosition = 0;

    /**
     * What value 1 means is fixed by mHandler: it is posted delayed and removed by this code, so
     * only one scroll tick should be pending at a time.
     */
    private final int PAGE_SHOW = 1;
    private AppsPageControl appsPageControl;
    private AppsPageShowAdapter mAppsPageShowAdapter;
    RelativeLayout.LayoutParams mparams;
    private Context mContext;

    /**
     * Backing list of banner image views. The same instance is given to mAppsPageShowAdapter and
     * refilled in place, so every clear or add must be followed by notifyDataSetChanged or
     * setItems.
     */
    @SuppressWarnings("rawtypes")
    ArrayList AppsImageViewList;
    /**
     * Tab entries already grouped by convertToListViewAppsFragmentInfoList into rows of up to
     * four; these are the items of the shortcut list adapter.
     */
    private ArrayList AppsFragmentInfoList;
    ArrayList list;
    ArrayList iconList;
    private HomePageinfor mHomePageinfor;
    private HomeGridAdapter mHome_PageLayout23FragmentViewAdapter;
    private View buttonBar;
    private AppsRootFragment moreFragment;
    private LinearLayout linear_bottom;
    private ImageView imagePhone;
    private ImageView imageMap;
    private RelativeLayout mRelativeLayoutBG;
    private AppsHomePageListView listHomePage23;
    /**
     * Passed to each loadMappedImage call, so every banner image view built by this fragment
     * shares the same map.
     */
    private HashMap imagesMap = new HashMap();
    private RelativeLayout containerView;
    private LinearLayout linearLayout;
    /**
     * Controls whether removeButtonBar actually detaches the bottom bar. onCreateView resets it to
     * false; the map button and onDestroyView set it to true.
     */
    private boolean isRemove = false;
    ViewPager viewPager;
    private String ServerUrL;
    private String url;
    /**
     * Starts true, which sends onCreateView down the advertisement path. It also makes the home
     * page response update only mHomePageinfor and leave the banner alone.
     */
    private boolean isADVertise = true;
    protected LoadingDialog loginDialog;
    /**
     * Read from preferences in onCreate. When true, responses are saved through AppsCacheManager
     * and DealCacheView reads them back on failure or an empty reply.
     */
    protected Boolean mOpenCache = false;
    private ArrayList mHomaPageArrays;
    private String homePageUrl;
    private View navigationLogo;
    private RelativeLayout navigationBarLayout;
    private LinearLayout topNavLayout;
    private ImageView imageLogo;
    private String customizedTabId;
    private int type;
    /**
     * Shared by every showButtonBar call. addRule(ALIGN_PARENT_BOTTOM) is applied again each time
     * and keeps the bar pinned to the bottom of the container.
     */
    RelativeLayout.LayoutParams buttonBarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    public Home_PageLayout23Fragment(AppsFragmentActivity activity, int index) {
        super(activity, index);
    }

    public Home_PageLayout23Fragment() {
        super();
    }

    /**
     * Fallback used when the home page request returns nothing, or fails while the advertisement
     * mode is off. It shows up to five cached pictures, or the theme icon when there are none.
     * Unlike the network path, it loads images with loadMappedImageNoIndex.
     */
    public void DealCacheView() {

        if (mOpenCache) {
            // With caching off, the mHomePageinfor already in memory is reused instead, so an
            // earlier successful response can still fill the banner.
            mHomePageinfor = ReadCacheDate();
        }
        if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
            if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                dataSource.clear();
                dataSource.addAll(mHomePageinfor.getPicArry());
                if (dataSource != null && dataSource.size() > 0) {
                    AppsImageViewList.clear();
                    mAppsPageShowAdapter.notifyDataSetChanged();
                    int size = 0;
                    // Caps the banner at five pages. For example, seven pictures give size 5, and
                    // three pictures give size 3.
                    if (dataSource.size() < 5) {
                        size = dataSource.size();
                    } else {
                        size = 5;
                    }
                    for (int i = 0; i < size; i++) {
                        AppsImageView layoutcurrentss = new AppsImageView(mContext);
                        layoutcurrentss.loadMappedImageNoIndex((String) dataSource.get(i), imagesMap);
                        AppsImageViewList.add(layoutcurrentss);
                    }
                    mAppsPageShowAdapter.setItems(AppsImageViewList);
                    if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                        appsPageControl.setPageCount(AppsImageViewList.size());
                        appsPageControl.setCurrentPage(mSelectPosition);
                        // The indicator gets the old position first, then the stored position is
                        // reset to 0 for the next auto-scroll cycle.
                        mSelectPosition = 0;
                        // Starts the auto-scroll timer once there is at least one page. The timer
                        // is not started when the banner is empty.
                        mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
                    }
                }
            }
        } else {
            getHomepageLogo();
        }
    }

    /**
     * Returns null whenever caching is off. Otherwise it loads the home page entry stored under
     * the home page url and customizedTabId, the same key httpRequestDidFinish saves it under.
     */
    public HomePageinfor ReadCacheDate() {
        HomePageinfor articleInfor = null;
        if (mOpenCache) {
            AppsCacheManager.getInstance();
            articleInfor = AppsCacheManager.loadHomePageInfor(mContext, url, customizedTabId);
        }
        return articleInfor;
    }

    public void ShareAppLink() {
        // Needs a non-empty platform list, because get(0) is called as soon as mHomePageinfor is
        // non-null.
        if (mHomePageinfor != null && !TextUtils.isEmpty(((Platform) mHomePageinfor.getmPlatformList().get(0)).getQRCodeURL())) {
            String appLink = ((Platform) mHomePageinfor.getmPlatformList().get(0)).getQRCodeURL();
        }
    }

    /**
     * Adds the inflated logo view into the navigation bar, filling it. It does nothing until
     * initViews has inflated navigationLogo and onCreateView has looked up navigationBarLayout.
     * removeLogoImage undoes it.
     */
    public void addLogoImage() {
        if (navigationBarLayout != null && navigationLogo != null) {
            // This reassigns the shared mparams field; showButtonBar later replaces it again with
            // the parameters for the content layout.
            mparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            navigationBarLayout.addView(navigationLogo, mparams);
            imageLogo = (ImageView) navigationLogo.findViewById(R.id.layout23_logoImageView);
            Bitmap bitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
            // When no logo bitmap is configured, the image view keeps whatever background its
            // layout gives it.
            if (bitmap != null) {
                imageLogo.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArrayList convertToListViewAppsFragmentInfoList(ArrayList list) {
        int count = 0;
        int size = 4;
        if (list.size() > 0 && (list.size() % 4) == 0) {
            count = list.size() / 4;
        } else {
            // An empty list lands here: 0/4+1 gives count 1, and with size 0 the result holds a
            // single empty row.
            count = list.size() / 4 + 1;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < count; i++) {
            TabRow row = new TabRow();
            ArrayList items = new ArrayList();
            // A single row takes the whole list, which has at most four items here. With several
            // rows, size stays 4 except on the last row, where the remainder is used.
            if (count < 2) {
                size = list.size();
            } else {
                if (i == count - 1) {
                    if (list.size() > 0 && (list.size() % 4) == 0) {
                        size = 4;
                    } else {
                        size = list.size() % 4;
                    }
                }
            }
            for (int j = 0; j < size; j++) {
                // Index i*4+j is the j-th item of row i; for row 2, item 1, that is list position
                // 9.
                AppsFragmentInfo item = (AppsFragmentInfo) list.get(i * 4 + j);
                items.add(item);
            }
            row.setItems(items);
            result.add(row);
        }

        return result;
    }

    @Override
    public void didClick(View view, int index) {
        if (mHomaPageArrays != null && mHomaPageArrays.size() > 0) {
            switch (((HomaPageAdvertisement) mHomaPageArrays.get(index)).getType()) {
                case 1:
                    if (mHomaPageArrays.size() > 0) {
                        String url = ((HomaPageAdvertisement) mHomaPageArrays.get(index)).getUrl();
                        if (!CommonUtils.isNullOrEmpty(url) && !url.startsWith("https://")) {
                            url = "http://" + url.replaceAll("http://", "");
                        }
                        if (!CommonUtils.isNullOrEmpty(url)) {
                            Intent intent = new Intent();
                            // A plain VIEW intent with the parsed Uri, so the system picks an app
                            // able to open the link.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                    }

                    break;
                case 2:
                    Bundle mBundle_Descrip = new Bundle();
                    mBundle_Descrip.putString("mHomaPageArrays", ((HomaPageAdvertisement) mHomaPageArrays.get(index)).getText());
                    Home_PageLayout23FragmentImageDescription mHome_PageLayout23FragmentImageDescription = new Home_PageLayout23FragmentImageDescription();
                    mHome_PageLayout23FragmentImageDescription.setArguments(mBundle_Descrip);
                    push(mHome_PageLayout23FragmentImageDescription, true);
                    break;
                case 3:
                    Bundle mBundle = new Bundle();
                    mBundle.putString("mHomaPageArrays", ((HomaPageAdvertisement) mHomaPageArrays.get(index)).getImage());
                    // The zoom page is built with this fragment passed in, and it receives the
                    // advertisement's image value in its arguments.
                    Home_PageLayout23FragmentDetailImage_Zoom mHome_PageLayout23FragmentDetailImage_Zoom = new Home_PageLayout23FragmentDetailImage_Zoom(Home_PageLayout23Fragment.this);
                    mHome_PageLayout23FragmentDetailImage_Zoom.setArguments(mBundle);
                    push(mHome_PageLayout23FragmentDetailImage_Zoom, true);
                    break;
            }
        }
    }

    /**
     * The first call has no advertisement data, so it starts the request and lets
     * httpRequestDidFinish build the banner. On later calls it rebuilds the banner from the list
     * it already holds. When the first advertisement has no image, it falls back to the theme
     * icon.
     */
    public void getAdvertisement() {
        if (mHomaPageArrays == null) {
            onAdvertisement();
        } else if (mHomaPageArrays == null || mHomaPageArrays.size() <= 0 || TextUtils.isEmpty(((HomaPageAdvertisement) mHomaPageArrays.get(0)).getImage())) {
            getHomepageLogo();
        } else if (mHomaPageArrays != null && ((HomaPageAdvertisement) mHomaPageArrays.get(0)).getImage() != null && mHomaPageArrays.size() > 0) {
            dataSource.clear();
            AppsImageViewList.clear();
            mAppsPageShowAdapter.notifyDataSetChanged();
            // Unlike the home page path, there is no five-page cap here; every advertisement gets
            // its own page.
            for (int i = 0; i < mHomaPageArrays.size(); i++) {
                AppsImageView layoutcurrents = new AppsImageView(mContext);
                layoutcurrents.loadMappedImage(((HomaPageAdvertisement) mHomaPageArrays.get(i)).getImage(), imagesMap);
                AppsImageViewList.add(layoutcurrents);
            }
            mAppsPageShowAdapter.setItems(AppsImageViewList);
            if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                appsPageControl.setPageCount(AppsImageViewList.size());
                appsPageControl.setCurrentPage(mSelectPosition);
                // The pager is moved as well as the indicator, so a rebuilt banner reopens on the
                // page the user last saw.
                viewPager.setCurrentItem(mSelectPosition);
                mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
            }
        }

    }

    public String getCustomizetabId() {
        // The id sent as customizetabId in both requests comes from the loading page settings.
        // customizedTabId, used as the cache key, comes from the home page entry instead.
        return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
    }

    /**
     * Last-resort banner content: a single page showing the skin's themeIcon.png. It only acts
     * when no home page pictures are held. If that bitmap cannot be loaded, the banner is left
     * empty.
     */
    public void getHomepageLogo() {
        if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null || mHomePageinfor.getPicArry().size() <= 0) {
            AppsImageViewList.clear();
            mAppsPageShowAdapter.notifyDataSetChanged();
            String res = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/themeIcon.png";
            Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, res);
            if (bitmap != null) {
                AppsImageView layoutcurrents = new AppsImageView(mContext);
                layoutcurrents.setBackgroundDrawable(new BitmapDrawable(bitmap));
                AppsImageViewList.add(layoutcurrents);
                mAppsPageShowAdapter.setItems(AppsImageViewList);
            }
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest arg0, String arg1) {
        if (arg1.equals(url) && !isADVertise) {
            if (mOpenCache) {
                DealCacheView();
            } else {
                getHomepageLogo();
            }
        } else if (arg1.equals(homePageUrl)) {
            getHomepageLogo();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest arg0, String arg1, String result) {
        // The dialog is dismissed before anything else, so it closes whichever request finished
        // and whatever the outcome.
        onCancelLoadingDialog();
        if (TextUtils.isEmpty(result)) {
            // An empty body is treated like a failure and goes through the cache fallback,
            // whichever endpoint sent it.
            DealCacheView();
        } else if (arg1.equals(url)) {
            // subStringToJSONObject is given the raw body, since the requests ask for a
            // jsoncallback wrapper. A null result ends processing without touching the banner.
            JSONObject json = MainTools.subStringToJSONObject(result);
            if (json != null) {
                if (mOpenCache) {
                    AppsCacheManager.getInstance();
                    // The raw response body is what gets cached, not the parsed object, so
                    // ReadCacheDate has to parse it again on load.
                    AppsCacheManager.saveArticleUrlTab(mContext, url, customizedTabId, result);
                }
                mHomePageinfor = MainTools.jsonPasonHomePage(json);
                // In the advertisement mode, the parsed info is still kept for the call button and
                // the map page, but the banner is left to the advertisement response.
                if (!isADVertise) {
                    if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                        if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                            dataSource.clear();
                            dataSource.addAll(mHomePageinfor.getPicArry());
                            if (dataSource != null && dataSource.size() > 0) {
                                AppsImageViewList.clear();
                                mAppsPageShowAdapter.notifyDataSetChanged();
                                int size = 0;
                                if (dataSource.size() < 5) {
                                    size = dataSource.size();
                                } else {
                                    size = 5;
                                }
                                for (int i = 0; i < size; i++) {
                                    AppsImageView layoutcurrentss = new AppsImageView(mContext);
                                    // Same five-page cap as DealCacheView, but this path uses
                                    // loadMappedImage rather than the no-index variant.
                                    layoutcurrentss.loadMappedImage((String) dataSource.get(i), imagesMap);
                                    AppsImageViewList.add(layoutcurrentss);
                                }
                                mAppsPageShowAdapter.setItems(AppsImageViewList);
                                if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                                    appsPageControl.setPageCount(AppsImageViewList.size());
                                    appsPageControl.setCurrentPage(mSelectPosition);
                                    mSelectPosition = 0;
                                    mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
                                }
                            }
                        }
                    } else {
                        getHomepageLogo();
                    }
                }
            }
        } else if (arg1.equals(homePageUrl)) {
            try {
                // Any parsing or building error in this branch is caught below and only printed,
                // so a bad advertisement reply leaves the banner unchanged.
                JSONArray adertise = MainTools.subStringToJSONArray(result);
                if (mOpenCache) {
                    AppsCacheManager.getInstance();
                    AppsCacheManager.saveArticleUrlTab(mContext, homePageUrl, customizedTabId, result);
                }
                    mHomaPageArrays = HomaPageAdvertisement.createFromJSON(adertise);
                    // Falls back when the list is missing or empty, or when its first entry has no
                    // image; only the first entry is checked.
                    if (mHomaPageArrays == null || mHomaPageArrays.size() <= 0 || TextUtils.isEmpty(((HomaPageAdvertisement) mHomaPageArrays.get(0)).getImage())) {
                        getHomepageLogo();
                    } else if (mHomaPageArrays != null && ((HomaPageAdvertisement) mHomaPageArrays.get(0)).getImage() != null && mHomaPageArrays.size() > 0) {
                        dataSource.clear();
                        AppsImageViewList.clear();
                        mAppsPageShowAdapter.notifyDataSetChanged();
                        for (int j = 0; j < mHomaPageArrays.size(); j++) {
                            AppsImageView layoutcurrents = new AppsImageView(mContext);
                            layoutcurrents.loadMappedImage(((HomaPageAdvertisement) mHomaPageArrays.get(j)).getImage(), imagesMap);
                            AppsImageViewList.add(layoutcurrents);
                        }
                        mAppsPageShowAdapter.setItems(AppsImageViewList);
                        if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                            appsPageControl.setPageCount(AppsImageViewList.size());
                            appsPageControl.setCurrentPage(mSelectPosition);
                            viewPager.setCurrentItem(mSelectPosition);
                            mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the loading dialog and requests the home page endpoint. The reply arrives in
     * httpRequestDidFinish or httpRequestDidFail. Dismissing first keeps a dialog from an earlier
     * request from staying on screen.
     */
    public void initData() {
        onCancelLoadingDialog();
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("customizetabId", getCustomizetabId());
        if (loginDialog != null) {
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }
        request.sendRequest(this, url, params);

    }

    /**
     * Needs mAppsPageShowAdapter and containerView to be set already, which onCreateView does
     * before calling it. It builds the pager header, the skinned bottom bar and the tab list, then
     * attaches the logo and the bar.
     */
    public void initViews(View main) {
        mRelativeLayoutBG = (RelativeLayout) main.findViewById(R.id.layout23_bg_relative);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page_layout23_headview, null);
        viewPager = (ViewPager) headView.findViewById(R.id.homepage23_viewpage);
        viewPager.setAdapter(mAppsPageShowAdapter);
        appsPageControl = (AppsPageControl) headView.findViewById(R.id.homepage23_pagecontrol);
        appsPageControl.setCurrentPage(mSelectPosition);
        viewPager.setCurrentItem(mSelectPosition);
        viewPager.setOnPageChangeListener(this);
        // banner height follows a 16:9 ratio of the screen width
        int w = AppsSplashActivity.screenWidth;
        // 0.5625 is 9/16; on a screen 1080 pixels wide, 0.5625 times 1080 is 607.5, which the int
        // cast truncates to 607 pixels.
        int h = (int) (0.5625f * w);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        buttonBar = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page_layout23_buttonbar, null);
        navigationLogo = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page_layout23_logo, null);
        linear_bottom = (LinearLayout) buttonBar.findViewById(R.id.linear_bottom);
        String path = null;
        path = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/button-bar-bg.png";
        Bitmap bg = BitmapStore.getInstance().loadCachedBitmap(getActivity(), path);
        // Each button-bar image is read from the current skin folder through BitmapStore's cache.
        linear_bottom.setBackgroundDrawable(new BitmapDrawable(bg));
        imagePhone = (ImageView) buttonBar.findViewById(R.id.buttonbar_phone);
        String photoPath = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/button-bar-tel.png";
        Bitmap bitmapPhone = BitmapStore.getInstance().loadCachedBitmap(getActivity(), photoPath);
        imagePhone.setBackgroundDrawable(new BitmapDrawable(bitmapPhone));
        imagePhone.setOnClickListener(this);
        imageMap = (ImageView) buttonBar.findViewById(R.id.buttonbar_map);
        String mapPath = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/button-bar-location.png";
        Bitmap bitmapMap = BitmapStore.getInstance().loadCachedBitmap(getActivity(), mapPath);
        imageMap.setBackgroundDrawable(new BitmapDrawable(bitmapMap));
        imageMap.setOnClickListener(this);
        int allTabsCount = AppsDataInfo.getInstance(mContext).getAllTabIconsListNoMore().size();
        // onCreateView always sets list to a new list, so in practice this test depends on
        // iconList being empty. Only the first element of each tab icon entry is kept.
        if (list == null || iconList.size() <= 0) {
            for (int j = 0; j < allTabsCount; j++) {
                List<?> item = (List<?>) AppsDataInfo.getInstance(mContext).getAllTabIconsListNoMore().get(j);
                String itemString = (String) item.get(0);
                iconList.add(itemString);
            }
        }
        if (list == null || list.size() <= 0) {
            // The tab list is loaded only when empty, so it is read once per view creation.
            list = (ArrayList) AppsDataInfo.getInstance(getActivity()).getAllTabList();
        }
        if (AppsFragmentInfoList == null || AppsFragmentInfoList.size() <= 0) {
            AppsFragmentInfoList = convertToListViewAppsFragmentInfoList(list);
        }

        listHomePage23 = (AppsHomePageListView) main.findViewById(R.id.listview_homepage23);
        mHome_PageLayout23FragmentViewAdapter = new HomeGridAdapter(Home_PageLayout23Fragment.this, AppsFragmentInfoList, mContext);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page_layout23_footview, null);
        // Headers and footers are added before setAdapter, so the banner scrolls as the first row
        // of the tab list.
        listHomePage23.addHeaderView(headView);
        listHomePage23.setDividerHeight(0);
        listHomePage23.addFooterView(footView);
        listHomePage23.setAdapter(mHome_PageLayout23FragmentViewAdapter);
        if (AppsFragmentInfoList != null && AppsFragmentInfoList.size() > 0) {
            mHome_PageLayout23FragmentViewAdapter.setItems(AppsFragmentInfoList);
        }
        // The logo is added first and the bar last. showButtonBar must run after containerView is
        // known, and onDestroyView relies on the linearLayout and mparams it sets.
        addLogoImage();
        showButtonBar();
    }

    /**
     * Sends the advertisement request, with the same two parameters as initData. The reply is
     * routed to the homePageUrl branch of the callbacks.
     */
    protected void onAdvertisement() {
        if (ADVertiserequest == null) {
            ADVertiserequest = new HttpRequest(getActivity());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("customizetabId", getCustomizetabId());
        params.put("jsoncallback", "apps123callback");
        if (loginDialog != null) {
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }
        ADVertiserequest.sendRequest(this, homePageUrl, params);
    }

    @Override
    public void onCancelLoadingDialog() {

        if (loginDialog != null) {
            loginDialog.dismiss();
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.buttonbar_phone:
                try {
                    if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
                        // ACTION_CALL dials the stored number directly rather than opening the
                        // dialer.
                        Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHomePageinfor.getPhone()));
                        mContext.startActivity(intent1);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.buttonbar_map:
                // Set before pushing the map page, so that removeButtonBar will detach the bar
                // from the shared container.
                isRemove = true;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mHomePageinfor", mHomePageinfor);
                // fragmentInfo is the inherited field describing this tab, not one from the tab
                // list.
                mBundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
                Home_PageLayoutBaseMapFragment moreFragment = new Home_PageLayoutBaseMapFragment();
                moreFragment.setArguments(mBundle);
                push(moreFragment, true);

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Read once per fragment instance, with false as the default when no preference is stored.
        mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache",
                false, 2);
        ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
        // Both endpoints are derived from the configured server base. The callbacks tell responses
        // apart by comparing against these exact strings.
        homePageUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getAdvertisement.action").toString();
        url = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();
    }

    /**
     * Receives the PAGE_SHOW messages posted 3000 ms ahead whenever a banner is filled or a swipe
     * settles. Those messages are removed while the user drags and in onDestroyView.
     */
    final Handler mHandler = new AutoScrollHandler(Home_PageLayout23Fragment.this);

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("cx", "onCreateView-----------");
        // Fresh lists on every view creation make initViews reload the tabs and rebuild the rows,
        // instead of adding to data left from an earlier view.
        AppsFragmentInfoList = new ArrayList();
        list = new ArrayList();
        iconList = new ArrayList();
        isRemove = false;
        containerView = (RelativeLayout) getFragmentContainerLayout();
        // Detaches a bottom bar left from a previous view, since showButtonBar will add a new one
        // to the same container.
        if (containerView != null && buttonBar != null) {
            containerView.removeView(buttonBar);
        }
        removeLogoImage();
        if (navigationBarLayout == null) {
            navigationBarLayout = (RelativeLayout) getNavigationView();
        }
        View main = inflater.inflate(R.layout.fragment_home_page_layout23, container, false);
        // This tab id keys both cached responses; it must be set before any request or cache read
        // happens.
        customizedTabId = AppsDataInfo.getInstance(mContext).getHomePage().getCustomizeTabId();
        AppsImageViewList = new ArrayList();
        mAppsPageShowAdapter = new AppsPageShowAdapter(mContext, AppsImageViewList);
        mAppsPageShowAdapter.setClickListener(this);
        initViews(main);
        // In the advertisement mode, the home page is still requested once, because the call
        // button and the map page need mHomePageinfor.
        if (isADVertise) {
            getAdvertisement();
            if (mHomePageinfor == null) {
                initData();
            }
        } else {
            if (mHomePageinfor == null) {
                initData();
            } else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() >= 0) {
                if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
                    dataSource.clear();
                    dataSource.addAll(mHomePageinfor.getPicArry());
                    AppsImageViewList.clear();
                    mAppsPageShowAdapter.notifyDataSetChanged();
                    if (dataSource != null && dataSource.size() > 0) {
                        int size = 0;
                        if (dataSource.size() < 5) {
                            size = dataSource.size();
                        } else {
                            size = 5;
                        }
                        for (int i = 0; i < size; i++) {
                            AppsImageView layoutcurrents = new AppsImageView(mContext);
                            layoutcurrents.loadMappedImage((String) dataSource.get(i), imagesMap);
                            AppsImageViewList.add(layoutcurrents);
                        }
                        mAppsPageShowAdapter.setItems(AppsImageViewList);
                        if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
                            Log.i("gg", "dataSource----" + dataSource);
                            appsPageControl.setPageCount(AppsImageViewList.size());
                            appsPageControl.setCurrentPage(mSelectPosition);
                            viewPager.setCurrentItem(mSelectPosition);
                            mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
                        }
                    }
                }
            } else {
                getHomepageLogo();
            }
        }
        return main;
    }

    @Override
    public void onDestroyView() {
        removeLogoImage();
        // Forcing the flag true makes removeButtonBar detach the bar here whatever its earlier
        // value.
        isRemove = true;
        removeButtonBar();
        mparams.setMargins(0, 0, 0, DisplayUtil.dip2px(getActivity(), 0));
        linearLayout.setLayoutParams(mparams);
        appsFragmentsetShareBtINVISIBLE();
        mHandler.removeMessages(PAGE_SHOW);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 1 and 2 are ViewPager's dragging and settling states. Dragging cancels the timer, and
        // settling restarts the full 3000 ms delay. Idle (0) leaves any pending tick alone.
        if (arg0 == 2) {
            mHandler.removeMessages(PAGE_SHOW);
            mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
        } else if (arg0 == 1) {
            mHandler.removeMessages(PAGE_SHOW);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dot indicator and the stored position in step after a swipe or a programmatic
        // page change.
        appsPageControl.setCurrentPage(arg0);
        mSelectPosition = arg0;
    }

    @Override
    public void onResume() {
        Log.i("cx", "onResume---------");
        super.onResume();
        // The navigation bar is shown and its title set to empty, so the logo added to it stays
        // the only header content.
        showNavigationBar(true);
        setTitle("");
    }

    /**
     * Only detaches the bar when isRemove is true; otherwise it stays in the container for the
     * next screen.
     */
    public void removeButtonBar() {
        if (isRemove) {
            containerView.removeView(buttonBar);
        }
    }

    public void removeLogoImage() {
        if (navigationBarLayout != null && navigationLogo != null)
            navigationBarLayout.removeView(navigationLogo);

    }

    @Override
    public void select(int index) {
        if (index <= fragmentList.size() - 1) {
            AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) fragmentList.get(index);
            if (!(fragmentInfo != null && MainTools.LogOutJumpToMember(getActivity(), fragmentInfo)) &&
                    !(fragmentInfo != null && MainTools.LogOutJumpToMemberOrder(getActivity(), fragmentInfo))) {
                Bundle bundle = new Bundle();
                bundle.putString("fragment", fragmentInfo.getClassName());
                bundle.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
                bundle.putString("sysTabName", fragmentInfo.getSysTabName());
                bundle.putString("homePage", fragmentInfo.getHomePage());
                bundle.putString("title", fragmentInfo.getTitle());
                bundle.putInt("index", fragmentInfo.getIndex());
                super.pushNext(fragmentInfo.getClassName(), true, bundle);
            }
        }
    }

    @Override
    public void sendDirect(String className, int resId, boolean higherIndex) {
        Handler handler = new Handler();
        handler.postDelayed(new SelectTabTask(this, resId), 50);
    }

    public void setMarginBar() {
        // Lifts the content layout 44 dp off the bottom of the container. It needs showButtonBar
        // to have set linearLayout and mparams first.
        mparams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 44));
        linearLayout.setLayoutParams(mparams);
    }

    public void setMarginBootoom() {
        // Resets the content layout's bottom margin to zero; it also needs showButtonBar to have
        // run first.
        mparams.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(mparams);
    }

    public void setRemoveBarBotton(boolean isremove) {
        // Lets other pages decide whether removeButtonBar will detach the bar.
        isRemove = isremove;
    }

    public void showButtonBar() {
        // Nothing happens without a container, and then linearLayout and mparams stay unset for
        // the margin methods and onDestroyView.
        if (this.containerView != null) {
            RelativeLayout currentView = this.containerView;
            // fragment_content is looked up in the shared container, not in this fragment's view,
            // so the bar and the content share one parent.
            linearLayout = (LinearLayout) currentView.findViewById(R.id.fragment_content);
            mparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mparams.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(mparams);
            buttonBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            currentView.addView(buttonBar, buttonBarLayoutParams);
        }
    }
}
