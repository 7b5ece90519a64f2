/*
 * The pull-down header of AppsRefreshListView: a layout with an arrow, a progress bar and a hint
 * text whose height the list sets as the finger drags. setState moves between 0 (pull to refresh),
 * 1 (release to refresh) and 2 (refreshing) and picks the arrow animation from the previous state,
 * so the state field is updated only at the end.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * 
 * 自定义ListViewHeader
 * 
 */
public class AppsRefreshListViewHeader extends LinearLayout {

	private LinearLayout contentLayout;

	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	/**
	 * Both arrow rotations last 180 ms.
	 */
	private final int animationDuration = 180;

	private int state = 0;

	public AppsRefreshListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化样式
	 */
	private void initView(Context context) {
		// The content starts 0 px tall, so the header takes no visible space until the list raises
		// it with setHeaderHeight.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.base_refresh_listview_header, null);
		addView(contentLayout, lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(animationDuration);
		// fillAfter keeps the arrow at its end angle after the animation finishes, so it stays
		// turned for as long as state 1 lasts.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(animationDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 获取header的高度
	 * 
	 * @return
	 */
	public final int getHeaderHeight() {
		// Reads the laid-out height, so a setHeaderHeight change shows here only after the next
		// layout pass.
		return contentLayout.getHeight();
	}

	/**
	 * 设置状态：0普通，1松开刷新，2正在刷新
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// Repeated calls with the same state, which onTouchEvent makes on each move, return here
		// and do not restart the arrow animation.
		if (state == this.state) {
			return;
		}

		if (state == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Going from 1 back to 0 turns the arrow back; coming from 2 the arrow just reappears
			// unrotated.
			if (this.state == 1) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == 2) {
				arrowImage.clearAnimation();
			}
			hintText
					.setText(R.string.app_list_header_refresh_down);
			break;
		case 1:
			if (this.state != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText
						.setText(R.string.app_list_header_refresh_up);
			}
			break;
		case 2:
			hintText.setText(R.string.app_list_header_loading);
			break;
		default:
		}

		this.state = state;
	}

	/**
	 * 重置字体颜色
	 */
	public final void resetHintColor() {
		hintText.setTextColor(Color.WHITE);
	}

	/**
	 * 设置Header的高度
	 * 
	 * @param height
	 */
	public final void setHeaderHeight(int height) {
		// Negative heights, such as from an upward drag past zero, are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
		params.height = height;
		contentLayout.setLayoutParams(params);
	}
}
