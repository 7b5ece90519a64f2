/*
 * Home page layout 11 is a root fragment that shows five tab entries over the configured
 * background, logo and menu images, and pushes the matching tab page when an entry is tapped.
 * onCreateView reads the server address, builds the views through initView, and then starts a home
 * page request through initData. The loading dialog that initView creates is shown for that
 * request and dismissed by either HTTP callback. select and sendDirect both index fragmentList,
 * which the hosting activity sets through setFragmentList. sendDirect reaches tabs past the fifth
 * by first opening the More entry and then forwarding the tab id to the More fragment.
 */
package cn.tormerio.shell.home_page.layout11;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页11
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout11Fragment extends AppsRootFragment implements OnClickListener, HttpRequestListener,LoadingCancelListener {
	/**
	 * bgImageView holds the home page background and back_logo the layout logo; initView fills
	 * both once.
	 */
	private ImageView back_logo, bgImageView;
	private String logoImageUrl = "";
	/**
	 * Filled from a successful home page response; it stays null until one arrives, and keeps its
	 * last value when a response yields no JSON object.
	 */
	private HomePageinfor mHomePageinfor;
	/**
	 * Five labels, in the same order as the first five home page tabs and the tap targets nar1 to
	 * nar5; initView colors them and sets their titles.
	 */
	private TextView homepage11_company, homepage11_rec, homepage11_list,
			homepage11_class, homepage11_more;
	HttpRequest request;
	private Context mContext;
	/**
	 * Copied from fragmentInfo in onCreateView; initData reads the same tab id straight from
	 * fragmentInfo.
	 */
	private String customizedTabId;
	/**
	 * Server base address from AppsDataInfo, set in onCreateView before initData appends the
	 * action path to it.
	 */
	private String ServerUrL;

	public Home_PageLayout11Fragment() {
		super();
	}

	/**
	 * Binds the fragment to its hosting activity and the container it is pushed into;
	 * Home_PageLayout11FragmentActivity uses this form with R.id.fragment_content.
	 */
	public Home_PageLayout11Fragment(AppsFragmentActivity fragmentActivity, int containerId) {
		super(fragmentActivity, containerId);
	}

	/**
	 * 网络请求失败
	 * 
	 * @param httpRequest
	 *            request对象
	 * @param errorInfo
	 *            失败的返回信息
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorInfo) {
		// A failed request only closes the loading dialog, and any home page data loaded earlier
		// is kept.
		onCancelLoadingDialog();
	}

	/**
	 * 网络请求成功
	 * 
	 * @param httpRequest
	 *            request对象
	 * @param url
	 *            url地址
	 * @param responseString
	 *            成功的答复
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String responseString) {
		onCancelLoadingDialog();
		// The request carries a jsoncallback name, so the response goes through
		// subStringToJSONObject before parsing; when that yields null, mHomePageinfor is left
		// unchanged.
		JSONObject json = MainTools.subStringToJSONObject(responseString);
		Log.i("gg", "responseData=====" + responseString);
		if (json != null) {
			mHomePageinfor = MainTools.jsonPasonHomePage(json);
		}
	}

	/**
	 * initdata
	 */
	public void initData() {
		// The HttpRequest is created on the first call and reused on later calls.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		// The parameters are this fragment's own tab id and the fixed JSONP callback name
		// apps123callback.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		String userInfoUrl = ServerUrL
				+ "/Apps123/tabs_getHomePage.action";
		// With no dialog the request is still sent, just without a loading message.
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.send(this, userInfoUrl, params);
	}

	/**
	 * 初始化控件
	 * 
	 * @param layout
	 */
	public void initView(View layout) {	
		// mContext and loginDialog are set here and read later by initData; the fragment is passed
		// to the dialog as its LoadingCancelListener.
		mContext = getActivity();
		loginDialog = new LoadingDialog(mContext, this);
		back_logo = (ImageView) layout.findViewById(R.id.image_view_logo);
		// The logo and menu images are optional: a null bitmap leaves the layout's own background
		// in place.
		Bitmap bitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (null != bitmap)
			back_logo.setBackgroundDrawable(new BitmapDrawable(bitmap));

        LinearLayout menu_ll = (LinearLayout) layout.findViewById(R.id.homepage11_menu);
        Bitmap menuBitmap = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
        if (null != menuBitmap)
        	menu_ll.setBackgroundDrawable(new BitmapDrawable(menuBitmap));

		bgImageView = (ImageView) layout
				.findViewById(R.id.bgImageView);
		bgImageView.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo
				.getInstance(getActivity()).getHomepageBackground()));
		String textColor = AppsDataInfo.getInstance(getActivity())
				.getHomePageTextColor();
		// The stored color text is normalized once and reused for all five labels.
		textColor = CommonUtils.normalizeColor(textColor);
		homepage11_company = (TextView) layout
				.findViewById(R.id.homepage11_company);
		// Color.parseColor throws on text it cannot read, and the empty catch keeps the layout's
		// text color instead of failing view creation. Every label parses the same value, so a bad
		// value leaves all five labels at their layout colors.
		try {
			homepage11_company.setTextColor(Color.parseColor(textColor));// 设置字体色值
		} catch (Exception e) {
		}

		homepage11_rec = (TextView) layout.findViewById(R.id.homepage11_rec);
		try {
			homepage11_rec.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		homepage11_list = (TextView) layout.findViewById(R.id.homepage11_list);
		try {
			homepage11_list.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		homepage11_class = (TextView) layout
				.findViewById(R.id.homepage11_class);
		try {
			homepage11_class.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		homepage11_more = (TextView) layout.findViewById(R.id.homepage11_more);
		try {
			homepage11_more.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		// When home page text is hidden, the labels keep the text from the layout. Otherwise label
		// n takes the title of tab n, and the size checks stop at the end of the list: with three
		// tabs, only company, rec and list get new titles.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> tabList = AppsDataInfo
					.getInstance(getActivity()).getHomePageTabList();
			if (tabList.size() > 0) {
				homepage11_company.setText(tabList.get(0).getTitle());
			}
			if (tabList.size() > 1) {
				homepage11_rec.setText(tabList.get(1).getTitle());
			}
			if (tabList.size() > 2) {
				homepage11_list.setText(tabList.get(2).getTitle());
			}
			if (tabList.size() > 3) {
				homepage11_class.setText(tabList.get(3).getTitle());
			}
			if (tabList.size() > 4) {
				homepage11_more.setText(tabList.get(4).getTitle());
			}
		}

		// The five tap targets map in order to select(0) through select(4) in onClick.
		layout.findViewById(R.id.homepage11_nar1).setOnClickListener(this);
		layout.findViewById(R.id.homepage11_nar2).setOnClickListener(this);
		layout.findViewById(R.id.homepage11_nar3).setOnClickListener(this);
		layout.findViewById(R.id.homepage11_nar4).setOnClickListener(this);
		layout.findViewById(R.id.homepage11_nar5).setOnClickListener(this);

	}

	/**
	 * 加载dialog
	 */
	protected LoadingDialog loginDialog;

	/**
	 * 取消加载dialog
	 */
	@Override
	public void onCancelLoadingDialog() {
		// The null check covers a call made before initView has created the dialog.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * OnClick事件
	 * 
	 * @param v
	 *            控件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage11_nar1:
			select(0);
			break;
		case R.id.homepage11_nar2:
			select(1);
			break;
		case R.id.homepage11_nar3:
			select(2);
			break;
		case R.id.homepage11_nar4:
			select(3);
			break;
		case R.id.homepage11_nar5:
			select(4);
			break;
		}
	}

	/**
	 * OnCreateView重写方法
	 * 
	 * @param inflater
	 *            LayoutInflater
	 * @param container
	 *            ViewGroup
	 * @param savedInstanceState
	 *            Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Order matters here: the tab id and server address are read first, initView then builds
		// the views and the dialog, and initData runs last because it uses ServerUrL, mContext and
		// loginDialog.
		View layout = inflater.inflate(R.layout.fragment_home_page_layout11, container, false);
		customizedTabId = fragmentInfo.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(layout);
		initData();
		return layout;
	}

	/**
	 * 选择根Fragment
	 * 
	 * @param position
	 *            序号
	 */
	@Override
	public void select(int position) {
		// A position at or past fragmentList.size() does nothing, so with three entries select(4)
		// is ignored.
		if (position <= fragmentList.size() - 1) {
			AppsFragmentInfo fragmentInfo = fragmentList.get(position);
			// When either MainTools check returns true the tab is not pushed here; the tab page is
			// built only when both return false.
			if(fragmentInfo!=null && MainTools.LogOutJumpToMember(getActivity(), fragmentInfo)){
				
			}else if(fragmentInfo!=null && MainTools.LogOutJumpToMemberOrder(getActivity(), fragmentInfo)){
				
			}else{
				// The bundle passes the tab's class name, ids, home page, title and index to the
				// pushed page under these fixed keys.
				Bundle bundle = new Bundle();
				bundle.putString("fragment", fragmentInfo.getClassName());
				bundle.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
				bundle.putString("sysTabName", fragmentInfo.getSysTabName());
				bundle.putString("homePage", fragmentInfo.getHomePage());
				bundle.putString("title", fragmentInfo.getTitle());
				bundle.putInt("index", fragmentInfo.getIndex());
				// A tab whose sysTabName is More keeps its pushed fragment in moreFragment, which
				// sendDirect later forwards tab ids to; other tabs are pushed without being kept.
				if(fragmentInfo.getSysTabName().equals("More")) {
					moreFragment = (AppsRootFragment) super.pushNext(fragmentInfo.getClassName(), true, bundle);
				} else {
					super.pushNext(fragmentInfo.getClassName(), true, bundle);
				}
			}
		}
	}
	
	/**
	 * Set only by select when a More tab is opened.
	 */
	AppsRootFragment moreFragment;
	
    /**
	 * 通过指定标签名在创建时选择根Fragment或在运行时给根fragment赋值
	 * 
	 * 
	 * @param position
	 *            序号
	 */
	@Override
	public void sendDirect(String tabId, int position, boolean pushNext) {
		// With pushNext false nothing is pushed. The tab id goes to the open More fragment only
		// when the position is 4 or more and fragmentList has more than five entries; otherwise
		// the call does nothing.
		if(!pushNext){
            if(position>=4 && fragmentList.size()>5){
            	  AppsMoreFragment more1 = (AppsMoreFragment)moreFragment;
                  more1.sendDirect(tabId,pushNext);
            }
		} else {
			// Positions past the end of the list are ignored. Example with seven entries and
			// position 5: 5 >= 4 and 7 > 5, so select(4) opens the More entry, and 50 ms later a
			// SendDirectTask runs with the same tabId and pushNext. With exactly five entries,
			// position 4 fails the size test, so select(4) opens the fifth tab itself.
			if (fragmentList.size() > position) {
				if(position >= 4 && fragmentList.size()>5){
					select(4);//位置
					new Handler().postDelayed(new SendDirectTask(Home_PageLayout11Fragment.this,tabId,pushNext), 50);
				} else {
					select(position);//位置
				}
		    }
		}
	}
	
}
