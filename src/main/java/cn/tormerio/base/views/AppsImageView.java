/*
 * Places an ImageView over a centered small progress bar and shows images as the ImageView's
 * background, either from a bitmap or from a URL through ImageLoader2. Each load method shows the
 * spinner, tags the image view with a placeholder id or 0, and chooses the loader call and
 * callback type; each callback receives this view. clearImage and setLoading(true) hide the
 * spinner again.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoader2;

import java.util.Map;

/**
 * 封装关于图片加载和显示的功能
 */
public class AppsImageView extends RelativeLayout{

	public int widthHint = 0;
	public int heightHint = 0;
	public ImageView imageView;
	private ProgressBar progressBar;
	
	private Context context;
	//创建图片加载封装对象
	private ImageLoader2 imageLoader = new ImageLoader2();
	
	public AppsImageView(Context context) {
		super(context);
		initViews(context);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}	
	
	public AppsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	/**
	 * 初始化控件
	 * @param context
	 */
	private void initViews(Context context){
		this.context = context;
		// The spinner layer is added first and the image view second, so the image is drawn above
		// the spinner; both fill this view.
		LinearLayout linearLayout = new LinearLayout(this.context);
		addView(linearLayout, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		//初始化加载进度条
		progressBar = new ProgressBar(this.context);
		progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall); 
		linearLayout.addView(progressBar, new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(this.context, 20), DisplayUtil.dip2px(this.context, 20)));
		progressBar.setVisibility(View.GONE);
		//初始化加载的图片显示控件
		imageView = new ImageView(this.context);
		RelativeLayout.LayoutParams relalayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		addView(imageView, relalayoutParams);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public final void clearImage(){
		// Besides removing the image, this hides the spinner, leaving the view empty and idle.
		imageView.setBackgroundDrawable(null);
		setLoading(true);
	}
		
	public final void setBitmap(Bitmap bitmap){
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
	
	/**
	 * 从URL中显示图片
	 * @param url
	 */
	public final void loadImage(String url, int placeHolder) {
		setLoading(false);
		imageView.setTag(new Integer(placeHolder));
		imageLoader.displayImage(context, url, placeHolder, imageView,
				new ImageLoadCallback(this));
		
	}
	
	/**
	 * loadImage(url, map) and showImage are aliases of loadMappedImage, which uses
	 * ImageCacheCallback.
	 */
	public final void loadImage(String url, Map map) {
		loadMappedImage(url, map);
	}

	public final void loadMappedImage(String url, Map map) {
		setLoading(false);
		imageView.setTag(new Integer(0));
		imageLoader.displayImage(context, url, 0, imageView, 
				new ImageCacheCallback(this, map));
	}
	
	/**
	 * Takes the same steps as loadMappedImage but uses ImageMapCallback as the callback.
	 */
	public final void loadMappedImageRetry(String url, Map map) {
		setLoading(false);
	    imageView.setTag(new Integer(0));
	    imageLoader.displayImage(context, url, 0, imageView, new ImageMapCallback(this, map));
	}

	public final void showImage(String url, Map map) {
		loadMappedImage(url, map);
	}

	/**
	 * Uses the loader's fit-width call, which takes no placeholder id, with ImageSizeCallback; the
	 * tag is still set to 0.
	 */
	public final void loadMappedImageNoIndex(String url, Map map) {
	    setLoading(false);
	    imageView.setTag(0);
	    imageLoader.displayImageFitWidthRelative(context, url, imageView,
	            new ImageSizeCallback(this, map));
	}
	
	/**
	 * 图片显示加载控制
	 * */
	public final void setLoading(boolean loaded) {
			// True means loaded and hides the spinner; false shows it.
			if (loaded) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
	}
	
}
