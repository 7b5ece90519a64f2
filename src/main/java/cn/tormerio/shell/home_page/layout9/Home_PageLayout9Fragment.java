/*
 * Builds the home page with six tab slots and opens the matching tab page when a slot is tapped or
 * a tab is requested. onCreateView sets the context, the server address and an image adapter, then
 * calls initViews and initData in that order. initViews fills each slot's title, colour and icon
 * by position from AppsDataInfo. initData requests the home-page data, and the HTTP callbacks
 * close the loading dialog and store the parsed result. select and sendDirect turn a position into
 * a pushed page using fragmentList, which the host activity sets, and keep the page pushed for the
 * "More" tab so later deep requests can be forwarded to it.
 */
package cn.tormerio.shell.home_page.layout9;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageShowClickListener;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout9Fragment extends AppsRootFragment implements
		View.OnClickListener, PageShowClickListener, HttpRequestListener, LoadingCancelListener {
	private ArrayList AppsImageViewList;
	private AppsPageControl appsPageControl;
	private Context mContext;
	private ViewPager viewPager;
	private HomePageinfor mHomePageinfor;
	private AppsPageShowAdapter mAppsPageShowAdapter;
	/**
	 * Read from AppsDataInfo in onCreateView; initData adds the home-page action path to it, so it
	 * must be set before initData runs.
	 */
	private String ServerUrL;
	private ImageView back_img;
	private RelativeLayout mRelativeLayoutBg;
	private LinearLayout mRelativeLayout;
	/**
	 * May stay null; initData and onCancelLoadingDialog both check it first, so the loading dialog
	 * is optional.
	 */
	protected LoadingDialog loginDialog;
	/**
	 * Created lazily on the first initData call and reused for later requests.
	 */
	HttpRequest request = null;
	private String logoImageUrl = "";
	private final int PAGE_SHOW = 1;
	private HashMap imageMap = new HashMap();
	ArrayList picArry = new ArrayList();
	private ArrayList dataSource = new ArrayList();
	/**
	 * Holds the page pushed for the tab whose sysTabName is "More"; sendDirect with flag false
	 * casts it to AppsMoreFragment and forwards to it.
	 */
	AppsRootFragment moreFragment;

	/**
	 * No-argument constructor; unlike the two-argument one, it passes no activity or view id to
	 * the base class.
	 */
	public Home_PageLayout9Fragment() {
		
	}

	/**
	 * Passes the hosting activity and container view id to AppsRootFragment; the host activity
	 * builds its root fragment this way.
	 */
	public Home_PageLayout9Fragment(AppsFragmentActivity activity, int viewId) {
		super(activity, viewId);
	}


	@Override
	public void didClick(View v, int postion) {
	}

	/**
	 * On failure only the dialog is closed; mHomePageinfor keeps its earlier value, which is null
	 * on the first load.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
	}

	/**
	 * Closes the dialog, pulls a JSON object out of the response body with MainTools and parses it
	 * into mHomePageinfor; if no object is found, the previous value stays.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String content) {
		onCancelLoadingDialog();
		JSONObject resultJson = MainTools.subStringToJSONObject(content);
		if (resultJson != null) {
			mHomePageinfor = MainTools.jsonPasonHomePage(resultJson);
		}
	}

	/**
	 * Sends jsoncallback and this tab's customizeTabId to ServerUrL plus the tabs_getHomePage
	 * action path. The dialog is shown before sending and closed by either callback. fragmentInfo
	 * and ServerUrL must already be set.
	 */
	@SuppressWarnings("unchecked")
	public void initData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map mapParams = new HashMap();
		mapParams.put("jsoncallback", "apps123callback");
		mapParams.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		StringBuffer url = new StringBuffer();
		url.append(ServerUrL).append("/Apps123/tabs_getHomePage.action");
		if(loginDialog != null){
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, url.toString(), mapParams);

	}

	/**
	 * Slots are filled by position, so entry i of the home-page tab list and of the icon list goes
	 * to slot i+1. Entries after the sixth are ignored, and a missing entry leaves its slot as the
	 * layout defines it.
	 */
	public void initViews(View view) {
		
	
		back_img = (ImageView) view
				.findViewById(R.id.image_view_logo);

		// The logo and the menu background are skipped when null; the page background is set
		// without a null check.
		Bitmap bitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if(bitmap!=null){
			back_img.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		mRelativeLayoutBg = (RelativeLayout) view
				.findViewById(R.id.homepage9_bg);
		
		mRelativeLayoutBg.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo
				.getInstance(getActivity()).getHomepageBackground()));
		
		LinearLayout menuLayout = (LinearLayout) view
				.findViewById(R.id.homepage9_icon_relative);
		
		Bitmap menuBackgroundbitmap = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if(menuBackgroundbitmap!=null){
			menuLayout.setBackgroundDrawable(new BitmapDrawable(menuBackgroundbitmap));
		}

		List list = AppsDataInfo.getInstance(getActivity()).getAllTabList();

		String color = AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();
		// Each title parses the normalized colour on its own; if parsing throws, the empty catch
		// leaves that TextView with its layout colour.
		color = CommonUtils.normalizeColor(color);
		
		TextView homePage1 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour1);
		try {
			homePage1.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		TextView homePag2 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour2);
		try {
			homePag2.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		TextView homePag3 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour3);
		try {
			homePag3.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		TextView homePag4 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour4);
		try {
			homePag4.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		TextView homePag5 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour5);
		try {
			homePag5.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		TextView homePag6 = (TextView) view
				.findViewById(R.id.homepage9_textView_aboutour6);
		try {
			homePag6.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		// Titles come from getHomePageTabList, not from the full tab list read above. For example,
		// a three-entry list sets titles 1 to 3 and leaves 4 to 6 unchanged.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()){
			list = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
			if (list.size() > 0) {
				homePage1
						.setText(((AppsFragmentInfo) list.get(0)).getTitle());
			}
			if (list.size() > 1) {
				homePag2.setText(((AppsFragmentInfo) list.get(1)).getTitle());
			}
			if (list.size() > 2) {
				homePag3.setText(((AppsFragmentInfo) list.get(2)).getTitle());
			}
			if (list.size() > 3) {
				homePag4.setText(((AppsFragmentInfo) list.get(3)).getTitle());
			}
			if (list.size() > 4) {
				homePag5.setText(((AppsFragmentInfo) list.get(4)).getTitle());
			}
			if (list.size() > 5) {
				homePag6.setText(((AppsFragmentInfo) list.get(5)).getTitle());
			}
		}
		
		ImageView img1 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour1);
		// Each icon entry is itself a list of file names, and only its first name is used, loaded
		// through BitmapStore's cache under the icon folder path. The checks skip a slot whose
		// outer entry is missing or whose inner list is empty.
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>0
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm1 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img1.setBackgroundDrawable(new BitmapDrawable(bm1));
		}

		ImageView img2 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour2);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>1
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm2 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img2.setBackgroundDrawable(new BitmapDrawable(bm2));
		}

		ImageView img3 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour3);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>2
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm3 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img3.setBackgroundDrawable(new BitmapDrawable(bm3));
		}

		ImageView img4 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour4);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>3
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm4 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img4.setBackgroundDrawable(new BitmapDrawable(bm4));
		}

		ImageView img5 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour5);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>4
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm5 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img5.setBackgroundDrawable(new BitmapDrawable(bm5));
		}

		ImageView img6 = (ImageView) view
				.findViewById(R.id.homepage9_img_aboutour6);
		if (AppsDataInfo.getInstance(mContext).getHomePageTabIconsList() != null &&
				AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size()>5
				&& ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(5)).size()>0) {
			String imgName = ((List<String>)AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(5)).get(0);
			BitmapStore bs = BitmapStore.getInstance();
			Bitmap bm6 = bs.loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + imgName);
			img6.setBackgroundDrawable(new BitmapDrawable(bm6));
		}
		// All six bars route to onClick, which maps bar n to position n-1.
		view.findViewById(R.id.homepage9_bar1).setOnClickListener(this);
		view.findViewById(R.id.homepage9_bar2).setOnClickListener(this);
		view.findViewById(R.id.homepage9_bar3).setOnClickListener(this);
		view.findViewById(R.id.homepage9_bar4).setOnClickListener(this);
		view.findViewById(R.id.homepage9_bar5).setOnClickListener(this);
		view.findViewById(R.id.homepage9_bar6).setOnClickListener(this);
	}

	/**
	 * Also called from both HTTP callbacks, so the dialog closes whether the request succeeds or
	 * fails.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null){
			loginDialog.dismiss();
		}
	}

	/**
	 * Ids other than the six bars fall to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage9_bar1:
			select(0);
			break;
		case R.id.homepage9_bar2:
			select(1);
			break;
		case R.id.homepage9_bar3:
			select(2);
			break;
		case R.id.homepage9_bar4:
			select(3);
			break;
		case R.id.homepage9_bar5:
			select(4);
			break;
		case R.id.homepage9_bar6:
			select(5);
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the framework attaches the returned view to
		// the container.
		View view = inflater.inflate(
				R.layout.fragment_home_page_layout9, container, false);
		// mContext and ServerUrL are set here, before initViews and initData read them.
		mContext = getActivity();
		AppsImageViewList = new ArrayList();
		// The adapter gets an empty image list and this fragment as click listener; didClick
		// ignores clicks.
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext,
				AppsImageViewList);
		mAppsPageShowAdapter.setClickListener(this);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		
		initViews(view);
		initData();
		return view;
	}

	/**
	 * Looks up the position in fragmentList, and a position past the end does nothing: with 6
	 * entries, position 7 fails 7 <= 5. If a MainTools login check redirects for this tab, nothing
	 * is pushed. Otherwise the tab's class name and metadata go into a Bundle for pushNext.
	 */
	@Override
	public void select(int position) {
		if (position <= fragmentList.size() - 1) {
			AppsFragmentInfo tabItem = (AppsFragmentInfo) fragmentList.get(position);
			// The second check runs only when the first returned false, so at most one redirect
			// applies.
			if ((tabItem == null || !MainTools.LogOutJumpToMember(getActivity(), tabItem))
					&& (tabItem == null || !MainTools.LogOutJumpToMemberOrder(getActivity(), tabItem))) {
				Bundle args = new Bundle();
				args.putString("fragment", tabItem.getClassName());
				args.putString("customizedTabId", tabItem.getCustomizeTabId());
				args.putString("sysTabName", tabItem.getSysTabName());
				args.putString("homePage", tabItem.getHomePage());
				args.putString("title", tabItem.getTitle());
				args.putInt("index", tabItem.getIndex());
				// Only the "More" page is kept, so sendDirect can later forward deeper tab ids to
				// it.
				if (tabItem.getSysTabName().equals("More")) {
					moreFragment = (AppsRootFragment) pushNext(
							tabItem.getClassName(), true, args);
				} else {
					pushNext(tabItem.getClassName(), true, args);
				}
			}
		}
	}

	/**
	 * With flag false, index 5 or higher and more than six tabs, the id is forwarded to the stored
	 * More page. With flag true and a valid index, the same case selects position 5 and posts a
	 * DelayedSendDirect 50 ms later, while smaller indexes are selected directly. Example: index 7
	 * with 9 tabs selects 5 and posts; index 2 selects 2; index 9 with 9 tabs does nothing.
	 */
	@Override
	public void sendDirect(String customizedTabId, int index,boolean flag) {
		if(!flag){
			if(index >= 5 && fragmentList.size() > 6){
				((AppsMoreFragment) moreFragment).sendDirect(customizedTabId, flag);
			}
			
		}else{
			if(fragmentList.size() > index){
				if(index >= 5 && fragmentList.size() > 6){
					select(5);
					Handler h = new Handler();
					// Posted to the current thread's looper, so it runs only after select(5) and
					// this call have returned.
					h.postDelayed(new DelayedSendDirect(this, customizedTabId, flag), 50);
				}else{
					select(index);
				}
			
			}
		}
		
	}

}
