/*
 * Shows one photo gallery's pictures as pages of a ViewPager. onCreateView reads tabContentId and
 * customizeTabId, then either shows a detailInfo it already holds or posts a request to the
 * server's tabs_getPhotoGallery.action. httpRequestDidFinish parses the reply into detailInfo,
 * storing it in the cache when the OpenCache preference is on, and calls showPhotos. Failures fall
 * back to the cache through loadDetail or show the empty view. Page changes update
 * currentPosition, which the share button uses to pick the cached image file, and tapping a page
 * opens the zoom fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsMatchShowViewPageAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.ItemSelectListener;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsMatchImageView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.PhotoDetailShowInfor;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Photo_GalleryLayout6_Detail_Fragment extends AppsRootFragment implements
		OnPageChangeListener, AppsPageListener, ItemSelectListener, HttpRequestListener,
		LoadingCancelListener {
	
	/**
	 * Null until a reply or cache load succeeds; every path that builds pages first checks that
	 * its picture list is non-empty.
	 */
	PhotoDetailShowInfor detailInfo;
	ViewPager viewPager;
	private TextView titleView,briefDescriptionView;
	
	private Button numView;
	private Photo_GalleryLayout6_Detail_Zoom_Fragment zoomFragment;
	
	private Context context;
	private Resources resources;
	/**
	 * The page views; the same list is given to the pager adapter at construction and again
	 * through setItems.
	 */
	private ArrayList views;
	private AppsMatchShowViewPageAdapter adapter;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	private String server;
	private AppsEmptyView emptyView;
	
	/**
	 * Built only when a request is sent; it is also the cache key for both saving and loading.
	 */
	private String requestUrl;
	
	private String customizeTabId;
	private String tabContentId;

	HashMap<String,Object> imageCache = new HashMap<String,Object>();
	
	/**
	 * Index of the selected page. onPageSelected sets it, showPhotos restores it (0 on first
	 * load), and the share button reads it.
	 */
	private int currentPosition=0;
	/**
	 * Read from preferences in onCreateView; it decides whether replies are cached and whether
	 * failures read the cache.
	 */
	protected Boolean openCache = false;
	private final int removeMessageId = 1;
	
	public Photo_GalleryLayout6_Detail_Fragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout6_detail, container, false);
		context = getActivity();
		openCache = (Boolean) PreferenceUtils.getPreference(context, 
				"cache.data", "OpenCache", false, 2);
		
		// Both arguments are put in the Bundle by the item click listeners before this fragment is
		// pushed.
		tabContentId = (String) this.getArguments().get("tabContentId");
		
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this);
		
		customizeTabId = (String)this.getArguments().get("customizeTabId");
		views = new ArrayList();
		adapter = new AppsMatchShowViewPageAdapter(context, views);
		adapter.setPageListener(this);
		emptyView=(AppsEmptyView)layout.findViewById(R.id.show_photo_gallery_layout6_detail_emtyView);
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, this);
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(context);
		server = appsDataInfo.getServer();
		
		viewPager = (ViewPager) layout.findViewById(R.id.show_photo_gallery_layout6_detail_image_viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		
		titleView = (TextView) layout.findViewById(R.id.photo_gallery_layout6_title);
		briefDescriptionView = (TextView) layout.findViewById(R.id.photo_gallery_layout6_briefDescription);
		numView = (Button) layout.findViewById(R.id.photo_gallery_layout6_num);
		// If this instance already holds a loaded detailInfo, pages are rebuilt from it without a
		// network request; views was just recreated above, so pages are not doubled.
		if(detailInfo!=null && detailInfo.getPhotoGalleryDetailVOList().size()>0){
			showPhotos();
		}else{
			
			// The HttpRequest is created once and reused if onCreateView runs again.
			if(httpRequest==null){
				httpRequest = new HttpRequest(getActivity());
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("customizeTabId", customizeTabId);
			params.put("tabContentId", tabContentId);
			params.put("jsoncallback", "");
			StringBuffer urlBuffer= new StringBuffer();
			urlBuffer.append(server).append("/Apps123/tabs_getPhotoGallery.action");
			requestUrl =urlBuffer.toString();
			if (loadingDialog != null) {
				// Both request callbacks call onCancelLoadingDialog first, so the dialog shown
				// here is dismissed on success and on failure.
				loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
			}
			httpRequest.sendRequest(this, requestUrl, params);
		}
		return layout;
	}
	/**
	 * show view
	 */
	private void showPhotos() {
		if(detailInfo!=null && detailInfo.getPhotoGalleryDetailVOList().size()>0){
            // Any exception while building pages is only printed, not rethrown.
            try {
			
            // One page is added per list entry, even when an entry is null or has no URL. This
            // keeps pager indices equal to list indices, which onItemSelected and the share button
            // rely on.
            for (int i = 0; i < detailInfo.getPhotoGalleryDetailVOList().size(); i++) {
			    AppsMatchImageView aheadView = new AppsMatchImageView(context);
				AppsImageView rootImage = (AppsImageView)aheadView.findViewById(R.id.apps_match_image_view);
				
				if(detailInfo.getPhotoGalleryDetailVOList().get(i)!=null && detailInfo.getPhotoGalleryDetailVOList().get(i).getPictureURL()!=null && !TextUtils.isEmpty(detailInfo.getPhotoGalleryDetailVOList().get(i).getPictureURL())){
				rootImage.loadMappedImageNoIndex(detailInfo.getPhotoGalleryDetailVOList().get(i).getPictureURL(), imageCache);
				}
			    views.add(aheadView);
		    }
			
			if(views.size()>0){
                adapter.setItems(views);
                numView.setText(String.format("",1,detailInfo.getPhotoGalleryDetailVOList().size()));
                Log.i("gg", "textView_num========"+detailInfo.getPhotoGalleryDetailVOList().size());
                
                // Restores the previously selected page; it is 0 on the first load.
                viewPager.setCurrentItem(currentPosition);
                titleView.setText(detailInfo.getTitle());
                briefDescriptionView.setText(detailInfo.getBriefDescription());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	/**
	 * onDestroy removes pending messages with removeMessageId from this handler.
	 */
	final Handler handler = new DetailHandler(this);
	class DetailHandler extends Handler{
		Photo_GalleryLayout6_Detail_Fragment fragment;
		public DetailHandler(Photo_GalleryLayout6_Detail_Fragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				break;
			}
		};
	};
	
	/**
	 * hasContent separates an empty server reply (true, shows the empty-content state) from a
	 * failed request (false, shows no-connect). The cache is read only when openCache is set;
	 * otherwise the current detailInfo decides. Example: empty reply, cache off, detailInfo null
	 * leads to the empty view with empty content.
	 */
	private void loadDetail(boolean hasContent) {
		if (openCache) {
			if (openCache) {
				detailInfo = AppsCacheManager.getInstance()
						.loadPhotoDetailShowInfor(context, requestUrl, customizeTabId, tabContentId);
			}
		}
		if (detailInfo != null && detailInfo.getPhotoGalleryDetailVOList().size()>0) {
			showPhotos();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			if (hasContent) {
				emptyView.showEmptyContent();
			}else{
				emptyView.showNoConnect();
			}
		}
	}
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.i("gg", "onPageSelected--====");
		
		// Stored so the share button attaches the picture of the page now in view; title and
		// description belong to the whole gallery and do not change per page.
		currentPosition = position;
		numView.setText(String.format( "",position+1,detailInfo.getPhotoGalleryDetailVOList().size()));
		Log.i("gg", "textView_num----------"+detailInfo.getPhotoGalleryDetailVOList().size());
		titleView.setText(detailInfo.getTitle());
        briefDescriptionView.setText(detailInfo.getBriefDescription());
	}
	
	
	
	/**
	 * Opens the selected picture in the zoom fragment.
	 */
	@Override
	public final void onItemSelected(int position) {
		// position is a pager index and matches the list index, because showPhotos adds one page
		// per entry. The zoom fragment gets that entry's URL and the gallery title, and is built
		// with this fragment as its parent.
		PhotoGalleryDetailVO list = detailInfo.getPhotoGalleryDetailVOList().get(position);
		if (list != null ) {
			zoomFragment = new Photo_GalleryLayout6_Detail_Zoom_Fragment(
					Photo_GalleryLayout6_Detail_Fragment.this);
			Bundle args = new Bundle();
			args.putString("url",list.getPictureURL());
			args.putString("showTitle", detailInfo.getTitle());
			zoomFragment.setArguments(args);
			this.pushNext(zoomFragment, true);
		}
	}
	
    @Override
    public void onResume() {
		super.onResume();
    	this.setTitle("");
		if(detailInfo!=null){
			detailInfo.getPhotoGalleryDetailVOList().size();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending messages with removeMessageId so none arrive after destruction.
		handler.removeMessages(removeMessageId);
	}
	
	@Override
	public void onDestroyView() {
		// Hides the share button that onCreateView made visible, before the view is torn down.
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String requestMethodName, String response) {
		onCancelLoadingDialog();
		// An empty reply goes to loadDetail(true), which can still show cached data when caching
		// is on.
		if(TextUtils.isEmpty(response)){
			loadDetail(true);
		}else{
			if(response!=null){
				try {
					JSONObject jsonObject =MainTools.subStringToJSONObject(response);
					if(jsonObject!=null){
						if (openCache) {
							// The raw reply is saved under requestUrl, the tab id and
							// tabContentId, so loadDetail can parse it again later.
							AppsCacheManager.getInstance().saveArticleByKeyAlt(context, requestUrl, fragmentInfo.getCustomizeTabId(), response,tabContentId);
						}
						detailInfo = PhotoDetailShowInfor.createFromJSON(jsonObject);
					}
				} catch (Exception e) {
					// A parse error is only printed. Unless detailInfo was already set, the code
					// then falls through to the empty-content view.
					e.printStackTrace();
				}
				if(detailInfo!=null && detailInfo.getPhotoGalleryDetailVOList().size()>0){
					showPhotos();
				}
				else{
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmptyContent();
				}
			}
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestMethodName) {
		onCancelLoadingDialog();
		// Without caching there is nothing to fall back on, so the no-connect view is shown
		// directly.
		if (openCache) {
			loadDetail(false);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showNoConnect();
		}
	}


    @Override
    public void appsShareBtClickt(Button shareBt) {
    	if (detailInfo != null) {
    	Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
    	shareIntent.setType("image/*");
    	shareIntent.putExtra(Intent.EXTRA_SUBJECT, detailInfo.getTitle());
    	shareIntent.putExtra(Intent.EXTRA_TITLE, detailInfo.getTitle());

    	File imageFile = null;
    	// An image is attached only when the current page's URL is non-empty and the file already
    	// exists in the cachedImages directory. The file name is the URL's last path segment:
    	// ".../a/b/pic.jpg" becomes cacheBP + "/pic.jpg".
    	if (detailInfo.getPhotoGalleryDetailVOList() != null && detailInfo.getPhotoGalleryDetailVOList().size() > 0 && currentPosition < detailInfo.getPhotoGalleryDetailVOList().size()
    			&& detailInfo.getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL() != null && !TextUtils.isEmpty(detailInfo.getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL())) {
    		String cacheBP = BitmapStore.getInstance().ensureDir(context,
    				context.getPackageName() + "/cachedImages");
    		imageFile = new File(cacheBP+"/"+detailInfo.getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL().substring(detailInfo.getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL().lastIndexOf("/")+1));

    		if (imageFile.exists()) {
    			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
    		}
    	}
    	// When the description is empty, it is put into EXTRA_TEXT unchanged, without the title or
    	// app name.
    	String shareTitle = detailInfo.getBriefDescription();
		if (!TextUtils.isEmpty(shareTitle)) {
			shareTitle = CommonUtils.unescapeHtmlEntities(CommonUtils
					.stripHtml(shareTitle));
			String title = detailInfo.getTitle();
			String currentAppName = AppsProjectInfo.getInstance(getActivity())
					.getAppName();
			String appString = context.getResources().getString(
					R.string.photo_gallery_title_extra_before)
					+ currentAppName
					+ context.getResources().getString(
							R.string.photo_gallery_title_extra_end);
			// a shared image leaves less room for text
			int MAX_LIMIT = 140;
			if(imageFile != null && imageFile.exists()) {
				MAX_LIMIT = 110;
			}
			// Example: the title plus appString measure 40 and the limit is 140, so remainLength
			// is 100. A description measuring 150 is then cut to 100*2-16 = 184 GBK bytes before
			// being joined.
			int allTitleLength = CommonUtils.getHalfWidthLength(title
					+ appString);
			int remainLength = MAX_LIMIT - allTitleLength;
			int shareTitleLength = CommonUtils.getHalfWidthLength(shareTitle);
			if (shareTitleLength > remainLength) {
				shareTitle = CommonUtils.truncateToGbkBytes(shareTitle,
						remainLength * 2 - 16);
			}
			// The final text is the title, a space, the (possibly cut) description, "......", then
			// the app-name phrase.
			shareTitle = title + " " + shareTitle + "......" + appString;
		}
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle); 
		// NEW_TASK is set on the intent, and the chooser is titled with the gallery title.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(Intent.createChooser(shareIntent, detailInfo.getTitle()));
    	}
    }
}
