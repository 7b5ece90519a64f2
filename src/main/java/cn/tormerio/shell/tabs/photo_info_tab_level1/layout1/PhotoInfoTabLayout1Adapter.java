/*
 * List adapter that shows each PageInfo item's title in a single row layout, reusing a recycled
 * row view when the list passes one in.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * 资讯类列表模板1 数据适配器
 */
public final class PhotoInfoTabLayout1Adapter extends AppsArrayAdapter
{

	public PhotoInfoTabLayout1Adapter(Context paramContext, List aItems)
	{
		super(paramContext, R.layout.adapter_tabs_photo_info_tab_level1_layout1_cell, aItems);
	}
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View view = paramView;
		// A row is inflated only when no recycled view is given; inflating with a null parent
		// ignores the layout root's own layout parameters.
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout1_cell, null);
		}
		// Every item must be a PageInfo; any other type fails this cast.
		PageInfo pageInfo = (PageInfo) this.items.get(paramInt);

		((TextView) view.findViewById(R.id.textview_title)).setText(pageInfo.getTitle());

		return view;
	}
}
