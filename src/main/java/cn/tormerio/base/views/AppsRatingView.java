/*
 * Displays one rating image inside an inflated layout. setRating(String) takes the first
 * character, and setRating(char) maps '1' to '5', 't', 'w' or 'z' to an image file under
 * assets/projectinfo/www/images/, loaded through BitmapStore, then sizes the ImageView to it;
 * other characters remove the image. initView runs in both constructors because setRating writes
 * to ratingImage and its layout params.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.shell.shanxidianli.R;

/**
 * 本类型用于主程序显示评分图片，需要配合本地图片。目前支持星级1-5，以及t、w、z三种标记图片;<br>
 * 其余评分不予显示。
 *
 */
public class AppsRatingView extends LinearLayout {
	// 上下文
	private Context context;
	// 布局视图
	private View contentView;
	/**
	 * Found inside the inflated layout, so it belongs to contentView rather than being a direct
	 * child of this view.
	 */
	public ImageView ratingImage;

	public AppsRatingView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AppsRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 加载布局文件，初始化数据
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; addView below attaches it with fill-parent params given in
		// code.
		contentView = inflater.inflate(R.layout.base_rating_view, null);
		ratingImage = (ImageView) contentView
				.findViewById(R.id.mbase_show_image);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(contentView, layoutParams);
	}

	/**
	 * 设置评分图片
	 * 
	 * @param rating
	 */
	public final void setRating(char rating) {
		// Each accepted character loads "rating1-<char>.png" from the images folder. Any other
		// character clears the image, so no rating is shown.
		switch (rating) {
		// Each case runs the same steps and differs only in the file name, so a change to the
		// sizing has to be made in all eight cases.
		case '1':// 1颗星
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-1.png", rating);
			// If the bitmap cannot be loaded (null), this rating changes nothing.
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				// Height is fixed at 15dp and width scaled to keep the bitmap's aspect ratio,
				// computed as whole dp before conversion: an 80x30 bitmap gives 80*15/30 = 40dp
				// wide, a 50x30 one gives 750/30 = 25dp.
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				// The bitmap is set as the background, not the image source, so it stretches to
				// exactly the width and height set above.
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case '2':// 2颗星
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-2.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case '3':// 3颗星
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-3.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case '4':// 4颗星
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-4.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case '5':// 5颗星
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-5.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case 't':// t字评分
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-t.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case 'w':// w字评分
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-w.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		case 'z':// z字评分
		{
			// 本地加载图片方式
			String rateName = String.format("rating1-z.png", rating);
			Bitmap rateMap = BitmapStore.getInstance().loadCachedBitmap(
					this.getContext(),
					"assets/projectinfo/www/images/" + rateName);
			if (rateMap != null) {
				ratingImage.getLayoutParams().height = DisplayUtil.dpToPx(
						context, 15);
				ratingImage.getLayoutParams().width = DisplayUtil.dpToPx(
						context,
						rateMap.getWidth() * 15 / rateMap.getHeight());
				ratingImage.setBackgroundDrawable(new BitmapDrawable(
						rateMap));
			}
			break;
		}
		default:// 为其他评分
			// The layout params are not touched here, so the view keeps the size the last shown
			// rating gave it; only the picture goes away.
			ratingImage.setBackgroundDrawable(null);
			break;
		}
	}

	/**
	 * The rating as the value objects hold it, a text whose first character is the rating.
	 */
	public final void setRating(String rating) {
		// A null or empty string leaves the current image as it is, unlike an unknown character,
		// which clears it; "4.5" shows rating1-4.png and "x" clears the image.
		if (rating != null && rating.length() > 0) {
			setRating(rating.charAt(0));
		}
	}
}
