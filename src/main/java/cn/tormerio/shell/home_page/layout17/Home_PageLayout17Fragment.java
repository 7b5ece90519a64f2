/*
 * Shows a home page of six tab slots, each styled from app configuration, and routes taps to tab
 * fragments, a share chooser or the phone dialer. onCreateView reads the cache preference, home
 * tab id and server base, then builds the views. onResume calls initData whenever no home-page
 * info is held. The HTTP callbacks parse the reply into mHomePageinfor, or load the cached copy
 * when caching is on. That object supplies the share text and phone number. sendDirect opens a tab
 * by index, reaching indexes from 5 up through the tab at index 5 when more than six tabs exist.
 */
package cn.tormerio.shell.home_page.layout17;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Root fragment of the layout-17 home activity; acts as click listener, HTTP listener and
 * loading-dialog cancel listener for itself.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout17Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener,LoadingCancelListener{
	private Context mContext;

	/**
	 * Null until a reply parses or a cached copy loads; onResume treats null as "fetch again", and
	 * the share and phone actions read from it.
	 */
	private HomePageinfor mHomePageinfor;
	private ArrayList dataSource = new ArrayList();
	
	/**
	 * Taken from the home-page tab config in onCreateView; sent as the request parameter and, with
	 * url, forms the cache key.
	 */
	private String customizedTabId;
	HttpRequest request;
	protected LoadingDialog loginDialog;
	/**
	 * Assigned in initData, so the cache key only exists after the first request has been sent.
	 */
	private String url;
	private String ServerUrL;
	AppsRootFragment moreFragment;
	/**
	 * Read from preferences in onCreateView; gates both saving replies and reading them back.
	 */
	protected Boolean mOpenCache = false;//是否开启缓存

	public Home_PageLayout17Fragment(){
		super();
	}

	public Home_PageLayout17Fragment(AppsFragmentActivity activity, int containerId) {
			super(activity, containerId);
	}

	
	/**
	 * Returns null when caching is off or nothing is stored for the current url and tab id pair,
	 * the same pair saveArticleUrlTab writes under.
	 */
	public HomePageinfor ReadCacheDate() {
		HomePageinfor homePageinfor = null;
		if(mOpenCache){
			homePageinfor = AppsCacheManager.getInstance().loadHomePageInfor(mContext, url, customizedTabId);
		}
		return homePageinfor;
	}

	/**
	 * 分享二维码
	 */
	public void ShareAppLink(){
		if(mHomePageinfor != null){
			if(!TextUtils.isEmpty(((Platform) mHomePageinfor.getmPlatformList().get(0)).getQRCodeURL())){
				((Platform) mHomePageinfor.getmPlatformList().get(0)).getQRCodeURL();
			}
		}
	}
	
	/**
	 * 分享
	 */
	public void ShareContent() {
		// Falls back to an empty string when no info is loaded or the share text is empty, so the
		// intent extras and chooser title are still set.
		String share = "";
		if(mHomePageinfor != null){
			share = mHomePageinfor.getShare();
		}
		if (CommonUtils.isNullOrEmpty(share)) {
			share = "";
		}

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, share);
		intent.putExtra(Intent.EXTRA_TEXT, share);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The share text doubles as the chooser title.
		mContext.startActivity(Intent.createChooser(intent, share));
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String response) {
		// A failed request keeps any earlier mHomePageinfor; it is replaced only if caching is on
		// and a cached copy exists.
		onCancelLoadingDialog();
		if(mOpenCache){
			HomePageinfor homePageinfor = ReadCacheDate();
			if(homePageinfor != null){
				mHomePageinfor = homePageinfor;
			}
		}	
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String Tag, String body) {
		onCancelLoadingDialog();
		// The cache is read only for an empty body with caching on; every other body goes to the
		// parser, and a null JSON result leaves mHomePageinfor unchanged.
		if (TextUtils.isEmpty(body) && mOpenCache) {
			HomePageinfor homePageinfor = ReadCacheDate();
			if(homePageinfor != null){
				mHomePageinfor = homePageinfor;
			}
		} else {
			JSONObject json = MainTools.subStringToJSONObject(body);
			if (json != null) {
				if(mOpenCache){
					// Stores the raw body, not the parsed object, so ReadCacheDate rebuilds it
					// from the same text.
					AppsCacheManager.getInstance().saveArticleUrlTab(mContext, url, customizedTabId, body);
				}
				mHomePageinfor = MainTools.jsonPasonHomePage(json);
			}
		}
	}

	/**
	 * Dismisses any dialog still showing, reuses one HttpRequest across calls, appends the
	 * home-page action path to the server base, and sends with this fragment as listener so the
	 * reply lands in httpRequestDidFinish or httpRequestDidFail.
	 */
	public void initData() {
		onCancelLoadingDialog();
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizedTabId);
		params.put("jsoncallback", "apps123callback");
		url = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();
		// loginDialog is created in initViews, so it is null only if this runs before
		// onCreateView.
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, url, params);
	}

	/**
	 * Fills six fixed slots: slot n takes its title from home tab list entry n and its icon from
	 * entry n of the icon list, and the first element of that entry is the file name.
	 */
	public void initViews(View v) {
		loginDialog = new LoadingDialog(mContext, this);
		// logo
		ImageView lin_homepage17_logo = (ImageView) v.findViewById(R.id.lin_homepage17_logo);
		Bitmap bitmap_logo,bitmap_menu,bitmap_background;
		bitmap_logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		// Logo and menu backgrounds are applied only when a bitmap is configured; the page
		// background below is set without that check.
		if (bitmap_logo != null) {
			lin_homepage17_logo.setBackgroundDrawable(new BitmapDrawable(bitmap_logo));
		}
		LinearLayout lin_homepage17_menubg = (LinearLayout) v.findViewById(R.id.lin_homepage17_menubg);	
		bitmap_menu = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if (bitmap_menu != null) {
			lin_homepage17_menubg.setBackgroundDrawable(new BitmapDrawable(bitmap_menu));
		}
		RelativeLayout lin_homepage17 = (RelativeLayout) v.findViewById(R.id.lin_homepage17);
		bitmap_background = AppsDataInfo.getInstance(getActivity()).getHomepageBackground();
		lin_homepage17.setBackgroundDrawable(new BitmapDrawable(bitmap_background));
		// 在文档中查找分享的ImageView
		ImageView homepage17_img_Share = (ImageView) v.findViewById(R.id.homepage17_img_Share);
		// 修改模版之后更改分享的样式
		String imagePath_share = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/btn-index-share.png";		
		Bitmap bitmap_share = null;
		bitmap_share = BitmapStore.getInstance().loadCachedBitmap(getActivity(), imagePath_share);
		
		homepage17_img_Share.setBackgroundDrawable(new BitmapDrawable(bitmap_share));// 设置分享
		homepage17_img_Share.setOnClickListener(this);// 设置分享的点击事件
		ImageView homepage17_img_phone = (ImageView) v.findViewById(R.id.homepage17_img_phone);
		homepage17_img_phone.setOnClickListener(this);
		// 打电话样式
		String imagePath_call = AppsDataInfo.getInstance(getActivity()).getSkinPath() + "/images/btn-index-tel.png";
		Bitmap bitmap_call = null;
		bitmap_call = BitmapStore.getInstance().loadCachedBitmap(getActivity(), imagePath_call);
		
		homepage17_img_phone.setBackgroundDrawable(new BitmapDrawable(bitmap_call));// 设置电话背景
		// 设置导航按钮的点击事件
		v.findViewById(R.id.nav_bar_1).setOnClickListener(this);
		v.findViewById(R.id.nav_bar_2).setOnClickListener(this);
		v.findViewById(R.id.nav_bar_3).setOnClickListener(this);
		v.findViewById(R.id.nav_bar_4).setOnClickListener(this);
		v.findViewById(R.id.nav_bar_5).setOnClickListener(this);
		v.findViewById(R.id.nav_bar_6).setOnClickListener(this);
		// 获取模版中自定义的颜色
		String strColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(getActivity()).getHomePageTextColor());
		// 获取第一个TextView
		TextView homepage17_textview_zjyw = (TextView) v.findViewById(R.id.homepage17_textView_aboutour1);
		// 修改标题颜色
		try {
			homepage17_textview_zjyw.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 获取第二个TextView
		TextView fwkf= (TextView) v.findViewById(R.id.homepage17_textView_aboutour2);
		// 修改标题颜色
		try {
			fwkf.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 获取第三个TextView
		TextView article3 = (TextView) v.findViewById(R.id.homepage17_textView_aboutour4);
		// 修改标题颜色
		try {
			article3.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 获取第四个TextView
		TextView homepage17_textview_ydyx = (TextView) v.findViewById(R.id.homepage17_textView_aboutour5);
		// 修改标题颜色
		try {
			homepage17_textview_ydyx.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 获取第五个TextView
		TextView homepage17_textview_rcgl = (TextView) v.findViewById(R.id.homepage17_textView_gallery);
		// 修改标题颜色
		try {
			homepage17_textview_rcgl.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 获取第六个TextView
		TextView homepage17_textView_more = (TextView) v.findViewById(R.id.homepage17_textView_more);
		// 修改标题颜色
		try {
			homepage17_textView_more.setTextColor(Color.parseColor(strColor));
		} catch (Exception e) {
		}
		// 判断是否隐藏
		if((AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden())){
			
		}else{
			// 如果不隐藏则按顺序显示标题。
			List<AppsFragmentInfo> strList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
			// Titles are assigned by position: with three tabs, slots 1–3 get their titles and
			// slots 4–6 keep the layout's text.
			if (strList.size() > 0) {
				homepage17_textview_zjyw.setText(strList.get(0).getTitle());
			} 
			if(strList.size() > 1) {
				fwkf.setText(strList.get(1).getTitle());
			}
			if (strList.size() > 2) {
				article3.setText(strList.get(2).getTitle());
			} 
			if(strList.size() > 3) {
				homepage17_textview_ydyx.setText(strList.get(3).getTitle());
			}
			if (strList.size() > 4) {
				homepage17_textview_rcgl.setText(strList.get(4).getTitle());
			} 
			if(strList.size() > 5) {
				homepage17_textView_more.setText(strList.get(5).getTitle());
			}
		}
		// 设置第一个Image
		ImageView homepage17_img_zjyw = (ImageView) v.findViewById(R.id.homepage17_img_aboutour1);
		String imgPath = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0).get(0);
		
		Bitmap bitmap = null;
		// Icon file names are joined to the bundled assets icon directory before loading through
		// the bitmap cache.
		bitmap = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgPath);
		
		homepage17_img_zjyw.setBackgroundDrawable(new BitmapDrawable(bitmap));
		// 设置第二个Image
		ImageView homepage17_img_fwkf = (ImageView) v.findViewById(R.id.homepage17_img_aboutour2);
		
		// A size of at least 2 means index 1 exists; otherwise the background is cleared so the
		// slot shows no icon. Slots 3–6 repeat this with sizes 3–6.
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 2){
			String imagStr = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1).get(0);
			
			Bitmap bitmap1 = null;
			bitmap1 = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imagStr);
			
			homepage17_img_fwkf.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			homepage17_img_fwkf.setBackgroundDrawable(null);
		}
		
		// 设置第三个Image
		ImageView homepage17_img_article3 = (ImageView) v.findViewById(R.id.homepage17_img_aboutour4);
		
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 3){
			String imagStr = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2).get(0);
			
			Bitmap bitmap1 = null;
			bitmap1 = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imagStr);
			
			homepage17_img_article3.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			homepage17_img_article3.setBackgroundDrawable(null);
		}
		
		// 设置第四个Image
		ImageView homepage17_img_ydyx = (ImageView) v .findViewById(R.id.homepage17_img_aboutour5);
		
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 4){
			String imagStr = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3).get(0);
			
			Bitmap bitmap1 = null;
			bitmap1 = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imagStr);
			
			homepage17_img_ydyx.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			homepage17_img_ydyx.setBackgroundDrawable(null);
		}
		
		// 设置第五个Image
		ImageView homepage17_img_rcgl = (ImageView) v.findViewById(R.id.homepage17_img_gallery);
		
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 5){
			String imagStr = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4).get(0);
			
			Bitmap bitmap1 = null;
			bitmap1 = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imagStr);
			
			homepage17_img_rcgl.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			homepage17_img_rcgl.setBackgroundDrawable(null);
		}
		
		// 设置第六个Image
		ImageView homepage17_img_more = (ImageView) v.findViewById(R.id.homepage17_img_more);
		
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 6){
			String imagStr = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(5).get(0);
			
			Bitmap bitmap1 = null;
			bitmap1 = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imagStr);
			
			homepage17_img_more.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			homepage17_img_more.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// nav_bar_1 to nav_bar_6 map to select(0) to select(5); the share and phone images have
		// their own cases.
		int id = v.getId();
		switch (id) {
		case R.id.nav_bar_1: {
			select(0);
			break;
		}
		case R.id.nav_bar_2: {
			select(1);
			break;
		}
		case R.id.nav_bar_3: {
			select(2);
			break;
		}
		case R.id.nav_bar_4: {
			select(3);
			break;
		}
		case R.id.nav_bar_5: {
			select(4);
			break;
		}
		case R.id.nav_bar_6: {
			select(5);
			break;
		}
		case R.id.homepage17_img_Share: {
			ShareContent();
			break;
		}
		case R.id.homepage17_img_phone: {
			try {
				// Dials only when info is loaded and holds a non-empty number; ACTION_CALL throws
				// SecurityException without the call permission, which the catch absorbs so the
				// tap does nothing.
				if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHomePageinfor.getPhone()));
					mContext.startActivity(intent);
				}
			} catch (Exception e1) {

			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext is first set here, and initViews and the other methods depend on it, so it must
		// come before initViews.
		mContext = getActivity();
		View v = inflater.inflate(R.layout.fragment_home_page_layout17, container, false);
		
		mOpenCache = (Boolean)PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);//开启缓存
		
		// These values must be read before initViews and before initData, which onResume triggers
		// and which uses both.
		customizedTabId = AppsDataInfo.getInstance(getActivity()).getHomePage().getCustomizeTabId();
		
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		
		// 初始化界面
		initViews(v);

		return v;
	}
	
	
	
	@Override
	public void onDestroyView() {
		// Runs the base-class share-button helper before the view is torn down.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Fetches only while no info is held: after a successful load, returning to the page does
		// not refetch, while a failure with nothing cached leaves it null, so the next resume
		// retries.
		if (mHomePageinfor == null) {
			initData();
		}
		super.onResume();
	}

	@Override
	public void select(int $index) {
		// Indexes past the end of fragmentList are ignored.
		if ($index > (fragmentList.size() - 1)) {
			return;
		}
		AppsFragmentInfo af = (AppsFragmentInfo) fragmentList.get($index);
		//防止已登录过跳转到登录界面
		if(af != null && MainTools.LogOutJumpToMember(getActivity(), af)){
			return ;
		}

		if(af != null && MainTools.LogOutJumpToMemberOrder(getActivity(), af)){
			return ;
		}

		// The bundle carries the tab's metadata to the fragment pushed by pushNext.
		Bundle bundle = new Bundle();
		bundle.putString("fragment", af.getClassName());
		bundle.putString("customizedTabId", af.getCustomizeTabId());
		bundle.putString("sysTabName", af.getSysTabName());
		bundle.putString("homePage", af.getHomePage());
		bundle.putString("title", af.getTitle());
		bundle.putInt("index", af.getIndex());
		// For the "More" tab, the first push is kept in moreFragment so sendDirect can forward to
		// it; later pushes leave that reference as it was.
		if (af.getSysTabName().equals("More")) {
			if (moreFragment == null)
				moreFragment = (AppsRootFragment) super.pushNext(af.getClassName(), true, bundle);
			else {
				super.pushNext(af.getClassName(), true, bundle);
			}
		} else {
			super.pushNext(af.getClassName(), true, bundle);
		}
	}

	@Override
	public void sendDirect(String $tabId, int $tabIndex, boolean $isRoot) {
		if (!$isRoot) {
			if ($tabIndex >= 5 && fragmentList.size() > 6 ) {
				((AppsMoreFragment) moreFragment).sendDirect($tabId, $isRoot);
			}
		} else if (fragmentList.size() > $tabIndex) {
			if ($tabIndex < 5 || fragmentList.size() <= 6 ) {
				select($tabIndex);
			} else {
				select(5);
				// Posted with a 50 ms delay on the main looper, so the forwarded send runs after
				// select(5) has returned.
				new Handler().postDelayed(new DelayedSendDirect(this, $tabId, $isRoot), 50);
			}
		}
	}
}
