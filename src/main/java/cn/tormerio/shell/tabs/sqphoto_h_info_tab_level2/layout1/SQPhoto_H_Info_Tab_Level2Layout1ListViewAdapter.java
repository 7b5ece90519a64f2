/*
 * List adapter for the photo tab whose row 0 can be an advertisement banner. When that row's
 * SQPageInfo is flagged first, its advertisements are shown in a ViewPager with a page indicator
 * and a title. A Handler then advances the page every 2000 ms by rescheduling itself. Other rows
 * show a picture, title and brief description, with images loaded by ImageLoader2 and row views
 * cached by position. Timer and drag page changes both end in onPageSelected, which keeps
 * currentPage, the indicator and the title in step; tapping a page opens its URL with ACTION_VIEW.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsSQViewPage;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.Advertisement;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter extends ObjectListAdapter implements ViewPager.OnPageChangeListener, ShowPageClickListener {

	private ImageLoader2 imageLoader = new ImageLoader2();
	private AppsPageControl pageControl;

	public int currentPage = 0;
	AppsSQViewPage viewPager;
	ArrayList pageViews;

	@Override
	public void didClick(View v, int pageIndex) {
		try {
			if (listObject.size() > 0) {
				// Banner advertisements are always read from listObject item 0. An out-of-range
				// pageIndex throws, and the exception is caught and printed.
				List<Advertisement> objList = ((SQPageInfo) listObject.get(0)).getAdvertisementList();
				String url = ((Advertisement) objList.get(pageIndex)).getURL();
				if (!CommonUtils.isNullOrEmpty(url) && !url.startsWith("https://")) {
					url = "http://" + url.replaceAll("http://", "");
				}
				Log.e(" == SQPhoto_Info_Tab_Level2Layout1ListViewAdapter == ", url + " |");
				if (!CommonUtils.isNullOrEmpty(url)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					mContext.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 记录tag
	private HashMap itemTagMap = new HashMap();
	// 记录cell，缓存View
	HashMap viewCache = new HashMap();
	private boolean firstCellShown = false;
	// 记录页面，缓存页面
	private AppsShowPageAdapter pageAdapter;

	/**
	 * 自动滚动页面的Handler
	 */
	class BannerAutoScrollHandler extends Handler {
		WeakReference adapterWeakReference;

		public BannerAutoScrollHandler(Object context) {
			// handleMessage reads the adapter through this reference and drops the message if it
			// has been cleared.
			adapterWeakReference = new WeakReference(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter = (SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter) adapterWeakReference.get();
			if (adapter == null) {
				return;
			}
			switch (msg.what) {
			case pageSwitchWhat:
				// Wraps to the first page: with 3 pages, currentPage 2 advances to 3 and resets to
				// 0. The message then schedules itself again, so one pending message keeps the
				// carousel turning.
				adapter.currentPage++;
				if (adapter.currentPage >= pageViews.size()) {
					adapter.currentPage = 0;
				}
				adapter.viewPager.setCurrentItem(adapter.currentPage);
				sendEmptyMessageDelayed(pageSwitchWhat, 2000);
				break;
			}
		}
	}

	/**
	 * One message code is used both to schedule page switches and to cancel them.
	 */
	private final int pageSwitchWhat = 1;

	final Handler pageHandler;

	public SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter() {
		pageHandler = new BannerAutoScrollHandler(this);
	}

	/**
	 * 构造函数，初始化成员变量
	 * 
	 * @param objectlist
	 * @param context
	 */
	public SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter(List objectlist, Context context) {
		super(objectlist, context);
		pageHandler = new BannerAutoScrollHandler(this);

		// The same pageViews list backs pageAdapter, so refilling it in getView changes the
		// pager's pages.
		pageViews = new ArrayList();
		pageAdapter = new AppsShowPageAdapter(context, pageViews);
		pageAdapter.setClickListener(this);
	}

	public final void showPageView() {
		if (viewPager != null) {
			MainTools.AddViewInCustomViewAbove(mContext, viewPager);
		}
	}

	public final void stopAutoScroll() {
		// Removing the pending message ends the carousel, because each switch schedules the next
		// one.
		pageHandler.removeMessages(pageSwitchWhat);
	}

	private TextView titleView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SQPageInfo pageinfo = (SQPageInfo) listObject.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The banner row is inflated anew on every call while row 0 is flagged first and
		// firstCellShown is false, so the passed convertView is never reused for it.
		if (pageinfo.isFirst() && !firstCellShown) {
			convertView = inflater.inflate(R.layout.adapter_tabs_sqphoto_h_info_tab_level2_layout1_first_cell, null);
			convertView.setTag(pageinfo);
			viewPager = (AppsSQViewPage) convertView.findViewById(R.id.sqphoto_infor_viewPager);
			titleView = (TextView) convertView.findViewById(R.id.mbase_frist_textiew);
			viewPager.setOnPageChangeListener(this);
			viewPager.setOnTouchListener(new PagerTouchListener(this, parent));

			// 比例
			int param = CommonUtils.getScreenWidthDp(mContext, 1.3333334F);

			pageControl = (AppsPageControl) convertView.findViewById(R.id.sqphoto_infor_indicate);
			// The width-derived value from getScreenWidthDp becomes the pager height.
			viewPager.getLayoutParams().height = param;
			showPageView();

			if (pageinfo.getAdvertisementList() != null && pageinfo.getAdvertisementList().size() > 0) {
				// Pages are rebuilt from the advertisement list each time the banner row is built,
				// and each image is loaded with the shared itemTagMap.
				pageViews.clear();

				for (int i = 0; i < pageinfo.getAdvertisementList().size(); i++) {
					AppsImageView aiv = new AppsImageView(mContext);
					aiv.loadMappedImage(((Advertisement) pageinfo.getAdvertisementList().get(i)).getPhotoimage(), itemTagMap);
					pageViews.add(aiv);
				}

				viewPager.setAdapter(pageAdapter);

				if (pageViews != null && pageViews.size() > 0) {
					pageControl.setPageCount(pageViews.size());
					pageControl.setCurrentPage(currentPage);
					// A saved page inside the current advertisement count is restored and the
					// timer is started. Otherwise the carousel resets to page 0 without starting
					// the timer; for example, page 4 with 3 advertisements becomes page 0.
					if (currentPage < pageinfo.getAdvertisementList().size()) {
						titleView.setText(((Advertisement) pageinfo.getAdvertisementList().get(currentPage)).getTitle());
						viewPager.setCurrentItem(currentPage);
						pageHandler.sendEmptyMessageDelayed(pageSwitchWhat, 2000);
					} else {
						currentPage = 0;
						titleView.setText(((Advertisement) pageinfo.getAdvertisementList().get(currentPage)).getTitle());
						viewPager.setCurrentItem(currentPage);
					}
				}
			}
		} else {
			// When a row is cached for this position, that row is used instead of the passed
			// convertView. Otherwise a new row is inflated and cached.
			if (convertView == null || viewCache.get(position) == null) { // 如果没有可重用的View，就新建一个
				convertView = inflater.inflate(R.layout.adapter_tabs_sqphoto_h_info_tab_level2_layout1_cell, null);
				viewCache.put(position, convertView);
			}
			else {
				// 获取可重用的View
				convertView = (View) viewCache.get(position);
			}
			convertView.setTag(pageinfo);

			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			TextView text_title = (TextView) convertView.findViewById(R.id.textview_title);
			TextView text_desc = (TextView) convertView.findViewById(R.id.textview_desc);

			String picture1 = pageinfo.getPicture1();
			// A null or empty picture clears the image background.
			if (picture1 == null || picture1.equals("")) {
				imageView.setBackgroundDrawable(null);
			} else {
				// The position tag and index are passed to the loader with a 160 by 120 dp target
				// size converted to pixels.
				imageView.setTag(new Integer(position));
				imageLoader.displayResizedImage(mContext, pageinfo.getPicture1(), DisplayUtil.dipToPx(mContext, 160.0F), DisplayUtil.dipToPx(mContext, 120.0F), position, imageView, new NoOpCallback(this));
			}

			text_title.setText(pageinfo.getTitle());
			text_desc.setText(pageinfo.getBriefDescription());
		}
		return convertView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 如果没有移动，则继续自动轮播
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			pageHandler.removeMessages(pageSwitchWhat);
			pageHandler.sendEmptyMessageDelayed(pageSwitchWhat, 2000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// 移动时停止自动轮播
			pageHandler.removeMessages(pageSwitchWhat);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (pageControl != null)
			pageControl.setCurrentPage(position);
		currentPage = position;
		if (titleView != null) {
			// The title is read from item 0's advertisements and set only when currentPage is
			// within that list.
			List<Advertisement> objList = ((SQPageInfo) listObject.get(0)).getAdvertisementList();
			if (objList.size() > 0) {
				if (currentPage < objList.size()) titleView.setText(((Advertisement) objList.get(currentPage)).getTitle());
			}

		}
	}
}
