/*
 * ImageView that the user moves and resizes by changing its own layout frame. One finger drags the
 * view; two fingers more than 10 px apart zoom it one fixed step per event. The size at the first
 * touch becomes the bounds, and on finger-up the view snaps back inside them with a 500 ms slide.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 
 * 支持缩放的ImageView
 * 
 */
public class TouchView extends ImageView {

	private static final int MODE_INIT = 0;// 初始
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final int MODE_ZOOMIN = 3;// 放大
	private static final int MODE_ZOOMOUT = 4;// 缩小

	/**
	 * Fraction of the current width and height added or removed on each side per zoom step.
	 */
	private float zoomStep = 0.04f;// 两次缩放间的比例
	private float startDistance = 0;// 多点触摸时初始距离
	private float currentDistance = 0;// 多点触摸时当前距离
	private int touchMode = MODE_INIT;// 缩放模式

	private int downX;// 第一根手指触摸时X\Y值
	private int downRawX;
	private int downRawY;

	private int downOffsetY;// 第一根手指触摸点与Frame.upY的差值
	private TranslateAnimation bounceAnimation;
	private int maxHeight;// 放大最大的宽高
	private int maxWidth;

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Each step moves every edge by step times the current size. For example, width 200 with step
	 * 0.04 moves left and right by 8 px, giving 216 on zoom in.
	 */
	private void zoomFrame(float step, int mode) {
		if (MODE_ZOOMIN == mode) {
			this.setFrame(this.getLeft() - (int) (this.getWidth() * step), this
					.getTop()
					- (int) (this.getHeight() * step), this.getRight()
					+ (int) (this.getWidth() * step), this.getBottom()
					+ (int) (this.getHeight() * step));
		} else if (MODE_ZOOMOUT == mode) {
			this.setFrame(this.getLeft() + (int) (this.getWidth() * step), this
					.getTop()
					+ (int) (this.getHeight() * step), this.getRight()
					- (int) (this.getWidth() * step), this.getBottom()
					- (int) (this.getHeight() * step));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		// 单点触摸在view上则进行移动.此时只记录第一根手指touch的坐标;
		case MotionEvent.ACTION_DOWN:
			touchMode = MODE_DRAG;
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			downX = (int) event.getX();
			// Vertical drag is absolute: top follows the finger minus this offset. For example,
			// top 100 touched at raw Y 300 stores 200, and raw Y 350 later puts top at 150.
			downOffsetY = downRawY - this.getTop();
			// Captured once, from the size at the first touch, and used as the bounds for every
			// later snap.
			if (maxWidth == 0 || maxHeight == 0) {
				maxWidth = this.getWidth();
				maxHeight = this.getHeight();
			}
			if (event.getPointerCount() == 2) {
				startDistance = spacing(event);
			}
			break;

		case MotionEvent.ACTION_UP:

			int dx = 0;
			int dy = 0;
			int oldTop = 0;

			// 高度未超出maxHeight或顶部超出时,在上下回弹
			if (this.getHeight() <= maxHeight || this.getTop() < 0) {
				// 顶上超出回弹
				if (this.getTop() < 0) {
					oldTop = this.getTop();
					this.layout(this.getLeft(), 0, this.getRight(), this
							.getHeight());
					// The negative old top becomes the animation's start offset, so the view
					// appears to slide down to 0.
					dy = oldTop - this.getTop();
				}
				// 底部超出回弹
				else if (this.getBottom() > maxHeight) {
					// Equals bottom minus maxHeight. For example, maxHeight 800, height 600 and
					// top 300 give 100 and a new top of 200.
					dy = this.getHeight() - maxHeight + this.getTop();

					this.layout(this.getLeft(), maxHeight - this.getHeight(),
							this.getRight(), maxHeight);
				}
			}

			// 宽度小于原始尺寸，在左边弹出
			if (this.getWidth() <= maxWidth) {
				if (this.getLeft() < 0) {
					dx = this.getLeft();
					this.layout(0, this.getTop(), this.getWidth(), this
							.getBottom());
				}
				// 右边超出时回弹
				else if (this.getRight() > maxWidth) {
					dx = this.getLeft() - (maxWidth - this.getWidth());
					this.layout(maxWidth - this.getWidth(), this.getTop(),
							maxWidth, this.getBottom());
				}
			}

			if (dx != 0 || dy != 0) {
				// 动画返回效果
				// 此时初始X和Y值是：第一根手指的(dx
				// ,dy).根据回弹效果可知：X值主要受宽度影响；Y值主要受高度影响
				bounceAnimation = new TranslateAnimation(dx, 0, dy, 0);
				bounceAnimation.setDuration(500);
				this.startAnimation(bounceAnimation);
			}

			touchMode = MODE_INIT;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			// 两手指放下的状态的事件仍旧进行上手指拖动的事件
			if (spacing(event) > 10f) {
				touchMode = MODE_ZOOM;
				startDistance = spacing(event);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG) {
				// Horizontal drag is incremental: the raw X change since the last event is added
				// to left, then downRawX moves to the current position.
				int left = this.getLeft() + (int) event.getRawX() - downRawX;
				int top = (int) event.getRawY() - downOffsetY;
				this.layout(left, top, left + this.getWidth(), top
						+ this.getHeight());
				downRawX = (int) event.getRawX();
			} else if (touchMode == MODE_ZOOM && spacing(event) > 10f) {
				// 两指间的距离
				currentDistance = spacing(event);
				// Only the sign matters. A change of more than 5 px applies one zoomStep, then the
				// baseline resets; for example, 100 to 108 zooms in once and the next check starts
				// from 108.
				float scale = currentDistance - startDistance;

				if (scale != 0 && Math.abs(scale) > 5) {
					if (scale > 0) {
						zoomFrame(zoomStep, MODE_ZOOMIN);
					} else {
						zoomFrame(zoomStep, MODE_ZOOMOUT);
					}

					startDistance = currentDistance;
				}
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger, even one of two, stops both drag and zoom until the next
			// first-finger down.
			touchMode = MODE_INIT;
			break;

		case MotionEvent.ACTION_CANCEL:

			break;
		}

		return true;
	}
}
