/*
 * Full-screen view of one picture that can be zoomed by touch: onCreateView reads the "url" and
 * "showTitle" arguments, records the screen width, creates the loading dialog and starts an
 * ImageLoadTask into the zoom view. The task uses photoCacheDir, screenWidth, loadingDialog and
 * bitmap directly, and calls onCancelLoadingDialog when done.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.ImageZoomTouchListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

@SuppressLint("ValidFragment")
public class SQAbout_MerchantLayout1_Zoom_Fragment extends  AppsNormalFragment   implements LoadingCancelListener{

	private String url;
	Context context;

	protected LoadingDialog loadingDialog;
	private ImageView zoomView;
	Bitmap bitmap;
	int screenWidth;
	private String showTitle;
	/**
	 * Directory on external storage where ImageLoadTask caches downloaded images.
	 */
	public static final String photoCacheDir = Environment.getExternalStorageDirectory()
			+ "/photosShow";
	/**
	 * Public no-argument constructor, which Android needs to re-create a fragment.
	 */
	public SQAbout_MerchantLayout1_Zoom_Fragment() {
	}

	public SQAbout_MerchantLayout1_Zoom_Fragment(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_tabs_sqabout_merchant_layout1_detail_zoom, container,
				false); 
		context = getActivity();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		zoomView = (ImageView)view.findViewById(R.id.photo_gallery_tab_level1_layout3_zoom_touch_view);
		url = getArguments().getString("url");
		showTitle = getArguments().getString("showTitle");
		// The dialog must exist before the task starts, because onPreExecute shows it.
		loadingDialog = new LoadingDialog(context, this);
		zoomView.setOnTouchListener(new ImageZoomTouchListener());
		new ImageLoadTask(this, zoomView).execute(new String[]{url});
		
		
		
		return view;
	}
	@Override
	public void onCancelLoadingDialog() {
		if ( loadingDialog != null )
			loadingDialog.dismiss();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title comes from the showTitle argument set by the list fragment.
		setTitle(showTitle);
	}
	
}
