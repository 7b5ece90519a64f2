package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain list; subclasses only build the rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public List list;

	protected Context context;

	public BaseListAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList items) {
		this.list = items;
		notifyDataSetChanged();
	}
}
