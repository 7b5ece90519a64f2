/*
 * Shows the pictures of one gallery detail as pages in a ViewPager, with prev, next, play and back
 * buttons. onCreateView either rebuilds pages from a detail already held or posts the detail id to
 * the server. The reply is parsed into photoGalleryDetail, and loadPictures turns each picture URL
 * into an AppsImageView in views, which the shared pageAdapter shows. When the reply is empty or
 * the request fails, the saved copy is used if the OpenCache preference is on; otherwise the empty
 * view shows. Play starts a self-reposting handler message. Tapping a picture pushes the zoom
 * fragment. onDestroy recycles the bitmaps in bitmapCache.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import cn.tormerio.base.vo.nh.SpecialPhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class Photo_Gallery_Level2_Layout1_Detail_Show_Fragment extends AppsRootFragment implements OnPageChangeListener,
		OnClickListener, ShowPageClickListener, HttpRequestListener, LoadingCancelListener {
	private String serverUrl; // 服务器地址
	private LoadingDialog loadingDialog; // 网络请求过程中的等待框
	private HttpRequest httpRequest; // 服务器请求对象
	
	private TextView prevView;
	private TextView nextView;
	private TextView playView;
	private TextView backView;

	private AppsShowPageAdapter pageAdapter;
	private RelativeLayout contentLayout;
	private LinearLayout operationLayout;
	private AppsEmptyView emptyView;
	ViewPager viewPager;
	/**
	 * One AppsImageView per picture, in the order of the picture array, so a pager position is
	 * also an index into getPictureArray().
	 */
	private ArrayList views;

	private final int startValue = 1;

	private boolean playing = false;
	private Resources resources;
	private Context context;
	private int pageIndex = 0;
	/**
	 * Page that the slideshow advances from and that the title counts from; onPageSelected keeps
	 * it in step with swipes.
	 */
	private int currentPage = 0;
	/**
	 * Page that loadPictures moves to after rebuilding; set when a picture is tapped, and reset to
	 * 0 before a fresh request.
	 */
	private int selectedIndex = 0;
	private Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment zoomFragment;

	SpecialPhotoGalleryDetailVO photoGalleryDetail;
	/**
	 * Handed to every image view in loadPictures; its bitmaps are recycled in onDestroy.
	 */
	HashMap bitmapCache = new HashMap();
	/**
	 * Read from the cache.data preference in onCreate; when true, replies are saved and empty or
	 * failed requests fall back to the saved copy.
	 */
	protected Boolean openCache = false;
	final Handler playHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Each tick moves one page forward, wrapping from the last to 0; with 3 pictures,
			// currentPage 2 becomes 0.
			if (photoGalleryDetail != null) {
				if (currentPage < (photoGalleryDetail.getPictureArray().size() - 1)) {
					currentPage++;
					viewPager.setCurrentItem(currentPage, true);
				} else {
					currentPage = 0;
					viewPager.setCurrentItem(0, true);
				}
				// Reposting means one sendEmptyMessage starts a chain with a tick every 3000 ms;
				// it ends only through removeMessages(1), or when no detail is held at tick time.
				playHandler.sendEmptyMessageDelayed(1, 3000);

			}
		}
	};

	private String detailId;
	private String requestUrl;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public Photo_Gallery_Level2_Layout1_Detail_Show_Fragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The page list and the adapter are made here, before onCreateView, so each view that is
		// created attaches to the same adapter and list.
		super.onCreate(savedInstanceState);
		context = getActivity();
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data",
				"OpenCache", false, 2);
		resources = context.getResources();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		views = new ArrayList();
		pageAdapter = new AppsShowPageAdapter(context, views);
		pageAdapter.setClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_level2_layout1_secrond_detail,
				container, false);
		context = getActivity();
		// The gallery detail id from the arguments; it is sent as the request parameter and, with
		// requestUrl, keys the cached reply.
		detailId = getArguments().getString("photoGalleryDetailId");
		emptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_level2_layout1_second_detail_emtyView);
		contentLayout = (RelativeLayout) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_content);
		operationLayout = (LinearLayout) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_operation);
		// Alpha 128 of 255 makes the toolbar background half transparent over the picture.
		operationLayout.getBackground().setAlpha(128);
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, this); // 加载框初始化
		serverUrl = AppsDataInfo.getInstance(context).getServer(); // 服务地址
		viewPager = (ViewPager) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
		prevView = (TextView) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_prev);
		nextView = (TextView) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_next);
		playView = (TextView) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_play);
		backView = (TextView) view
				.findViewById(R.id.show_photo_gallery_level2_layout1_detail_back);
		prevView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		playView.setOnClickListener(this);
		backView.setOnClickListener(this);
		resources = getResources();
		// A detail already held from an earlier load is rebuilt into pages at once, with no
		// request.
		if (photoGalleryDetail != null && photoGalleryDetail.getPictureArray() != null 
				&& photoGalleryDetail.getPictureArray().size() > 0) {
			loadPictures();	
		} else {
			selectedIndex = 0;
			if (httpRequest == null) {
				httpRequest = new HttpRequest(getActivity());
			}

			Map param = new HashMap();
			param.put("photoGalleryDetailId", detailId);
			param.put("jsoncallback", "");

			// Kept in a field because the same URL keys the cache both when the reply is saved and
			// when it is read back.
			requestUrl = new StringBuffer().append(serverUrl)
					.append("/Apps123/tabs_getPhotoGalleryLevel2.action")
					.toString();
			if (loadingDialog != null) {
				loadingDialog.showWithMessage(CommonUtils.getStringResource(
						context, R.string.str_loading));
			}
			// 发送post请求
			httpRequest.post(this, requestUrl, param);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles every stored Bitmap not yet recycled, freeing its pixel memory once the
		// fragment is destroyed.
		Iterator iter = bitmapCache.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Bitmap value = (Bitmap) entry.getValue();
			if (value != null) {
				if (!value.isRecycled()) {
					Log.i("gg", "recycle3");
					value.recycle(); // 回收图片所占的内存
					value = null;
				}
			}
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
		// Recording the page the user moved to lets the next slideshow tick continue from there.
		updateArrowColors(index);
		currentPage = index;
		setTitle(String.format(
				"",
				index + 1, photoGalleryDetail.getPictureArray().size()) + "(" + photoGalleryDetail.getTitle() + ")");
	}

	private void updateArrowColors(int index) {
		// breif_content marks a direction that cannot move and white one that can; with 4
		// pictures, index 0 dims prev, index 3 dims next, indexes 1 and 2 leave both white, and a
		// single picture dims both.
		if (photoGalleryDetail != null
				&& photoGalleryDetail.getPictureArray().size() > 0) {
			if (photoGalleryDetail.getPictureArray().size() == 1) {
				nextView.setTextColor(resources.getColor(R.color.breif_content));
				prevView.setTextColor(resources.getColor(R.color.breif_content));
			} else if (photoGalleryDetail.getPictureArray().size() > 1
					&& index == 0) {
				prevView.setTextColor(resources.getColor(R.color.breif_content));
				nextView.setTextColor(resources.getColor(R.color.white));
			} else if (photoGalleryDetail.getPictureArray().size() > 1
					&& index == photoGalleryDetail.getPictureArray().size() - 1) {
				prevView.setTextColor(resources.getColor(R.color.white));
				nextView.setTextColor(resources.getColor(R.color.breif_content));
			} else if (photoGalleryDetail.getPictureArray().size() > 1) {
				nextView.setTextColor(resources.getColor(R.color.white));
				prevView.setTextColor(resources.getColor(R.color.white));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (photoGalleryDetail != null &&photoGalleryDetail.getPictureArray()!= null
				&& photoGalleryDetail.getPictureArray().size() > 0) {
			setTitle(String.format(
					"",
					currentPage + 1, photoGalleryDetail.getPictureArray().size()) + "(" + photoGalleryDetail.getTitle() + ")");
		}
	}

	// 点击图片后跳转到放大图片的页面的方法
	@Override
	public void didClick(View view, int position) {
		if (photoGalleryDetail != null) {
			// Pending slideshow ticks are removed so the pager does not move while the zoom screen
			// is shown.
			playHandler.removeMessages(1);
			
			// Stored so loadPictures returns to this page when the view is rebuilt; the same
			// position picks the URL, since pages and pictures share order.
			selectedIndex = position;
			zoomFragment = new Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment(this);
			Bundle bundle = new Bundle();

			bundle.putString("url", photoGalleryDetail.getPictureArray().get(
					position));
			bundle.putString("showTitle",photoGalleryDetail.getTitle());

			zoomFragment.setArguments(bundle);
			pushNext(zoomFragment, true);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_photo_gallery_level2_layout1_detail_back:
			playHandler.removeMessages(1);
			navigationFragment.pop();
			break;
		case R.id.show_photo_gallery_level2_layout1_detail_prev:
			int position = viewPager.getCurrentItem();
			// Prev and next stop at the ends, unlike the slideshow, which wraps from the last page
			// to 0.
			if (position > 0) {
				position--;
				viewPager.setCurrentItem(position);
			}
			break;
		case R.id.show_photo_gallery_level2_layout1_detail_next:
			int position2 = viewPager.getCurrentItem();
			if (photoGalleryDetail != null && position2 < photoGalleryDetail.getPictureArray().size() - 1) {
				position2++;
				viewPager.setCurrentItem(position2);
			}
			break;
		case R.id.show_photo_gallery_level2_layout1_detail_play:
			if (!playing) {
				playing = true;
				playView.setText(resources.getString(R.string.stop));
				// The first tick is sent at once; the handler then reposts itself.
				playHandler.sendEmptyMessage(1);

			} else {
				playing = false;
				playView.setText(resources.getString(R.string.play));
				playHandler.removeMessages(1);

			}
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		// Cuts the chain of delayed ticks so the pager is not advanced while the fragment is
		// stopped.
		playHandler.removeMessages(1);
		super.onStop();
	}

	public void httpRequestDidFinish(HttpRequest httpRequest, String tag,
			String response) {
		onCancelLoadingDialog(); // 销毁加载框

		// An empty reply goes through loadDetailData(true): the saved copy if caching is on,
		// otherwise the empty-content view.
		if (TextUtils.isEmpty(response)) {
			loadDetailData(true);
		} else if (!TextUtils.isEmpty(response)) {
			try {
				// The raw reply is saved before parsing, so it is cached even if parsing then
				// throws.
				if (openCache) {
					AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl,
							detailId, response);
				}
				JSONObject jsonObject = MainTools
						.subStringToJSONObject(response);
				if (jsonObject != null) {
					photoGalleryDetail = SpecialPhotoGalleryDetailVO
							.createFromJSON(jsonObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed parse leaves photoGalleryDetail as it was, which may be null and lead to
			// the empty view.
			if (photoGalleryDetail != null
					&& photoGalleryDetail.getPictureArray() != null
					&& photoGalleryDetail.getPictureArray().size() > 0) {
				loadPictures();
			} else {
				contentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
				emptyView.messageView.setTextColor(Color.WHITE);
			}
		}
	}

	private void loadPictures() {
		if (photoGalleryDetail != null && photoGalleryDetail.getPictureArray() != null
				&& photoGalleryDetail.getPictureArray().size() > 0) {
			try {
				// Old pages are dropped and the adapter is told before rebuilding, so pages from
				// an earlier load are not kept.
				views.clear();
				pageAdapter.notifyDataSetChanged();

				setTitle(String.format("",
						currentPage + 1,
						photoGalleryDetail.getPictureArray().size()) + "(" + photoGalleryDetail.getTitle() + ")");
				for (int i = 0; i < photoGalleryDetail.getPictureArray().size(); i++) {
					AppsImageView imageView = new AppsImageView(context);
					// A blank URL still gets an unloaded view, keeping page i aligned with picture
					// i.
					if(!TextUtils.isEmpty(photoGalleryDetail.getPictureArray().get(i))){
						imageView.loadMappedImageNoIndex(
								photoGalleryDetail.getPictureArray().get(i), bitmapCache);
					}

					views.add(imageView);
				}

				if(views.size()>0){
					pageAdapter.setItems(views);
					setTitle(String.format("",
							currentPage + 1,
							photoGalleryDetail.getPictureArray().size()) + "(" + photoGalleryDetail.getTitle() + ")");
					// Returns to the page in selectedIndex, such as the picture tapped before
					// zooming, and colours the arrows for it.
					viewPager.setCurrentItem(selectedIndex);
					updateArrowColors(selectedIndex);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void httpRequestDidFail(HttpRequest httpRequest, String tag) {
		onCancelLoadingDialog(); // 销毁加载框
		// With caching on, a failed request tries the saved copy and shows no-connect only if that
		// yields nothing.
		if (openCache) {
			loadDetailData(false);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			emptyView.showNoConnect();
			emptyView.messageView.setTextColor(Color.WHITE);
		}
	}

	/**
	 * isServer picks the message when nothing can be shown: true means the server answered with no
	 * content, false means the request failed.
	 */
	private void loadDetailData(boolean isServer) {
		if (openCache) {

			SpecialPhotoGalleryDetailVO photoGalleryDetailVO  = null;
			if (openCache) {
				photoGalleryDetailVO	= AppsCacheManager.getInstance()
						.loadSpecialPhotoGalleryDetail(context, requestUrl,
								detailId);
			}

			// A null cache result never replaces a detail already held, so earlier pages can still
			// be rebuilt.
			if (photoGalleryDetailVO != null) {
				photoGalleryDetail = photoGalleryDetailVO ;
			}
		}
		if (photoGalleryDetail != null
				&& photoGalleryDetail.getPictureArray() != null
				&& photoGalleryDetail.getPictureArray().size() > 0) {
			loadPictures();
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.messageView.setTextColor(Color.WHITE);
			if (isServer) {
				emptyView.showEmptyContent();
			} else {
				emptyView.showNoConnect();
			}

		}

	}

	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
