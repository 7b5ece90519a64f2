/*
 * Lays out two children. The menu is measured to the view width minus behindOffset and pinned at
 * the left; the content is always full width, at x = 0, or at the menu's right edge while
 * menuShowing. onInterceptTouchEvent records each down point and decides whether a move becomes a
 * drag; onTouchEvent acts on release by calling showMenu or showContent. Both of those only flip
 * menuShowing and request a new layout, so the content jumps to its new place with no animation.
 */
package cn.tormerio.shell.home_page.layout24.Silde;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's sliding menu: the menu view lies behind, the content above it. Open, the
 * content moves right and leaves behindOffset pixels of it on screen; a tap on that part closes
 * the menu. A sideways drag on the content opens (right) or closes (left) the menu, where the
 * touch mode allows it and not over an ignored view.
 */
public class SlidingMenu extends ViewGroup {

	/**
	 * These are the values for setTouchModeAbove. MARGIN lets a drag open the menu only from the
	 * left tenth of the width, FULLSCREEN from anywhere, and NONE never.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View menu;
	private View content;
	/**
	 * This is the single open or closed state. Layout, drawing and touch handling all read it, and
	 * only showMenu and showContent change it.
	 */
	private boolean menuShowing;
	/**
	 * Width in pixels of the content strip left on screen while open; the menu gets the rest of
	 * the width.
	 */
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float behindScrollScale;
	private boolean fadeEnabled;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private final List<View> ignoredViews = new ArrayList<View>();

	/**
	 * Minimum sideways movement in pixels before a move counts as a drag, or before a release
	 * counts as anything other than a tap.
	 */
	private final int touchSlop;
	/**
	 * The down point of the current gesture; both touch methods measure dx from it.
	 */
	private float downX;
	private float downY;
	/**
	 * Becomes true once a move is judged a drag in the allowed direction. It is cleared on every
	 * down, up and cancel.
	 */
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		// Removing the old view first keeps a single menu child, and index 0 places it under the
		// content in drawing order.
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(menu, 0);
	}

	public void setContent(View view) {
		// addView appends, so the content is drawn over the menu.
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setBehindOffset(int offset) {
		// The offset changes both the menu width and the open content position, so a new layout is
		// needed.
		behindOffset = offset;
		requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void addIgnoredSpecificView(View view) {
		// Duplicates are skipped so each view is tested once per hit test.
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		// requestLayout moves the content; invalidate redraws the shadow, which dispatchDraw
		// paints only while the menu is open.
		menuShowing = true;
		requestLayout();
		invalidate();
	}

	public void showContent() {
		menuShowing = false;
		requestLayout();
		invalidate();
	}

	private int menuWidth(int width) {
		// For example, width 1080 with offset 200 gives 880. It is clamped at zero, so an offset
		// wider than the view gives 0 rather than a negative width.
		return Math.max(0, width - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers; both children then get exact specs with the full
		// height.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
		if (menu != null) {
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (menu != null) {
			menu.layout(0, 0, menuWidth(width), height);
		}
		if (content != null) {
			// Open, the content starts where the menu ends. With width 1080 and behindOffset 200
			// it is placed at 880, leaving 200 px of it visible on the right.
			int left = menuShowing ? menuWidth(width) : 0;
			content.layout(left, 0, left + width, height);
		}
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow is a strip shadowWidth wide just left of the content's left edge, drawn
		// after, and so over, the children.
		if (menuShowing && shadow != null && content != null && shadowWidth > 0) {
			shadow.setBounds(content.getLeft() - shadowWidth, 0, content.getLeft(), getHeight());
			shadow.draw(canvas);
		}
	}

	private boolean onContent(float x) {
		// x is in this view's coordinates; while the menu is open, anything at or right of the
		// content's left edge is the visible strip.
		return content != null && x >= content.getLeft();
	}

	private boolean overIgnoredView(float x, float y) {
		// The touch point, local to this view, is shifted by this view's on-screen location. It is
		// then compared with the global visible rect of each shown ignored view.
		Rect rect = new Rect();
		int[] here = new int[2];
		getLocationOnScreen(here);
		for (View view : ignoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x + here[0], (int) y + here[1])) {
				return true;
			}
		}
		return false;
	}

	private boolean mayDragOpen(float x, float y) {
		if (touchModeAbove == TOUCHMODE_NONE || overIgnoredView(x, y)) {
			return false;
		}
		// In margin mode getWidth() / 10 is integer division, so on a 1080 px view only a down at
		// x <= 108 may open the menu.
		return touchModeAbove == TOUCHMODE_FULLSCREEN || x <= getWidth() / 10;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Every new gesture starts as not dragging.
			dragging = false;
			// Open, a touch on the content strip belongs to the menu: it closes it.
			return menuShowing && onContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// A move counts once it is past the slop and more sideways than vertical. With a slop
			// of 16, dx 30 and dy 10 qualify, but dx 30 and dy 40 do not.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				// Open, only a leftward move drags; closed, only a rightward one whose down point
				// passed mayDragOpen. Once true, intercepting takes the rest of the gesture from
				// the children.
				dragging = menuShowing ? dx < 0 : dx > 0 && mayDragOpen(downX, downY);
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The gesture is claimed only when it can change the state: open, a down on the
			// content strip; closed, a down where a drag may open the menu. Returning false means
			// this view gets no further events of the gesture.
			return menuShowing ? onContent(event.getX()) : mayDragOpen(event.getX(), event.getY());
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				// This reuses the intercept test to judge the drag, measured from the down point
				// saved at ACTION_DOWN.
				onInterceptTouchEvent(event);
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// Open, a swipe left past the slop closes the menu, and so does a tap (within the
			// slop) that ends on the content strip. Closed, only a rightward drag past the slop
			// opens it. Anything else leaves the state unchanged.
			if (menuShowing && (dx < -touchSlop || Math.abs(dx) <= touchSlop && onContent(event.getX()))) {
				showContent();
			} else if (!menuShowing && dragging && dx > touchSlop) {
				showMenu();
			}
			dragging = false;
			return true;
		default:
			// Cancel and any other action end the drag without changing the state.
			dragging = false;
			return true;
		}
	}
}
