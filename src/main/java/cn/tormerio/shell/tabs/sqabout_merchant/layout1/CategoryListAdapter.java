/*
 * Binds a list of CategoryVO items to list rows, showing each item's name in a title text view.
 * Each position's row is inflated once and kept in viewCache, so later getView calls for that
 * position return the same view with its text set again.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryListAdapter extends BaseListAdapter {
	
	/**
	 * Maps a row position to the view inflated for it. This class only adds entries, so after
	 * setItems the old views stay cached and only their text is rewritten.
	 */
	HashMap viewCache = new HashMap();

	
	public CategoryListAdapter(List list, Context context) {
		super(list, context);
	}
	
	@Override
	public void setItems(ArrayList items) {
		this.list= items;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		CategoryVO entity = (CategoryVO)list.get(position);
		return entity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CategoryViewHolder holder;		
		// convertView is not used; reuse comes only from viewCache, keyed by position.
		if(viewCache.get(position) == null){
			holder = new CategoryViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_type, null);
			holder.titleView = (TextView)view.findViewById(R.id.sq_merchant_type_textview_title);
			holder.selectImage = (ImageView)view.findViewById(R.id.sq_merchant_type_selectimage);
			viewCache.put(position, view);
			view.setTag(holder);	
		}else{
			view = (View) viewCache.get(position);
			holder = (CategoryViewHolder) view.getTag();
		}
		// The text is set on every call, so a cached view shows whatever item is now at its
		// position.
		holder.titleView.setText(((CategoryVO)list.get(position)).getItemName());

		return view;
	}
	

}
