/*
 * Supplies the rows of the side menu list: each position is inflated once and kept in viewCache,
 * and convertView is ignored, so a position always gets back its own view. Each row shows the tab
 * title from its AppsFragmentInfo and an icon chosen by sysTabName: three fixed drawables, or else
 * the first icon file listed for that position in AppsDataInfo's tab icon list, loaded through
 * BitmapStore. Home_PageLayout24Fragment reads viewCache directly to highlight rows, so the cached
 * views are the ones on screen.
 */
package cn.tormerio.shell.home_page.layout24;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class HomeCellAdapter extends ObjectListAdapter{

    /**
     * Keys are boxed Integer positions and values the inflated row views; a position is present
     * only after getView has run for it, and entries are never removed.
     */
    HashMap viewCache=new HashMap();
    HashMap secondaryCache=new HashMap();
	public HomeCellAdapter(List listObject, Context context) {
		super(listObject, context);
	}
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        // With a null or empty list, convertView is returned unchanged, which may be null.
	        if (listObject != null && listObject.size() > 0) {
	            CellHolder cellHolder = null;
	            // Rows are never recycled between positions; any highlight set on a cached view
	            // stays with that position.
	            if(viewCache.get(position)==null){
	                cellHolder = new CellHolder(this);
	                view = LayoutInflater.from(mContext).inflate(
	                        R.layout.adapter_home_page_layout24_cell_list, null);
	                cellHolder.titleView = (TextView) view.findViewById(R.id.tv_layout2);
	                cellHolder.iconView = (ImageView)view.findViewById(R.id.more_img_left_layout2);
	                viewCache.put(position, view);//写入缓存
	                view.setTag(cellHolder);
	            }else{
	                view=(View)viewCache.get(position);
	                // The holder saved in the tag on first inflation gives the title and icon
	                // views back without new lookups.
	                cellHolder = (CellHolder)view.getTag();
	            }
	          
	            AppsFragmentInfo tTabInfo = (AppsFragmentInfo) listObject.get(position);
	            cellHolder.titleView.setText(tTabInfo.getTitle());
	            
	            // Three built-in tabs get fixed drawables; their names must match exactly.
	            if(tTabInfo.getSysTabName().equals("SQCollect_Info_Tab"))
	            {
	            	cellHolder.iconView .setBackgroundResource(R.drawable.image_collect);
	            }else if (tTabInfo.getSysTabName().equals("ZXMarketModuleCart")) {
	            	cellHolder.iconView .setBackgroundResource(R.drawable.image_shopingcar);
				}else if (tTabInfo.getSysTabName().equals("SQScan_QRCode")) {
	            	cellHolder.iconView .setBackgroundResource(R.drawable.image_erwei);
				}else if (position < AppsDataInfo.getInstance(mContext).getAllTabIconsList().size() && ((List)AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(position)).size()> 0
						&& AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(position)!= null) {
	            String iconFile = (String) ((List)AppsDataInfo.getInstance(mContext).getAllTabIconsList().get(position)).get(0);
	            // The icon name is appended to the fixed "assets/projectinfo/www/images/icon/"
	            // path.
	            Bitmap bm = BitmapStore.getInstance().loadCachedBitmap(mContext, "assets/projectinfo/www/images/icon/" + iconFile);
	            cellHolder.iconView .setBackgroundDrawable(new BitmapDrawable(bm));
	            }
	        }
	        return view;
	 }
}
