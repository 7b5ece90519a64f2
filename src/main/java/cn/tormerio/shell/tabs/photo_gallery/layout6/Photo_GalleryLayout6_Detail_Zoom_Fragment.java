/*
 * Full-screen view of a single picture. onCreateView reads the url and showTitle arguments and
 * attaches ImageZoomTouchListener to the image view. It then starts a BitmapLoadTask with the url
 * to fill that view in the background. onResume puts the title into the title bar.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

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
 * The lint suppression is needed because this fragment declares a constructor that takes
 * arguments, besides the empty one.
 */
@SuppressLint("ValidFragment")
public class Photo_GalleryLayout6_Detail_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener {
    
    Context context;
    private ImageView zoomView;
    protected LoadingDialog loadingDialog;
    private String imageUrl,title;

    public static final String PHOTO_SHOW_DIR = Environment.getExternalStorageDirectory()
			+ "/photosShow";
    int screenWidth;
    Bitmap zoomBitmap;

	public Photo_GalleryLayout6_Detail_Zoom_Fragment() {
	}

	/**
	 * The parent detail fragment is passed to AppsNormalFragment together with 0.
	 */
	public Photo_GalleryLayout6_Detail_Zoom_Fragment(
			AppsRootFragment appsRootFragment) {
		super(appsRootFragment, 0);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout6_detail_zoom, container, false);
        context = getActivity();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        zoomView = (ImageView)layout.findViewById(R.id.photo_gallery_tab_level1_layout6_zoom_touch_view);
        // Both arguments are set by the detail fragment's onItemSelected before it pushes this
        // fragment.
        imageUrl = getArguments().getString("url");
        title = getArguments().getString("showTitle");
        loadingDialog = new LoadingDialog(context, this);
        zoomView.setOnTouchListener(new ImageZoomTouchListener());
        // The task is handed this fragment and the image view, and loads the bitmap for imageUrl
        // without blocking onCreateView.
        new BitmapLoadTask(this, zoomView).execute(imageUrl);
        return layout;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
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
		// The title is set on every resume, so it is shown again whenever this fragment comes back
		// to the front.
		setTitle(title);
	}
}
