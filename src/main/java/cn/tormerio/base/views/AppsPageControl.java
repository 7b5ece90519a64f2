/*
 * Shows a horizontal row of page dots anchored bottom-center, one ImageButton per page.
 * setPageCount rebuilds the row from scratch, so it has to run before setCurrentPage, which only
 * swaps images on the buttons that already exist; setCurrentIndicator is the same call under
 * another name. The two dot bitmaps are decoded in the constructor and reused for every highlight
 * change.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

public class AppsPageControl extends LinearLayout {

	private List pageButtons = new ArrayList();
	private int pageCount = 0;
	private int currentPage = 0;

	/**
	 * Index 0 is the normal dot and index 1 the highlighted dot; pageBitmaps holds the decoded
	 * images in the same order.
	 */
	private int[] pageDrawableIds = new int[] { R.drawable.pagedot,
			R.drawable.currentpagedot };

	private Bitmap[] pageBitmaps = new Bitmap[2];

	private Context context = null;

	public AppsPageControl(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);// 底部居中
		pageBitmaps[0] = BitmapStore.getInstance().decodeRawBitmap(context,
				pageDrawableIds[0]);
		pageBitmaps[1] = BitmapStore.getInstance().decodeRawBitmap(context,
				pageDrawableIds[1]);
	}

	public final void setPageCount(int size) {
		Log.i("gg", "pageSize****" + size);
		this.pageCount = size;
		// Clearing both the child views and the list keeps pageButtons index i matched to the i-th
		// dot, which setCurrentPage relies on.
		removeAllViews();
		pageButtons.clear();
		for (int i = 0; i < pageCount; i++) {
			ImageButton tempButton = new ImageButton(context);
			// 动态添加视图
			LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(
					DisplayUtil.dpToPx(context, 12.0f), DisplayUtil.dpToPx(
							context, 12.0f));
			// Each dot is 12dp square with a 5dp gap on its left, so n dots take n*17dp; 5 dots
			// take 85dp.
			tempLayoutParams.leftMargin = DisplayUtil.dpToPx(context, 5.0f);
			tempButton.setBackgroundDrawable(null);
			// 初始未选中状态
			tempButton.setImageBitmap(BitmapStore.getInstance()
					.decodeRawBitmap(context, pageDrawableIds[0]));
			pageButtons.add(tempButton);
			addView(tempButton, tempLayoutParams);
			Log.i("gg", "pageButtons55::-----" + pageButtons.size());
		}
	}

	/**
	 * 改变当前点
	 * 
	 * @param page
	 */
	public final void setCurrentPage(int page) {
		this.currentPage = page;
		// A page outside 0..count-1 leaves no dot highlighted, and the earlier highlight is still
		// cleared because all buttons are repainted.
		for (int i = 0; i < pageButtons.size(); i++) {
			ImageButton tempButton = (ImageButton) pageButtons.get(i);
			if (i == currentPage) {
				tempButton.setImageBitmap(pageBitmaps[1]);
			} else {
				tempButton.setImageBitmap(pageBitmaps[0]);
			}
		}
	}

	public final void setCurrentIndicator(int page) {
		setCurrentPage(page);
	}

}
