/*
 * Shows one image in an ImageView that has an ImageZoomTouchListener attached. onCreateView reads
 * the image URL from the argument key "mHomaPageArrays", creates a LoadingDialog that reports
 * cancellation back here, and starts an ImageLoadTask for that URL. Cancelling the dialog
 * dismisses it through onCancelLoadingDialog.
 */
package cn.tormerio.shell.home_page.layout23;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.ImageZoomTouchListener;
import cn.tormerio.shell.shanxidianli.R;

@SuppressLint("ValidFragment")
public class Home_PageLayout23FragmentDetailImage_Zoom extends AppsNormalFragment implements LoadingCancelListener{
	Context context;
	int screenWidth;
	private ImageView zoomView;
	private String imageUrl;
	protected LoadingDialog loadingDialog;
	Bitmap bitmap;
    /**
     * Evaluated once, when the class loads, from the external storage directory.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/photosShow";
	/**
	 * Android uses this no-argument constructor to re-create the fragment. The ValidFragment lint
	 * warning suppressed above comes from the other constructor, which takes arguments.
	 */
	public Home_PageLayout23FragmentDetailImage_Zoom() {
	}

	public Home_PageLayout23FragmentDetailImage_Zoom(AppsRootFragment rootFragment){
		super(rootFragment, 0);
		
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_page_layout23_zoom, container,false);
		
		context = this.getActivity();
		WindowManager w = getActivity().getWindowManager();
		Display d = w.getDefaultDisplay();
		screenWidth = d.getWidth();
		zoomView = (ImageView) v.findViewById(R.id.homepage23_zoomview);
		// An arguments bundle holding this key must be set before the view is created, because
		// getArguments is read without a null check.
		imageUrl = getArguments().getString("mHomaPageArrays");
		// Passing this as the listener makes cancelling the dialog call onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(
				this.getActivity(), this);
		zoomView.setOnTouchListener(new ImageZoomTouchListener());

		new ImageLoadTask(Home_PageLayout23FragmentDetailImage_Zoom.this,(ImageView)zoomView).execute(imageUrl);

		return v;
	}
}
