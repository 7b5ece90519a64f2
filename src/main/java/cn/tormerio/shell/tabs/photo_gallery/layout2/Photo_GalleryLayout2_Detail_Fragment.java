/*
 * Shows one gallery as pages in a ViewPager, with previous, next, play and back buttons on a
 * half-transparent bar. onCreateView reads tabContentId and customizeTabId from the arguments. If
 * photoDetail already holds photos, it builds the pages at once; otherwise it posts a request to
 * the server's tabs_getPhotoGallery.action. The HttpRequestListener callbacks parse the reply into
 * photoDetail and save it to AppsCacheManager when caching is on. When the reply is missing or
 * fails, they fall back to that cache or to an empty or no-connection view. Page taps push a zoom
 * fragment, and autoPlayHandler steps the pager every 3000 ms while playing is set.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.PhotoDetailShowInfor;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 图集详情：用ViewPager展示图片，可手动前后切换或自动播放。
 */
public final class Photo_GalleryLayout2_Detail_Fragment extends AppsRootFragment implements OnPageChangeListener, OnClickListener, ShowPageClickListener, HttpRequestListener, LoadingCancelListener {

    private Context context; // 上下文对象
    private Resources resources; // 该对象管理应用中不同的资源；如：获取字符串，颜色，图片等

    private AppsEmptyView emptyView;
    private RelativeLayout contentLayout; // 布局容器
    private LinearLayout operationLayout;

    /**
     * Created lazily in onCreateView and reused if the view is created again.
     */
    private HttpRequest loader;
    private LoadingDialog loadingDialog;
    private String server;
    private String tabContentId;
    private String customizeTabId;
    /**
     * Request address, also used as the key for the local cache; it is only set when a request is
     * sent.
     */
    private String url;

    // 视图相关
    ViewPager viewPager;
    // ViewPager中的图片视图
    private ArrayList views;
    /**
     * Pager adapter over views; it reports page taps to didClick through ShowPageClickListener.
     */
    private AppsShowPageAdapter adapter;
    private Photo_GalleryLayout2_Detail_Zoom_Fragment zoomFragment;
    /**
     * The only message code autoPlayHandler acts on; the literal 1 used in onClick and onDestroy
     * is the same value.
     */
    private final int autoPlayWhat = 1;

    /**
     * Whether auto play is on; onClick toggles it, and the handler stops re-posting once it is
     * false.
     */
    private boolean playing = false;
    private TextView prevButton;
    private TextView nextButton;
    private TextView playButton;
    private TextView backButton;

    // 所有图片的缓存
    HashMap bitmapCache = new HashMap();

