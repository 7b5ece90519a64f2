/*
 * Shows one branch's details: a header picture, name, phone, address, amenity icons and an HTML
 * description. onCreateView reads the branch and title from the fragment arguments and sizes the
 * header picture from the screen width. It loads each amenity icon from the current skin, falling
 * back to a bundled asset, then shows or hides each icon by the branch's flags. onResume sets the
 * screen title from the saved argument.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout1;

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
public class BranchesDetailFragment extends AppsNormalFragment {


	private AppsImageView descriptionImage;
	private TextView titleText;
	private TextView phoneText;
	private TextView addressText;
	private ImageView wifiIcon;
	private ImageView wcIcon;
	private ImageView atmIcon;
	private ImageView parkingIcon;
	private WebView descriptionWebView;
	private Resources resources;
	
	/**
	 * Passed to loadMappedImageNoIndex for the header picture; each fragment instance has its own
	 * map.
	 */
	HashMap imageCache=new HashMap();
	
	public BranchesDetailFragment() {
	}

	@SuppressLint("ValidFragment")
	public  BranchesDetailFragment (AppsRootFragment parent) {
		super(parent, 0);
	}

	private BranchesInfors branch;
	private String title;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View sharedButton = getActivity().findViewById(R.id.sharedButton);
		
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout1_detail_view,
				container, false);
		
		context=getActivity();
		
		// Both values are read through getArguments(), so the fragment must be given an arguments
		// bundle before its view is created.
		branch = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		
		title=(String) getArguments().get("title");
		resources=context.getResources();
		
		helper = new ImageLoader2();

		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		descriptionImage = (AppsImageView) view.findViewById(R.id.branchse_layout1_description_image);
	
		// The header height comes from the screen width through CommonUtils with a fixed factor.
		// It is written into the view's own layout params before the first layout, so it takes
		// effect without a call to setLayoutParams.
		int descriptionImageHeight=CommonUtils.getScreenWidthDp(getActivity(), 2.1333334f);
		
		ViewGroup.LayoutParams params = descriptionImage.getLayoutParams();
		params.height =  descriptionImageHeight;

		titleText = (TextView) view
				.findViewById(R.id.branchse_layout1_description_title);
		
		phoneText=(TextView) view.findViewById(R.id.branchse_layout1_phone);
		addressText=(TextView) view.findViewById(R.id.branchse_layout1_address);
		
		Bitmap b=BitmapStore.getInstance().loadCachedBitmap(context, "assets/picture/branches_icon_bg.png");
		View l=view.findViewById(R.id.linbranches_bg);
		l.setBackgroundDrawable(new BitmapDrawable(b));
		
		wifiIcon=(ImageView) view.findViewById(R.id.branchse_layout1_wifi);
		// The skin image is tried first; when the skin path yields no bitmap, the bundled asset of
		// the same name under projectinfo/www/css is used. The same lookup repeats for the other
		// three icons.
		String wifiIconName = AppsDataInfo.getInstance(context).getSkinPath()
				+ "/images/icon-wifi.png";
		Bitmap map = BitmapStore.getInstance().loadCachedBitmap(context, wifiIconName);
		if(map==null){
			map=BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-wifi.png");
		}
		wifiIcon.setBackgroundDrawable(new BitmapDrawable(map));
		
		wcIcon=(ImageView) view.findViewById(R.id.branchse_layout1_wc);
		String wcIconName = AppsDataInfo.getInstance(context).getSkinPath()
				+ "/images/icon-wc.png";
		map = BitmapStore.getInstance().loadCachedBitmap(context, wcIconName);
		if(map==null){
			map=BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-wc.png");
		}
		wcIcon.setBackgroundDrawable(new BitmapDrawable(map));
		
		atmIcon=(ImageView) view.findViewById(R.id.branchse_layout1_atm);
		String atmIconName = AppsDataInfo.getInstance(context).getSkinPath()
				+ "/images/icon-atm.png";
		map = BitmapStore.getInstance().loadCachedBitmap(context, atmIconName);
		if(map==null){
			map=BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-atm.png");
		}
		atmIcon.setBackgroundDrawable(new BitmapDrawable(map));
		
		parkingIcon=(ImageView) view.findViewById(R.id.branchse_layout1_p);
		String parkingIconName = AppsDataInfo.getInstance(context).getSkinPath()
				+ "/images/icon-p.png";
		map = BitmapStore.getInstance().loadCachedBitmap(context, parkingIconName);
		if(map==null){
			map=BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/icon-p.png");
		}
		parkingIcon.setBackgroundDrawable(new BitmapDrawable(map));
		
		descriptionWebView = (WebView) view
				.findViewById(R.id.branchse_layout1_description);

		

		// With no branch in the arguments this block is skipped, and the texts, icons and
		// description keep their layout defaults.
		if (branch != null && branch != null) {
			descriptionImage.loadMappedImageNoIndex(branch.getPic1(), imageCache);
			titleText.setText(branch.getBranchName());
			// Phone and address get label prefixes from string resources, joined directly to the
			// values.
			phoneText.setText(resources.getString(R.string.phone_title)+branch.getPhone());
			addressText.setText(resources.getString(R.string.adress_title)+branch.getAddress());
			
			//有wifi、卫生间、atm机、停车场时显示对应图标
			if(branch.getHaveWifi()){
				wifiIcon.setVisibility(View.VISIBLE);
			}
			else{
				// GONE rather than INVISIBLE, so a missing amenity leaves no gap between the
				// remaining icons.
				wifiIcon.setVisibility(View.GONE);
			}
			
			if(branch.getHaveWC()){
				wcIcon.setVisibility(View.VISIBLE);
			}
			else{
				wcIcon.setVisibility(View.GONE);
			}
			
			// The ATM icon follows isAllowCreditcard, not a separate ATM flag.
			if(branch.isAllowCreditcard()){
				atmIcon.setVisibility(View.VISIBLE);
			}
			else{
				atmIcon.setVisibility(View.GONE);
			}
			
			if(branch.isHaveCarpark()){
				parkingIcon.setVisibility(View.VISIBLE);
			}
			else{
				parkingIcon.setVisibility(View.GONE);
			}
			
			// loading the webview with description from json
			descriptionWebView
			.loadDataWithBaseURL(
					null,
					branch.getShortDescription(),
					"text/html",
					"utf-8",
					null);

		}

		return view;

	}
	protected ImageLoader2 helper;

	@Override
	public void onResume() {

		super.onResume();
		// The title is set on every resume, so it is restored whenever the fragment comes back
		// into view.
		setTitle(title);
	}
}
