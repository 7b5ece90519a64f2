/*
 * Custom-drawn page indicator that paints pageCount dot bitmaps in one row at the top of the view,
 * centered horizontally. Both constructors decode the two dot images and create the Paint that
 * onDraw uses on each pass.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.tormerio.shell.shanxidianli.R;

/**
 * 本类型用于翻页小圆点效果，demo
 *
 */
public class AppsPagerTip extends View {

	private Paint paint;
	private int currentIndex = 0;
	private int pageCount = 0;

	private Bitmap dotBitmap;
	private Bitmap currentDotBitmap;

	public AppsPagerTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pagedot);
		currentDotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.currentpagedot);
		paint = new Paint();
	}

	/**
	 * Loads the bitmaps and paint that onDraw reads, as the two-argument constructor does.
	 */
	public AppsPagerTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pagedot);
		currentDotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.currentpagedot);
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The row width assumes each dot is as wide as dotBitmap; a 600px view with 4 dots of 20px
		// starts drawing at (600-80)>>1 = 260 and steps 20px per dot.
		int dotSize = dotBitmap.getWidth() * pageCount;
		int currentX = (getWidth() - dotSize) >> 1;

		for (int i = 0; i < pageCount; i++) {
			canvas.drawBitmap((i == currentIndex) ? dotBitmap
					: currentDotBitmap, currentX, 0f, paint);
			currentX += dotBitmap.getWidth();
		}

	}

}
