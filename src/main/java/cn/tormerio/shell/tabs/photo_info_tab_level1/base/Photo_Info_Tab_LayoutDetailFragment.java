/*
 * Shows the details of one list item. It reads a serialized PageInfo and a show_price flag from
 * the fragment arguments and puts the title into a text view. When the flag is set, it also fills
 * a price panel with a rating and a price. The detail description is rendered as HTML in a
 * WebView.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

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
public class Photo_Info_Tab_LayoutDetailFragment extends AppsNormalFragment{

	private Context context;

	public Photo_Info_Tab_LayoutDetailFragment() {
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_LayoutDetailFragment(AppsRootFragment paramRootContainFragment) {
		// Passes 0 as the second argument to the AppsNormalFragment constructor, whose meaning is
		// defined in that base class.
		super(paramRootContainFragment, 0);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_base_detail,container, false);
		this.context = getActivity();
		// Arguments must be set before the view is created and must hold a PageInfo under
		// "pageinfo"; the list base fragment's onItemClick builds such a bundle.
		PageInfo pageInfo = (PageInfo)getArguments().getSerializable("pageinfo");
		// A missing show_price key reads as false.
		boolean show_price = getArguments().getBoolean("show_price");
		//标题
		TextView textivew_title = (TextView)view.findViewById(R.id.textview_title);
		textivew_title.setText(pageInfo.getTitle());
		String pic1 = pageInfo.getPicture1();
		if(pic1 != null) {
			pic1.trim().length();
		}
		
		ViewGroup viewGroup = (ViewGroup)view.findViewById(R.id.priceview);
		
		// Only the visible case is handled, so when the flag is false the panel keeps whatever
		// visibility the layout gives it.
		if(show_price) {
			viewGroup.setVisibility(View.VISIBLE);
			//显示评分
			AppsRatingView ratingview = (AppsRatingView)viewGroup.findViewById(R.id.ratingview);
			ratingview.setRating(pageInfo.getRating1());
			
			//显示价格
			TextView textivew_price = (TextView)viewGroup.findViewById(R.id.textivew_price);
			textivew_price.setText(pageInfo.getPrice());
			
		}
		
		WebView myshow_description = (WebView)view.findViewById(R.id.myshow_description);
		// The description string is passed as HTML markup in UTF-8, so its tags are rendered
		// rather than shown as plain text.
		myshow_description.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
		
		return view;
	}
}
