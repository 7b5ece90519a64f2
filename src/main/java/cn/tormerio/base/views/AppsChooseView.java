/*
 * Shows a horizontally scrolling strip of cells, an AppsLayout inside a HorizontalScrollView,
 * between left and right arrow areas. The layout is inflated and wired in every constructor, so
 * all public widget fields are set once construction returns. Taps on either arrow area go to the
 * ImageClickListener given to setClickListener. The scroll methods move the strip by a relative
 * offset or to an absolute one.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsBaseView;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.ref.SoftReference;

public class AppsChooseView extends AppsBaseView implements View.OnClickListener {
	private View rootView;
	private Context context;
	public HorizontalScrollView scrollView;
	public AppsLayout appsLayout;
	public ImageView leftImage;
	public ImageView rightImage;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	/**
	 * Optional; arrow taps are dropped while it is null.
	 */
	public ImageClickListener clickListener;
	private Resources resources;

	public AppsChooseView(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
		initView();
	}

	public AppsChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = context.getResources();
		initView();
	}

	public void setClickListener(ImageClickListener imageClickListener) {
		clickListener = imageClickListener;
	}

	public AppsLayout getAppsLayout() {
		return appsLayout;
	}

	/**
	 * Alias that returns the same AppsLayout as getAppsLayout.
	 */
	public AppsLayout getChooseAdapter() { return getAppsLayout(); }

	/**
	 * scrollByOffset and scrollByDistance both delegate to scrollBy, a relative move along x only;
	 * a positive x reveals cells further to the right.
	 */
	public void scrollByOffset(int x) { scrollBy(x); }

	public void scrollByDistance(int x) { scrollBy(x); }

	/** Scrolls the strip so that it starts at this left offset (the chosen cell's). */
	public void loadPage(int left) { scrollView.scrollTo(left, 0); }

	public void scrollBy(int x) {
		scrollView.scrollBy(x, 0);
	}

	public void setLeftBitmap(Bitmap bitmap) {
		if (bitmap != null && leftImage != null) {
			// While this method runs, the bitmap parameter holds a strong reference, so get()
			// returns the bitmap. The BitmapDrawable keeps its own reference, so clearing the soft
			// reference afterwards leaves the image in place. A null bitmap or a missing image
			// view leaves the current arrow unchanged.
			SoftReference<Bitmap> sf = new SoftReference<Bitmap>(bitmap);
			leftImage.setBackgroundDrawable(new BitmapDrawable(sf.get()));
			sf.clear();
		}

	}

	public void setRightBitmap(Bitmap bitmap) {
	    if (bitmap != null && rightImage != null) {
	      SoftReference<Bitmap> sf = new SoftReference<Bitmap>(bitmap);
	      rightImage.setBackgroundDrawable(new BitmapDrawable(sf.get()));
	      sf.clear();
	    }
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.base_layout_view, null);
		LinearLayout.LayoutParams layoutParams =
		      new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
		          LinearLayout.LayoutParams.FILL_PARENT);
		scrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.horzonscrollview);
		leftImage = (ImageView) rootView.findViewById(R.id.left_image);
		rightImage = (ImageView) rootView.findViewById(R.id.rigth_image);
		appsLayout = (AppsLayout) rootView.findViewById(R.id.appslayout_view);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.left_linearout);
		rightLayout = (LinearLayout) rootView
				.findViewById(R.id.rigth_linearout);
		// The surrounding layouts take the clicks, not the arrow images, so onClick switches on
		// the layouts' ids.
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// Default arrow images come from BitmapStore's cache by asset path; when a load returns
		// null, that arrow keeps whatever the inflated layout gives it.
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
				"assets/projectinfo/www/css/arrow-class-left-01.png");
		if (bitmap != null) {
			leftImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		Bitmap rigintbitmap = BitmapStore.getInstance().loadCachedBitmap(
				context, "assets/projectinfo/www/css/arrow-class-left-02.png");
		if (rigintbitmap != null) {
			rightImage.setBackgroundDrawable(new BitmapDrawable(rigintbitmap));
		}
		addView(rootView, layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Each arrow tap is logged before it is forwarded; any other id is ignored.
		switch (v.getId()) {
		case R.id.left_linearout:
			Log.i("gg", "left_image");
			if (clickListener != null) {
				clickListener.leftImageClick(v);
			}
			break;
		case R.id.rigth_linearout:
			Log.i("gg", "rigth_image");
			if (clickListener != null) {
				clickListener.RigthImageClick(v);
			}
			break;

		}

	}

}
