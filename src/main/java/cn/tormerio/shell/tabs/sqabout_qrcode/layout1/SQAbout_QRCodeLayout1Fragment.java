/*
 * Sends two requests together, one for the company and one for the home page, each on its own
 * HttpRequest so a reply can be matched to its sender. Each reply fills its field and redraws
 * through processData. The empty view is shown only while neither reply has given content.
 * onResume fetches again until both fields are set and otherwise only redraws.
 * getSharePicLocalPath finds the QR picture in the image cache for sharing.
 */
package cn.tormerio.shell.tabs.sqabout_qrcode.layout1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The QR code page: the company's name and description (tabs_getAboutMerchant for this tab) and
 * the app's QR code (the first platform of tabs_getHomePage for the home page tab). The share
 * button opens the share dialog, which shares the description and the cached QR code picture.
 */
public class SQAbout_QRCodeLayout1Fragment extends AppsRootFragment implements AppsPageListener, HttpRequestListener,
		LoadingCancelListener {

	Context mContext;
	CompanyInfors companyInfors;
	/**
	 * Set from the home page reply; its first platform gives the QR code URL.
	 */
	private HomePageinfor mHomePageinfor;

	private String ServerUrL;
	private String mCompanyUrl;
	private String mHomePageUrl;
	/**
	 * Kept as fields so httpRequestDidFinish can tell the two replies apart by identity.
	 */
	private HttpRequest companyRequest;
	private HttpRequest homePageRequest;
	private LoadingDialog loginDialog;

	private ScrollView mScrollView;
	private AppsEmptyView mAppsEmptyView;
	private TextView mCompanyName;
	private TextView mDescription;
	private AppsImageView mQRCodeImage;
	/**
	 * Map handed to the image loader with the QR code URL.
	 */
	private HashMap imageMap = new HashMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_qrcode_layout1, container, false);
		mContext = getActivity();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mScrollView = (ScrollView) view.findViewById(R.id.sqabout_qrcode_layout1_scrollview);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.sqabout_qrcode_layout1_emptyview);
		mCompanyName = (TextView) view.findViewById(R.id.sqabout_qrcode_layout1_company_name);
		mDescription = (TextView) view.findViewById(R.id.sqabout_qrcode_layout1_description);
		mQRCodeImage = (AppsImageView) view.findViewById(R.id.sqabout_qrcode_layout1_app_qrcode);
		loginDialog = new LoadingDialog(mContext, this);

		// Shows the share button with this fragment as its listener, so taps arrive in
		// appsShareBtClickt.
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		return view;
	}

	@Override
	public void onResume() {
		// If either part is missing, both requests are sent again, even the one that already
		// succeeded.
		if (companyInfors == null || mHomePageinfor == null) {
			initData();
		} else {
			processData();
		}
		super.onResume();
	}

	private void initData() {
		// Both requests are made together on the first load and reused on every later fetch.
		if (companyRequest == null) {
			companyRequest = new HttpRequest(getActivity());
			homePageRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		// Replies go through MainTools.subStringToJSONObject before parsing, which matches this
		// callback-wrapped format.
		params.put("jsoncallback", "apps123callback");
		mCompanyUrl = ServerUrL + "/Apps123/tabs_getAboutMerchant.action";

		Map<String, String> homeParams = new HashMap<String, String>();
		// Uses the home page tab's id, not this tab's, because the QR code comes from the home
		// page data.
		homeParams.put("customizetabId", AppsDataInfo.getInstance(mContext).getHomePage().getCustomizeTabId());
		homeParams.put("jsoncallback", "apps123callback");
		mHomePageUrl = ServerUrL + "/Apps123/tabs_getHomePage.action";

		// One loading dialog covers both requests, and the first reply to arrive, or the first
		// failure, dismisses it.
		loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		companyRequest.sendRequest(this, mCompanyUrl, params);
		homePageRequest.sendRequest(this, mHomePageUrl, homeParams);
	}

	/** The app's QR code: the first platform's, as the home pages read it; null when there is none. */
	private String getQRCodeURL() {
		if (mHomePageinfor != null && mHomePageinfor.getmPlatformList() != null && mHomePageinfor.getmPlatformList().size() > 0) {
			String url = ((Platform) mHomePageinfor.getmPlatformList().get(0)).getQRCodeURL();
			// An empty URL counts as none, so processData hides the image.
			return TextUtils.isEmpty(url) ? null : url;
		}
		return null;
	}

	private void processData() {
		if (companyInfors != null) {
			mCompanyName.setText(companyInfors.getName());
			// HTML tags are stripped, and a missing description shows as empty text.
			mDescription.setText(TextUtils.isEmpty(companyInfors.getDetailDescription()) ? ""
					: MainTools.delHTMLTag(companyInfors.getDetailDescription()));
		}
		String qrCodeUrl = getQRCodeURL();
		if (qrCodeUrl != null) {
			mQRCodeImage.setVisibility(View.VISIBLE);
			mQRCodeImage.loadMappedImage(qrCodeUrl, imageMap);
		} else {
			mQRCodeImage.setVisibility(View.GONE);
		}
		// The content appears as soon as either part is present; only the reply handlers switch to
		// the empty view.
		if (companyInfors != null || qrCodeUrl != null) {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * The app's QR code picture where the image loader keeps it (the last part of its URL in the
	 * cachedImages folder), or null until it has been loaded.
	 */
	public String getSharePicLocalPath() {
		String qrCodeUrl = getQRCodeURL();
		if (qrCodeUrl != null) {
			String cacheDir = BitmapStore.ensureDir(mContext, mContext.getPackageName() + "/cachedImages");
			// The file name is the URL's last path segment; for example a URL ending in
			// /qr/app.png maps to app.png in the cache folder.
			File pic = new File(cacheDir + "/" + qrCodeUrl.substring(qrCodeUrl.lastIndexOf("/") + 1));
			// Returns null until the image loader has written the file, so a share made before the
			// picture has loaded has no picture.
			if (pic.exists()) {
				return pic.getPath();
			}
		}
		return null;
	}

	@Override
	public void appsShareBtClickt(Button button) {
		// Each tap makes a new dialog; ShareOptionsListener is given this fragment and that
		// dialog.
		ShareDialog shareDialog = new ShareDialog(mContext);
		shareDialog.show();
		shareDialog.setListener(new ShareOptionsListener(this, shareDialog));
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
		onCancelLoadingDialog();
		// An empty reply, or one with no JSON object, leaves both fields as they were but still
		// redraws.
		JSONObject json = TextUtils.isEmpty(response) ? null : MainTools.subStringToJSONObject(response);
		if (json != null) {
			// Any reply that is not from companyRequest is taken as the home page reply.
			if (httpRequest == companyRequest) {
				companyInfors = CompanyInfors.createFromJSON(json);
			} else {
				mHomePageinfor = MainTools.jsonPasonHomePage(json);
			}
		}
		processData();
		// The empty view appears only when neither part has content; if the company reply fails
		// but the QR code is there, the page stays visible.
		if (companyInfors == null && getQRCodeURL() == null) {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showEmptyContent();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		// A failure hides the page only if the other reply gave nothing either; otherwise whatever
		// loaded stays on screen.
		if (companyInfors == null && getQRCodeURL() == null) {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoConnect();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// loginDialog is null until onCreateView has run.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// Hides the share button that onCreateView made visible.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
}
