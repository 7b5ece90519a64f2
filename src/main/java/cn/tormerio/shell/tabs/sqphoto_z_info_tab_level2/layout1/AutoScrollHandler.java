/*
 * Drives banner auto-scrolling on the adapter's ViewPager. Each message with what 1 moves to the
 * next page, or back to page 0 from the last page.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import android.os.Handler;
import android.os.Message;

/**
 *	轮播处理类
 */
final class AutoScrollHandler extends Handler {
	final SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter adapter;

	AutoScrollHandler(SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
	    	case 1:
		      if ((adapter.pageViews != null) && (adapter.pageViews.size() > 0)) {
		        int count = adapter.viewPager.getCurrentItem();
		        if (count == adapter.pageViews.size() - 1) {
		          adapter.viewPager.setCurrentItem(0);
		        } else {
		          count++;
		          adapter.viewPager.setCurrentItem(count);
		        }
		        // Posting again after 3000 ms keeps the loop going. The loop stops once pageViews
		        // is null or empty, because then no new message is sent.
		        adapter.scrollHandler.sendEmptyMessageDelayed(1, 3000L);
		      }
	      break;
	    
		}
	}
}
