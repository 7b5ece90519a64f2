/*
 * Displays an image as the background of an inner ImageView. It sizes that ImageView through its
 * layout params so the picture keeps its aspect ratio, either at screen width or covering a given
 * box. A small progress bar sits centered in a layer below the image; setLoading shows it when a
 * URL load starts and hides it when a drawable is shown. URL loads go through ImageLoader2, with a
 * callback that receives this view and the requested size or map.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoader2;

import java.util.Map;

/**
 * 封装关于图片加载和显示的功能,<br />
 * 可按屏幕宽度适配图片，<br />
 * 即图片宽度等于屏幕宽度，高度按比例变化<br />
 * 请通过 fitBitmapToScreen 实现屏幕与图片的适配<br />
 */
public class AppsFitnessImageView extends RelativeLayout {
  
    public ImageView imageView;
    private ProgressBar progressBar;
    private Context context;
    private ImageLoader2 imageLoader;
    public int widthHint = 0;
    public int heightHint = 0;
    public int placeholderRes = 0;
    private LinearLayout contentLayout;

    public AppsFitnessImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public AppsFitnessImageView(Context context) {
        super(context);
        initViews(context);
    }

    public AppsFitnessImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // 创建图片加载封装对象
        imageLoader = new ImageLoader2();
            this.context = context ;
            // Two full-size layers are stacked: this centered layout with the 20dp spinner comes
            // first, then contentLayout with the image, which is added later and so drawn above
            // it.
            LinearLayout linearLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams relalayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            addView(linearLayout, relalayoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            // 初始化加载进度条
            progressBar = new ProgressBar(context);
            progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 20));

            linearLayout.addView(progressBar, linearParams);
            progressBar.setVisibility(View.GONE);
            imageView = new ImageView(context);
            contentLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            addView(contentLayout, layoutParams);
            // The image view gets LinearLayout params here; the fit methods rely on this when they
            // cast getLayoutParams.
            LinearLayout.LayoutParams sd = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            contentLayout.addView(imageView, sd);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);

    }

    public final void resetImage() { clearImage(); }

    /**
     * Only removes the background; the spinner's visibility is left as it is.
     */
    public final void clearImage() {
        if (imageView != null) {
            imageView.setBackgroundDrawable(null);
        }
    }

    /**
     * 适配图片于屏幕，宽度为屏幕宽度，高度按图片比例计算
     * 
     * @param bitmap
     */
    public final void fitBitmapToScreen(Bitmap bitmap) {
        // Needs a non-null bitmap with non-zero height, and
        // AppsFragmentContainerActivity.screenWidth must already be set; screenHeight is only
        // logged. Height = screenWidth / (width / height). Example: screen width 720 and a 400x300
        // bitmap give a ratio of about 1.333 and a height of 540.
        int screenWidth = AppsFragmentContainerActivity.screenWidth;
        int screenHeight = AppsFragmentContainerActivity.screenHeight;
        float bitmapWH = (float) bitmap.getWidth()  
                / (float) bitmap.getHeight();
        int newHeight = (int) ((float) (screenWidth) / bitmapWH);
        Log.e("== bitmap1 ==", screenWidth + "= " + screenHeight + " = "
                + ((float) (screenWidth)  
                / (float) screenHeight));
        Log.e("== bitmap2 ==", screenWidth + "= " + (newHeight) + " = " + bitmapWH + " - "
                + imageView.getWidth()  
                + " | " + imageView.getHeight());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = screenWidth;
        params.height = newHeight;
        imageView.setLayoutParams(params);
    }

    /**
     * 按给定尺寸适配图片
     * 
     * @param bitmap
     * 
     * @param imageSize{设置图片大小} 
     */
    public final void fitBitmapToSize(Bitmap bitmap,int imageSize[]) {
        // Scales the image to cover the box: one side matches the box and the other equals or
        // exceeds it. Example: box 300x100 (ratio 3) and bitmap 200x100 (ratio 2): 3 > 2, so width
        // 300 and height 150. With a 100x100 box and the same bitmap, the else branch gives height
        // 100 and width 200.
        int screenWidth = imageSize[0];
        int screenHeight = imageSize[1];
        int newWith , newHeight ;
        float sizeWH = (float) screenWidth * 1.0f  
                / (float) screenHeight * 1.0f;
        float bitmapWH = (float) bitmap.getWidth() * 1.0f  
                / (float) bitmap.getHeight() * 1.0f;
        if(sizeWH > bitmapWH){
        //当控件的宽高比大于原图，即宽度相等，高度按比例计算
            newWith = screenWidth;
            newHeight = (int)((float) newWith * 1.0f  
              / (float) bitmapWH * 1.0f);
        }else{
            newHeight = screenHeight;
            newWith = (int)((float) newHeight * 1.0f  
              * (float) bitmapWH * 1.0f);
        }
        Log.e("== bitmap1 ==", screenWidth + "= " + screenHeight + " = " + sizeWH);
        Log.e("== bitmap2 ==", newWith+ "= " + (newHeight) + 
              " = " + bitmapWH + " - "
                + imageView.getWidth()  
                + " | " + imageView.getHeight());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = newWith;
        params.height = newHeight;
        imageView.setLayoutParams(params);
    }
    
    /**
     * 显示Drawable图片对象
     * 
     * @param drawable
     */
    public final void showDrawable(Drawable drawable) {
        // setLoading(true) means loaded, so the spinner is hidden once the drawable is in place.
        imageView.setBackgroundDrawable(drawable);
        setLoading(true);
    }

    /**
     * 从URL中显示图片
     * 
     * @param url
     */
    public final void loadImage(String url, int placeHolder,int size[]) {
        // Shows the spinner, then stores the placeholder resource id as the image view's tag
        // before handing the load to ImageLoader2; the callback gets this view and the requested
        // size.
        setLoading(false);
        imageView.setTag(new Integer(placeHolder));
        imageLoader.displayImage(context, url, placeHolder, imageView,
                new FitnessImageLoadCallback(this,size));
    }

    public final void loadMappedImage(String url, Map map) {
        setLoading(false);
        // Tag 0 means no placeholder resource is used for this load.
        imageView.setTag(0);
        imageLoader.displayImage(context, url, 0, imageView, new FitnessImageMapCallback(
                this, map));
    }
    
    /**
     * 图片显示加载控制
     * 
     * */
    public final void setLoading(boolean loaded) {
            // The flag means the image has loaded: true hides the spinner, false shows it.
            if (loaded) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
    }

    /** Same as loadImage. */
    public final void setImageUrl(String url, int placeHolder, int size[]) {
        loadImage(url, placeHolder, size);
    }
}
