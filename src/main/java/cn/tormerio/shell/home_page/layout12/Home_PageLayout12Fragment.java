/*
 * Home page layout 12 is a root fragment without network access. It fills the background, logo,
 * menu image and five button labels from AppsDataInfo, and pushes the tab behind a tapped entry.
 * onCreateView only inflates the layout and calls initViews. select and sendDirect work on
 * fragmentList, which Home_PageLayout12FragmentActivity sets. Opening a tab past the fifth goes
 * through the More entry, whose pushed fragment is kept in moreFragment so tab ids can be
 * forwarded to it later.
 */
package cn.tormerio.shell.home_page.layout12;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 首页12
 *
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout12Fragment extends AppsRootFragment implements OnClickListener{

	public Home_PageLayout12Fragment() {
		super();
	}

	/**
	 * Home_PageLayout12FragmentActivity uses this form, binding the fragment to the activity and
	 * R.id.fragment_content.
	 */
	public Home_PageLayout12Fragment(AppsFragmentActivity fragmentActivity, int containerId) {
		super(fragmentActivity, containerId);
	}

	public void initViews(View autoFragmentView){
		ImageView bgImg = (ImageView)autoFragmentView.findViewById(R.id.imageView_background);
		bgImg.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));
		ImageView imageView_logo = (ImageView) autoFragmentView.findViewById(R.id.homepage12_imageView_logo);
		// The logo and menu images are optional: a null bitmap leaves the layout's own background
		// in place.
		Bitmap bitmap = AppsDataInfo.getInstance(getActivity()).getHomepageLayoutLogo();
		if (null != bitmap)
			imageView_logo.setBackgroundDrawable(new BitmapDrawable(bitmap));

        LinearLayout menu_ll = (LinearLayout) autoFragmentView.findViewById(R.id.imageView3);
        bitmap = AppsDataInfo.getInstance(getActivity()).getHomepageMenuBackground();
        if (null != bitmap)
        	menu_ll.setBackgroundDrawable(new BitmapDrawable(bitmap));
		Log.i("Home_PageLayout12Fragment", "tabList:" + AppsDataInfo.getInstance(getActivity()).getHomePageTabList());
		// The color text is normalized once and applied to all five buttons.
		String textColor = AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();
		textColor = CommonUtils.normalizeColor(textColor);
		// 文字
		Button button_btn1 = (Button) autoFragmentView.findViewById(R.id.button_btn1);
		// Color.parseColor throws on text it cannot read, and the empty catch keeps the button's
		// layout color. All five buttons parse the same value, so they succeed or fail together.
		try{
			button_btn1.setTextColor(Color.parseColor(textColor));  // 设置字体色值
		}catch (Exception e) {
		};

		Button button_btn2 = (Button) autoFragmentView.findViewById(R.id.button_btn2);
		try{
			button_btn2.setTextColor(Color.parseColor(textColor));
		}catch (Exception e) {
		};

		Button button_btn3 = (Button) autoFragmentView.findViewById(R.id.button_btn3);
		try{
			button_btn3.setTextColor(Color.parseColor(textColor));
		}catch (Exception e) {
		};

		Button button_btn4 = (Button) autoFragmentView.findViewById(R.id.button_btn4);
		try{
			button_btn4.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		Button button_btn5 = (Button) autoFragmentView.findViewById(R.id.button_btn5);
		try {
			button_btn5.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		// When home page text is hidden, the buttons keep their layout labels. Otherwise button n
		// takes the title of tab n while the list lasts; for example, two tabs change only btn1
		// and btn2.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> tabList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
			if(tabList.size()>0){
				button_btn1.setText(tabList.get(0).getTitle());
			}
			if(tabList.size()>1){
				button_btn2.setText(tabList.get(1).getTitle());
			}
			if(tabList.size()>2){
				button_btn3.setText(tabList.get(2).getTitle());
			}
			if(tabList.size()>3){
				button_btn4.setText(tabList.get(3).getTitle());
			}
			if(tabList.size()>4){
				button_btn5.setText(tabList.get(4).getTitle());
			}
		}
		// Clicks are caught on the LinearLayout wrappers, which map in order to select(0) through
		// select(4).
		autoFragmentView.findViewById(R.id.button_btn1_linearlayout1).setOnClickListener(this);
		autoFragmentView.findViewById(R.id.button_btn1_linearlayout2).setOnClickListener(this);
		autoFragmentView.findViewById(R.id.button_btn1_linearlayout3).setOnClickListener(this);
		autoFragmentView.findViewById(R.id.button_btn1_linearlayout4).setOnClickListener(this);
		autoFragmentView.findViewById(R.id.button_btn1_linearlayout5).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_btn1_linearlayout1:
			select(0);
			break;
		case R.id.button_btn1_linearlayout2:
			select(1);
			break;
		case R.id.button_btn1_linearlayout3:
			select(2);
			break;
		case R.id.button_btn1_linearlayout4:
			select(3);
			break;
		case R.id.button_btn1_linearlayout5:
			select(4);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View autoFragmentView = inflater.inflate(R.layout.fragment_home_page_layout12, container,false);
		initViews(autoFragmentView);
		return autoFragmentView;
	}

	/**
	 * 选择Fragment
	 * @param index 序号
	 */
	@Override
	public void select(int index) {
		// Positions at or past fragmentList.size() are ignored; for example, select(4) does
		// nothing with four entries.
		if(index<=fragmentList.size()-1){
			AppsFragmentInfo fragmentInfo = fragmentList.get(index);
			// A true result from either MainTools check stops the push; the tab page is built only
			// when both checks return false.
			if(fragmentInfo!=null && MainTools.LogOutJumpToMember(getActivity(), fragmentInfo)){
				
			}else if(fragmentInfo!=null && MainTools.LogOutJumpToMemberOrder(getActivity(), fragmentInfo)){
				
			}else{
				Bundle bundle =  new Bundle();
				bundle.putString("fragment", fragmentInfo.getClassName());
				bundle.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
				bundle.putString("sysTabName", fragmentInfo.getSysTabName());
				bundle.putString("homePage", fragmentInfo.getHomePage());
				bundle.putString("title", fragmentInfo.getTitle());
				bundle.putInt("index", fragmentInfo.getIndex());
				// Only a More tab's pushed fragment is stored, so that sendDirect can forward tab
				// ids to it.
				if(fragmentInfo.getSysTabName().equals("More")) {
					moreFragment = (AppsRootFragment) super.pushNext(fragmentInfo.getClassName(), true, bundle);
				} else {
					super.pushNext(fragmentInfo.getClassName(), true, bundle);
				}
			}
		}
	}

	/**
	 * Set only by select when a More tab is opened; sendDirect with pushNext false forwards to it.
	 */
	AppsRootFragment moreFragment;

	@Override
	public void sendDirect(String tabId, int position, boolean pushNext) {
		// With pushNext false nothing is ever pushed. The tab id goes to the More page for
		// position 4 and up when there are more than five entries; otherwise the call does
		// nothing.
		if(!pushNext){
            if(position>=4 && fragmentList.size()>5){
            	  AppsMoreFragment more1 = (AppsMoreFragment)moreFragment;
                  more1.sendDirect(tabId,pushNext);
            }
		} else {
			// Example with six entries and position 5: 5 >= 4 and 6 > 5, so select(4) opens More,
			// and 50 ms later a SendDirectTask runs with the same tabId and pushNext. With five
			// entries, position 4 fails the size test and opens the fifth tab directly.
			if (fragmentList.size() > position) {
				if(position >= 4 && fragmentList.size()>5){
					select(4);//位置
					new Handler().postDelayed(new SendDirectTask(Home_PageLayout12Fragment.this,tabId,pushNext), 50);
                } else {
                	select(position);//位置
                }
		    }
		}
	}
}
