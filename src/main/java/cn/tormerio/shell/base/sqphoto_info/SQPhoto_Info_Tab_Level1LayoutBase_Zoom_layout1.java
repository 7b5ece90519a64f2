/*
 * Shows one image full screen with touch zooming. onCreateView reads the "url" argument, stores
 * the screen width, attaches an ImageZoomTouchListener and starts ZoomImageLoadTask on that URL.
 * fitImageToWidth scales a bitmap to the screen width and centres it vertically. The back key pops
 * the navigation stack, and onDestroy and onLowMemory dismiss the loading dialog and recycle
 * currentBitmap.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.ImageZoomTouchListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 图片放大页面
 * 
 */
public class SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1 extends AppsNormalFragment implements LoadingDialogListener,
		LoadingCancelListener {

	Context context;
	private int screenWidth;
	private ImageView zoomImageView;
	String imageUrl;
	Bitmap currentBitmap;
	protected LoadingDialog loginDialog;
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static final String photosDir = Environment.getExternalStorageDirectory() + "/photosShow";

	public SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1() {
	}

	public SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1(AppsRootFragment navigationFragment) {
		super(navigationFragment, 0);
	}

	@Override
	public final void onKeyBack() {
		navigationFragment.pop();
	}

	/**
	 * For example, a screen width of 1080 and a 540×400 bitmap give scale 2 and height 800; in a
	 * 1200-high view, transY is 200. The view must already be laid out, since a height of 0 gives
	 * a negative offset.
	 */
	public final void fitImageToWidth(ImageView imageView, Bitmap imageBitmap) {
		float bmpWidth = imageBitmap.getWidth();
		float scale = screenWidth / bmpWidth;
		imageView.setImageBitmap(imageBitmap);
		Matrix matrix = new Matrix();
		// Starts from the view's current matrix, then scales about the top-left corner before
		// translating.
		matrix.set(imageView.getImageMatrix());
		float bmpHeight = imageBitmap.getHeight();
		int scaledHeight = (int) (bmpHeight * scale);
		matrix.postScale(scale, scale, 0, 0);
		int transY = (imageView.getHeight() - scaledHeight) / 2;
		matrix.postTranslate(0, transY);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null)
			loginDialog.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_base_sqphoto_info_tab_zooml_view/* 读取屏幕上显示图片的基础布局 */, container,
				false);
		context = getActivity();
		WindowManager wm = getActivity().getWindowManager();
		// The pixel width of the default display, used as the fit target.
		screenWidth = wm.getDefaultDisplay().getWidth();

		zoomImageView = (ImageView) view.findViewById(R.id.sq_base_zoom_touch_view);

		// The arguments bundle must be present and carry "url".
		imageUrl = getArguments().getString("url");
		loginDialog = new LoadingDialog(context, this);
		loginDialog.setListener(this);
		zoomImageView.setOnTouchListener(new ImageZoomTouchListener());

		ZoomImageLoadTask task = new ZoomImageLoadTask(SQPhoto_Info_Tab_Level1LayoutBase_Zoom_layout1.this,
				zoomImageView);
		task.execute(imageUrl);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onCancelLoadingDialog();
		zoomImageView.setVisibility(View.GONE);
		zoomImageView.setBackgroundDrawable(null);
		zoomImageView = null;
		// Recycles only a bitmap that is not already recycled, then drops the reference.
		if ((currentBitmap != null) && (!currentBitmap.isRecycled())) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		onCancelLoadingDialog();
		zoomImageView.setVisibility(View.GONE);
		zoomImageView.setBackgroundDrawable(null);
		if ((currentBitmap != null) && (!currentBitmap.isRecycled())) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		super.onLowMemory();
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
