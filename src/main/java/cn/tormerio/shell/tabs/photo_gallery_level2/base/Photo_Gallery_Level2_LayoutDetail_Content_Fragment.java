/*
 * Shows one list entry: reads the PageInfo under "pageinfo" and the "show_price" flag from the
 * arguments, sets the title, optionally reveals the price panel with its rating and price, and
 * renders the detail description as HTML in a WebView.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 
 * 二级栏目详情内容
 * 
 */
@SuppressLint("ValidFragment")
public class Photo_Gallery_Level2_LayoutDetail_Content_Fragment extends AppsNormalFragment {
	private Context context;
	public Photo_Gallery_Level2_LayoutDetail_Content_Fragment() {
	}

	/**
	 * Passes the parent fragment with 0 to AppsNormalFragment; the no-argument constructor above
	 * leaves the parent unset.
	 */
	@SuppressLint("ValidFragment")
	public Photo_Gallery_Level2_LayoutDetail_Content_Fragment(AppsRootFragment fragment) {
		super(fragment, 0);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	getActivity().findViewById(R.id.sharedButton);//查找分享按钮（结果未使用）
		final View rootView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_base_content, container, false);
		
		context = getActivity();
		// Arguments must be set before the view is created; a missing bundle or "pageinfo" entry
		// makes the calls below fail.
		Bundle mBundle = getArguments();
		PageInfo pageInfo = (PageInfo) mBundle.getSerializable("pageinfo");
		boolean showPrice = mBundle.getBoolean("show_price");

		TextView titleTextView = (TextView) rootView.findViewById(R.id.textview_title);
		titleTextView.setText(pageInfo.getTitle());

		// 图片地址
		String imgPath = pageInfo.getPicture1();
		if (imgPath != null) {
			imgPath.trim().length();
		}

		// 价格栏目
		ViewGroup priceView = (ViewGroup) rootView.findViewById(R.id.priceview);
		// When the flag is false or absent, visibility is left at the layout default.
		if (showPrice) {
			priceView.setVisibility(View.VISIBLE);
			
			// 评分栏目
			AppsRatingView ratingView = (AppsRatingView) priceView.findViewById(R.id.ratingview);
			ratingView.setRating(pageInfo.getRating1());
			
			TextView priceTextView = (TextView) priceView.findViewById(R.id.textivew_price);
			priceTextView.setText(pageInfo.getPrice());
		}
		
		// 内容
		WebView wb = (WebView) rootView.findViewById(R.id.myshow_description);
		// The description is loaded as UTF-8 HTML with empty base and history URLs.
		wb.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");

     	return rootView;
    }
}
