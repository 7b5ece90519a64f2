/*
 * Detail page for one branch. onCreateView reads the branch and title from the arguments, binds
 * the views and loads the icon bitmaps, then fillBranchInfo writes the branch's text, facility
 * flags, HTML description and up to five pictures into them. The pictures go into a ViewPager
 * whose pages advance through autoScrollHandler. The first timed message is queued after the
 * gallery is filled, and onPageScrollStateChanged re-queues or cancels it as the user drags.
 * onResume restores the title in the host's title bar.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageClickListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分店查询layout4详情页
 */
@SuppressLint("ValidFragment")
public class Branches_Enquiry_layout4DetailFragment extends AppsNormalFragment implements ViewPager.OnPageChangeListener,PageClickListener,LoadingCancelListener{
	Context context;
	private Resources resources;
	private TextView branchNameView;
	private TextView phoneView;
	private TextView addressView;
	private ImageView wifiIcon;
	private ImageView wcIcon;
	private ImageView atmIcon;
	private ImageView parkingIcon;
	private ImageView callButton;
	private WebView descriptionView;
	BranchesInfors branch;
	private String title;

	private AppsEmptyView emptyView;
	private AppsViewPagerScrollView scrollView;
	private AppsPageShowAdapter pageAdapter;
	
	ViewPager viewPager;
	private AppsPageControl pageControl;
	/**
	 * Views handed to pageAdapter. fillBranchInfo rebuilds this list, one AppsImageView per
	 * picture URL.
	 */
	ArrayList imageViews;
	private RelativeLayout galleryLayout;
	/**
	 * Non-empty pic1 to pic5 values of the shown branch, kept in that order.
	 */
	private ArrayList picUrls;
	private final int autoScrollMessage = 1;//自动滚动的消息的what值
	/**
	 * Passed to every AppsImageView.loadMappedImage call, so all gallery images of this fragment
	 * share one cache map.
	 */
	private HashMap imageCache;

	/**
	 * 加载进度条显示
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * 图片加载器
	 */
	protected ImageLoader2 loader;

	/**
	 * Leaves imageCache and picUrls null. fillBranchInfo calls picUrls.clear(), so showing a
	 * branch needs the one-argument constructor.
	 */
	public Branches_Enquiry_layout4DetailFragment() {
	}

	@SuppressLint("ValidFragment")
	public Branches_Enquiry_layout4DetailFragment(AppsRootFragment fragment) {
		super(fragment, 0);
		imageCache = new HashMap();
		picUrls  = new ArrayList();
	}

	@Override
	public void didClick(View view, int position) {
	}
	/**
	 * Receives the autoScrollMessage messages queued by fillBranchInfo and
	 * onPageScrollStateChanged; ScrollHandler holds this fragment.
	 */
	final Handler autoScrollHandler = new ScrollHandler(this);
   
