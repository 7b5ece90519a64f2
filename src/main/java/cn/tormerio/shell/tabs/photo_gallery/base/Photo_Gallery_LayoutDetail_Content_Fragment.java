/*
 * Detail page for one gallery entry, built from a PageInfo in the "pageinfo" argument and a
 * "show_price" flag. The title goes to a text view, and the rating-and-price block is filled and
 * made visible only when the flag is set. The detail description is rendered as HTML in a WebView.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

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

@SuppressLint("ValidFragment")
public class Photo_Gallery_LayoutDetail_Content_Fragment extends
		AppsNormalFragment {

	private Context context;

	/**
	 * Android re-creates fragments through the no-arg constructor. The other constructor passes
	 * the parent fragment and 0 to AppsNormalFragment.
	 */
	public Photo_Gallery_LayoutDetail_Content_Fragment() {
	}

	@SuppressLint("ValidFragment")
	public Photo_Gallery_LayoutDetail_Content_Fragment(AppsRootFragment parent) {
		super(parent, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		View v = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_base_content, container,
				false);
		context = getActivity();
		// Requires arguments containing a PageInfo under "pageinfo". Without it the title line
		// below fails on a null value.
		PageInfo pageinfoVO = (PageInfo) getArguments().getSerializable(
				"pageinfo");
		// Bundle.getBoolean returns false when the key is absent, as when the level fragment's
		// onItemClick opens this page. In that case the price view keeps its layout visibility and
		// is not filled.
		boolean isShowPrice = getArguments().getBoolean("show_price");
		TextView titleTextView = (TextView) v
				.findViewById(R.id.textview_title);
		titleTextView.setText(pageinfoVO.getTitle());
		if (pageinfoVO.getPicture1() != null) {
			String shareUrl = pageinfoVO.getPicture1().trim();
			if (shareUrl.length() != 0) {
			}
		}

		ViewGroup priceView = (ViewGroup) v.findViewById(R.id.priceview);
		if (isShowPrice) {
			priceView.setVisibility(View.VISIBLE);

			AppsRatingView ratingView = (AppsRatingView) priceView
					.findViewById(R.id.ratingview);
			ratingView.setRating(pageinfoVO.getRating1());

			TextView priceTextView = (TextView) priceView
					.findViewById(R.id.textivew_price);
			priceTextView.setText(pageinfoVO.getPrice());
		}

		WebView textView = (WebView) v.findViewById(R.id.myshow_description);
		// The description is treated as an HTML document in UTF-8.
		textView.loadDataWithBaseURL("", pageinfoVO.getDetailDescription(), "text/html",
				"UTF-8", "");

		return v;
	}

}
