/*
 * Shows one picture full screen, with touch on the image handled by an ImageZoomTouchListener.
 * onCreateView reads the url and showTitle arguments set by the detail fragment's didClick. It
 * then starts a DetailBitmapLoadTask with this fragment and the image view and executes it with
 * the url. onResume puts showTitle back in the title bar.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout2;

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

public class Photo_GalleryLayout2_Detail_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener {

    public static final String PHOTOS_DIR = Environment.getExternalStorageDirectory() + "/photosShow";
    Context context;
    private ImageView imageView;
    private String url;
    private String title;
    int screenWidth;
    protected LoadingDialog loadingDialog;
    Bitmap bitmap;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public Photo_GalleryLayout2_Detail_Zoom_Fragment() {
    }

    /**
     * Used by the detail fragment, which passes itself as the root.
     */
    public Photo_GalleryLayout2_Detail_Zoom_Fragment(AppsRootFragment rootFragment) {
        super(rootFragment, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout2_detail_zoom, container, false);
        context = getActivity();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        imageView = (ImageView) rootView.findViewById(R.id.photo_gallery_tab_level1_layout2_zoom_touch_view);
        url = getArguments().getString("url");
        title = getArguments().getString("showTitle");
        // The dialog is created here and dismissed through onCancelLoadingDialog.
        loadingDialog = new LoadingDialog(context, this);
        imageView.setOnTouchListener(new ImageZoomTouchListener());
        new DetailBitmapLoadTask(this, imageView).execute(url);
        return rootView;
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

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume from the argument read in onCreateView.
        setTitle(title);
    }

}
