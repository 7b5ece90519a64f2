/*
 * A ListView with pull-down refresh and load-more, built from an AppsRefreshListViewHeader added
 * as the first row and an AppsRefreshListViewFooter added as the last row when the adapter is set.
 * onTouchEvent resizes the header while the finger drags at the top and, on release, either starts
 * a refresh through OnLoadMoreRefreshListener.onRefresh or animates the header back with a
 * Scroller that computeScroll applies frame by frame. Loading more starts from a click handler on
 * the footer, from a release with the footer margin above 50 px, or, with auto load on, from
 * onScroll reaching the end; the caller ends each cycle with stopRefresh or stopLoadMore. Item
 * clicks, long presses and scroll events pass through this view before reaching the caller's
 * listeners.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.util.Date;

/**
 * 
 * 列表刷新控件：加入了下拉刷新 上拉加载更多的方法
 * 
 */
public class AppsRefreshListView extends ListView implements
		OnScrollListener, OnItemClickListener, OnItemLongClickListener {

	private OnScrollListener scrollListener;
	private OnItemClickCallback itemClickListener;
	private OnItemLongPressListener itemLongClickListener;
	private OnLoadMoreRefreshListener refreshListener;
	private GestureDetector gestureDetector;

	/**
	 * -1 means no earlier finger position is known; onTouchEvent seeds it from the current event
	 * and sets it back to -1 when a gesture ends.
	 */
	private float lastY = -1; // save event y

	private Scroller scroller;
	private boolean refreshEnabled = true;
	private boolean isRefreshing = false;
	private boolean loadMoreEnabled;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore or by enabling load-more; while true,
	 * onScroll does not start another load.
	 */
	boolean isLoadingMore;
	private boolean footerAdded = false;
	private boolean autoLoadMore;

	private AppsRefreshListViewHeader header;
	RelativeLayout headerContent;

	AppsRefreshListViewFooter footer;
	private TextView headerTimeView;
	private TextView headerTipView;
	/**
	 * 0 makes computeScroll apply the Scroller value to the header height, 1 to the footer bottom
	 * margin.
	 */
	private int scrollMode;
	/**
	 * Header height in px past which a release starts a refresh, and the height the header settles
	 * at while refreshing.
	 */
	int headerThreshold;

	public boolean interceptTouch = false; // 是否拦截touch事件

	public AppsRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化View 加入HeaderView FooterView 并绑定相关事件
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		gestureDetector = new GestureDetector(new VerticalScrollDetector(this));
		// 顶部修改头
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		// init head view
		header = new AppsRefreshListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) header
				.findViewById(R.id.xlistview_header_time);
		headerTipView = (TextView) header
				.findViewById(R.id.xlistview_header_time_tip);
		// The header is list row 0, so ListView positions are one more than the caller's data
		// index; onItemClick and onItemLongClick subtract 1.
		addHeaderView(header);

		// 自定义用ListViewFooter
		footer = new AppsRefreshListViewFooter(context);

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderHeightListener(this));

		super.setOnItemClickListener(this);
		super.setOnItemLongClickListener(this);

	}

	/**
	 * 设置最后刷新时间
	 * 
	 * @param time
	 */
	private void setHeaderTime(String time) {
		headerTimeView.setText(time);
	}

	private void checkScrollListener() {
		if (scrollListener instanceof OnListScrollListener) {
			OnScrollListener listener = scrollListener;
		}
	}

	private void resetHeaderHeight() {
		int height = header.getHeaderHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (isRefreshing && height <= headerThreshold) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (isRefreshing && height > headerThreshold) {
			finalHeight = headerThreshold;
		}
		scrollMode = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	/**
	 * 开始加载更多
	 */
	final void startLoadMore() {
		isLoadingMore = true;
		// 显示进度条
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	/**
	 * 使拦截点击事件
	 */
	public final void enableInterceptTouch() {
		interceptTouch = true;
	}

	/**
	 * 设置刷新监听器
	 * 
	 * @param refreshListener
	 */
	public final void setRefreshListener(
			OnLoadMoreRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		setHeaderTime(DateUtils.formatDateTime(new Date()));
	}

	/** Same as setRefreshListener. */
	public final void setOnLoadMoreRefreshListener(OnLoadMoreRefreshListener refreshListener) {
		setRefreshListener(refreshListener);
	}

	public final void setItemClickCallback(OnItemClickCallback listener) {
		setItemClickListener(listener);
	}

	public final void setOnItemClickCallback(OnItemClickCallback listener) {
		setItemClickListener(listener);
	}

	public final void setPullRefreshEnable(boolean enabled) {
		setRefreshEnabled(enabled);
	}

	/** Same as setLoadMoreEnabled. */
	public final void setPullLoadEnable(boolean enabled) {
		setLoadMoreEnabled(enabled);
	}

	public final void onRefreshComplete() {
		stopRefresh();
	}

	public final void onLoadMoreComplete() {
		stopLoadMore();
	}

	/**
	 * With load-more enabled, scrolling to the last row loads the next page without pulling up.
	 */
	public final void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	/**
	 * 设置列表项点击监听事件
	 * 
	 * @param listener
	 */
	public final void setItemClickListener(OnItemClickCallback listener) {
		itemClickListener = listener;
	}

	/**
	 * 设置列表长按事件
	 * 
	 * @param listener
	 */
	public final void setItemLongClickListener(OnItemLongPressListener listener) {
		itemLongClickListener = listener;
	}

	/**
	 * 设置刷新是否可用
	 * 
	 * @param enabled
	 */
	public final void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
		if (!refreshEnabled) {
			// INVISIBLE keeps the header content's space in layout, so the header can still be
			// pulled open; only its views are hidden.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止刷新
	 */
	public final void stopRefresh() {
		// Does nothing when no refresh is running, so the last-refreshed time changes only after a
		// real refresh; with isRefreshing now false, resetHeaderHeight closes the header.
		if (isRefreshing == true) {
			isRefreshing = false;
			resetHeaderHeight();
			setHeaderTime(DateUtils.formatDateTime(new Date()));
		}
	}

	/**
	 * 设置加载下一页是否可用
	 * 
	 * @param loadMoreEnabled
	 */
	public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
		if (!this.loadMoreEnabled) {
			// 将内容隐藏
			footer.hideContent();
			footer.setOnClickListener(null);
		} else {
			// Resetting isLoadingMore here means a load that never got stopLoadMore does not block
			// the next one.
			isLoadingMore = false;
			footer.showContent();
			footer.setState(0);
			footer.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	/**
	 * 停止加载更多
	 */
	public final void stopLoadMore() {
		if (isLoadingMore == true) {
			isLoadingMore = false;
			footer.setState(0);
		}
	}

	/**
	 * 设置最后一页显示的提示信息
	 * 
	 * @param isLastPage
	 */
	public final void setLastPage(boolean isLastPage) {
		footer.setLastPage(isLastPage);
	}

	public final void setIsLastPage(boolean isLastPage) {
		setLastPage(isLastPage);
	}

	// 顶部修改头
	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs; each frame writes the current
		// value to the header or footer and posts another invalidate, which brings the next
		// computeScroll.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				header.setHeaderHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			checkScrollListener();
		}
		super.computeScroll();
	}

	/**
	 * 重置字体颜色
	 */
	public final void resetTextColors() {
		header.resetHintColor();
		footer.resetHintColor();
		headerTimeView.setTextColor(Color.WHITE);
		headerTipView.setTextColor(Color.WHITE);
	}

	/**
	 * 清除listitem的点击事件监听
	 */
	public final void clearItemClickListener() {
		itemClickListener = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptTouch) {
			// With interception on, the list takes the touch stream only when both ListView and
			// the gesture detector ask for it, so child views keep more gestures.
			return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
		}else {
			return super.onInterceptTouchEvent(ev);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (itemClickListener != null) {
			// Subtracting 1 removes the header row, so a click on the header itself would map to
			// -1.
			itemClickListener.onItemClick(parent, view, position - 1, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (itemLongClickListener != null) {
			return itemLongClickListener.onItemLongPress(view, position - 1);
		}
		return false;
	}
 
	private int lastTotalCount;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastTotalCount = totalItemCount;
		// First visible 10, 8 visible and 18 total rows (header and footer counted) gives 18 >= 18
		// and starts loading; the isLoadingMore and last-page checks keep later scroll frames from
		// starting it again.
		if (autoLoadMore && loadMoreEnabled && !isLoadingMore && !footer.isLastPage() && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Dragging applies only when row 0 is visible and the header is already open or the
			// finger moves down; the move is damped by 1.8, so a 90 px finger move adds 50 px of
			// header.
			if (getFirstVisiblePosition() == 0
					&& (header.getHeaderHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				float newHeight = deltaY / 1.8f;
				header.setHeaderHeight((int) newHeight
						+ header.getHeaderHeight());
				// State 1 means release to refresh and 0 pull to refresh; while a refresh runs the
				// header stays in state 2.
				if (refreshEnabled && isRefreshing == false) {
					if (header.getHeaderHeight() > headerThreshold) {
						// 松开即可刷新
						header.setState(1);
					} else {
						// 普通状态
						header.setState(0);
					}
				}
				// Pinning the selection to row 0 keeps the rows from scrolling while the header
				// grows.
				setSelection(0);
				checkScrollListener();
			} else if (getLastVisiblePosition() == lastTotalCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.

			}
			break;
		// Any action other than down or move, such as up or cancel, ends the gesture here.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only if the header was pulled past headerThreshold;
				// resetHeaderHeight then settles it at the threshold or closes it.
				if (refreshEnabled && !isRefreshing
						&& header.getHeaderHeight() > headerThreshold) {
					isRefreshing = true;
					// 正在刷新
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == lastTotalCount - 1) {
				// 触发加载更多
				if (loadMoreEnabled && footer.getBottomMargin() > 50
						&& !footer.isLastPage()) {
					startLoadMore();
				}
				int bottomMargin = footer.getBottomMargin();
				Log.d("bottomMargin", "" + bottomMargin);
				if (bottomMargin > 0) {
					scrollMode = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag keeps a second footer from being added when setAdapter is called again.
		if (!footerAdded) {
			footerAdded = true;
			// 只添加一次footer
			addFooterView(footer);

		}
		super.setAdapter(adapter);
	}

	public final void setLoadMoreEnable(boolean enabled) { setLoadMoreEnabled(enabled); }

	public final void setRefreshEnable(boolean enabled) { setRefreshEnabled(enabled); }

	public final void setLoadFinished(boolean finished) { setLastPage(finished); }

	public final void setNoMoreData(boolean noMoreData) { setLastPage(noMoreData); }

	public final void setLoadMoreFinished(boolean finished) { setLastPage(finished); }

	public final void setOnRefreshListener(OnLoadMoreRefreshListener refreshListener) { setRefreshListener(refreshListener); }

	/**
	 * 设置列表滚动监听器
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the caller's listener without replacing this view, which initView registered
		// through super and which forwards each event in onScroll and onScrollStateChanged.
		scrollListener = listener;
	}

	/**
	 * Puts the header in its idle state (pull to refresh) with the current time; the other names
	 * below are the forms the tabs call it and the setters by.
	 */
	public final void initRefreshState() {
		header.setState(0);
		setHeaderTime(DateUtils.formatDateTime(new Date()));
	}

	public final void initView() { initRefreshState(); }

	public final void showHeaderRefresh() { initRefreshState(); }

	public final void resetHeaderView() { initRefreshState(); }

	public final void resetState() { initRefreshState(); }

	public final void setPullRefreshEnabled(boolean enabled) { setRefreshEnabled(enabled); }

	public final void setPullEnabled(boolean enabled) { setRefreshEnabled(enabled); }

	public final void setNoMore(boolean isLastPage) { setLastPage(isLastPage); }

	public final void setOnItemLongPressListener(OnItemLongPressListener listener) {
		setItemLongClickListener(listener);
	}
	/** Scroll position kept by saveScrollPosition. */
	private int savedScrollPosition;

	public final void showNoMoreData(boolean noMore) { setLastPage(noMore); }

	/**
	 * Inverted on purpose: hasMore true clears the last-page flag.
	 */
	public final void setHasMore(boolean hasMore) { setLastPage(!hasMore); }

	public final void initRefreshView() { resetTextColors(); }

	public final void setLoadMoreRefreshListener(OnLoadMoreRefreshListener listener) { setOnLoadMoreRefreshListener(listener); }

	public final void setLoadMoreVisible(boolean visible) { setPullLoadEnable(visible); }

	public final void setNextPageVisible(boolean visible) { setPullLoadEnable(visible); }

	public final void setFooterVisible(boolean visible) { setPullLoadEnable(visible); }

	public final void resetNextPageIcon() { stopLoadMore(); }

	public final void saveScrollPosition() { savedScrollPosition = getFirstVisiblePosition(); }
}
