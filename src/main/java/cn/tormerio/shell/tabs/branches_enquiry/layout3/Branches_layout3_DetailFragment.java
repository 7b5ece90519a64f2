/*
 * Shows one branch's detail page from the arguments it is given: an image, name, phone, address,
 * four amenity icons and an HTML description. Each icon bitmap is looked up first under the
 * current skin path and, when that yields null, under a bundled asset path; the page background
 * comes from a fixed asset with no fallback. The branch is read from the "mShowBranchesInfors"
 * argument and the title from "title", which onResume applies every time the fragment comes back
 * to the front.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;

/**
 * Built with a navigation root through the second constructor; the no-argument constructor is the
 * one Android calls when it re-creates a fragment on its own.
 */
@SuppressLint("ValidFragment")
public class Branches_layout3_DetailFragment extends AppsNormalFragment {
	private Context context;
	private Resources resources;
	private BranchesInfors branchInfo;
	private AppsImageView descriptionImage;
	private TextView titleText;
	private TextView phoneText;
	private TextView addressText;
	private ImageView wifiIcon;
	private ImageView wcIcon;
	private ImageView atmIcon;
	private ImageView parkingIcon;
	private WebView descriptionWebView;
	protected ImageLoader2 helper;

	/**
	 * Cache map handed to the image view's loadImage together with the picture URL; it lives as
	 * long as this fragment instance.
	 */
	HashMap imageCache = new HashMap();
	private String title;

	public Branches_layout3_DetailFragment() {
	}

	@SuppressLint("ValidFragment")
	public Branches_layout3_DetailFragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		View view = inflater.inflate(
				R.layout.fragment_tabs_branches_enquiry_layout3_detail_view,
				container, false);
		context = getActivity();
		// Both arguments have to be in the bundle set by the caller; getArguments() returns null
		// when none was set, and a value of the wrong type fails the cast.
		branchInfo = (BranchesInfors) getArguments().get(
						"mShowBranchesInfors");
		title = (String) getArguments().get("title");
		resources = context.getResources();
		helper = new ImageLoader2();
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		descriptionImage = (AppsImageView) view
				.findViewById(R.id.branchse_layout3_description_image);
		// The image height comes from CommonUtils.getScreenWidthDp with the factor 2.1333334, so
		// it scales with the device screen rather than with the loaded picture.
		int screenwidth = CommonUtils.getScreenWidthDp(getActivity(), 2.1333334F);
		descriptionImage.getLayoutParams().height = screenwidth;
		titleText = (TextView) view
				.findViewById(R.id.branchse_layout3_description_title);
		phoneText = (TextView) view.findViewById(R.id.branchse_layout3_phone);
		addressText = (TextView) view
				.findViewById(R.id.branchse_layout3_address);
		wifiIcon = (ImageView) view.findViewById(R.id.branchse_layout3_wifi);
		Bitmap bitmap = null;
		// Skin images take priority: the path is built from the skin folder, and the bundled asset
		// is tried only when that lookup returns null. The same two-step lookup repeats below for
		// the WC, ATM and parking icons.
		String defaultfileName = AppsDataInfo.getInstance(this.context)
				.getSkinPath() + "/images/icon-wifi.png";
		BitmapStore.getInstance();
		bitmap = BitmapStore
				.loadCachedBitmap(this.context, defaultfileName);
		String localPath = "assets/projectinfo/www/css/icon-wifi.png";
		if (bitmap == null) {
			BitmapStore.getInstance();
			bitmap = BitmapStore.loadCachedBitmap(this.context, localPath);
		}
		// If both lookups return null, the drawable wraps a null bitmap and the icon shows no
		// image.
		wifiIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		
		wcIcon = (ImageView) view.findViewById(R.id.branchse_layout3_wc);
		Bitmap bitmap1 = null;
		String defaultfileName1 = AppsDataInfo.getInstance(this.context)
				.getSkinPath() + "/images/icon-wc.png";
		BitmapStore.getInstance();
		bitmap1 = BitmapStore
				.loadCachedBitmap(this.context, defaultfileName1);
		String localPath1 = "assets/projectinfo/www/css/icon-wc.png";
		if (bitmap1 == null) {
			BitmapStore.getInstance();
			bitmap1 = BitmapStore.loadCachedBitmap(this.context, localPath1);
		}
		wcIcon.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		atmIcon = (ImageView) view.findViewById(R.id.branchse_layout3_atm);
		Bitmap bitmap2 = null;
		String defaultfileName2 = AppsDataInfo.getInstance(this.context)
				.getSkinPath() + "/images/icon-atm.png";
		BitmapStore.getInstance();
		bitmap2 = BitmapStore
				.loadCachedBitmap(this.context, defaultfileName2);
		String localPath2 = "assets/projectinfo/www/css/icon-atm.png";
		if (bitmap2 == null) {
			BitmapStore.getInstance();
			bitmap2 = BitmapStore.loadCachedBitmap(this.context, localPath2);
		}
		atmIcon.setBackgroundDrawable(new BitmapDrawable(bitmap2));
		parkingIcon = (ImageView) view.findViewById(R.id.branchse_layout3_p);
		Bitmap bitmap3 = null;
		String defaultfileName3 = AppsDataInfo.getInstance(this.context)
				.getSkinPath() + "/images/icon-p.png";
		BitmapStore.getInstance();
		bitmap3 = BitmapStore
				.loadCachedBitmap(this.context, defaultfileName3);
		String localPath3 = "assets/projectinfo/www/css/icon-p.png";
		if (bitmap3 == null) {
			BitmapStore.getInstance();
			bitmap3 = BitmapStore.loadCachedBitmap(this.context, localPath3);
		}
		parkingIcon.setBackgroundDrawable(new BitmapDrawable(bitmap3));
		descriptionWebView = (WebView) view
				.findViewById(R.id.branchse_layout3_description);
		