	/**
	 * Needs an arguments bundle: a missing bundle throws at getArguments().get. A missing
	 * "mShowBranchesInfors" entry only skips fillBranchInfo.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout4_detail_view,container, false);
		View sharedButton = getActivity().findViewById(R.id.sharedButton);
		
		context = getActivity();
		
		imageViews = new ArrayList();
		pageAdapter = new AppsPageShowAdapter(context, imageViews);
		pageAdapter.setClickListener(this);
		branch = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		title = (String) getArguments().get("title");
		resources = context.getResources();
		loader = new ImageLoader2();
		LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		branchNameView = (TextView) view.findViewById(R.id.branchse_layout1_description_title);
		emptyView=(AppsEmptyView)view.findViewById(R.id.company_empty);
		scrollView=(AppsViewPagerScrollView)view.findViewById(R.id.company_scrollview);
		
		viewPager = (ViewPager)view.findViewById(R.id.homepage4_viewpage);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
		pageControl =  (AppsPageControl)view.findViewById(R.id.homepage4_pagecontrol);
		loadingDialog = new LoadingDialog(context, this);
		galleryLayout = (RelativeLayout) view.findViewById(R.id.topGalleryLayout);
		// The gallery height comes from CommonUtils.getScreenWidthDp with the factor 2.1333334, so
		// it follows the screen width.
		int height = CommonUtils.getScreenWidthDp(getActivity(),2.1333334f);
		galleryLayout.getLayoutParams().height = height;
		phoneView = (TextView) view.findViewById(R.id.branchse_layout1_phone);
		addressView = (TextView) view.findViewById(R.id.branchse_layout1_address);
		wifiIcon = (ImageView) view.findViewById(R.id.branchse_layout1_wifi);
		// Each facility icon first tries the current skin's images folder. If that bitmap is null,
		// it falls back to the file of the same name under assets/projectinfo/www/css.
		String f1 = AppsDataInfo.getInstance(context).getSkinPath() + "/images/icon-wifi.png";
		BitmapStore.getInstance();
		Bitmap bm1 = BitmapStore.loadCachedBitmap(context,f1);
		if(bm1==null){
			BitmapStore.getInstance();
			bm1 = BitmapStore.loadCachedBitmap(context,"assets/projectinfo/www/css/icon-wifi.png");
		}
		wifiIcon.setBackgroundDrawable(new BitmapDrawable(bm1));
		
		wcIcon = (ImageView) view.findViewById(R.id.branchse_layout1_wc);
		String f2 = AppsDataInfo.getInstance(context).getSkinPath() + "/images/icon-wc.png";
		BitmapStore.getInstance();
		Bitmap bm2 = BitmapStore.loadCachedBitmap(context,f2);
		if(bm2==null){
			BitmapStore.getInstance();
			bm2 = BitmapStore.loadCachedBitmap(context,"assets/projectinfo/www/css/icon-wc.png");
		}
		wcIcon.setBackgroundDrawable(new BitmapDrawable(bm2));
		
		atmIcon = (ImageView) view.findViewById(R.id.branchse_layout1_atm);
		String f3 = AppsDataInfo.getInstance(context).getSkinPath() + "/images/icon-atm.png";
		BitmapStore.getInstance();
		Bitmap bm3 = BitmapStore.loadCachedBitmap(context,f3);
		if(bm3==null){
			BitmapStore.getInstance();
			bm3 = BitmapStore.loadCachedBitmap(context,"assets/projectinfo/www/css/icon-atm.png");
		}
		atmIcon.setBackgroundDrawable(new BitmapDrawable(bm3));
		
		
		parkingIcon = (ImageView) view.findViewById(R.id.branchse_layout1_p);
		String f4 = AppsDataInfo.getInstance(context).getSkinPath() + "/images/icon-p.png";
		BitmapStore.getInstance();
		Bitmap bm4 = BitmapStore.loadCachedBitmap(context,f4);
		if(bm4==null){
			BitmapStore.getInstance();
			bm4 = BitmapStore.loadCachedBitmap(context,"assets/projectinfo/www/css/icon-p.png");
		}
		parkingIcon.setBackgroundDrawable(new BitmapDrawable(bm4));
		descriptionView = (WebView) view.findViewById(R.id.branchse_layout1_description);
		BitmapStore.getInstance();
		Bitmap bm5 = BitmapStore.loadCachedBitmap(context, "assets/picture/branches_icon_bg.png");
		view.findViewById(R.id.branches_layout4).setBackgroundDrawable(new BitmapDrawable(bm5));
		callButton = (ImageView)view.findViewById(R.id.branches_enquiry_call);
		// The call button image is read only from the skin folder, with no asset fallback.
		String f = AppsDataInfo.getInstance(context).getSkinPath() + "/images/about-btn-tel-01.png";
		BitmapStore.getInstance();
		Bitmap bm = BitmapStore.loadCachedBitmap(context,f);
		callButton.setBackgroundDrawable(new BitmapDrawable(bm));
		new BranchesInfors();
		callButton.setOnClickListener(new CallButtonListener(this));;
		// fillBranchInfo is reached only with a non-null branch here.
		if(branch!=null){
			this.fillBranchInfo(branch);
		}
		return view;
	}
	/**
	 * Text views get the name, plus the phone and address behind their localized labels. Each
	 * facility icon is VISIBLE or GONE by its flag; isAllowCreditcard drives the ATM icon.
	 */
	private void  fillBranchInfo(BranchesInfors bInfors){
		if(bInfors!=null){
			branchNameView.setText(bInfors.getBranchName());
			phoneView.setText(resources.getString(R.string.phone_title) + bInfors.getPhone());
			addressView.setText(resources.getString(R.string.adress_title) + bInfors.getAddress());
			if(bInfors.getHaveWifi()){
				wifiIcon.setVisibility(View.VISIBLE);
			}else{
				wifiIcon.setVisibility(View.GONE);
			}
			if(bInfors.getHaveWC()){
				wcIcon.setVisibility(View.VISIBLE);
			}else{
				wcIcon.setVisibility(View.GONE);
			}
			if(bInfors.isAllowCreditcard()){
				atmIcon.setVisibility(View.VISIBLE);
			}else{
				atmIcon.setVisibility(View.GONE);
			}
			if(bInfors.isHaveCarpark()){
				parkingIcon.setVisibility(View.VISIBLE);
			}else{
				parkingIcon.setVisibility(View.GONE);
			}
			// The short description is rendered as UTF-8 HTML with a null base URL.
			descriptionView.loadDataWithBaseURL(null, bInfors.getShortDescription(), "text/html", "utf-8", null);
		}
		   
		if(bInfors!=null){
			// Empty or null picture fields are skipped. For example, with only pic1 and pic3 set,
			// the gallery has two pages in that order.
			picUrls.clear();
			if(!TextUtils.isEmpty(bInfors.getPic1()))
				picUrls.add( 
				   bInfors.getPic1());
			if(!TextUtils.isEmpty(bInfors.getPic2()))
				picUrls.add( 
				   bInfors.getPic2());
			if(!TextUtils.isEmpty(bInfors.getPic3()))
				picUrls.add( 
				   bInfors.getPic3());
			if(!TextUtils.isEmpty(bInfors.getPic4()))
				picUrls.add( 
				   bInfors.getPic4());
			if(!TextUtils.isEmpty(bInfors.getPic5()))
				picUrls.add( 
				   bInfors.getPic5());
			// The old pages are dropped and the adapter is told before the new views are built, so
			// a branch with no pictures leaves the pager empty.
			imageViews.clear();
			pageAdapter.notifyDataSetChanged();
			if(picUrls != null && picUrls.size()>0){
				for(int i=0;i<picUrls.size();i++){
					AppsImageView imageView = new AppsImageView(context);
					  imageView.loadMappedImage((String)picUrls.get(i),imageCache);
					   imageViews.add(imageView);
				}
				// setItems hands the rebuilt list to the adapter that backs viewPager.
				pageAdapter.setItems(imageViews);
				
				if(imageViews!=null&&imageViews.size()>0){
					 pageControl.setPageCount(imageViews.size());
					 pageControl.setCurrentPage(0);
					 // The first automatic page change is queued 2000 ms after the gallery is
					 // filled.
					 autoScrollHandler.sendEmptyMessageDelayed(autoScrollMessage,2000);
				}
	        }
			
		}else{
			// With a null branch, the scroll content is hidden and the empty view shown in its
			// place.
			scrollView.setVisibility(View.GONE);
			  emptyView.setVisibility(View.VISIBLE);
			  emptyView.updateMessage();
        }
	}

