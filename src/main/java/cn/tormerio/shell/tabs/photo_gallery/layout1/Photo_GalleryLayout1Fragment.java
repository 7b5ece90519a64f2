/*
 * Shows a tab's photo gallery as a swipeable pager with a title, a brief description and an "n /
 * total" indicator for the current page. onResume either rebuilds the pages from photos already
 * loaded or calls indata, which posts the request and shows a loading dialog. httpRequestDidFinish
 * and httpRequestDidFail then fill photoInfos, from the response or from the local cache when
 * caching is on, and build one AppsImageView per photo. SelectPostion tracks the current page and
 * is shared by RefreshView, didClick, onPageSelected and the share button. Tapping a page pushes a
 * zoom fragment, and the share button sends the current photo's cached file and text through a
 * system chooser.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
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
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Photo_GalleryLayout1Fragment extends AppsRootFragment
		implements ViewPager.OnPageChangeListener, View.OnClickListener, ShowPageClickListener, HttpRequestListener,LoadingCancelListener{

	/**
	 * Kept so the fragment holds the inflated layout; initView is called with it.
	 */
	private View rootView;

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 主题
	 */
	private TextView textViewTitle;

	/**
	 * 指示器
	 */
	private TextView indexTextView;

	/**
	 * 描述
	 */
	private TextView mWebView;
	
	/**
	 * Compared by reference in onClick, so a tap on it is the only click that starts a share.
	 */
	private Button shareButton;

	/**
	 * 顶部的布局
	 */
	private View 				topLayout;
	/**
	 * 滑动的view
	 */
	private ViewPager 			viewPager;
	/**
	 * 适配器
	 */
	private AppsShowPageAdapter mAppsPageAdapter;
	/**
	 * 保存图片的view类
	 */
	private ArrayList 			AppsImageViewList;
	/**
	 * The empty view and the content layout are switched in opposite ways: when one is shown the
	 * other is usually set to GONE.
	 */
	private AppsEmptyView mAppsEmptyView;
	private LinearLayout mContentLinearLayout;

	/**
	 * 请求方式对象
	 */
	private HttpRequest request;

	/**
	 * 动态数组
	 */
	private ArrayList photoInfos;
	
	/**
	 * Built in indata and reused as the cache key, together with the tab id, when saving and
	 * loading the cache, so indata must run before any cache access.
	 */
	private String mUrl;
	/**
	 * Shown in indata and dismissed by onCancelLoadingDialog at the start of both HTTP callbacks.
	 */
	private LoadingDialog loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		photoInfos = new ArrayList<AppsPhotoInfors>();
		// Falls back to false, so caching stays off unless the "OpenCache" preference is set.
		mOpenCache = (Boolean)PreferenceUtils.getPreference(mContext, "cache.data", "OpenCache", false, 2);
		// Passing this as the listener routes a cancelled dialog to onCancelLoadingDialog.
		loginDialog = new LoadingDialog(mContext,this);
		//服务器地址
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Page views and the adapter are created here, so onResume, which runs after onCreateView,
		// can always rebuild into them.
		rootView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout1, container, false);
		
		//初始化view
		AppsImageViewList 	= new ArrayList();
		//动态内容适配器
		mAppsPageAdapter 	= new AppsShowPageAdapter(mContext, AppsImageViewList);
		// Taps on a page arrive in didClick with that page's index.
		mAppsPageAdapter.setClickListener(this);//设置点击监听事件
		
		initView(rootView);
		viewPager.setAdapter(mAppsPageAdapter);
		// Page changes arrive in onPageSelected, which keeps SelectPostion and the texts in step.
		viewPager.setOnPageChangeListener(this);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//如果请求到网络数据,刷新页面
		if (photoInfos != null && photoInfos.size() > 0) {
			// Photos survive while the fragment object lives, so returning from the zoom screen
			// reuses them without a new request.
			RefreshView();
		}else{
			// Nothing loaded yet (or the last load gave nothing), so fetch from the server.
			indata();
		}
	}
	
	/**
	 * Set in onCreate; indata builds the request address from it.
	 */
	private String ServerUrL;
	public void indata(){
		//请求对象
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		
		//参数
		Map<String, Object> params = new HashMap<String, Object>();
		// fragmentInfo comes from AppsRootFragment and must already be set, or this call fails.
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		//请求地址
		StringBuffer url = new StringBuffer();
		url.append(ServerUrL).append("/Apps123/tabs_getTheFirstPicture.action");
		mUrl = url.toString();
		if(loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		// The result comes back through httpRequestDidFinish or httpRequestDidFail on this
		// fragment.
		request.sendRequest(this, mUrl, params);
	}
	
	/**
	 * 初始化view
	 * 
	 * @param view
	 */
	public void initView(View view) {
		topLayout		= view.findViewById(R.id.topLayout);
		viewPager 		= (ViewPager) view.findViewById(R.id.photo_view_pager);
		textViewTitle 	= (TextView) view.findViewById(R.id.textView_title);
		indexTextView 	= (TextView) view.findViewById(R.id.indexTextView);
		mWebView 		= (TextView) view.findViewById(R.id.webview_desc);
		shareButton 	= (Button)view.findViewById(R.id.shareButton);
		mAppsEmptyView   = (AppsEmptyView)view.findViewById(R.id.photo_gallery_layout1_emptyview_base);
		mContentLinearLayout = (LinearLayout)view.findViewById(R.id.photo_gallery_layout1_content);
		
		// The pager and the top layout get the same height, so the overlaid top area lines up with
		// the photo area.
		int h = CommonUtils.getScreenWidthDp(getActivity(),1.3913044f);
		viewPager.getLayoutParams().height = h;
		topLayout.getLayoutParams().height = h;
		
		BitmapStore.getInstance();
		// If the bundled share image cannot be loaded, the button keeps the background from its
		// layout.
		Bitmap sb = BitmapStore.loadCachedBitmap(getActivity(), "assets/projectinfo/www/css/btn-index-share.png");
		if(sb != null) {
			shareButton.setBackgroundDrawable(new BitmapDrawable(sb));
		}
		
		shareButton.setOnClickListener(this);
	}
	
	/**
	 * 是否开启缓存
	 */
	protected Boolean mOpenCache = false;
	/**
	 * Fills the gallery from the cache only. hasFinish chooses the empty message: true shows
	 * "empty content" (the server answered with nothing), false shows "no connection".
	 */
	public void DealCacheView(boolean hasFinish){
		// Any earlier photo list is dropped, so with caching off this leaves the gallery empty and
		// shows the empty view.
		photoInfos.clear();
		if (mOpenCache) {
			ArrayList articleshow = ReadCacheDate();
			if (articleshow != null && articleshow.size() > 0) {
				photoInfos.addAll(articleshow);
			}
		}
		for (int i = 0; i < photoInfos.size(); i++) {
			AppsImageView aivi = new AppsImageView(mContext);
			if (((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO() != null && !TextUtils.isEmpty(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL())) {
				aivi.loadMappedImage(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL(), lmap);
			}
			AppsImageViewList.add(aivi);
		}
		// initShowContent(0) shows the first photo's texts. The pager position itself is not
		// changed here.
		if (AppsImageViewList.size() > 0) {
			mAppsPageAdapter.setItems(AppsImageViewList);
			initShowContent(0);
		} else {
			mContentLinearLayout.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if(hasFinish){
				mAppsEmptyView.showEmptyContent();
			}else{
				mAppsEmptyView.showNoConnect();
			}
		}
	}
	
	/**
	 * Returns null when caching is off, and whatever AppsCacheManager holds for mUrl and the tab
	 * id otherwise.
	 */
	public ArrayList ReadCacheDate(){
		ArrayList dataAppsShowObjs = null;
		if(mOpenCache){ //如果开始缓存、读取缓存
			AppsCacheManager.getInstance();
			dataAppsShowObjs = AppsCacheManager.loadAppsPhotoInfors(mContext,mUrl,fragmentInfo.getCustomizeTabId());
		}
		return dataAppsShowObjs;
	}

	/**
	 * One map is shared by every page's loadMappedImage call in this fragment.
	 */
	private HashMap lmap = new HashMap();
	/**
	 * 刷新数据
	 */
	public void RefreshView() {
		// Clearing and notifying first makes the pager let go of the old page views before new
		// ones are built.
		AppsImageViewList.clear();
		mAppsPageAdapter.notifyDataSetChanged();
		for (int i = 0; i < photoInfos.size(); i++) {
			AppsImageView aivi = new AppsImageView(mContext);
			if (((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO() != null && !TextUtils.isEmpty(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL())) {
				aivi.loadMappedImage(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL(), lmap);
			}
			
			AppsImageViewList.add(aivi);
		}
		if (AppsImageViewList.size() > 0) {
			mAppsPageAdapter.setItems(AppsImageViewList);
			// Restores the page the user was last on, for example page 3 of 5 after coming back
			// from zoom, instead of jumping to the first.
			initShowContent(SelectPostion);
			viewPager.setCurrentItem(SelectPostion);
		}
	}

	private int SelectPostion = 0;
	@Override
	public void didClick(View view, int position) {
		// Recorded before the null check, so the share button acts on the tapped photo even when
		// no zoom opens.
		SelectPostion = position;
		if (((AppsPhotoInfors)photoInfos.get(position)).getmPhotoGalleryDetailVO() == null) {
			return;
		}
		// The bundle is filled after setArguments. That works because the same Bundle object is
		// changed afterwards.
		Photo_GalleryLayout1_Detail_Zoom_Fragment c = new Photo_GalleryLayout1_Detail_Zoom_Fragment(this);
		Bundle bundle = new Bundle();
		c.setArguments(bundle);
		// Entries without a detail VO returned above, like the null checks used while building
		// the pages.
		bundle.putString("url", ((AppsPhotoInfors)photoInfos.get(position)).getmPhotoGalleryDetailVO().getPictureURL());
		bundle.putString("showTitle", fragmentInfo.getTitle());
		pushNext(c, true);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String str) {

		onCancelLoadingDialog();
		JSONArray jsArray = null;
		
		// An empty body counts as "finished with nothing": cached data is shown if caching is on,
		// and otherwise the current views stay as they are.
		if (TextUtils.isEmpty(str)) {
			if(mOpenCache){ //第一次无网络时读取缓存
				DealCacheView(true);
			}
			
		} else{
			if (str != null) {
				try {
					// The raw response is stored only when it parsed into a non-null array, so
					// unparsable text never reaches the cache.
					jsArray = MainTools.subStringToJSONArray(str);
					if (jsArray != null) { //成功处理
						if (mOpenCache) { //缓存数据
							AppsCacheManager.getInstance();
							AppsCacheManager.saveArticleUrlTab(mContext,mUrl,fragmentInfo.getCustomizeTabId(),str);
						}
					}
					// On an exception photoInfos keeps its previous list, and the loop below
					// builds pages from that list.
					photoInfos = AppsPhotoInfors.createListFromJSONArray(jsArray);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int i = 0; i < photoInfos.size(); i++) {
					AppsImageView aivi = new AppsImageView(mContext);
					if (((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO() != null && !TextUtils.isEmpty(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL())) {
						aivi.loadMappedImage(((AppsPhotoInfors)photoInfos.get(i)).getmPhotoGalleryDetailVO().getPictureURL(), lmap);
					}
				
					
					AppsImageViewList.add(aivi);
				}
				// Content is shown and the empty view hidden only when at least one page was
				// built.
				if (AppsImageViewList.size() > 0) {
					mAppsEmptyView.setVisibility(View.GONE);
					mContentLinearLayout.setVisibility(View.VISIBLE);
					mAppsPageAdapter.setItems(AppsImageViewList);
					initShowContent(0);
				} else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmptyContent();
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		// With caching on, the cache is the fallback and DealCacheView(false) shows "no
		// connection" if the cache is empty too.
		if(mOpenCache){ //第一次无网络时读取缓存
			DealCacheView(false);
		}else{
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mContentLinearLayout.setVisibility(View.GONE);
			mAppsEmptyView.showNoConnect();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Updates the title, description and indicator before storing the index for the share
		// button and RefreshView.
		initShowContent(index);
		SelectPostion =index;
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == shareButton) {
			// The bounds check guards against a SelectPostion left over from a longer, earlier
			// list.
			if (photoInfos.size() > 0 && SelectPostion < photoInfos.size()) {
				AppsPhotoInfors photoInfo = (AppsPhotoInfors) photoInfos.get(SelectPostion);
				String filePathOfPhoto = "";
				if (photoInfo.getmPhotoGalleryDetailVO() != null) {
					filePathOfPhoto = photoInfo.getmPhotoGalleryDetailVO().getPictureURL();
				}
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, photoInfo.getTitle());
				intent.putExtra(Intent.EXTRA_TITLE, photoInfo.getTitle());
				
				File photoFile = null;
				if (!TextUtils.isEmpty(filePathOfPhoto)) {
					BitmapStore.getInstance();
					String cachePath = BitmapStore.ensureDir(mContext, mContext.getPackageName() + "/cachedImages");
					// The file name is the part of the picture URL after the last "/", looked up
					// in the app's cachedImages folder; the image is attached only if that file is
					// already on disk.
					photoFile = new File(cachePath + "/" + filePathOfPhoto.substring(filePathOfPhoto.lastIndexOf("/") + 1));
					if (photoFile.exists()) {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
					}
				}
				
				String description = photoInfo.getBriefDescription();
				if (!TextUtils.isEmpty(description)) {
					
					String str = CommonUtils.stripHtml(description);
					str = CommonUtils.unescapeHtmlEntities(str);
					
					String title = photoInfo.getTitle();
					String extra = mContext.getResources().getString(R.string.photo_gallery_title_extra_before) + AppsProjectInfo.getInstance(getActivity()).getAppName() + mContext.getResources().getString(R.string.photo_gallery_title_extra_end);
					// 分享文字的长度上限，带图片时减少
					int extraLen = 140;
					if (photoFile != null && photoFile.exists()) {
						extraLen -= 30;
					}
					
					// Example: with a photo attached extraLen is 110; if title plus extra measures
					// 30 half-width units, 80 remain for the description.
					int titleExtraLen = extraLen - CommonUtils.getHalfWidthLength(title + extra);
					
					if (CommonUtils.getHalfWidthLength(str) > titleExtraLen) {
						// Continuing the example, a description longer than 80 units is cut to 80
						// * 2 - 16 = 144 GBK bytes, leaving room for the spaces and "......".
						str = CommonUtils.truncateToGbkBytes(str, titleExtraLen * 2 - 16);
					}

					// Text is only added when there is a description, so a photo without one is
					// shared with subject and title only.
					intent.putExtra(Intent.EXTRA_TEXT, title + " " + str + "......" + extra);
				}
				// The chooser is started from the hosting activity with request code 11, so any
				// result goes to the activity, not to this fragment.
				getActivity().startActivityForResult(Intent.createChooser(intent, photoInfo.getTitle()) , 11);
			}
		}
	}
	
	/**
	 * 初始化动画内容
	 * 
	 * @param index
	 */
	public void initShowContent(int index) {
		// An out-of-range index or an empty list leaves the texts unchanged.
		if(photoInfos!=null && photoInfos.size()>0){
			if (index < photoInfos.size()) {
				textViewTitle.setText(((AppsPhotoInfors)photoInfos.get(index)).getTitle()); //标题
				mWebView.setText(((AppsPhotoInfors)photoInfos.get(index)).getBriefDescription()); //概要
				// Shown 1-based: index 0 of 5 photos gives "1 / 5".
				indexTextView.setText(new StringBuilder().append((index + 1)).append(" / ").append(photoInfos.size()).toString());
			}
		}
	}
	
}
