/*
 * The load-more row at the bottom of AppsRefreshListView: it inflates a layout holding a progress
 * bar and a hint text and switches between them in setState, while setLastPage sets a flag that
 * makes setState show the last-page text until it is cleared. The list also reads and animates the
 * content's bottom margin, and collapses or restores the content height when load-more is turned
 * off or on.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

public class AppsRefreshListViewFooter extends LinearLayout {

	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	// 是否为最后一页，为最后一页时不再加载下一页
	private boolean isLastPage = false;

	public AppsRefreshListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.base_refresh_listview_footer,
				null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * 获取底部margin
	 * 
	 * @return
	 */
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 设置状态信息：1显示加载中文字，2显示进度条，其他显示更多
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// 最后一页，给出提示，并无加载more功能
		if (isLastPage) {
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.app_list_last_page);
		} else {
			// Both are hidden first so each branch shows only what it needs; state 2 shows the
			// progress bar with no text.
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.INVISIBLE);
			if (state == 1) {
				hintView.setVisibility(View.VISIBLE);
				hintView
						.setText(R.string.app_list_footer_loading);
			} else if (state == 2) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.app_list_footer_more);
			}
		}

	}

	/**
	 * 设置提示文字
	 * 
	 * @param text
	 */
	public final void setHintText(String text) {
		hintView.setText(text);
	}

	/**
	 * 设置是否为最后一页
	 * 
	 * @param isLastPage
	 */
	public final void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
		// Only the text changes here; the progress bar keeps the visibility the last setState gave
		// it until setState runs again.
		if (this.isLastPage) {
			hintView
					.setText(R.string.app_list_last_page);
		} else {
			hintView.setText(R.string.app_list_footer_more);
		}
	}

	/**
	 * 重置字体颜色
	 */
	public final void resetHintColor() {
		hintView.setTextColor(Color.WHITE);
	}

	/**
	 * 设置底部margin
	 * 
	 * @param bottomMargin
	 */
	public final void setBottomMargin(int bottomMargin) {
		// Negative values are ignored rather than clamped, so the margin keeps its last value.
		if (bottomMargin < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 隐藏内容
	 */
	public final void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 keeps the footer row in the list but collapses its content; showContent
		// restores it with WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示内容
	 */
	public final void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 是否是最后一页
	 * 
	 * @return
	 */
	public final boolean isLastPage() {
		return isLastPage;
	}
}
