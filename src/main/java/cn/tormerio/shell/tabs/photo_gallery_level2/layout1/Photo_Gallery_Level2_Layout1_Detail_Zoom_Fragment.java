/*
 * Shows one picture on its own screen: onCreateView reads the "url" argument, attaches an
 * ImageZoomTouchListener to the image view for touch zooming, and starts an ImageLoadTask with
 * this fragment, the view and the URL. The loading dialog is made with this fragment as its cancel
 * listener, and onCancelLoadingDialog dismisses it.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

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
public class Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener{
	private ImageView zoomImageView;
	private String imageUrl;
	int screenWidth;
	Context context;
	Bitmap bitmap;
	protected LoadingDialog loadingDialog;
	public Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment() {
	}

	/**
	 * Used when pushing from the detail screen; passes the navigating fragment and 0 to the base
	 * class, while the no-argument constructor serves framework re-creation.
	 */
	public Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment(AppsRootFragment pNavController) {
		super(pNavController, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1_zoom,container,false);
		context = getActivity();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		zoomImageView = (ImageView) view.findViewById(R.id.photo_gallery_level2_layout1_zoomview);
		imageUrl = getArguments().getString("url");
		loadingDialog = new LoadingDialog(context,this); // 加载框初始化
		zoomImageView.setOnTouchListener(new ImageZoomTouchListener());
		new ImageLoadTask(this,zoomImageView).execute(new String[] { imageUrl });
		return view;
	}

	/**
	 * Built once when the class loads, by joining the external storage directory with the
	 * photosShow folder.
	 */
	public static final String photosDirectory = Environment.getExternalStorageDirectory()
			+ "/photosShow";

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	
}
