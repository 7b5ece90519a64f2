/*
 * Shows one picture full screen with touch zoom. The gallery passes the picture's URL and a title
 * as arguments. onCreateView sets context, screenWidth and loadingDialog before starting a
 * PhotoBitmapLoader, because the loader reads them and later sets bitmap on this fragment.
 * photoCacheDir is the folder on external storage where the loader keeps downloaded pictures.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout4;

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
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 画廊4 图片详情缩放界面<br>
 */
@SuppressLint("ValidFragment")
public class Photo_GalleryLayout4_Detail_Zoom_Fragment extends
		AppsNormalFragment implements LoadingCancelListener {

	/**
	 * Shown and dismissed by PhotoBitmapLoader as well as by this fragment.
	 */
	protected LoadingDialog loadingDialog;
	Context context;
	Bitmap bitmap;
	int screenWidth;

	private ImageView zoomImageView;
	/**
	 * Computed once, when the class is loaded.
	 */
	public final static String photoCacheDir = Environment
			.getExternalStorageDirectory() + "/photosShow";
	private String photoUrl;
	private String showTitle;

	public Photo_GalleryLayout4_Detail_Zoom_Fragment() {
	}

	@SuppressLint("ValidFragment")
	public Photo_GalleryLayout4_Detail_Zoom_Fragment(AppsRootFragment f) {
		super(f, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 引用layout
		final View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout4_detail_zoom,
				container, false);
		context = this.getActivity();
		// Screen width in pixels, used by the loader to scale the picture to fit the width.
		screenWidth = this.getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();

		zoomImageView = (ImageView) view
				.findViewById(R.id.photo_gallery_tab_level1_layout4_zoom_touch_view);
		// Expects arguments set before the fragment is shown, as the gallery's didClick does;
		// without them args is null.
		Bundle args = getArguments();
		photoUrl = args.getString("url");
		showTitle = args.getString("showTitle");

		loadingDialog = new LoadingDialog(context, this);

		zoomImageView.setOnTouchListener(new ImageZoomTouchListener());

		// A new loader starts each time the view is created.
		new PhotoBitmapLoader(Photo_GalleryLayout4_Detail_Zoom_Fragment.this,
				zoomImageView).execute(new String[] { photoUrl }); // 执行异步线程获得图片

		return view;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the title is shown again after returning from another screen.
		setTitle(showTitle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
