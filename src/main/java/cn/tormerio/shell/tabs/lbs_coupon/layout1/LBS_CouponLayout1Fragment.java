/*
 * Shows the location-based coupons of one tab in a paged image view and lets the user sign in to
 * each coupon near its location. onResume sends the coupon request; httpRequestDidFinish parses
 * the reply into couponData, optionally caching the raw text, and showCoupons builds one image
 * page per coupon with its stored sign-in count. The sign-in button goes through
 * CouponSignInManager until a coupon's count reaches couponData.getCheckInTimes(), after which it
 * opens a list dialog whose first item resets the count. couponData, couponViews and the pager
 * index are shared by these paths and must stay aligned by position.
 */
package cn.tormerio.shell.tabs.lbs_coupon.layout1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.LBSVO;
import cn.tormerio.base.vo.LBSVO.LBSDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.mapapi.MKGeneralListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LBS_CouponLayout1Fragment extends AppsRootFragment implements DialogInterface.OnClickListener,
	ViewPager.OnPageChangeListener, View.OnClickListener, HttpRequestListener, LoadingCancelListener, MKGeneralListener {

    /**
     * Built on the first onResume and reused by every later one.
     */
    protected HttpRequest           httpRequest;
    /**
     * Also the cache key, together with the tab id, for saving and loading replies.
     */
    protected String                requestUrl;
    protected String                serverUrl;
    /**
     * Read from the OpenCache preference in onCreateView; when true, replies are saved and empty
     * or failed replies fall back to the cached copy.
     */
    protected Boolean               useCache      = false;
    protected Context               context;

    /**
     * Created in onCreateView with this fragment as its cancel listener, shown in onResume and
     * dismissed through onCancelLoadingDialog.
     */
    protected LoadingDialog         loadingDialog;

    protected RelativeLayout        couponContent;
    protected RelativeLayout        signInContent;
    protected RelativeLayout        registrationContent;
    private ViewPager               couponPager;
    private AppsPageControl         pageControl;
    private AppsEmptyView           emptyView;

    /**
     * Shows the remaining sign-ins: couponData.getCheckInTimes() minus the selected coupon's
     * count.
     */
    private TextView                registrationCountView;
    private Button                  signInButton;
    private CouponSignInManager     couponManager;

    /*** 获取定位信息 */
    String                          userLatitude, userLongitude;
    /**
     * Set only when both stored coordinates differ from "0", in microdegrees; for example,
     * latitude 39.5 becomes 39500000.
     */
    GeoPoint                        userLocation;
    /**
     * Holds the latest parsed or cached reply; its coupon list backs the pager and
     * getCheckInTimes() sets the per-coupon limit.
     */
    LBSVO                           couponData;
    /**
     * ImageViews in coupon-list order; recreated empty on each onResume and filled by showCoupons.
     */
    List                            couponViews;

    /**
     * The cache is reloaded only when caching is on, and it replaces couponData only when present,
     * so with caching off the current couponData is shown again. showEmpty picks the empty-content
     * message over the no-connection message.
     */
    private void refreshCoupons(boolean showEmpty) {
        if (useCache) {
            LBSVO cacheData = null;
            if (useCache) {
                cacheData = AppsCacheManager.getInstance().loadLBSVO(context, requestUrl, fragmentInfo.getCustomizeTabId());
            }
            if (cacheData != null) {
                couponData = cacheData;
            }
        }
        if (couponData != null && couponData.getCouponList() != null && couponData.getCouponList().size() > 0) {
            couponContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
            registrationCountView.setVisibility(View.VISIBLE);
            showCoupons(couponData);
        }
        else {
        	couponContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
            registrationCountView.setVisibility(View.GONE);
        	if(showEmpty) {
        		emptyView.showEmptyContent();        		
        	}else {
        		emptyView.showNoConnect();
        	}    	
        }
    }

    /**
     * Without cache the error view replaces the coupons; with cache, refreshCoupons(false) shows
     * cached coupons or the no-connection message.
     */
    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String msgInfo) {
    	onCancelLoadingDialog();
        if (useCache) {
            refreshCoupons(false);
        }
        else {
        	couponContent.setVisibility(View.GONE);
        	emptyView.setVisibility(View.VISIBLE);
        	emptyView.showNoConnect();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String requestTokenCode, String xmlDoc) {
    	onCancelLoadingDialog();
        // An empty body is treated like no data: cached coupons if caching is enabled, else the
        // current couponData, else the empty-content message.
        if (TextUtils.isEmpty(xmlDoc)) {
            refreshCoupons(true);
        }
        else if (xmlDoc != null) {
            if (useCache) {
                // The raw reply is cached before parsing, so a reply that fails to parse is still
                // stored.
                AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, fragmentInfo.getCustomizeTabId(), xmlDoc);
            }
            try {
                String json = xmlDoc;
                // Each array element overwrites couponData, so with two elements only the second
                // is kept.
                couponData = null;
                JSONArray dataJsonObj = MainTools.subStringToJSONArray(json);
                for (int j = 0; j < dataJsonObj.length(); j++) {
                	couponData = LBSVO.createFromJSON(dataJsonObj.getJSONObject(j));
                }

                if (couponData != null && couponData.getCouponList() != null && couponData.getCouponList().size() > 0) {
                	couponContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    signInButton.setVisibility(View.VISIBLE);
                    registrationCountView.setVisibility(View.VISIBLE);
                    showCoupons(couponData);
                }
                else {
                	couponContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    signInButton.setVisibility(View.GONE);
                    registrationCountView.setVisibility(View.GONE);
                	emptyView.showEmptyContent();
                }
            }
            catch(Exception e) {
            	// A parse failure only prints the trace; the visibility of the views is left as it
            	// was.
            	e.printStackTrace();
            }
        }
    }

    /**
     * Returns the coupon at the pager's current index; couponData must hold a list with that index
     * or this throws.
     */
    private LBSDetailVO selectedCoupon() {
        LBSDetailVO item = (LBSDetailVO)couponData.getCouponList().get(couponPager.getCurrentItem());
        return item;
    }

    /**
     * witch is the index of the tapped list item: 0 resets the stored and in-memory count of the
     * selected coupon, 2 returns via onBackPressed, and 1 does nothing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int witch) {

        if (witch == 0) {
            couponManager.resetSignIn(selectedCoupon());
            selectedCoupon().setSign_in_no(0);
            updateSignInState();
        }
        else if (witch == 2) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Example: with getCheckInTimes() at 5 and a count of 3, the button invites sign-in and the
     * count view shows 2; at a count of 5 the registration area hides, the label switches and 0 is
     * shown.
     */
    private void updateSignInState() {
        LBSDetailVO coupon = selectedCoupon();
        if (coupon != null) {
            if (coupon.getSign_in_no() < couponData.getCheckInTimes()) {
                registrationContent.setVisibility(View.VISIBLE);
                signInButton.setText(context.getResources().getString(R.string.immedate_registration));
            }
            else {
                registrationContent.setVisibility(View.GONE);
                signInButton.setText(context.getResources().getString(R.string.able_to_user_coupon));
            }
        }

        LBSDetailVO coupon_count = selectedCoupon();
        if (coupon_count != null) {
            registrationCountView.setText(String.valueOf(couponData.getCheckInTimes() - coupon_count.getSign_in_no()));
        }
    }

    @Override
    public void onClick(View v) {
    	// Guards selectedCoupon, which needs at least one coupon.
    	if(couponData == null || couponData.getCouponList() == null || couponData.getCouponList().size() <= 0){
    		return;
    	}
        if (v.getId() == R.id.button_signin) {
            // A coupon that has reached the limit opens the item list handled by
            // onClick(DialogInterface, int).
            if (selectedCoupon().getSign_in_no() >= couponData.getCheckInTimes()) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this.getActivity());
                dialog.setTitle("优惠卷使用须知\n  每张优惠卷只能使用一次");
                String[] items = { "继续", "取消", "返回首页" };
                dialog.setItems(items, this);
                dialog.show();
            }
            else {
            	LBSDetailVO sign_coupon = selectedCoupon();
            	if(sign_coupon!=null){
	                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	                Date today;
	                try {
	                    // A getToday() value that fails to parse jumps to the catch and skips the
	                    // sign-in; signIn itself receives the device time.
	                    today = dateFormat.parse(couponData.getToday());
	                    Date now = new Date();
	                    byte value = couponManager.signIn(sign_coupon, now);
	                    // Result codes come from CouponSignInManager.signIn; on 0 the in-memory
	                    // count is raised to match the stored one, and -1 shows no message.
	                    if (value == 0) {
	                    	sign_coupon.setSign_in_no(sign_coupon.getSign_in_no() + 1);
	                        Toast.makeText(getActivity(), "签到成功!", Toast.LENGTH_SHORT).show();
	                    }
	                    else if (value == 1) {
	                        Toast.makeText(getActivity(), "您今天已经完成签到了!", Toast.LENGTH_SHORT).show();
	                    }
	                    else if (value == 2) {
	                        Toast.makeText(getActivity(), "无法定位到您的周边，不能完成签到，请确认是否开启网络或定位功能!", Toast.LENGTH_SHORT).show();
	                    }
	                    else if (value == 3) {
	                        Toast.makeText(getActivity(), "您不在签到的有效区域内，不能完成签到!", Toast.LENGTH_SHORT).show();
	                    }
	                }
	                catch (ParseException e) {
	                    e.printStackTrace();
	                }
	                // Runs after every attempt, refreshing the label and the remaining count.
	                updateSignInState();
            	}
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabs_lbs_coupon_layout1, container, false);
        // context must be set first, because the preference read, the loading dialog and later
        // string lookups use it.
        context = getActivity();
        useCache = (Boolean) PreferenceUtils.getPreference(
				context, "cache.data", "OpenCache", false, 2);
        loadingDialog = new LoadingDialog(context, this);
        serverUrl = AppsDataInfo.getInstance(LBS_CouponLayout1Fragment.this.getActivity()).getServer();
        couponContent = (RelativeLayout) view.findViewById(R.id.lbs_coupon_content);
        // The three panels get half-transparent backgrounds (alpha 128 of 255).
        couponContent.getBackground().setAlpha(128);
        signInContent = (RelativeLayout) view.findViewById(R.id.signin_content_relative);
        signInContent.getBackground().setAlpha(128);
        registrationContent = (RelativeLayout) view.findViewById(R.id.registration_content_relative);
        registrationContent.getBackground().setAlpha(128);
        couponPager = (ViewPager) view.findViewById(R.id.view_pager);
        emptyView = (AppsEmptyView) view.findViewById(R.id.libs_coupon_emptyview_base);
        couponPager.setOnPageChangeListener(LBS_CouponLayout1Fragment.this);
        // Built here because its DatabaseHelper needs the attached activity.
        couponManager = new CouponSignInManager(LBS_CouponLayout1Fragment.this);
        registrationCountView = (TextView) view.findViewById(R.id.registration_count);
        signInButton = (Button) view.findViewById(R.id.button_signin);
        signInButton.setOnClickListener(LBS_CouponLayout1Fragment.this);

        // If the cached bitmap is missing, the layout's own button background stays.
        Bitmap btnBitmap = BitmapStore.getInstance().loadCachedBitmap(getActivity(), "assets/projectinfo/www/css" + "/" + "btn-lbs-bg.png");
        if (btnBitmap != null) {
            BitmapDrawable btnbDrawable = new BitmapDrawable(btnBitmap);
            signInButton.setBackgroundDrawable(btnbDrawable);
        }
        pageControl = (AppsPageControl) view.findViewById(R.id.libs_coupon_pagecontrol);

		userLatitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude", "0", 5);
		userLongitude = (String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude", "0", 5);
		
		if (!userLatitude.equals("0")&&!userLongitude.equals("0")) {
			GeoPoint ptingqiu =new GeoPoint((int) (Float.parseFloat(userLatitude) * 1E6), (int) (Float.parseFloat(userLongitude) * 1E6));
			userLocation=ptingqiu;  
        }

        return view;
    }

    /**
     * Pages are the ImageViews in couponViews; instantiateItem adds the stored view itself and
     * returns it as the page key, so isViewFromObject compares by identity and destroyItem must
     * remove the view before it can be added again.
     */
    class LBSPageAdaper extends PagerAdapter {
        LBS_CouponLayout1Fragment fragment;

        LBSPageAdaper(LBS_CouponLayout1Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return couponViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void RemoveView(ViewGroup container, View view) {
            View child = view;
            if (child != null) {
                container.removeView(child);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View child = (View) object;
            RemoveView(container, child);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pictureView = (View) couponViews.get(position);
            container.addView(pictureView);
            return pictureView;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    	
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Refreshes the sign-in label and count for the coupon on the newly selected page, then moves
     * the page indicator.
     */
    @Override
    public void onPageSelected(int page) {
        updateSignInState();
        pageControl.setCurrentPage(page);
    }

    /**
     * LoadingCancelListener callback, also called after each reply and when the view is destroyed;
     * the dialog reference is null-checked.
     */
    @Override
	public void onCancelLoadingDialog() {
    	if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onCancelLoadingDialog();
    }

    /**
     * Each coupon's count is replaced by the locally stored one before its page is built. Appends
     * to couponViews, which onResume empties, so one call per request keeps pages aligned with
     * coupons by index. The adapter is set only when at least one page exists.
     */
    private void showCoupons(LBSVO data) {
        for (LBSDetailVO couponDetailVO : (List<LBSDetailVO>) data.getCouponList()) {
            couponDetailVO.setSign_in_no(couponManager.getSignInCount(couponDetailVO));
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            ImageCache.loadImage(imageView, couponDetailVO.getImageURL());
            couponViews.add(imageView);
        }

        if (couponViews.size() > 0) {
            couponPager.setAdapter(new LBSPageAdaper(LBS_CouponLayout1Fragment.this));
            pageControl.setPageCount(couponViews.size());
            pageControl.setCurrentPage(0);
        }
        updateSignInState();
    }

    /**
     * Every resume starts a fresh request; the reply arrives in httpRequestDidFinish or
     * httpRequestDidFail, and both dismiss the loading dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        couponViews = new ArrayList();
        if (httpRequest == null){
        	httpRequest = new HttpRequest(getActivity());
        }
        // Sends the tab id and a fixed jsoncallback name as parameters.
        Map paramMap = new HashMap();
        paramMap.put("customizeTabId", fragmentInfo.getCustomizeTabId());
        paramMap.put("jsoncallback", "apps123callback");
        requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getLBS.action").toString();
    	if (loadingDialog != null) {
    		loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.youhui_loading));
    	}
        httpRequest.sendRequest(LBS_CouponLayout1Fragment.this, requestUrl, paramMap);
    }

	/**
	 * Map SDK status callbacks are not acted on.
	 */
	@Override
	public void onGetNetworkState(int networkState) {
		
	}

	@Override
	public void onGetPermissionState(int permissionState) {
		
	}
}
