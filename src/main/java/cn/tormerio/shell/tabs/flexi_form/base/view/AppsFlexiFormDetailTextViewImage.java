/*
 * Shows a form field as a label plus an image inside this layout, and opens a zoom screen when the
 * image is tapped. initView inflates the row and registers this view as the image's click
 * listener. showDetail fills the label, hands the URL to ImageLoader2 and sets a bitmap decoded
 * from the URL's last path segment as the image background. onClick puts the stored URL and title
 * in a Bundle and pushes a Flexi_Form_BaseSharedDetail_ZoomImageFragment. showDetail (and
 * setTitle, for the title) must run before a tap, because a tap does nothing while imageUrl is
 * empty.
 */
package cn.tormerio.shell.tabs.flexi_form.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import cn.tormerio.shell.tabs.flexi_form.base.Flexi_Form_BaseSharedDetail_ZoomImageFragment;

public class AppsFlexiFormDetailTextViewImage extends AppsFlexiFormBaseView
		implements View.OnClickListener {

	private Context context;

	private View rootView;

	private FlexiForm form;

	/**
	 * Set by setTitle and read only when the image is tapped; it stays null in the bundle if
	 * setTitle was never called.
	 */
	private String title;

	private ImageView detailImage;

	/**
	 * Stays null until showDetail receives a non-empty URL, and onClick ignores taps while it is
	 * empty.
	 */
	private String imageUrl;

	public AppsFlexiFormDetailTextViewImage(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AppsFlexiFormDetailTextViewImage(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private TextView detailText;

	private ImageLoader2 imageLoader = new ImageLoader2();

	public AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();

	/**
	 * Both constructors call this, so the label and image views exist before showDetail can run.
	 * The layout is inflated with a null parent, so its size comes from the MATCH_PARENT params
	 * passed to addView.
	 */
	private void initView() {
		LayoutInflater lif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		form = new FlexiForm();
		rootView = lif.inflate(
				R.layout.fragment_tabs_flexi_form_base_detail_textview_image_view, null);
		detailText = (TextView) rootView.findViewById(R.id.apps_flexiform_txtdetail_textview);
		detailImage = (ImageView) rootView.findViewById(R.id.apps_flexiform_txtdetail_imge);
		detailImage.setOnClickListener(this);
		addView(rootView, lps);

	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void showDetail(String label, String imageUrl) {
		// For example, the label "Name" is shown as "Name  :" with two spaces before the colon.
		detailText.setText(label + "  :");
		// With a null or empty URL only the label changes, and any earlier imageUrl is kept for
		// onClick.
		if (!TextUtils.isEmpty(imageUrl)) {
			
			this.imageUrl = imageUrl;
			detailImage.setTag(0);
			imageLoader.displayImageFixedWidth(context,
					imageUrl, detailImage,
					new DetailImageLoadCallback(this));
			Bitmap bm = null;
			// The text after the last "/" is decoded with a sample size of 1, so "a/b/pic.jpg"
			// becomes "pic.jpg". A URL with no "/" gives lastIndexOf -1 and uses the whole string.
			bm = ImageUtils
					.decodeSampledBitmap(imageUrl.substring(imageUrl
							.lastIndexOf("/") + 1, imageUrl.length()), 1);
			// The decoded bitmap becomes the view background, which is separate from what the
			// loader does with the view.
			Drawable drawable = new BitmapDrawable(bm);
			detailImage.setBackgroundDrawable(drawable);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == detailImage) {
			if (!TextUtils.isEmpty(imageUrl)) {
				Bundle bundle = new Bundle();

				bundle.putString("url", imageUrl);
				bundle.putString("title", title);

				// The cast needs the view's context to be an AppsFragmentContainerActivity; any
				// other context throws ClassCastException on tap.
				AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity) context;
				AppsFragment currentFragment = activity.GetCurrentFragment();
				Flexi_Form_BaseSharedDetail_ZoomImageFragment detailFragment = new Flexi_Form_BaseSharedDetail_ZoomImageFragment();

				currentFragment.navigationFragment.pushNext(detailFragment,
						true);
				detailFragment.setArguments(bundle);
			}
		}
	}

}
