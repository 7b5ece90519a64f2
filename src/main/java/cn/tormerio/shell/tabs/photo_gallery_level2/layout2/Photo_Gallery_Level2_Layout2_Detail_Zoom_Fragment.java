/*
 * Shows one gallery picture at full size with touch zooming. onCreateView reads the "url"
 * argument, attaches an ImageZoomTouchListener to the image view and hands the URL to a
 * BitmapLoadTask together with this fragment and that view. The loading dialog is created here and
 * closed through onCancelLoadingDialog.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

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

/** 图集Show Detail缩放Zoom层 **/
@SuppressLint("ValidFragment")
public class Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment extends
		AppsNormalFragment implements LoadingCancelListener {
	/**
	 * Built once when the class loads, from the external storage directory plus a fixed subfolder.
	 */
	public static final String PHOTO_DIR = Environment
			.getExternalStorageDirectory() + "/photosShow";

	private String imageUrl;
	Bitmap bitmap;

	private ImageView imageView;
	int screenWidth;
	protected LoadingDialog loadingDialog;// 加载Dialog
	Context context;

	public Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment() {
	}

	/**
	 * Used by the show-detail fragment, which passes itself as parent; the second argument to the
	 * base constructor is 0 here.
	 */
	public Photo_Gallery_Level2_Layout2_Detail_Zoom_Fragment(
			AppsRootFragment parentFragment) {
		super(parentFragment, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_level2_layout2_detailzoom,
				container, false);
		context = getActivity();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// 加载界面
		imageView = (ImageView) view
				.findViewById(R.id.photo_gallery_level2_layout2_zoomview);
		Bundle args = getArguments();
		// Requires an arguments bundle with the picture URL under "url".
		imageUrl = args.getString("url");
		loadingDialog = new LoadingDialog(context, this);
		imageView.setOnTouchListener(new ImageZoomTouchListener());
		new BitmapLoadTask(this, imageView).execute(new String[] { imageUrl });
		return view;
	}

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
