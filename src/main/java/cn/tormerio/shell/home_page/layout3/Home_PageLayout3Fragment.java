/*
 * Builds a home screen with five tappable entries, styles it from images and a text colour held by
 * AppsDataInfo, and opens the tab matching a tapped entry. onCreateView reads the server address
 * and tab id, then initView wires widgets and click handlers before initData sends a home-page
 * request. The request's finish and fail callbacks both dismiss the loading dialog, and a reply
 * that parses as JSON is turned into mHomePageinfor. Taps map to indexes 0 to 4 and go through
 * select, which looks the index up in the inherited fragmentList and pushes that tab's fragment.
 * sendDirect lets the container switch tabs by index, routing indexes of 4 or more through the
 * fifth entry when more than five tabs exist.
 */
package cn.tormerio.shell.home_page.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Home page with five navigation entries.
 * 
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout3Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener{
	/**
	 * Set only when select pushes a tab whose sysTabName is "More"; sendDirect later casts it to
	 * AppsMoreFragment to forward tab switches beyond the fifth entry.
	 */
	AppsRootFragment moreFragment;
	private String customizedTabId;
	private Context mContext;
	protected LoadingDialog loginDialog;
	private ImageView back_img;
	private RelativeLayout rl_bg_img;
	private String logoImageUrl = "";
	/**
	 * Server base address, read in onCreateView; initData appends the home-page action path to it.
	 */
	private String ServerUrL;
	private LinearLayout lin_homepage3;
	private TextView homepage3_textView1, homepage3_textView2, homepage3_textView3, homepage3_textView4, homepage3_textView5;
	
	public Home_PageLayout3Fragment() {
	}

	public Home_PageLayout3Fragment(AppsFragmentActivity activity, int resid) {
		super(activity, resid);
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String result) {
		// Failure only closes the dialog; nothing is retried and mHomePageinfor keeps its previous
		// value.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		// When the reply cannot be turned into a JSON object, mHomePageinfor is left unchanged.
		JSONObject responseObjc = MainTools.subStringToJSONObject(result);
		if (responseObjc != null) {
			mHomePageinfor = MainTools.jsonPasonHomePage(responseObjc);
		}
	}
	
	HttpRequest request;
	private HomePageinfor mHomePageinfor;
	public void initData() {
		// The HttpRequest is created on the first call and reused afterwards.
		if (request==null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> requestList = new HashMap<String, String>();
		requestList.put("customizetabId", fragmentInfo.getCustomizeTabId());
		requestList.put("jsoncallback", "apps123callback");
		String urlpath = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getHomePage.action").toString();
		// loginDialog is created in initView, so the loading message only appears if initView ran
		// first, as onCreateView ensures.
		if (loginDialog!=null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, urlpath, requestList);
	}
	
	public void initView(View v) {
		mContext = getActivity();
		// The fragment is its own cancel listener, so cancelling the dialog ends in
		// onCancelLoadingDialog.
		loginDialog = new LoadingDialog(
				mContext, this);
		List<AppsFragmentInfo> list = AppsDataInfo.getInstance(
				getActivity()).getAllTabList();
		
		// Logo, page background and menu background are each replaced only when AppsDataInfo
		// returns a non-null bitmap; otherwise the layout's own backgrounds stay.
		back_img = (ImageView) v.findViewById(R.id.image_view_logo);
		Bitmap image_back = AppsDataInfo.getInstance(
				mContext).getHomepageLayoutLogo();
		if (image_back!=null) {
			Drawable drawable =new BitmapDrawable(image_back);
			back_img.setBackgroundDrawable(drawable);
		}
		
		rl_bg_img=(RelativeLayout) v.findViewById(R.id.homepage3_bg_img);
		Bitmap image_bg = AppsDataInfo.getInstance(
				mContext).getHomepageBackground();
		if (image_bg!=null) {
			Drawable drawable =new BitmapDrawable(image_bg);
			rl_bg_img.setBackgroundDrawable(drawable);
		}
		LinearLayout layout=(LinearLayout) v.findViewById(R.id.lin_homepage3);
		Bitmap image_menu_bg = AppsDataInfo.getInstance(
				mContext).getHomepageMenuBackground();
		if (image_menu_bg!=null) {
			Drawable drawable =new BitmapDrawable(image_menu_bg);
			layout.setBackgroundDrawable(drawable);
		}
		
		// Parsed separately for each label below; if Color.parseColor rejects the string, the
		// exception is swallowed and that label keeps its layout colour.
		String tabColor = CommonUtils.normalizeColor(AppsDataInfo
				.getInstance(getActivity()).getHomePageTextColor());
		
		homepage3_textView1=(TextView) v.findViewById(R.id.homepage3_company);
		try {
			homepage3_textView1.setTextColor(Color.parseColor(tabColor));
		} catch (Exception e) {
		}
		homepage3_textView2=(TextView) v.findViewById(R.id.homepage3_rec);
		try {
			homepage3_textView2.setTextColor(Color.parseColor(tabColor));
		} catch (Exception e) {
		}
		homepage3_textView3=(TextView) v.findViewById(R.id.homepage3_list);
		try {
			homepage3_textView3.setTextColor(Color.parseColor(tabColor));
		} catch (Exception e) {
		}
		homepage3_textView4=(TextView) v.findViewById(R.id.homepage3_class);
		try {
			homepage3_textView4.setTextColor(Color.parseColor(tabColor));
		} catch (Exception e) {
		}
		homepage3_textView5=(TextView) v.findViewById(R.id.homepage3_more);
		try {
			homepage3_textView5.setTextColor(Color.parseColor(tabColor));
		} catch (Exception e) {
		}
		
		// When text is hidden, every label keeps its layout text.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> homePageTabList = AppsDataInfo
					.getInstance(getActivity()).getHomePageTabList();

			// Each label at position k is filled only when the home-page list has more than k
			// entries, so a list of 3 sets the first three and leaves the last two alone; the
			// first label takes its title from the first entry of the full tab list read at the
			// top of initView.
			if (homePageTabList.size() > 0) {
				homepage3_textView1.setText(list.get(0).getTitle());
			}
			if (homePageTabList.size() > 1) {
				homepage3_textView2.setText(homePageTabList.get(1).getTitle());
			}
			if (homePageTabList.size() > 2) {
				homepage3_textView3.setText(homePageTabList.get(2).getTitle());
			}
			if (homePageTabList.size() > 3) {
				homepage3_textView4.setText(homePageTabList.get(3).getTitle());
			}
			if (homePageTabList.size() > 4) {
				homepage3_textView5.setText(homePageTabList.get(4).getTitle());
			}
		}
		
		// All five entry containers share this fragment as click listener; onClick turns their ids
		// into indexes.
		v.findViewById(R.id.homepage3_nar1).setOnClickListener(this);
		v.findViewById(R.id.homepage3_nar2).setOnClickListener(this);
		v.findViewById(R.id.homepage3_nar3).setOnClickListener(this);
		v.findViewById(R.id.homepage3_nar4).setOnClickListener(this);
		v.findViewById(R.id.homepage3_nar5).setOnClickListener(this);
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog!=null) {
			loginDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		// Entry n maps to index n-1; any other id is ignored.
		switch (arg0.getId()) {
		case R.id.homepage3_nar1:
			select(0);
			break;
		case R.id.homepage3_nar2:
			select(1);
			break;
		case R.id.homepage3_nar3:
			select(2);
			break;
		case R.id.homepage3_nar4:
			select(3);
			break;
		case R.id.homepage3_nar5:
			select(4);
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init ui components
		View root = inflater.inflate(
				R.layout.fragment_home_page_layout3, container, false);
		// These fields must be set before initView and initData, since initData builds its URL
		// from ServerUrL.
		customizedTabId = fragmentInfo.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(
				getActivity()).getServer();
		initView(root);
		initData();
		return root;
	}

	@Override
	public void select(int index) {
		// Indexes past the end of fragmentList are ignored; with 3 tabs, select(4) does nothing.
		if (index <= fragmentList.size()-1) {
			AppsFragmentInfo info = (AppsFragmentInfo) fragmentList.get(index);
			// When either MainTools check returns true for the tab, no fragment is pushed here.
			if (info != null && MainTools.LogOutJumpToMember(getActivity(), info)) {
			} else if (info != null && MainTools.LogOutJumpToMemberOrder(getActivity(), info)) {

			} else {
			// The bundle hands the tab's class name, ids, title and index to the pushed fragment.
			Bundle bundle = new Bundle();
			bundle.putString("fragment", info.getClassName());
			bundle.putString("customizedTabId", info.getCustomizeTabId());
			bundle.putString("sysTabName", info.getSysTabName());
			bundle.putString("homePage", info.getHomePage());
			bundle.putString("title", info.getTitle());
			bundle.putInt("index", info.getIndex());
			// Only the fragment pushed for a "More" tab is kept, for use by sendDirect.
			if (info.getSysTabName().equals("More")) {
				moreFragment = (AppsRootFragment) super.pushNext(info.getClassName(), true, bundle);
			} else {
				super.pushNext(info.getClassName(), true, bundle);
			}
			}}
		}

	@Override
	public void sendDirect(String customizedTabId, int index, boolean f) {
		// With f false, only an index of 4 or more with over five tabs is forwarded to the More
		// fragment; anything else is dropped.
		if (!f) {
			if (index>=4&&fragmentList.size()>5) {
				((AppsMoreFragment)moreFragment).sendDirect(customizedTabId,f);
			}
		}else{
			// With f true and an index in range, a tab past the fourth in a list of more than five
			// first opens the More entry, then posts a DelayedSendDirect with the same id and flag
			// 50 ms later; index 6 with 8 tabs selects index 4 and defers. Other indexes are
			// selected directly.
			if (fragmentList.size()>index) {
				if (index>=4&&fragmentList.size()>5) {
					select(4);
					new Handler().postDelayed(new DelayedSendDirect(Home_PageLayout3Fragment.this,customizedTabId,f), 50);
				} else {
					select(index);
				}
			}
		}
	}

}
