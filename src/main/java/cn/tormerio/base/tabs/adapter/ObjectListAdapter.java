/*
 * Base list adapter that serves a caller-supplied List to a ListView or GridView, with subclasses
 * building the row views. Count and items come straight from listObject, and item ids are the
 * positions.
 */
package cn.tormerio.base.tabs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectListAdapter extends BaseAdapter {

	public List listObject;
	public Context mContext;

	protected GridView mGridView;
	protected ListView listView;

	/**
	 * Leaves listObject null, so setCount must run before the adapter reports its count.
	 */
	public ObjectListAdapter() {

	}

	public ObjectListAdapter(ArrayList listObject) {
		this(listObject, (Context) null);
	}

	public ObjectListAdapter(List list, Context ctx) {
		
		this.listObject = list;
		this.mContext = ctx;
	}

	public ObjectListAdapter(List list, Context ctx, GridView gridView) {
		this.listObject = list;
		this.mContext = ctx;
		this.mGridView = gridView;
	}

	public ObjectListAdapter(List list, Context ctx, ListView listView) {
		this.listObject = list;
		this.mContext = ctx;
		this.listView = listView;
	}

	public int getCount() {
		return listObject.size();
	}

	public Object getItem(int position) {
		return listObject.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public List getlist() {
		return listObject;
	}

	/**
	 * Empties the caller's list itself, refreshes to zero rows, then drops the list and Context;
	 * getCount then throws NullPointerException until setCount supplies a list.
	 */
	public void release() {
		if (listObject != null) {
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}

	public void setCount(List listObject) {
		this.listObject = listObject;
		notifyDataSetChanged();

	}
}
