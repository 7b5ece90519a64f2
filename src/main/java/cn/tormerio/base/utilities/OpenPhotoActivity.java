/*
 * Full-screen viewer for an image passed as the launching intent's data uri. onCreate builds the
 * title and nav bars, resolves the uri to a file path, and wires a back button and a single-tap
 * listener that toggles the nav bar. It then starts BitmapLoadTask, which reads context, uri and
 * filePath from this activity and writes bitmap back. onCancelLoadingDialog is called by that task
 * when loading ends and is empty here.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.shell.shanxidianli.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class OpenPhotoActivity extends Activity implements LoadingCancelListener
{
    private Resources resources;// 资源
    
    private LinearLayout titleBar;
    
    Context context;
    
    /**
     * uri, filePath, navbar and bitmap are package-visible because BitmapLoadTask and
     * ToggleNavbarListener read or set them.
     */
    Uri uri;
    
    String filePath;
    
    private ImageViewTouch imageView;
    
    LinearLayout navbar;
    
    Bitmap bitmap;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_message_center_base_photo_viewer);
        context = OpenPhotoActivity.this;
        resources = context.getResources();
        titleBar = (LinearLayout) findViewById(R.id.mbase_show_title_relativelayout);
        MainTools.initTabBar(titleBar, context);
        
        navbar = (LinearLayout) findViewById(R.id.navbar);
        // Alpha 60 out of 255 makes the nav bar background mostly transparent.
        navbar.getBackground().setAlpha(60);
        ImageView backButton = (ImageView) findViewById(R.id.back_but);
        backButton.setOnClickListener(new BackClickListener(OpenPhotoActivity.this));
        
        imageView = (ImageViewTouch) findViewById(R.id.openfile_view);
        
        // filePath only gates the jpg/png check in BitmapLoadTask; the image itself is read from
        // uri.
        uri = getIntent().getData();
        filePath = MainTools.getPathFromMediaContent(context, uri);
        imageView.setSingleTapListener(new ToggleNavbarListener(OpenPhotoActivity.this));
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        
        // 异步获取图片
        new BitmapLoadTask(OpenPhotoActivity.this, imageView).execute();
    }
    
    @Override
    public void onCancelLoadingDialog()
    {
    }
}
