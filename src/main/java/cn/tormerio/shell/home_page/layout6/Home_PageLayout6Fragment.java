/*
 * Home page fragment for layout 6, showing a background picture, a logo bar placed in the
 * navigation view, and five menu entries whose icons, titles and text colour come from
 * AppsDataInfo. onCreateView reads the cache preference and server address and builds the views,
 * then requests home page data unless some is already held. The HTTP callbacks, or the cache when
 * enabled, take the first picture as background, or else fall back to the theme icon. Menu clicks
 * call select with index 0 to 4 to push that tab's fragment, and sendDirect lets the activity open
 * a tab by index, routing indexes of 4 and up through the More tab when there are more than five
 * tabs.
 */
package cn.tormerio.shell.home_page.layout6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout6Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener {

    /**
     * Views that have received a background picture; onCreateView replaces it with a new list and
     * ResizeTextViewHeigth watches its first entry.
     */
    ArrayList AppsImageViewList;
    private AppsImageView m_vBackgroupView;
    private String       ServerUrL;
    View                 homepage6_logo;
    /**
     * Logo图片
     */
    private String       logoImageUrl = "";

    /**
     * Passed to every loadMappedImageNoIndex call for the background view.
     */
    private HashMap      imageMap     = new HashMap();

    /**
     * Parsed home page data; if it is still set when the view is created again, onCreateView
     * reuses it and sends no request.
     */
    private HomePageinfor mHomePageinfor;
    protected LoadingDialog loginDialog;

    String url;
    boolean isScrooto = true;

    private int myImageHeigth = 0;

    private Context mContext;

    /**
     * Set from the OpenCache preference in onCreateView; it decides whether responses are saved
     * and whether failures fall back to cached data.
     */
    protected Boolean mOpenCache = false;

    /**
     * Created on the first initData call and reused on later calls.
     */
    HttpRequest request;

    public Home_PageLayout6Fragment() {
        super();
    }

    public Home_PageLayout6Fragment(AppsFragmentActivity activity, int rootid) {
        super(activity, rootid);
    }

    /**
     * Holds the fragment that select pushed for the tab whose sysTabName is More, so that
     * sendDirect and DelayedMoreFragmentSendTask can forward ids to it; it stays null until that
     * tab has been selected.
     */
    AppsRootFragment moreFragment;

    /**
     * The home page's customize tab id, used both as the request parameter and as part of the
     * cache key.
     */
    private String getHomePagebackgroup() {

        return AppsDataInfo.getInstance(getActivity()).getHomePageCustomizeTabId();
    }

    /**
     * With the cache on, mHomePageinfor is replaced by the cached copy, which can be null; with it
     * off, whatever mHomePageinfor already holds is used. The first picture becomes the
     * background, and with no pictures the theme icon is shown.
     */
    public void DealCacheView() {
        if (mOpenCache) {
            mHomePageinfor = ReadCacheDate();
        }

        if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {

            // add BackgrounD 位置 1

            if ((mHomePageinfor != null) && (mHomePageinfor.getPicArry() != null)
                    && (mHomePageinfor.getPicArry().size() > 0)) {

                m_vBackgroupView.loadMappedImageNoIndex(mHomePageinfor.getPicArry().get(0), imageMap);
                AppsImageViewList.add(m_vBackgroupView);

            }

        } else {

            SetDefaultImage();
        }
    }

    /**
     * 读取缓存数据
     */
    public HomePageinfor ReadCacheDate() {

        // The cache key is the url built by initData plus the tab id, so this expects initData to
        // have run first; httpRequestDidFinish saves under the same pair.
        if (mOpenCache) {
            return AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, getHomePagebackgroup());
        }
        return null;
    }

    public void initData() {

        if (request == null) {
            request = new HttpRequest(getActivity());
        }

        Map param = new HashMap();
        param.put("customizetabId", getHomePagebackgroup());
        param.put("jsoncallback", "apps123callback");
        // For a server value S this gives S/Apps123/tabs_getHomePage.action; it is kept in the
        // field so that the cache write and read use the same key.
        url = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();

        // TO Create progressDialog
        if (loginDialog != null) {
            // Shown only when a dialog has been assigned to loginDialog; both HTTP callbacks
            // dismiss it through onCancelLoadingDialog.
            loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
        }

        // The answer arrives in httpRequestDidFinish or in httpRequestDidFail.
        request.sendRequest(this, url, param);

    }

    /**
     * 调整TextView的高度
     */
    public void ResizeTextViewHeigth() {
        isScrooto = true;

        // Registers a pre-draw listener on the first view in AppsImageViewList; nothing happens
        // while that list is null or empty, for example before any background picture has been
        // loaded.
        if (AppsImageViewList != null && AppsImageViewList.size() > 0) {

            ViewTreeObserver vto = ((AppsImageView) AppsImageViewList.get(0)).getViewTreeObserver();
            vto.addOnPreDrawListener(new ResizeOnPreDrawListener(this));

        }

    }

    public void initListener() {

    }

    /**
     * 设置默认的图标
     */
    public void SetDefaultImage() {

        // The path is the skin folder plus /images/themeIcon.png; if BitmapStore returns no
        // bitmap, the background stays as it was.
        String IconName = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/" + "themeIcon.png";

        Bitmap bitmap = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), IconName);

        if (bitmap != null) {

            m_vBackgroupView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    public void initViews(View view) {

        view.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));

        m_vBackgroupView = (AppsImageView) view.findViewById(R.id.image_view_backgroup);

        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The logo bar is inflated without a parent and added to the navigation view instead of
        // this fragment's layout, filling it with MATCH_PARENT both ways.
        homepage6_logo = mLayoutInflater.inflate(R.layout.base_homepage_logo_bar, null);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        View naview = null;
        naview = this.getNavigationView();
        ImageView logo = (ImageView) homepage6_logo.findViewById(R.id.base_homepage_logo_bar_image);
        Bitmap logoImage = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
        // The logo image is applied only when one is configured; otherwise the bar keeps the
        // layout's default.
        if (logoImage != null) {
            logo.setBackgroundDrawable(new BitmapDrawable(logoImage));
        }
        ((ViewGroup) naview).addView(homepage6_logo, layout);

        LinearLayout homepage6_menu = (LinearLayout) view.findViewById(R.id.homepage6_menu);
        Bitmap menuBackground = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
        if (menuBackground != null) {
            homepage6_menu.setBackgroundDrawable(new BitmapDrawable(menuBackground));
        }

        // the icon in the homepage of image1
        homepage6_img1 = (ImageView) view.findViewById(R.id.homepage6_img1);
        // Icon slot i uses the first file name of entry i in the tab icon list, loaded from
        // assets/projectinfo/www/images/icon/. For example, with three entries only slots 1 to 3
        // are set, and a slot whose entry is empty is also skipped, keeping the layout's own
        // image.
        if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 0
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0).size() > 0) {
            String iconName1 = AppsDataInfo.getInstance(getActivity()).getHomePageTabIconsList().get(0).get(0);

            Bitmap bitmap1 = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/images/icon/" + iconName1);
            homepage6_img1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
        }

        homepage6_img2 = (ImageView) view.findViewById(R.id.homepage6_img2);
        if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 1
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1).size() > 0) {
            String iconName2 = AppsDataInfo.getInstance(getActivity()).getHomePageTabIconsList().get(1).get(0);
            Bitmap bitmap2 = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/images/icon/" + iconName2);
            homepage6_img2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
        }

        homepage6_img3 = (ImageView) view.findViewById(R.id.homepage6_img3);
        if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 2
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2).size() > 0) {
            String iconName3 = AppsDataInfo.getInstance(getActivity()).getHomePageTabIconsList().get(2).get(0);
            Bitmap bitmap3 = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/images/icon/" + iconName3);
            homepage6_img3.setBackgroundDrawable(new BitmapDrawable(bitmap3));

        }

        homepage6_img4 = (ImageView) view.findViewById(R.id.homepage6_img4);
        if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 3
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3).size() > 0) {
            String iconName4 = AppsDataInfo.getInstance(getActivity()).getHomePageTabIconsList().get(3).get(0);
            Bitmap bitmap4 = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/images/icon/" + iconName4);
            homepage6_img4.setBackgroundDrawable(new BitmapDrawable(bitmap4));

        }

        homepage6_img5 = (ImageView) view.findViewById(R.id.homepage6_img5);
        if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() > 4
                && AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4).size() > 0) {
            String iconName5 = AppsDataInfo.getInstance(getActivity()).getHomePageTabIconsList().get(4).get(0);
            Bitmap bitmap5 = (Bitmap) BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/images/icon/" + iconName5);
            homepage6_img5.setBackgroundDrawable(new BitmapDrawable(bitmap5));

        }

        AppsDataInfo.getInstance(getActivity()).getAllTabList();

        // Set the color
        String textColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(getActivity()).getHomePageTextColor());

        homepage6_textView1 = (TextView) view.findViewById(R.id.homepage6_company);
        try {
            homepage6_textView1.setTextColor(Color.parseColor(textColor));

        } catch (Exception e) {
        }

        homepage6_textView2 = (TextView) view.findViewById(R.id.homepage6_rec);
        try {
            homepage6_textView2.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
        }

        homepage6_textView3 = (TextView) view.findViewById(R.id.homepage6_list);
        try {
            homepage6_textView3.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
        }

        homepage6_textView4 = (TextView) view.findViewById(R.id.homepage6_class);
        try {
            homepage6_textView4.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
        }

        homepage6_textView5 = (TextView) view.findViewById(R.id.homepage6_more);

        try {
            homepage6_textView5.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
        }

        // Titles are matched to labels by position in the home page tab list. With three tabs,
        // labels 4 and 5 keep their layout text; when text is hidden, no label is set.
        if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
            List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
            if (tabs.size() > 0)
                homepage6_textView1.setText(tabs.get(0).getTitle());
            if (tabs.size() > 1)
                homepage6_textView2.setText(tabs.get(1).getTitle());
            if (tabs.size() > 2)
                homepage6_textView3.setText(tabs.get(2).getTitle());
            if (tabs.size() > 3)
                homepage6_textView4.setText(tabs.get(3).getTitle());
            if (tabs.size() > 4)
                homepage6_textView5.setText(tabs.get(4).getTitle());
        }

        // Set the icon to change the page when the click
        view.findViewById(R.id.homepage6_nar1).setOnClickListener(this);
        // The five containers share this fragment as their listener; onClick maps them to tab
        // indexes 0 to 4.
        view.findViewById(R.id.homepage6_nar2).setOnClickListener(this);
        view.findViewById(R.id.homepage6_nar3).setOnClickListener(this);
        view.findViewById(R.id.homepage6_nar4).setOnClickListener(this);
        view.findViewById(R.id.homepage6_nar5).setOnClickListener(this);


    }

    /**
     * 取消加载框
     */
    public void onCancelLoadingDialog() {

        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String errorMsg) {

        onCancelLoadingDialog();

        // With the cache on, the cached copy is tried, and DealCacheView itself falls back to the
        // theme icon when that copy has no pictures.
        if (mOpenCache) {
            DealCacheView();
        }

        else {
            SetDefaultImage();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result) {
        onCancelLoadingDialog();

        // An empty response falls back to cached data when the cache is on; with it off, the
        // background is left untouched.
        if (TextUtils.isEmpty(result)) {

            if (mOpenCache) {
                DealCacheView();

            }

            return;
        }

        // If no JSON object comes out of the response, nothing more happens: no cache write and no
        // change to the background.
        JSONObject jsonObj = MainTools.subStringToJSONObject(result);

        if (jsonObj != null) {

            if (mOpenCache) {

                // Saved only after the response yields a JSON object, keyed by the field this.url
                // (set by initData, not the url parameter) and the tab id, the same pair that
                // ReadCacheDate reads.
                AppsCacheManager.getInstance().saveArticleUrlTab(mContext, this.url, getHomePagebackgroup(),
                        result);

            }

            // 解析
            mHomePageinfor = MainTools.jsonPasonHomePage(jsonObj);

            if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
                    && mHomePageinfor.getPicArry().size() > 0) {

                // add BackgrounD 位置 1

                if ((mHomePageinfor != null) && (mHomePageinfor.getPicArry() != null)
                        && (mHomePageinfor.getPicArry().size() > 0)) {

                    // Only the first picture is used; the view is added to AppsImageViewList again
                    // on each such response.
                    m_vBackgroupView.loadMappedImageNoIndex(mHomePageinfor.getPicArry().get(0), imageMap);
                    AppsImageViewList.add(m_vBackgroupView);

                }

            } else {

                SetDefaultImage();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mContext has to be set here, before initViews and the HTTP callbacks read it.
        mContext = getActivity();
        // 判断是否打开缓存数据
        mOpenCache = (Boolean) PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false,
                2);
        // OpenCache is read from the cache.data preferences, with false as the default.
        View view = inflater.inflate(R.layout.fragment_home_page_layout6, container, false);
        // The list and the server address are set before initViews and initData, because the
        // request url and the background callbacks use them.
        AppsImageViewList = new ArrayList();

        ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();

        initViews(view);
        initListener();

        // A fragment with no data yet sends a request; one that already holds data draws the
        // background from it with no network call.
        if (mHomePageinfor == null) {
            initData();
        } else if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
                && mHomePageinfor.getPicArry().size() > 0) {

            // add BackgrounD 位置 1

            if ((mHomePageinfor != null) && (mHomePageinfor.getPicArry() != null)
                    && (mHomePageinfor.getPicArry().size() > 0)) {

                m_vBackgroupView.loadMappedImageNoIndex(mHomePageinfor.getPicArry().get(0), imageMap);
                AppsImageViewList.add(m_vBackgroupView);

            }

        } else {

            SetDefaultImage();
        }

        return view;
    }

    @Override
    public void select(int index) {
        // Indexes past the end of fragmentList are ignored; with five tabs, select(5) does
        // nothing.
        if (index <= super.fragmentList.size() - 1) {
            AppsFragmentInfo element = (AppsFragmentInfo) super.fragmentList.get(index);

            // Nothing is pushed when either MainTools check returns true for this tab.
            if (element != null && MainTools.LogOutJumpToMember(getActivity(), element)) {
                return;
            }

            if (element != null && MainTools.LogOutJumpToMemberOrder(getActivity(), element)) {
                return;
            }

            // The bundle carries the tab's class name, ids, title and index to the fragment being
            // pushed.
            Bundle bundle = new Bundle();
            bundle.putString("fragment", element.getClassName());
            bundle.putString("customizedTabId", element.getCustomizeTabId());
            bundle.putString("sysTabName", element.getSysTabName());
            bundle.putString("homePage", element.getHomePage());
            bundle.putString("title", element.getTitle());
            bundle.putInt("index", element.getIndex());
            // Only the More tab's pushed fragment is kept, so that sendDirect can forward later
            // ids to it.
            if (element.getSysTabName().equals("More")) {
                moreFragment = (AppsRootFragment) super.pushNext(element.getClassName(), true, bundle);
            } else {

                super.pushNext(element.getClassName(), true, bundle);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the title and shows the navigation bar, where the logo bar sits.
        setTitle("");
        showNavigationBar(true);
    }

    @Override
    public void onDestroyView() {
        // The logo bar lives in the navigation view, not in this fragment's layout, so it is
        // hidden here; the next onCreateView adds a new one.
        if (homepage6_logo != null) {
            homepage6_logo.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }

    /**
     * With should true and seven tabs, index 2 calls select(2), while index 5 calls select(4) to
     * push the More tab, and 50 ms later DelayedMoreFragmentSendTask passes the id to it. With
     * exactly five tabs, index 4 is an ordinary tab and is selected directly. An index not below
     * fragmentList.size() does nothing.
     */
    @Override
    public void sendDirect(String ID, int index, boolean should) {
        if (!should) {
            // With should false nothing is selected; the id goes to the stored moreFragment only
            // for an index of 4 or more with over five tabs.
            if (index >= 4 && fragmentList.size() > 5) {
                ((AppsMoreFragment) moreFragment).sendDirect(ID, should);
            }

        } else {
            if (fragmentList.size() > index) {
                if (index >= 4 && fragmentList.size() > 5) {
                    select(4);
                    new Handler().postDelayed(new DelayedMoreFragmentSendTask(this, ID, should), 50);
                } else {
                    select(index);
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Container ids map to fragmentList indexes 0 to 4; any other id is ignored.
        switch (v.getId()) {
            case R.id.homepage6_nar1:
                select(0);
                break;

            case R.id.homepage6_nar2:
                select(1);
                break;
            case R.id.homepage6_nar3:
                select(2);
                break;
            case R.id.homepage6_nar4:
                select(3);
                break;
            case R.id.homepage6_nar5:
                select(4);
                break;

            default:
                break;
        }

    }

    /* define component */
    private ImageView    homepage6_img1, homepage6_img2, homepage6_img3, homepage6_img4, homepage6_img5, homepage6_img6;
    /**
     * Icon and label slots are filled by initViews in the order of the home page tabs.
     */
    private TextView     homepage6_textView1, homepage6_textView2, homepage6_textView3, homepage6_textView4, homepage6_textView5;
}
