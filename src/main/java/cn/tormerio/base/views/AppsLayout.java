/*
 * A horizontal LinearLayout that turns every item of a BaseAdapter into a child view at once;
 * AppsChooseView uses it for its scrolling strip.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.shell.shanxidianli.R;

public class AppsLayout extends LinearLayout{
    private Context context;
    private BaseAdapter adapter;

    public AppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
    }
    
    public AppsLayout(Context context) {
        super(context);
    }
    
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
        removeAllViews() ;
        // Rows are rebuilt from scratch on each call. A row's gallery_line image, if it has one,
        // is made transparent, and each row gets 10 pixels of left and right padding. LinearLayout
        // converts the RelativeLayout params to its own type and keeps the fill-parent width and
        // height.
        for(int i = 0 ; i < adapter.getCount() ; i ++){
            View contenView = adapter.getView(i, null, null);
            ImageView imageView = (ImageView) contenView.findViewById(R.id.gallery_line);
            if(imageView!=null){
              imageView.setBackgroundColor(Color.TRANSPARENT);
            }
            contenView.setPadding(10, 0, 10, 0);
            RelativeLayout.LayoutParams layoutParams = 
            new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, 
                RelativeLayout.LayoutParams.FILL_PARENT);
            this.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(contenView, layoutParams) ;
        }
    }

}