		Bitmap bg = null;
		// Unlike the icons, the background has no skin override and no second path to fall back
		// on.
		String bgpath = "assets/picture/branches_icon_bg.png";
		BitmapStore.getInstance();
		bg =  BitmapStore
				.loadCachedBitmap(this.context, bgpath);
		
		view.findViewById(R.id.branches_layout3_detail).setBackgroundDrawable(new BitmapDrawable(bg));
		
		// Without a branch argument the text, image and description stay at their layout defaults;
		// only the icons and background set above are applied.
		if (this.branchInfo != null) {
			BranchesInfors info = this.branchInfo;
			if (info != null) {
				descriptionImage.loadImage(info.getPic1(),
						imageCache);
				titleText.setText(info.getBranchName());
				// Phone and address are prefixed with localized labels taken from string
				// resources.
				phoneText
						.setText(resources.getString(R.string.phone_title)
								+ info.getPhone());
				addressText
						.setText(resources.getString(R.string.adress_title)
								+ info.getAddress());
				// Each flag maps to VISIBLE or GONE, so a missing amenity gives up its space in
				// the layout instead of leaving a gap.
				if (info.getHaveWifi()) {
					wifiIcon.setVisibility(View.VISIBLE);
				} else {
					wifiIcon.setVisibility(View.GONE);
				}
				if (info.getHaveWC()) {
					wcIcon.setVisibility(View.VISIBLE);
				} else {
					wcIcon.setVisibility(View.GONE);
				}
				// The ATM icon follows the credit card flag, and the parking icon follows the car
				// park flag.
				if (info.isAllowCreditcard()) {
					atmIcon.setVisibility(View.VISIBLE);
				} else {
					atmIcon.setVisibility(View.GONE);
				}
				if (info.isHaveCarpark()) {
					parkingIcon.setVisibility(View.VISIBLE);
				} else {
					parkingIcon.setVisibility(View.GONE);
				}
				// The description is rendered as HTML with no base URL, so relative links or
				// images inside it have nothing to resolve against.
				descriptionWebView.loadDataWithBaseURL(null,
						info.getShortDescription(), "text/html", "utf-8", null);

			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title argument is applied on each resume, not only at creation, so it is set again
		// whenever this page becomes active after another page covered it.
		setTitle(title);
	}
}
