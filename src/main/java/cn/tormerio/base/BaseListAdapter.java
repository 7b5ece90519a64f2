package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a plain list; subclasses only build the rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * The constructor and setItems set both list and items to the same list.
	 */
	public List list;

	/** The same list under the name some adapters use. */
	protected List items;

	protected Context context;

	public BaseListAdapter(List list, Context context) {
		this.list = list;
		this.items = list;
		this.context = context;
	}

	/** Shows another list. */
	public void setItems(java.util.ArrayList items) {
		this.list = items;
		this.items = items;
		notifyDataSetChanged();
	}

	public void setData(java.util.ArrayList data) {
		setItems(data);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, throws on a null list or a position outside it.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}
}
