/*
 * Shows one gallery photo on a touch-zoomable image view. onCreateView reads the url and showTitle
 * arguments, attaches an ImageZoomTouchListener to the image view and starts an ImageDownloadTask
 * with this fragment, the view and the URL. onResume puts the gallery title in the bar.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout5;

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

public class Photo_GalleryLayout5_Detail_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener {
	/**
	 * Folder path made of the external storage root plus photosShow, built once when the class
	 * loads.
	 */
	public final static String photoCacheDir = Environment.getExternalStorageDirectory() + "/photosShow";
	private String imageUrl;
	private ImageView imageView;
	Context context;
	Bitmap bitmap;
	// 获得分辨率
	int screenWidth;
	protected LoadingDialog loadingDialog;
	private String title;

	public Photo_GalleryLayout5_Detail_Zoom_Fragment() {
	}

	/**
	 * The show fragment uses this constructor to tie this screen to itself; the no-argument
	 * constructor remains for the framework.
	 */
	public Photo_GalleryLayout5_Detail_Zoom_Fragment(AppsRootFragment appsRootFragment) {
		super(appsRootFragment, 0);
		
	}

	// 取消对话框
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout5_detail_zoom, container, false);
		context = getActivity();
		// Screen width in pixels from the default display.
		screenWidth =getActivity().getWindowManager().getDefaultDisplay().getWidth();
		imageView = (ImageView) view.findViewById(R.id.photo_gallery_tab_level1_layout5_zoom_touch_view);
		imageUrl = getArguments().getString("url");
		title = getArguments().getString("showTitle");
		// The dialog is created with this fragment as its cancel listener, which dismisses it.
		loadingDialog = new LoadingDialog(context, this);
		imageView.setOnTouchListener(new ImageZoomTouchListener());
		ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this,imageView);
		imageDownloadTask.execute(new String[] { imageUrl });
		return view;
	}

	@Override
	public  void onResume() {
		super.onResume();
		setTitle(title);
	}


	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