    /**
     * Parsed gallery; stays null until a server reply or the cache supplies one.
     */
    PhotoDetailShowInfor photoDetail; // 显示的图集
    private int pageIndex = 0;
    /**
     * Index of the shown page, kept by onPageSelected and used to restore the pager and the title.
     */
    private int currentPage = 0; // 当前页
    /**
     * Read from the OpenCache preference; decides whether replies are saved and whether failures
     * fall back to the cache.
     */
    protected Boolean useCache = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout2_detail, container, false);
        context = getActivity();

        // The cache switch is read before any request, so the callbacks below see its value.
        useCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);
        // 获取参数
        tabContentId = getArguments().getString("tabContentId");
        customizeTabId = getArguments().getString("customizeTabId");
        // A fresh page list for each view creation; loadPhotos appends to it.
        views = new ArrayList();
        adapter = new AppsShowPageAdapter(context, views);
        adapter.setClickListener(this);

        emptyView = (AppsEmptyView) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_emtyView);
        // 布局容器
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_content);
        // 该对象管理应用中不同的资源；如：获取字符串，颜色，图片等
        resources = context.getResources();

        // 导航栏
        operationLayout = (LinearLayout) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_operation);
        // Alpha 128 out of 255 makes the bar's background about half transparent.
        operationLayout.getBackground().setAlpha(128);
        loadingDialog = new LoadingDialog(context, this);
        server = AppsDataInfo.getInstance(context).getServer();

        // 导航按钮动作
        viewPager = (ViewPager) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_image_viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        prevButton = (TextView) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_prev);
        nextButton = (TextView) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_next);
        playButton = (TextView) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_play);
        backButton = (TextView) rootView.findViewById(R.id.show_photo_gallery_layout2_detail_back);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resources = getResources();
        // Data kept on this instance from an earlier view creation is shown without a new request.
        if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
            loadPhotos();
        } else {
            // 初始化网络请求
            if (loader == null)
                loader = new HttpRequest(getActivity());
            Map<String, String> params = new HashMap<String, String>();
            params.put("customizeTabId", customizeTabId);
            params.put("tabContentId", tabContentId);
            params.put("jsoncallback", "");
            StringBuffer sb = new StringBuffer();
            sb.append(server).append("/Apps123/tabs_getPhotoGallery.action");
            url = sb.toString();

            // The dialog is dismissed in either callback through onCancelLoadingDialog.
            if (loadingDialog != null) {
                loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
            }
            loader.request(this, sb.toString(), params);
        }
        return rootView;
    }

    /**
     * 更新颜色.
     * 
     * @param position
     */
    private void updateNavColors(int position) {
        // breif_content marks a direction with no further page and white marks one that can move.
        // For example, with 5 photos, position 0 gives prev breif_content and next white, position
        // 4 gives the reverse, and positions 1 to 3 make both white. A single photo sets both to
        // breif_content.
        if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
            if (photoDetail.getPhotoGalleryDetailVOList().size() == 1) {
                nextButton.setTextColor(resources.getColor(R.color.breif_content));
                prevButton.setTextColor(resources.getColor(R.color.breif_content));
            } else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1 && position == 0) {
                prevButton.setTextColor(resources.getColor(R.color.breif_content));
                nextButton.setTextColor(resources.getColor(R.color.white));
            } else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1 && position == photoDetail.getPhotoGalleryDetailVOList().size() - 1) {
                prevButton.setTextColor(resources.getColor(R.color.white));
                nextButton.setTextColor(resources.getColor(R.color.breif_content));
            } else if (photoDetail.getPhotoGalleryDetailVOList().size() > 1) {
                nextButton.setTextColor(resources.getColor(R.color.white));
                prevButton.setTextColor(resources.getColor(R.color.white));
            }
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 开启缓存时从本地缓存读取图集，没有数据则显示空页面
     */
    private void loadData() {
        // The cache is read only when enabled; otherwise whatever photoDetail already holds
        // decides what is shown.
        if (useCache == true) {
            PhotoDetailShowInfor members = null;
            if (useCache == true)
                members = AppsCacheManager.getInstance().loadPhotoDetailShowInfor(context, url, customizeTabId, tabContentId);
            photoDetail = members;
        }
        if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
            loadPhotos();
        } else {
            contentLayout.setVisibility(View.GONE);
            // 显示错误提示
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyContent();
        }
    }

    /**
     * 为每张图片创建视图并加载图片
     */
    private void loadPhotos() {

        // Builds one page per entry, even when an entry is null or has no URL, so page indexes
        // stay aligned with the list indexes used by didClick and the nav buttons.
        if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
            // Any exception while building pages is printed and swallowed.
            try {
                setTitle(String.format("", (currentPage + 1), photoDetail.getPhotoGalleryDetailVOList().size()) + "(" + photoDetail.getTitle() + ")");
                for (int i = 0; i < (photoDetail.getPhotoGalleryDetailVOList().size()); i++) {
                    AppsImageView image = new AppsImageView(context);
                    if (photoDetail.getPhotoGalleryDetailVOList().get(i) != null && !TextUtils.isEmpty(((PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(i)).getPictureURL())) {
                        // bitmapCache is passed to each page's load, and the bitmaps in it are
                        // recycled in onDestroy.
                        image.loadMappedImageNoIndex(((PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(i)).getPictureURL(), bitmapCache);
                    }

                    views.add(image);
                }
                if (views.size() > 0) {
                    // Hands the filled list to the pager adapter, then selects currentPage and
                    // sets the nav colors to match.
                    adapter.setItems(views);
                    setTitle(String.format("", (1), photoDetail.getPhotoGalleryDetailVOList().size()) + "(" + photoDetail.getTitle() + ")");
                    viewPager.setCurrentItem(currentPage); // 选中当前页
                    updateNavColors(currentPage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        // Colors and title follow every page change, whether it comes from a swipe, a button or
        // auto play.
        updateNavColors(position);
        currentPage = position;
        setTitle(String.format("", position + 1, photoDetail.getPhotoGalleryDetailVOList().size()) + "(" + photoDetail.getTitle() + ")");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.show_photo_gallery_layout2_detail_prev:
            // Prev and next keep the page within 0 and size minus 1; for example, at page 0 prev
            // does nothing.
            int position = viewPager.getCurrentItem();
            if (position > 0) {
                viewPager.setCurrentItem(position - 1);
            }
            break;
        case R.id.show_photo_gallery_layout2_detail_back:
            this.navigationFragment.pop();
            break;
        case R.id.show_photo_gallery_layout2_detail_next:
            position = viewPager.getCurrentItem();
            if (photoDetail != null && position < photoDetail.getPhotoGalleryDetailVOList().size() - 1) {
                viewPager.setCurrentItem(position + 1);
            }

            break;
        case R.id.show_photo_gallery_layout2_detail_play:
            // Play schedules the first step 3000 ms later; stop removes any pending step so the
            // pager halts.
            if (!playing) {
                playing = true;
                playButton.setText(resources.getString(R.string.stop));
                autoPlayHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                playing = false;
                playButton.setText(resources.getString(R.string.play));
                autoPlayHandler.removeMessages(autoPlayWhat);
            }
        }
    }

    /**
     * Each step re-posts itself 3000 ms ahead before moving, so play continues until playing is
     * cleared or the messages are removed. The last page wraps to 0; for example, with 3 pages,
     * page 2 goes to 0.
     */
    final Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == autoPlayWhat) {
                if (playing && views.size() > 0) {
                    // 每3秒变化一次图片
                    autoPlayHandler.sendEmptyMessageDelayed(autoPlayWhat, 3000);
                    int position = viewPager.getCurrentItem();
                    if (position == (views.size() - 1)) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(position + 1);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles every non-null bitmap still in bitmapCache, then drops pending auto play steps
        // so the handler does not move the pager after destruction.
        Iterator<Entry<String, Bitmap>> it = bitmapCache.entrySet().iterator();

        while (it.hasNext()) {
            Bitmap bitmap = it.next().getValue();
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.i("gg", "recycle3");
                bitmap.recycle();
            }
        }
        autoPlayHandler.removeMessages(1);
    }

    @Override
    public void didClick(View view, int position) {
        // The position comes from the pager adapter, and since pages are built one per entry, it
        // indexes the same entry.
        PhotoGalleryDetailVO content = (PhotoGalleryDetailVO) photoDetail.getPhotoGalleryDetailVOList().get(position);
        if (content != null) {
            // The zoom fragment gets the picture URL and the gallery title through its arguments.
            zoomFragment = new Photo_GalleryLayout2_Detail_Zoom_Fragment(this);
            Bundle bundle = new Bundle();
            bundle.putString("url", content.getPictureURL());
            bundle.putString("showTitle", photoDetail.getTitle());
            zoomFragment.setArguments(bundle);
            this.pushNext(zoomFragment, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on resume, for example when returning from the zoom fragment,
        // which sets its own title.
        if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
            setTitle(String.format("", currentPage + 1, photoDetail.getPhotoGalleryDetailVOList().size()) + "(" + photoDetail.getTitle() + ")");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String exception) {
        // Failed request: with caching on, try the cache; otherwise show the no-connection view.
        onCancelLoadingDialog();
        if (useCache == true) {
            loadData();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            emptyView.showNoConnect();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String reponse) {
        onCancelLoadingDialog();
        // Non-empty reply: parse it; a parse failure leaves photoDetail as it was and falls
        // through to the check below.
        if (!TextUtils.isEmpty(reponse)) {
            if (reponse != null) {
                try {
                    JSONObject jsonObject = MainTools.subStringToJSONObject(reponse);
                    // The raw reply is cached only after it parses into a JSON object.
                    if (jsonObject != null) {
                        // 保存缓存
                        if (useCache == true)
                            AppsCacheManager.getInstance().saveArticleByKeyAlt(context, this.url, fragmentInfo.getCustomizeTabId(), reponse, tabContentId);
                        // 解析图集信息
                        photoDetail = PhotoDetailShowInfor.createFromJSON(jsonObject);
                    }

                } catch (Exception excep) {
                    excep.printStackTrace();
                }
                // Either the parsed gallery has entries and pages are built, or the empty view
                // replaces the content.
                if (photoDetail != null && photoDetail.getPhotoGalleryDetailVOList().size() > 0) {
                    loadPhotos();
                } else {
                    contentLayout.setVisibility(View.GONE);
                    // 显示错误提示
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showEmptyContent();
                }
            }
        } else {
            // An empty reply only falls back to the cache when caching is on; otherwise the screen
            // stays as it was.
            if (useCache == true)
                loadData();
        }

    }

}
