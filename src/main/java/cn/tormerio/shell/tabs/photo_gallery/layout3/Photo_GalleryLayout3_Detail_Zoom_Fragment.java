/*
 * 相册广场 放大图片: shows a single gallery picture that the user can zoom by touch. onCreateView reads
 * the "url" and "showTitle" arguments, measures the screen width, attaches an
 * ImageZoomTouchListener and starts a ZoomBitmapLoadTask. That task reads context, screenWidth and
 * loadingDialog from this fragment and writes bitmap back. These fields must therefore be set
 * before the task is executed. The title is applied on every resume.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout3;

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
 * About：相册广场 放大图片
 *
 */
@SuppressLint("ValidFragment")
public class Photo_GalleryLayout3_Detail_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener {

    /**
     * Cache directory on external storage; ZoomBitmapLoadTask saves each picture here under the
     * last segment of its URL.
     */
    public static final String photoDirPath = Environment.getExternalStorageDirectory() + "/photosShow";

    private String imageUrl; // 传过来的URL
    Context context;
    private ImageView zoomImageView;
    /**
     * Default display width in pixels, used by the task as the target width when fitting the
     * picture.
     */
    int screenWidth; // 屏幕宽度

    private String showTitle;
    // Loading dialog
    protected LoadingDialog loadingDialog;

    /**
     * Set by the load task once a picture decodes; stays null if loading fails.
     */
    Bitmap bitmap;
    public Photo_GalleryLayout3_Detail_Zoom_Fragment() {
    }

    // 构造函数
    public Photo_GalleryLayout3_Detail_Zoom_Fragment(AppsRootFragment params) {
        super(params, 0);
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout3_detail_zoom, container, false);
        context = getActivity();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        zoomImageView = (ImageView) v.findViewById(R.id.photo_gallery_tab_level1_layout3_zoom_touch_view);
        imageUrl = getArguments().getString("url");
        showTitle = getArguments().getString("showTitle");
        // Created before the task starts, because the task's onPreExecute shows this dialog and
        // onPostExecute dismisses it through onCancelLoadingDialog.
        loadingDialog = new LoadingDialog(context, this);
        zoomImageView.setOnTouchListener(new ImageZoomTouchListener());
        new ZoomBitmapLoadTask(this, zoomImageView).execute(imageUrl);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume so the tab title is shown again when returning to this screen.
        setTitle(showTitle);
    }

}
