/*
 * Supplies list rows for a list of CategoryVO items, each showing the item's name beside an arrow
 * image loaded from the app's bitmap store. A row is built once per position and kept in viewCache
 * instead of being taken from convertView. Each position therefore keeps its own view for the
 * adapter's life, and later calls only refresh the title.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryAdapter extends BaseListAdapter{
	/**
	 * Maps a row position (boxed Integer) to the view built for it. setItems does not clear it, so
	 * after a data change a position reuses its old view and only the name changes.
	 */
	HashMap viewCache=new HashMap();
	
	public CategoryAdapter(List<CategoryVO> items, Context context) {
		super(items, context);
	}
	
	@Override
	public void setItems(ArrayList items) {
		this.items = (ArrayList<CategoryVO>) items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (CategoryVO) items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CategoryViewHolder holder;
		if (viewCache.get(position)==null) {
			holder = new CategoryViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_view, null);
			holder.title = (TextView) view.findViewById(R.id.textview_title);
			holder.icon = (ImageView) view.findViewById(R.id.imageView1);
			Bitmap imgMore = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/more_base_arrow_img.png");
			BitmapDrawable bd = new BitmapDrawable(imgMore);
			holder.icon.setBackgroundDrawable(bd);
			
			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = (View) viewCache.get(position);
			holder = (CategoryViewHolder) view.getTag();
		}
		holder.title.setText(((CategoryVO) items.get(position)).getItemName());
		return view;
	}
}
