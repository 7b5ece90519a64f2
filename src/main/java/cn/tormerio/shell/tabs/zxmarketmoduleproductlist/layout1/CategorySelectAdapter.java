/*
 * Supplies the category cells of a selector and forwards taps on a cell's text to an
 * OnCellClickListener with that cell's position. Like the other category adapter, it keeps one
 * view per position in cellViews instead of reusing convertView. Every getView call also attaches
 * a CellPreDrawListener, which writes the cell's left edge into cellLeftPositions.
 * SelectPreDrawListener reads that map to place the selection bar.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class CategorySelectAdapter extends BaseListAdapter implements View.OnClickListener {
	OnCellClickListener cellClickListener;
	public HashMap cellViews = new HashMap();
	public HashMap cellLeftPositions = new HashMap(); 
	
	public CategorySelectAdapter(List<CategoryVO> items, Context context) {
		super(items, context);
	}
	
	public final void setOnCellClickListener(OnCellClickListener cellClickListener) {
		this.cellClickListener = cellClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CellViewHolder holder;
		if (cellViews.get(position)==null) {
			holder = new CellViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_productlist_cell, null);
			holder.text = (TextView) view.findViewById(R.id.gallery_bt);
			holder.text.setOnClickListener(this);
			// The position tag is set only when the cell is built, and onClick reads it back. A
			// cached cell therefore reports the position it was first made for.
			holder.text.setTag(position);
			cellViews.put(position, view);
			view.setTag(holder);
		} else {
			view = (View) cellViews.get(position);
			holder = (CellViewHolder) view.getTag();
		}
		// The unselected background is reapplied on every call, replacing whatever background the
		// cell's text had before.
		Bitmap bt = BitmapStore.getInstance().loadCachedBitmap(context, "assets/zxMarketModuleResource/category_unselected.png");
		holder.text.setBackgroundDrawable( new BitmapDrawable(bt));
		if (items!=null&&position<items.size()) {
			holder.text.setText(((CategoryVO) items.get(position)).getItemName());
		}
		if (view!=null) {
			//获取Cell的左侧位置
			view.getViewTreeObserver().addOnPreDrawListener(new CellPreDrawListener(this, position, view));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
    	int position = (Integer) v.getTag();
		if (cellClickListener!=null) {
			cellClickListener.onCellClick(v, position);
		}
	}
}
