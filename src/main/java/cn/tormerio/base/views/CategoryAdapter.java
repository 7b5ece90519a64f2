/*
 * List adapter for a row of category labels that builds each item view once per position and keeps
 * it in viewMap instead of recycling convertView. Each label shows the matching CategoryVO name,
 * and a tap reports the position to an ItemClickListener. A LeftPositionRecorder keeps leftMap
 * updated with the item's left edge before draws.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class CategoryAdapter extends BaseListAdapter
  implements View.OnClickListener
{
  // 按位置缓存的item视图
  public HashMap viewMap = new HashMap();
  // 按位置记录的item左边坐标
  public HashMap<Integer, Integer> leftMap = new HashMap<Integer, Integer>();
  /**
   * Both aliases point at the map leftMap held when the adapter was built; if leftMap is later
   * reassigned, they keep the old map.
   */
  public final HashMap<Integer, Integer> itemOffsets = leftMap;
  public final HashMap<Integer, Integer> itemPositions = leftMap;
  ItemClickListener itemClickListener;

  public CategoryAdapter(List list, Context context)
  {
    super(list, context);
  }

  public final void setItemClickListener(ItemClickListener listener)
  {
    this.itemClickListener = listener;
  }

  public final void setListener(ItemClickListener listener) { setItemClickListener(listener); }

  public final void setClickListener(ItemClickListener listener) { setItemClickListener(listener); }

  /**
   * Only swaps the list. Cached item views show the new names the next time getView runs for their
   * position.
   */
  public final void setCategorys(List categorys) { this.list = categorys; }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    CategoryViewHolder holder;
    // A position seen before always gets the same View back. For example, position 2 inflates on
    // its first call and is served from viewMap afterwards.
    if (this.viewMap.get(Integer.valueOf(position)) == null)
    {
      holder = new CategoryViewHolder(this);
      itemView = LayoutInflater.from(this.context).inflate(R.layout.base_choose_view_item, null);
      holder.mItemButton = ((TextView)itemView.findViewById(R.id.gallery_bt));
      holder.mItemButton.setOnClickListener(this);
      holder.mItemButton.setTag(Integer.valueOf(position));
      this.viewMap.put(Integer.valueOf(position), itemView);
      itemView.setTag(holder);
    }
    else
    {
      itemView = (View)this.viewMap.get(Integer.valueOf(position));
      holder = (CategoryViewHolder)itemView.getTag();
    }
    // Positions past the end of the list keep the text they last had.
    if ((this.list != null) && (position < this.list.size()))
      holder.mItemButton.setText(((CategoryVO)this.list.get(position)).getItemName());
    if (itemView != null)
      itemView.getViewTreeObserver().addOnPreDrawListener(new LeftPositionRecorder(this, position, itemView));
    return itemView;
  }

  public final void onClick(View view)
  {
    int position = ((Integer)view.getTag()).intValue();
    if (this.itemClickListener != null)
      this.itemClickListener.didClick(view, position);
  }
}
