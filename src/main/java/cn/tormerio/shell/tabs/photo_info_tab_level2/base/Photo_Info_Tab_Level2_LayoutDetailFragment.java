/*
 * Shows one PageInfo passed in the arguments: its title, an optional price block with a rating,
 * and the HTML detail description in a WebView.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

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

public class Photo_Info_Tab_Level2_LayoutDetailFragment extends AppsNormalFragment  {
	private Context activity;
	public Photo_Info_Tab_Level2_LayoutDetailFragment() {
	}

	public Photo_Info_Tab_Level2_LayoutDetailFragment(AppsRootFragment parentFragment) {
		super(parentFragment, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View sharedButton = getActivity().findViewById(R.id.sharedButton);
		
		View v = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_base_detail, container, false);
		activity = getActivity();		
		
		// The arguments must hold a PageInfo under "pageinfo"; if they don't, getArguments() or
		// pageInfo is null and setting the title throws. show_price is false when absent.
		PageInfo pageInfo = (PageInfo) getArguments().getSerializable("pageinfo");
		boolean showPrice = getArguments().getBoolean("show_price");
		
		// Title
		((TextView) v.findViewById(R.id.textview_title)).setText(pageInfo.getTitle());
		
		// Picture
		if (pageInfo.getPicture1() != null) {
			pageInfo.getPicture1().trim().length();
		}
		
		// Price
		ViewGroup vgPriceView = (ViewGroup) v.findViewById(R.id.priceview);
		// The price block is only ever made visible here; when show_price is false it keeps the
		// visibility set in the layout.
		if (showPrice) {
			vgPriceView.setVisibility(View.VISIBLE);
			((AppsRatingView) vgPriceView.findViewById(R.id.ratingview)).setRating(pageInfo.getRating1());
			((TextView) vgPriceView.findViewById(R.id.textivew_price)).setText(pageInfo.getPrice());
		}
		
		// Detail
		WebView webView = (WebView) v.findViewById(R.id.myshow_description);
		// The description string is loaded as UTF-8 HTML with an empty base URL and an empty
		// history URL.
		webView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
		
		return v;
	}
	
	
}
