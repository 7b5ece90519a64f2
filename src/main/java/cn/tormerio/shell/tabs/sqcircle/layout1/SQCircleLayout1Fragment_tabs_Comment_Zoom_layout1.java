/*
 * Shows one image full screen with touch zoom. onCreateView reads the url and showTitle arguments,
 * attaches an ImageZoomTouchListener and starts an ImageLoadTask for the url, and onResume sets
 * the title. The loading dialog is dismissed on view teardown, and the image view and bitmap are
 * released on destroy or low memory.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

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
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.shell.shanxidianli.R;

/**
 * Image zooming Fragment, support for full-screen touch zoom
 */
public class SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1 extends
		AppsNormalFragment implements
		LoadingDialogListener, LoadingCancelListener {
	private ImageView zoomImage;
	/**
	 * Folder under the external storage root, fixed once when the class is initialized.
	 */
	public static final String photoSavePath = Environment
			.getExternalStorageDirectory() + "/photosShow";
	private String imageUrl;

	int screenWidth;
	Bitmap bitmap;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/** loading dialog */
	protected LoadingDialog loadingDialog;
	private String title;
	Context context;

	/**
	 * Public no-argument constructor, which the platform needs to recreate a fragment.
	 */
	public SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1() {
	}

	public SQCircleLayout1Fragment_tabs_Comment_Zoom_layout1(
			AppsRootFragment root) {
		super(root, 0);
	}

	// Leaving the loading dialog leaves this page too
	@Override
	public final void onKeyBack() {
		navigationFragment.pop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_sqcircle_layout1_comment_zoom, container, false);
		context = getActivity();
		// Display width in pixels, read once when the view is built.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		zoomImage = (ImageView) view.findViewById(R.id.circle_zoom_touch_view);

		this.imageUrl = getArguments().getString("url");

		this.title = getArguments().getString("showTitle");

		loadingDialog = new LoadingDialog(context, this);
		// This fragment serves as both the cancel listener and the dialog listener.
		loadingDialog.setListener(this);

		zoomImage
				.setOnTouchListener(new ImageZoomTouchListener());
		// Started last, after the image view and arguments are ready; the task receives this
		// fragment and the view, with the url as its parameter.
		new ImageLoadTask(this, zoomImage).execute(imageUrl);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
	}

	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		onCancelLoadingDialog();
		zoomImage.setVisibility(View.GONE);
		zoomImage.setBackgroundDrawable(null);
		// zoomImage is set to null here, so it must not be used after onDestroy.
		zoomImage = null;
		// Recycled only when present and not yet recycled, then cleared so a second release skips
		// it.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onLowMemory() {
		// Same release as onDestroy, but keeps the view reference.
		onCancelLoadingDialog();
		zoomImage.setVisibility(View.GONE);
		zoomImage.setBackgroundDrawable(null);
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onLowMemory();
	}

}