	/**
	 * Settling (after a drag or an automatic move) drops any pending message and queues a new one,
	 * so the next move is always 2000 ms after the pager settles. Dragging only cancels the
	 * pending message, so nothing moves the page while the user's finger is down.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if(state==ViewPager.SCROLL_STATE_SETTLING)
		   {
			if(autoScrollHandler != null && autoScrollHandler.hasMessages(autoScrollMessage))
			{
			     autoScrollHandler.removeMessages(autoScrollMessage);
			}
			autoScrollHandler.sendEmptyMessageDelayed(autoScrollMessage, 2000);
		   }
		else if(state==ViewPager.SCROLL_STATE_DRAGGING)
		{
			if(autoScrollHandler != null && autoScrollHandler.hasMessages(autoScrollMessage))
			{
			   autoScrollHandler.removeMessages(autoScrollMessage);
			}
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dot indicator in step with the page, whether it was swiped or auto-scrolled.
		pageControl.setCurrentPage(position);
	}

		/**
		 * Called by loadingDialog when the user cancels it; it only closes the dialog.
		 */
		@Override
		public void onCancelLoadingDialog() {
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
		/**
		 * The title from the arguments is set again each time the fragment resumes.
		 */
		@Override
		public void onResume() {
			super.onResume();
			setTitle(title);
		}
	}
