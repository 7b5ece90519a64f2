/*
 * Shows the layout-8 home page: four navigation tiles skinned with bitmaps and a text color from
 * AppsDataInfo, labelled with the first home-page tab titles, and a server request for home-page
 * data shown behind a loading dialog. A tap on tile n calls select(n-1), which pushes the matching
 * entry of fragmentList, the list the container activity hands in. sendDirect routes a tab request
 * either through the More fragment, for index 3 and up when there are more than four tabs, or
 * straight to select. onCreateView runs initView before initData because initData shows the dialog
 * that initView builds.
 */
package cn.tormerio.shell.home_page.layout8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

@SuppressLint("ValidFragment")
public class Home_PageLayout8Fragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	HttpRequest request;
	protected LoadingDialog loginDialog;
	private Context mContext;
	private String customizedTabId;
	private String ServerUrL;
	private ImageView back_logo;
	private String logoImageUrl = "";
	private HomePageinfor mHomePageinfor;
	private TextView homepage8_list, homepage8_company, homepage8_rec,
			homepage_more;
	private RelativeLayout homepage8_bg;
	/**
	 * Set by select when the chosen tab's sysTabName is More; sendDirect with popToRoot false
	 * casts and uses it, so that path needs a More tab to have been opened first.
	 */
	AppsRootFragment moreFragment;

	public Home_PageLayout8Fragment() {
	}

	public Home_PageLayout8Fragment(AppsFragmentActivity context, int placeHolder) {
		super(context, placeHolder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(
				R.layout.fragment_home_page_layout8, container, false);
		// ServerUrL must be set here before initData, which builds its request URL from it.
		customizedTabId = fragmentInfo.getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(parent);
		initData();
		return parent;
	}

	@Override
	public void onCancelLoadingDialog() {
		// Runs when the user cancels the dialog, since this fragment is its listener, and after
		// both the success and the failure callback.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	public void initView(View v) {
		mContext = (Context) getActivity();
		loginDialog = new LoadingDialog(mContext, this);
		AppsDataInfo.getInstance(getActivity()).getAllTabList();
		back_logo = (ImageView) v.findViewById(R.id.image_view_logo);
		// Each of the three bitmaps is optional; a null one leaves that view's layout background
		// in place.
		Bitmap bitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (bitmap != null) {
			back_logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		LinearLayout homepage8 = (LinearLayout) v.findViewById(R.id.homepage8);
		bitmap = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();

		if (bitmap != null) {
			homepage8.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		homepage8_bg = (RelativeLayout) v.findViewById(R.id.homepage_bg_img);
		bitmap = AppsDataInfo.getInstance(mContext).getHomepageBackground();

		if (bitmap != null) {
			homepage8_bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		// One normalized color goes to all four labels; if Color.parseColor rejects it, the
		// exception is caught per label and that label keeps its layout color.
		String textColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(
				getActivity()).getHomePageTextColor());
		homepage8_company = (TextView) v.findViewById(R.id.homepage8_company);
		try {
			homepage8_company.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		homepage8_rec = (TextView) v.findViewById(R.id.homepage8_rec);
		try {
			homepage8_rec.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		homepage8_list = (TextView) v.findViewById(R.id.homepage8_list);
		try {
			homepage8_list.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		homepage_more = (TextView) v.findViewById(R.id.homepage8_more);
		try {
			homepage_more.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}

		// Titles are assigned by position: with two home-page tabs, only the company and rec
		// labels change and the other two keep their layout text.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> ms = AppsDataInfo.getInstance(getActivity())
					.getHomePageTabList();
			if (ms.size() > 0)
				homepage8_company.setText(ms.get(0).getTitle());
			if (ms.size() > 1)
				homepage8_rec.setText(ms.get(1).getTitle());
			if (ms.size() > 2)
				homepage8_list.setText(ms.get(2).getTitle());
			if (ms.size() > 3)
				homepage_more.setText(ms.get(3).getTitle());
		}

		// All four tiles share this fragment as listener; onClick maps them to indices 0 to 3.
		v.findViewById(R.id.homepage8_nar1).setOnClickListener(this);
		v.findViewById(R.id.homepage8_nar2).setOnClickListener(this);
		v.findViewById(R.id.homepage8_nar3).setOnClickListener(this);
		v.findViewById(R.id.homepage8_nar4).setOnClickListener(this);
	}

	public void initData() {
		// The HttpRequest is created once and reused on later calls.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("customizetabId", this.fragmentInfo.getCustomizeTabId());
		parameters.put("jsoncallback", "apps123callback");
		StringBuffer urlBuffers = new StringBuffer().append(ServerUrL).append(
				"/Apps123/tabs_getHomePage.action");

		String URL = urlBuffers.toString();
		// The dialog is shown before send so that httpRequestDidFinish or httpRequestDidFail can
		// dismiss it.
		if (loginDialog != null)
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext,
					R.string.str_loading));
		request.send(this, URL, parameters);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String CallbackMark, String stringResult) {

		onCancelLoadingDialog();
		// If the response can't be turned into a JSONObject, mHomePageinfor keeps its previous
		// value.
		JSONObject object = MainTools.subStringToJSONObject(stringResult);

		if (object != null) {
			mHomePageinfor = MainTools.jsonPasonHomePage(object);

		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String CallbackMark) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.homepage8_nar1: {
			select(0);
		}
			break;
		case R.id.homepage8_nar2: {
			select(1);
		}
			break;
		case R.id.homepage8_nar3: {
			select(2);
		}
			break;
		case R.id.homepage8_nar4: {
			select(3);
		}
			break;
		}
	}

	// 跳转相关页开始

	@Override
	public void select(int index) {
		// Indices past the end of fragmentList are ignored; with an empty list size()-1 is -1, so
		// no index passes.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo info = fragmentList.get(index);
			// If either MainTools member check returns true for the tab, nothing is pushed here;
			// the second check runs only when the first returns false.
			if ((info != null)
					&& (MainTools.LogOutJumpToMember(getActivity(), info) || MainTools
							.LogOutJumpToMemberOrder(getActivity(), info))) {

			} else {
				Bundle bundle = new Bundle();
				bundle.putString("fragment", info.getClassName());
				bundle.putString("customizedTabId", info.getCustomizeTabId());
				bundle.putString("sysTabName", info.getSysTabName());
				bundle.putString("homePage", info.getHomePage());
				bundle.putString("title", info.getTitle());
				bundle.putInt("index", info.getIndex());
				// Only a More tab keeps a reference to the pushed fragment, for later sendDirect
				// calls that stay on the current screen.
				if (info.getSysTabName().equals("More")) {
					moreFragment = (AppsRootFragment) super.pushNext(
							info.getClassName(), true, bundle);
				} else {
					super.pushNext(info.getClassName(), true, bundle);
				}
			}
		}
	}

	// 处理附近的List>3的情况
	@Override
	public void sendDirect(String homePageTabId, int index, boolean popToRoot) {
		// With six tabs and index 4, popToRoot false forwards to the More fragment, while
		// popToRoot true opens More through select(3) and then posts DelayedSendDirect. With four
		// tabs and index 3, size() > 4 fails, so select(3) opens that tab directly.
		if (!popToRoot) {
			// 就在当前更多对应界面
			if ((index >= 3) && (fragmentList.size() > 4)) {
				((AppsMoreFragment) moreFragment).sendDirect(homePageTabId,
						popToRoot);
			}
		} else {
			// In the popToRoot case, indices at or past fragmentList's size are dropped.
			if (fragmentList.size() > index) {
				if ((index >= 3) && (fragmentList.size() > 4)) {
					// 现在只检查更多出来的
					select(3);
					// select 需要一定的时间进行pushNext,因此moreFragment可能为空，因此这里进行50的延迟
					new Handler().postDelayed(new DelayedSendDirect(this,
							homePageTabId, popToRoot), 50);

				} else {
					select(index);
				}
			}
		}
	}
	// 跳转相关页结束

}
