package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsFitnessImageView;

import java.util.ArrayList;

/**
 * @ClassName: AppsShowHomePageAdapter
 * @Description: 滚动图片Adapter <br>
 * 
 */
public class AppsShowHomePageAdapter extends PagerAdapter {
	// 数据
	private ArrayList items;
	// 上下文
	private Context context;
	// 布局信息
	android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.FILL_PARENT,
			android.view.ViewGroup.LayoutParams.FILL_PARENT);
	// 点击监听
	HomePageClickListener clickListener;

	/**
	 * @Description: 构造方法 <br>
	 * 
	 * @param context
	 * @param items
	 */
	public AppsShowHomePageAdapter(Context context, ArrayList items) {
		// Items are the page views themselves, kept by reference; callers that change the list
		// must call setItems or notifyDataSetChanged.
		this.items = items;
		this.context = context;
	}

	/**
	 * @Description: 点击事件监听 <br>
	 * 
	 * @param cl
	 */
	public final void setClickListener(HomePageClickListener cl) {
		clickListener = cl;
	}

	/**
	 * @Description: 设置数据源 <br>
	 * 
	 * @param items
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 构建指定位置的图片
	 * 
	 * @param arg0
	 *            ViewPager容器
	 * @param arg1
	 *            要构建某个图片的位置索引
	 * @return
	 */
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		// Every item must be an AppsFitnessImageView, or this cast throws ClassCastException; the
		// listener captures the position at creation time.
		AppsFitnessImageView child = (AppsFitnessImageView) (items.get(arg1));
		child.setOnClickListener(new HomePageItemClickListener(this, arg1));
		((ViewPager) arg0).addView((View) items.get(arg1), layoutParams);
		return items.get(arg1);
	}

	/**
	 * 滑动完成后回调。回收图片
	 * 
	 * @param arg0
	 *            ViewPager容器
	 * @param arg1
	 *            要回收的图片的位置索引
	 */
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	/**
	 * @Description: 获取图片总数 <br>
	 * 
	 * @return
	 */
	public int getCount() {
		// A null list throws here, so the adapter needs a non-null list, though it may be empty.
		return items.size();
	}

	/**
	 * 判断View是否与instantiateItem返回的对象相同
	 * 
	 * @param arg0
	 *            要检查的View
	 * @param arg1
	 *            来自 instantiateItem 的对象
	 * @return
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the same view it added to the
		// pager.
		return arg0 == arg1;
	}

}
