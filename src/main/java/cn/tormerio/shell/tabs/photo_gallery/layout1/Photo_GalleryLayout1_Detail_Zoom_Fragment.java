/*
 * Shows one picture full screen with touch zoom, taking its URL and title from the fragment
 * arguments "url" and "showTitle". onCreateView sets the context, screen width and loading dialog
 * that ImageDownloadTask reads, then starts that task. The task later stores the loaded bitmap in
 * the bitmap field and calls onCancelLoadingDialog.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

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

/**
 * 栏目具体内容Fragment单独页面超链接缩放Fragment
 *
 */
public class Photo_GalleryLayout1_Detail_Zoom_Fragment extends
		AppsNormalFragment implements LoadingCancelListener {

	/** 图片URL **/
	private String url;
	/** 标题 **/
	private String title;

	private ImageView zoomView;
	/** 加载中... **/
	protected LoadingDialog loadingDialog;
	/** 上下文 **/
	Context context;
	/** Bitmap **/
	Bitmap bitmap;
	/** 屏幕宽度 **/
	int screenWidth;
	/** 图片目录 **/
	public static final String PHOTO_DIR = Environment
			.getExternalStorageDirectory() + "/photosShow";

	public Photo_GalleryLayout1_Detail_Zoom_Fragment() {
	}

	public Photo_GalleryLayout1_Detail_Zoom_Fragment(
			AppsRootFragment rootFragment) {
		super(rootFragment, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout1_detail_zoom,
				container, false);
		context = getActivity();
		// This must be set before the task starts, because onPostExecute divides it by the bitmap
		// width to get the zoom scale.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		zoomView = (ImageView) view
				.findViewById(R.id.photo_gallery_tab_level1_layout1_zoom_touch_view);
		// getArguments must return a bundle here, so the caller has to supply one with these keys.
		url = getArguments().getString("url");
		title = getArguments().getString("showTitle");
		// The dialog is created before the task so that onPreExecute can show it, and this
		// fragment is its cancel listener.
		loadingDialog = new LoadingDialog(context, this);
		zoomView.setOnTouchListener(new ImageZoomTouchListener());
		/** 开始异步去取对应Bitmap **/
		new ImageDownloadTask(this, zoomView).execute(new String[] { url });
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is applied on every resume, not only once at creation.
		setTitle(title);
	}

	@Override
	public void onCancelLoadingDialog() {
		// ImageDownloadTask calls this once loading ends, whether or not a bitmap arrived.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
