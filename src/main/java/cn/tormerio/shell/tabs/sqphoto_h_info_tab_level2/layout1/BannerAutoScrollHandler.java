/*
 * Advances the adapter's view pager one page per message, wrapping from the last page back to the
 * first, and then re-posts message 1 through the adapter's pageHandler with a three-second delay
 * so the cycle keeps going.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import android.os.Handler;
import android.os.Message;

// 自动播放广告栏
final class BannerAutoScrollHandler extends Handler {

	final SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter;

	BannerAutoScrollHandler(SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With no pages, nothing is re-posted, so the cycle stops until another message 1
			// arrives.
			if (adapter.pageViews != null && adapter.pageViews.size() > 0) {
				int current = adapter.viewPager.getCurrentItem();
				// For example, with 4 pages, page 3 moves to 0 and page 1 moves to 2.
				boolean isCurrent = current == (adapter.pageViews.size() - 1);
				if (isCurrent) {
					adapter.viewPager.setCurrentItem(0);
				} else {
					current++;
					adapter.viewPager.setCurrentItem(current);
				}
				adapter.pageHandler.sendEmptyMessageDelayed(1, 3 * 1000);// 每隔3秒自动切换页面
			}
			break;
		}
	}
}
