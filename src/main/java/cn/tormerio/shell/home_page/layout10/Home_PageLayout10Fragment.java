/*
 * Builds a home page of nine fixed menu cells and routes taps and programmatic tab requests to
 * fragments. onCreateView inflates the layout, initView fills the cells from AppsDataInfo's home
 * page tab and icon lists, and initListeners wires the cells to onClick, which pushes the tapped
 * entry's fragment after two MainTools login checks. select and sendDirect work on fragmentList,
 * which the hosting activity supplies, and they share moreFragment: select stores it when it
 * pushes an entry whose sysTabName is More, and sendDirect later forwards second-level jumps for
 * tab 8 and above to it.
 */
package cn.tormerio.shell.home_page.layout10;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.ViewFinder;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * Lint flags fragments with non-default constructors because the platform recreates fragments
 * through the public no-argument one; this suppresses that check for the two-argument constructor
 * below.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout10Fragment extends AppsRootFragment implements View.OnClickListener{

	private RelativeLayout homePageBgLayout;
	private RelativeLayout homePageMenuBgLayout;
	private ImageView homePageLogoImageView;
	/**
	 * Cell n (layout, icon, label) shows entry n-1 of the home page tab list; onClick matches the
	 * clicked view against these layouts by identity.
	 */
	private RelativeLayout menuLayout1;
	private ImageView menuImageView1;
	private TextView menuTextView1;
	private RelativeLayout menuLayout2;
	private ImageView menuImageView2;
	private TextView menuTextView2;
	private RelativeLayout menuLayout3;
	private ImageView menuImageView3;
	private TextView menuTextView3;
	private RelativeLayout menuLayout4;
	private ImageView menuImageView4;
	private TextView menuTextView4;
	private RelativeLayout menuLayout5;
	private ImageView menuImageView5;
	private TextView menuTextView5;
	private RelativeLayout menuLayout6;
	private ImageView menuImageView6;
	private TextView menuTextView6;
	private RelativeLayout menuLayout7;
	private ImageView menuImageView7;
	private TextView menuTextView7;
	private RelativeLayout menuLayout8;
	private ImageView menuImageView8;
	private TextView menuTextView8;
	private RelativeLayout menuLayout9;
	private ImageView menuImageView9;
	private TextView menuTextView9;
	
	
	/**
	 * Null until select pushes an entry whose sysTabName is More; sendDirect casts it to
	 * AppsMoreFragment.
	 */
	AppsRootFragment moreFragment;
	
	/**
	 * Kept for the platform, which re-instantiates fragments without arguments.
	 */
	public Home_PageLayout10Fragment(){
		
	}
	
	/**
	 * The activity passes itself and the id of the container the fragment is pushed into.
	 */
	public Home_PageLayout10Fragment(AppsFragmentActivity activity, int resID) {
		super(activity, resID);
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException when no app does.
	 */
	public void OpenUrl(String url){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		startActivity(intent);
		
	}
	
	/**
	 * Must run after initView, since the layout fields are null until then; every cell dispatches
	 * to this class's onClick.
	 */
	public void initListeners(){
		menuLayout1.setOnClickListener(this);
		menuLayout2.setOnClickListener(this);
		menuLayout3.setOnClickListener(this);
		menuLayout4.setOnClickListener(this);
		menuLayout5.setOnClickListener(this);
		menuLayout6.setOnClickListener(this);
		menuLayout7.setOnClickListener(this);
		menuLayout8.setOnClickListener(this);
		menuLayout9.setOnClickListener(this);
	}
	
	/**
	 * Resolves all views, applies the page, logo and menu backgrounds, then fills the cells in
	 * list order; the logo and menu background are left unchanged when AppsDataInfo returns null
	 * for them.
	 */
	public void initView(View view){
		homePageBgLayout = ViewFinder.getInstance().findRelativeLayout(view, R.id.homePageBgLayout,null);
		homePageMenuBgLayout = ViewFinder.getInstance().findRelativeLayout(view, R.id.homePageMenuBgLayout,null);
		homePageLogoImageView = ViewFinder.getInstance().findImageView(view, R.id.homePageLogoImageView);
		menuLayout1 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout1,this);
		menuLayout2 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout2,this);
		menuLayout3 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout3,this);
		menuLayout4 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout4,this);
		menuLayout5 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout5,this);
		menuLayout6 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout6,this);
		menuLayout7 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout7,this);
		menuLayout8 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout8,this);
		menuLayout9 = ViewFinder.getInstance().findRelativeLayout(view, R.id.menuLayout9,this);
		menuImageView1 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView1);
		menuImageView2 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView2);
		menuImageView3 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView3);
		menuImageView4 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView4);
		menuImageView5 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView5);
		menuImageView6 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView6);
		menuImageView7 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView7);
		menuImageView8 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView8);
		menuImageView9 = ViewFinder.getInstance().findImageView(view, R.id.menuImageView9);
		menuTextView1 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView1);
		menuTextView2 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView2);
		menuTextView3 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView3);
		menuTextView4 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView4);
		menuTextView5 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView5);
		menuTextView6 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView6);
		menuTextView7 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView7);
		menuTextView8 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView8);
		menuTextView9 = ViewFinder.getInstance().findTextView(view, R.id.menuTextView9);
		
		Bitmap backgroundBitmap = AppsDataInfo.getInstance(getActivity()).getHomepageBackground();
		BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
		homePageBgLayout.setBackgroundDrawable(drawable);
		
		Bitmap logoBitmap = AppsDataInfo.getInstance(getActivity()).getHomepageLayoutLogo();
		if (null != logoBitmap){
			BitmapDrawable logoDrawable = new BitmapDrawable(logoBitmap);
			homePageLogoImageView.setBackgroundDrawable(logoDrawable);
		}
		Bitmap menuBackgroundBitmap = AppsDataInfo.getInstance(getActivity()).getHomepageMenuBackground();
		if (null != menuBackgroundBitmap){
			BitmapDrawable menuDrawable = new BitmapDrawable(menuBackgroundBitmap);
			homePageMenuBgLayout.setBackgroundDrawable(menuDrawable);
		}
		// The two lists are paired by index: menuIcons.get(i) holds the icon file names for
		// menuList.get(i), so menuIcons needs at least as many entries as menuList or get throws
		// IndexOutOfBoundsException.
		List<List<String>> menuIcons = AppsDataInfo.getInstance(this.getActivity()).getHomePageTabIconsList();
		List<AppsFragmentInfo> menuList = AppsDataInfo.getInstance(this.getActivity()).getHomePageTabList();
		Log.e("menuIcons", menuIcons+ " |");
		// Runs over every entry, but only indices 0 to 8 have a cell; with 12 entries, entries 9
		// to 11 are read and their icons loaded, but nothing shows them.
		for(int i = 0; i<menuList.size(); i++){
			boolean isTextHidden = AppsDataInfo.getInstance(this.getActivity()).isHomePageTextHidden();
			AppsFragmentInfo info = (AppsFragmentInfo)menuList.get(i);
			List<String> icons = (List<String>)menuIcons.get(i);
			// Short icon lists fall back to an empty name instead of throwing; a one-element list
			// gives image01 its only name and leaves image02 empty.
			String image01 = icons.size() > 0 ? icons.get(0) : "";
			String image02 = icons.size() > 1 ? icons.get(1): "";
			// Only the first icon is drawn; its name is appended to the icon folder path, so a.png
			// is loaded from assets/projectinfo/www/images/icon/a.png.
			Bitmap iamge01Bitmap = BitmapStore.getInstance().loadCachedBitmap(this.getActivity(), "assets/projectinfo/www/images/icon/"+image01);
			BitmapStore.getInstance().loadCachedBitmap(this.getActivity(), "assets/projectinfo/www/images/icon/"+image02);
			
			// The color is the same for every cell but is read and normalized once per entry.
			String svalue = AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();
			svalue = CommonUtils.normalizeColor(svalue);
			
			// Index i fills cell i+1. With text hidden, the title is not set and the label keeps
			// its layout text, but the color is still applied.
			if(i == 0){
				if (!isTextHidden){
					menuTextView1.setText(info.getTitle());
				}
				menuImageView1.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView1.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}
			else if(i == 1){
				if (!isTextHidden){
					menuTextView2.setText(info.getTitle());
				}
				menuImageView2.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView2.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}
			else if(i == 2){
				if (!isTextHidden){
					menuTextView3.setText(info.getTitle());
				}
				menuImageView3.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView3.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 3){
				if (!isTextHidden){
					menuTextView4.setText(info.getTitle());
				}
				menuImageView4.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView4.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 4){
				if (!isTextHidden){
					menuTextView5.setText(info.getTitle());
				}
				menuImageView5.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView5.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 5){
				if (!isTextHidden){
					menuTextView6.setText(info.getTitle());
				}
				menuImageView6.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView6.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 6){
				if (!isTextHidden){
					menuTextView7.setText(info.getTitle());
				}
				menuImageView7.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView7.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 7){
				if (!isTextHidden){
					menuTextView8.setText(info.getTitle());
				}
				menuImageView8.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView8.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}else if(i == 8){
				if (!isTextHidden){
					menuTextView9.setText(info.getTitle());
				}
				menuImageView9.setBackgroundDrawable((new BitmapDrawable(iamge01Bitmap)));
				try {// 这里处理只是为了防止字符串不合法
					menuTextView9.setTextColor(android.graphics.Color.parseColor(svalue));
				} catch (Exception e) {}
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// The tab list is read again at click time rather than reused from initView.
		AppsFragmentInfo info = null;
		List<AppsFragmentInfo> menuList = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
		
		// Each branch returns early when the list has no entry for that cell: with 3 entries,
		// tapping cell 4 checks 3 >= 3 and does nothing.
		if (v == menuLayout1) {
			if (0 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(0);
		      
		} else if (v == menuLayout2) {
			if (1 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(1);
		} else if (v == menuLayout3) {
			if (2 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(2);
		} else if (v == menuLayout4) {
			if (3 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(3);
		}else if (v == menuLayout5) {
			if (4 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(4);
		}else if (v == menuLayout6) {
			if (5 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(5);
		}else if (v == menuLayout7) {
			if (6 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(6);
		}else if (v == menuLayout8) {
			if (7 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(7);
		}else if (v == menuLayout9) {
			if (8 >= menuList.size())
				return;
			// 切换页面
			info = (AppsFragmentInfo) menuList.get(8);
		}
		
		// A true result from either MainTools check ends the click without pushing; the login-page
		// check runs first.
		if (info != null) {
			/** 如果未登陆，则跳转到登陆页面 */
			if(MainTools.LogOutJumpToMember(getActivity(), info))
				return;
			/** 如果未登陆，则跳转到用户中心页面(用户必须登陆才能进入的页面） */
			if(MainTools.LogOutJumpToMemberOrder(getActivity(), info))
				return;
		}

		// These are the same keys that select builds, so a fragment opened by a tap or by select
		// receives identical arguments.
		Bundle args = new Bundle();
		args.putString("fragment", info.getClassName());
		args.putString("customizedTabId", info.getCustomizeTabId());
		args.putString("sysTabName", info.getSysTabName());
		args.putString("homePage", info.getHomePage());
		args.putString("title", info.getTitle());
		args.putInt("index", info.getIndex());
		super.pushNext(info.getClassName(), true, args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_home_page_layout10, container, false);
		initView(view);
		initListeners();
		return view;
	}
	
	/**
	 * Accepts tab from 0 to fragmentList.size()-1 and ignores larger values: with 5 entries,
	 * select(4) pushes the last one and select(5) does nothing.
	 */
	@Override
	public void select(int tab) {
		if (tab <= this.fragmentList.size()-1) {
			AppsFragmentInfo info = (AppsFragmentInfo) this.fragmentList.get(tab);
			
			Bundle args = new Bundle();
			args.putString("fragment", info.getClassName());
			args.putString("customizedTabId", info.getCustomizeTabId());
			args.putString("sysTabName", info.getSysTabName());
			args.putString("homePage", info.getHomePage());
			args.putString("title", info.getTitle());
			args.putInt("index", info.getIndex());
			 // Only the More entry's pushed fragment is kept, so sendDirect can forward to it
			 // later.
			 if (info.getSysTabName().equals("More")) {
				 moreFragment = (AppsRootFragment) super.pushNext(info.getClassName(), true, args);
			 }else {
				 super.pushNext(info.getClassName(), true, args);
			 }
		}
	}
	
	/**
	 * A second-level request (isOneLevel false) acts only for tab 8 or above with more than 9
	 * entries, forwarding to moreFragment. Otherwise an in-range tab is selected, except that tab
	 * 8 or above with more than 9 entries selects entry 8 first and posts a
	 * DelayedSendDirectRunnable. For example, with 12 entries sendDirect(id, 10, true) selects 8
	 * and posts the runnable; with 9 entries tab 8 just calls select(8).
	 */
	@Override
	public void sendDirect(String tabId, int tab, boolean isOneLevel) {
		
		if(!isOneLevel){
			// With 12 entries and tab 10, moreFragment receives the tab id; with only 9 entries,
			// or with a tab below 8, the call is ignored.
			if(tab >= 8 && this.fragmentList.size() > 9)
			//底部TAB直接跳到更多页的情况
				((AppsMoreFragment)moreFragment).sendDirect(tabId, isOneLevel);
			
		}else{
			if (this.fragmentList.size() > tab) {
				if(tab >= 8  && this.fragmentList.size() > 9){
					//底部TAB直接跳转到二级目录  选择更多  延时后再跳二级目录
					select(8);
					// select(8) runs first so the pushed fragment, and moreFragment if entry 8 is
					// More, exist before the runnable fires 50 ms later; new Handler() needs the
					// calling thread to have a Looper.
					new Handler().postDelayed(new DelayedSendDirectRunnable(this, tabId, isOneLevel), 50);
				}else
					select(tab);
			}
		}
	}
}
