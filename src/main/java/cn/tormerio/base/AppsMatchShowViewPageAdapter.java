/*
 * ViewPager adapter over a list of prebuilt AppsMatchImageView pages. instantiateItem gives each
 * page's image a MatchItemClickListener carrying the page position, adds the page to the pager,
 * and returns the view itself so that isViewFromObject can match by identity. setItems swaps the
 * list and tells the pager to refresh.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsMatchImageView;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

public class AppsMatchShowViewPageAdapter extends PagerAdapter {

	/**需要显示的图片资源**/
	private ArrayList items;
	/**页面的布局参数**/
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
	private Context context;
	ItemSelectListener pageListener;
	/**
	 * 设置页面的监听
	 * @param pageListener
	 */
	public final void setPageListener(ItemSelectListener pageListener) {
		this.pageListener = pageListener;
	}
	/**
	 * 构造方法
	 * @param context
	 * @param items
	 */
	public AppsMatchShowViewPageAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * 设置图片数据
	 * @param items
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the page view passed in, which stays valid even after setItems replaces the list.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each item must be an AppsMatchImageView containing an apps_match_image_view child; a
		// fresh click listener bound to this position is set every time the page is instantiated.
		AppsMatchImageView layout = (AppsMatchImageView) items.get(position);
		
		((AppsImageView)layout.findViewById(R.id.apps_match_image_view)).setOnClickListener(new MatchItemClickListener(this,position));
		
		((ViewPager) container).addView((View) items.get(position), layoutParams);
		// Returning the page view itself is what lets the identity check in isViewFromObject work.
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
}
