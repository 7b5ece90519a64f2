/*
 * Inflates a layout that holds an AppsImageView into this BaseView during construction and keeps
 * that image view in a private field.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.shell.shanxidianli.R;

public class AppsMatchImageView extends BaseView {
    private View rootView;
    private AppsImageView imageView ;
    private Context context ;
    /**
     * Built once when the class loads, by appending a fixed folder name to the external storage
     * directory path.
     */
    public final static String storageDir = Environment.getExternalStorageDirectory() + "/sample_dir";
    public AppsMatchImageView(Context context)
    {
        super(context);
        this.context = context ;
        initView() ;
    }

    public AppsMatchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context ;
        initView() ;
    }
    
    private void initView(){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        rootView = inflater.inflate(R.layout.base_match_image, null) ;
        LinearLayout.LayoutParams layoutParams = 
            new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
        // Looked up after the layout is attached; the cast assumes the view with this id is an
        // AppsImageView.
        imageView = (AppsImageView)rootView.findViewById(R.id.apps_match_image_view) ;
    }
}
