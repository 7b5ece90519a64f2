package cn.tormerio.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over prebuilt views; items starts empty and layoutParams is never set in this class, so
 * getCount returns 0 until something assigns items.
 */
public class AppsPageAdapter extends PagerAdapter {
    private ArrayList items = new ArrayList();
    
    ViewGroup.LayoutParams layoutParams;
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ((ViewPager) container).addView((View) items.get(position), layoutParams);
        return items.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
