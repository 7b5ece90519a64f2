/*
 * Shows a list of district names: each row is a layout whose title TextView gets the disName of
 * the AppsProEntity.Dis at that position. Rows live in viewCache, keyed by position. A row is
 * inflated only the first time its position is drawn, and after that the same View is returned
 * with its text reset.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.AppsProEntity;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 区县列表adapter
 */
public final class DisAdapter extends BaseListAdapter{
	
		// 按位置缓存每一行的View
		HashMap viewCache=new HashMap();
		
		public DisAdapter(List items, Context context) {
			super(items, context);
		}
		
		@Override
		public final void setItems(ArrayList items) {
			this.items = items;
			notifyDataSetChanged();
		}
		
		@Override
		public final int getCount() {
			return items.size();
		}
		
		@Override
		public final Object getItem(int position) {
			return (AppsProEntity.Dis) items.get(position);
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			DisViewHolder viewholder;
			
			View rowView = null;
			// The convertView argument is ignored. Reuse comes only from viewCache, so one View is
			// kept for each position ever shown.
			if(viewCache.get(position)==null){
				
				viewholder=new DisViewHolder(this);
				LayoutInflater inflater = LayoutInflater.from(context);
				rowView = inflater.inflate(R.layout.adapter_tabs_branches_enquiry_base_dis, null);

				viewholder.titleView = (TextView)rowView.findViewById(R.id.dis_textview_title);

				viewCache.put(position, rowView);
				rowView.setTag(viewholder);
			}else{
				rowView=(View) viewCache.get(position);
				viewholder=(DisViewHolder) rowView.getTag();
			}
				

			// Each element must be an AppsProEntity.Dis, or the cast throws ClassCastException.
			viewholder.titleView.setText(((AppsProEntity.Dis) items.get(position)).disName);
			
			return rowView;
		}
		
	

	}
