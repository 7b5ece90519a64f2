/*
 * Shows one image from the "url" argument in a full-screen view that zooms on touch. onCreateView
 * reads the arguments, sets up the view and a loading dialog, then hands the URL and the image
 * view to a ZoomImageLoader. The title comes from the "title" argument on resume.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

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
import cn.tormerio.base.views.ImageZoomTouchListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

@SuppressLint("ValidFragment")
public class Flexi_Form_BaseSharedDetail_ZoomImageFragment extends AppsNormalFragment implements LoadingCancelListener {

    protected LoadingDialog loadingDialog;
    Bitmap bitmap;
    Context context;
    private ImageView imageView;
    private String tabId;
    int screenWidth;

    private String url;

    /**
     * A folder named photosShow under the external storage root, fixed when the class is loaded.
     */
    public static final String photosDir = Environment.getExternalStorageDirectory() + "/photosShow";

    public Flexi_Form_BaseSharedDetail_ZoomImageFragment() {
        loadImage();
    }

    /**
     * Passes the current url to a new ZoomImageLoader along with this fragment and the image view;
     * each call starts a separate load.
     */
    private void loadImage() {
        ZoomImageLoader loader = new ZoomImageLoader(this, imageView);
        loader.execute(new String[] {url});
    }

    /**
     * Called when the user cancels the loading dialog; it only closes the dialog.
     */
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_shareddetail_zoomimagefragment, container, false);
        context = this.getActivity();

        // The display width in pixels, stored in a package-visible field.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        imageView = (ImageView) view.findViewById(R.id.flexiform_detail_zoom_image_base);
        url = getArguments().getString("url");
        tabId = getArguments().getString("customizeTabId");

        // The fragment is passed as the dialog's cancel listener, which routes cancels to
        // onCancelLoadingDialog.
        loadingDialog = new LoadingDialog(context, this);
        imageView.setOnTouchListener(new ImageZoomTouchListener());

        // The load is started only after imageView and url are assigned above.
        loadImage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle((String) getArguments().get("title"));
    }
}
