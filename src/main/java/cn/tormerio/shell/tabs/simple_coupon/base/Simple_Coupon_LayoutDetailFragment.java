/*
 * Coupon detail screen that fills a title, a picture, an optional price and rating row, and an
 * HTML description. All of them come from the serialized "pageinfo" argument set by the coupon
 * list before the fragment is pushed.
 */
package cn.tormerio.shell.tabs.simple_coupon.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 优惠券 - 详情界面
 */
public class Simple_Coupon_LayoutDetailFragment extends AppsNormalFragment{
	private Context context;
	public Simple_Coupon_LayoutDetailFragment() {
	}

	/**
	 * The parent fragment and id 0 are handed to the base class.
	 */
	public Simple_Coupon_LayoutDetailFragment(AppsRootFragment parentFragment) {
		super(parentFragment, 0);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View sharedButton = getActivity().findViewById(R.id.sharedButton);
		View view = inflater.inflate(R.layout.fragment_tabs_simple_coupon_base_detail, container,false);
		context=getActivity();
		// Expects arguments with a "pageinfo" entry. If the entry is missing, the title line below
		// fails.
		PageInfo pageinfo=(PageInfo) getArguments().getSerializable("pageinfo");
		// Defaults to false when absent, so the price row appears only if onPutArguments in a list
		// subclass set it.
		boolean shouldPrice=getArguments().getBoolean("show_price");
		TextView tv_title=(TextView)view.findViewById(R.id.textview_title);
		tv_title.setText(pageinfo.getTitle());
		ImageView mImageView=(ImageView)view.findViewById(R.id.imageview_detail);
		// The picture address is stored as the image view's tag before any loading starts.
		mImageView.setTag(pageinfo.getPicture1());
		new SimpleCouponDetailCallback(this);
		imageLoader.displayImageFitWidth(getActivity(), pageinfo.getPicture1(), mImageView);
		// The cache loader runs only for a non-blank picture address.
		if(pageinfo.getPicture1()!=null&&pageinfo.getPicture1().trim().length()>0){
			ImageCache.loadImage(mImageView, pageinfo.getPicture1());
		}
		ViewGroup priceView=(ViewGroup)view.findViewById(R.id.priceview);
		// When false, the price row keeps whatever visibility the layout gives it.
		if(shouldPrice){
			priceView.setVisibility(View.VISIBLE);
			AppsRatingView mAppsRatingView=(AppsRatingView)priceView.findViewById(R.id.ratingview);
			mAppsRatingView.setRating(pageinfo.getRating1());
			TextView textivew_price=(TextView)priceView.findViewById(R.id.textivew_price);
			textivew_price.setText(pageinfo.getPrice());
		}
		WebView mywebview3=(WebView)view.findViewById(R.id.myshow_description);
		// The description is rendered as HTML in UTF-8 with an empty base URL.
		mywebview3.loadDataWithBaseURL("", pageinfo.getDetailDescription(),  "text/html", "UTF-8", "");
		return view;
	}
	
}
