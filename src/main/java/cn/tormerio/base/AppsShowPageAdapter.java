package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsImageView;

import java.util.ArrayList;

/**
 * @ClassName: AppsShowPageAdapter
 * @Description: 滚动图片Adapter <br>
 * 
 */
public class AppsShowPageAdapter extends PagerAdapter {
	// 数据
	private ArrayList items;
	// 上下文
	private Context context;
	// 布局信息
	android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.FILL_PARENT,
			android.view.ViewGroup.LayoutParams.FILL_PARENT);
	// 点击监听
	ShowPageClickListener clickListener;

	/**
	 * @Description: 构造方法 <br>
	 * 
	 * @param context
	 * @param items
	 */
	public AppsShowPageAdapter(Context context, ArrayList items) {
		// Items are the page views themselves, kept by reference; changing the list needs setItems
		// or notifyDataSetChanged.
		this.items = items;
		this.context = context;
	}

	/**
	 * @Description: 点击事件监听 <br>
	 * 
	 * @param cl
	 */
	public final void setClickListener(ShowPageClickListener cl) {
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
		// Every item must be an AppsImageView, or this cast throws; the same view is added to the
		// pager and returned as its key.
		AppsImageView child = (AppsImageView) (items.get(arg1));
		child.setOnClickListener(new ShowPageItemClickListener(this, arg1));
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
		// The list must be non-null, though it may be empty.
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
		// Identity check works because instantiateItem returns the view it added.
		return arg0 == arg1;
	}
}
