/*
 * Shows one branch's details: photo, name, phone, address, HTML description and amenity icons. The
 * branch and page title arrive in the arguments Bundle, which the map fragment fills before
 * pushing this fragment. The title is applied on each resume. Icon bitmaps come from BitmapStore,
 * which tries the skin folder before the bundled assets.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout2;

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

@SuppressLint("ValidFragment") 
public class Branches_EnquiryLayout2_Detail_Fragment extends AppsNormalFragment {
	
	private String title;
	
	private Context context;
	private AppsImageView branchImage;
	private TextView titleView;
	private TextView phoneView;
	private TextView addressView;
	private WebView descriptionView;
	private BranchesInfors branch;
	private ImageView wifiIcon;
	private ImageView wcIcon;
	private ImageView atmIcon;
	private ImageView parkingIcon;
	private Resources resources;
	protected ImageLoader2 loader;
	/**
	 * Cache handed to the branch photo's image view when it loads; it lives as long as this
	 * fragment instance.
	 */
	HashMap imageCache = new HashMap();

	public Branches_EnquiryLayout2_Detail_Fragment() {
	}

	@SuppressLint("ValidFragment")
public Branches_EnquiryLayout2_Detail_Fragment(AppsRootFragment navigation) {
		super(navigation, R.id.fragment_content);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		View re = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout2_detail_view, container, false);

		context = getActivity();
		// This key must match the one the map fragment's click handler uses. A missing key gives
		// null, the whole fill-in block below is skipped, and the layout keeps its defaults.
		branch = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		title = (String) getArguments().get("title");
		resources = context.getResources();
		loader = new ImageLoader2();
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		branchImage = (AppsImageView) re.findViewById(R.id.branchse_layout2_description_image);
		// The image height is computed from the screen width by CommonUtils and written into the
		// existing layout params. This takes effect because the view has not been laid out yet.
		int image_height = CommonUtils.getScreenWidthDp(getActivity(), 2.1333334f);
		ViewGroup.LayoutParams layoutParams = branchImage.getLayoutParams();
		layoutParams.height = image_height;
		titleView = (TextView) re.findViewById(R.id.branchse_layout2_description_title);
		phoneView = (TextView) re.findViewById(R.id.branchse_layout2_phone);
		addressView = (TextView) re.findViewById(R.id.branchse_layout2_address);
		wifiIcon = (ImageView) re.findViewById(R.id.branchse_layout2_wifi);
		String wifiPath = AppsDataInfo.getInstance(context).getSkinPath()+ "/images/icon-wifi.png";
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context, wifiPath);
		// A null result means the skin has no such image, so the copy bundled in assets is used
		// instead. The wc, ATM and parking icons below follow the same two-step lookup.
		if(bitmap == null){
			bitmap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-wifi.png");
		}
		wifiIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		wcIcon = (ImageView) re.findViewById(R.id.branchse_layout2_wc);
		String wcPath = AppsDataInfo.getInstance(context).getSkinPath()+ "/images/icon-wc.png";
		Bitmap wcBitmap = BitmapStore.getInstance().loadCachedBitmap(context, wcPath);
		if(wcBitmap == null){
			wcBitmap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-wc.png");
		}
		wcIcon.setBackgroundDrawable(new BitmapDrawable(wcBitmap));
		// The strip background has no skin variant and is loaded only from assets.
		Bitmap bg_bitmap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/picture/branches_icon_bg.png");
		View viewById = re.findViewById(R.id.linbranches_bg);
		viewById.setBackgroundDrawable(new BitmapDrawable(bg_bitmap));
		
		atmIcon = (ImageView) re.findViewById(R.id.branchse_layout2_atm);
		String atmPath = AppsDataInfo.getInstance(context).getSkinPath()+ "/images/icon-atm.png";
		Bitmap atmBitmap = BitmapStore.getInstance().loadCachedBitmap(context, atmPath);
		if(atmBitmap == null){
			atmBitmap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-atm.png");
		}
		atmIcon.setBackgroundDrawable(new BitmapDrawable(atmBitmap));
		parkingIcon = (ImageView) re.findViewById(R.id.branchse_layout2_p);
		String parkingPath =  AppsDataInfo.getInstance(context).getSkinPath()+ "/images/icon-p.png";
		Bitmap parkingBitmap = BitmapStore.getInstance().loadCachedBitmap(context, parkingPath);
		if(parkingBitmap == null){
			parkingBitmap = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-p.png");
		}
		parkingIcon.setBackgroundDrawable(new BitmapDrawable(parkingBitmap));
		descriptionView = (WebView) re.findViewById(R.id.branchse_layout2_description);
		if (branch != null && branch != null) {
			BranchesInfors branches = this.branch;
			branchImage.loadImage(branches.getPic1(), imageCache);
			titleView.setText(branches.getBranchName());
			// Labels come from string resources and are joined directly to the raw value: the
			// phone_title text is followed by the number with no separator added.
			phoneView.setText(resources.getString(R.string.phone_title) + branches.getPhone());
			addressView.setText(resources.getString(R.string.adress_title) + branches.getAddress());
			// Each amenity flag picks VISIBLE or GONE, so absent amenities take no room in the
			// row. The ATM icon is driven by isAllowCreditcard.
			if (branches.getHaveWifi()) {
				wifiIcon.setVisibility(View.VISIBLE);
			} else {
				wifiIcon.setVisibility(View.GONE);
			}
			if (branches.getHaveWC()) {
				wcIcon.setVisibility(View.VISIBLE);
			} else {
				wcIcon.setVisibility(View.GONE);
			}
			if (branches.isAllowCreditcard()) {
				atmIcon.setVisibility(View.VISIBLE);
			} else {
				atmIcon.setVisibility(View.GONE);
			}
			if (branches.isHaveCarpark()) {
				parkingIcon.setVisibility(View.VISIBLE);
			} else {
				parkingIcon.setVisibility(View.GONE);
			}
			// The short description is rendered as HTML with a null base URL and UTF-8 encoding,
			// so the WebView treats it as markup rather than plain text.
			descriptionView.loadDataWithBaseURL(null, branches.getShortDescription(), "text/html", "utf-8", null);
		}
		
		return re;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Setting the title here rather than in onCreateView applies it again each time the
		// fragment resumes.
		setTitle(title);
	}

}
