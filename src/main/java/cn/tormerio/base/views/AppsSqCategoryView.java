/*
 * Inflates a horizontal category strip from a layout and hosts it as this view's only child,
 * filling the whole area. The scroll view, arrow image, AppsLayout and right-hand container are
 * kept in public fields so callers can reach them. Clicks on the right-hand container come back to
 * this view's onClick. The arrow's background comes from a cached asset bitmap.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsBaseView;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.shell.shanxidianli.R;

public class AppsSqCategoryView extends AppsBaseView implements View.OnClickListener {
	private Context context;
	private Resources resources;
	private View rootView;
	public HorizontalScrollView scrollView;
	public ImageView rightImage;
	public AppsLayout appsLayout;
	public LinearLayout rightLayout;
	public CategoryClickListener listener;

	public AppsSqCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = context.getResources();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// Inflated with no parent, so the root's own layout attributes are not applied and its
		// size comes from the MATCH_PARENT params passed to addView below.
		rootView = inflater.inflate(R.layout.base_sq_layout_view, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.horzonscrollview);
		rightImage = (ImageView) rootView.findViewById(R.id.rigth_image);

		appsLayout = (AppsLayout) rootView.findViewById(R.id.appslayout_view);
		rightLayout = (LinearLayout) rootView
				.findViewById(R.id.rigth_linearout);
		rightLayout.setOnClickListener(this);
		// When the cache returns null, the arrow keeps whatever background the layout gives it.
		Bitmap bitmap = BitmapStore.getInstance().loadCachedBitmap(context,
				"assets/projectinfo/www/css/arrow-class-left-02.png");
		if (bitmap != null) {
			rightImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		this.addView(rootView, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rigth_linearout:
			if (listener != null) {
				CategoryClickListener clickListener = listener;
			}
			break;
		default:
			break;
		}
	}
}
