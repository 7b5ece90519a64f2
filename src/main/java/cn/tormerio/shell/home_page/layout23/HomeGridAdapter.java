/*
 * Binds a list of TabRow objects, each holding up to four AppsFragmentInfo tabs, to grid rows of
 * four cells. In row p, cell k maps to the flattened tab index p*4+k. That index is both the
 * position in the owner's iconList and the value the four cell click listeners pass to the owner's
 * select. getView reuses row views through CellViewHolder, gives three special system tab names
 * bundled drawables and the rest a cached icon file, and draws one shared menu background that is
 * loaded when the adapter is created.
 */
package cn.tormerio.shell.home_page.layout23;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class HomeGridAdapter extends BaseListAdapter {
    /**
     * Shared background for every filled cell, loaded once from the skin path plus
     * /images/menubg.png. When it is null, the cells keep the layout's own background.
     */
    Bitmap menuBackground;
    
    public HomeGridAdapter(Home_PageLayout23Fragment home_PageLayout23Fragment,List list,Context context) {
		super(list, context);
		owner = home_PageLayout23Fragment;
		// The path is built from the skin path current at construction, so a later skin change
		// only reaches adapters created afterwards.
		BitmapStore imgCache = BitmapStore.getInstance();
    	menuBackground = imgCache
				.loadCachedBitmap(home_PageLayout23Fragment.getActivity(), AppsDataInfo
						.getInstance(home_PageLayout23Fragment.getActivity()).getSkinPath()
						+ "/images/"
						+ "menubg.png");
	}
	/**
	 * The fragment that supplies iconList and handles select. The click listeners read this field
	 * and list directly.
	 */
	final Home_PageLayout23Fragment owner;

	public final View getView(int position, View convertView, ViewGroup parent) {
	    CellViewHolder holder=null;
		// A new row view is inflated only when none is recycled. Its views are looked up once and
		// kept in the tag, so a recycled row skips findViewById.
		if(convertView==null){
		 holder = new CellViewHolder(owner);
		convertView=LayoutInflater.from(context).inflate(R.layout.adapter_home_page_layout23_cell,null);
		holder.image1 = (ImageView)convertView.findViewById(R.id.homepage23_img1);
		holder.image2 = (ImageView)convertView.findViewById(R.id.homepage23_img2);
		holder.image3 = (ImageView)convertView.findViewById(R.id.homepage23_img3);
		holder.image4 = (ImageView)convertView.findViewById(R.id.homepage23_img4);
		holder.cell1 = (RelativeLayout)convertView.findViewById(R.id.homepage23_nar_ralative1);
		holder.cell2 = (RelativeLayout)convertView.findViewById(R.id.homepage23_nar_ralative2);
		holder.cell3 = (RelativeLayout)convertView.findViewById(R.id.homepage23_nar_ralative3);
		holder.cell4 = (RelativeLayout)convertView.findViewById(R.id.homepage23_nar_ralative4);
		
		holder.content1 = (TextView)convertView.findViewById(R.id.homepage23_content1);
		holder.content2 = (TextView)convertView.findViewById(R.id.homepage23_content2);
		holder.content3 = (TextView)convertView.findViewById(R.id.homepage23_content3);
		holder.content4 = (TextView)convertView.findViewById(R.id.homepage23_content4);
		convertView.setTag(holder);
		}else{
			holder = (CellViewHolder) convertView.getTag();
		}
		// Prefix for per-tab icons; the file name comes from owner.iconList at the cell's
		// flattened index.
		String path = "assets/projectinfo/www/images/icon/";
		// With an empty list, the row is returned without any binding.
		if(list.size() > 0){
			// Listeners are replaced on every bind, so a recycled view always points at the
			// current row position. Each listener re-checks the row's items before calling select.
			holder.cell1.setOnClickListener(new FirstCellClickListener(this,position));
			holder.cell2.setOnClickListener(new SecondCellClickListener(this,position));
			holder.cell3.setOnClickListener(new ThirdCellClickListener(this,position));
			holder.cell4.setOnClickListener(new FourthCellClickListener(this,position));
			// Cell 1 is filled when the row has at least one item and item 0 is not null.
			// Otherwise it is hidden and made unclickable.
			if(((TabRow)list.get(position)).getItems().size() > 0 &&  ((TabRow)list.get(position)).getItems().get(0) != null)
			{
				holder.cell1.setClickable(true);
				if(menuBackground!= null){
					holder.cell1.setBackgroundDrawable(new BitmapDrawable(menuBackground));
				}
    			
    			// The cast assumes every row item is an AppsFragmentInfo.
    			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) ((TabRow)list.get(position)).getItems().get(0);
    			// Three system tab names get bundled drawables and are always shown. Any other tab
    			// uses the icon file at index position*4, for example 8 for the first cell of row
    			// 2.
    			if (fragmentInfo.getSysTabName().equals("SQCollect_Info_Tab")) {
					holder.cell1.setVisibility(View.VISIBLE);
    				holder.image1.setBackgroundResource(R.drawable.image_collect);
				} else if (fragmentInfo.getSysTabName().equals(
						"ZXMarketModuleCart")) {
					holder.cell1.setVisibility(View.VISIBLE);
					holder.image1
							.setBackgroundResource(R.drawable.image_shopingcar);
				}else if(fragmentInfo.getSysTabName().equals("SQScan_QRCode")){
					holder.cell1.setVisibility(View.VISIBLE);
					holder.image1.setBackgroundResource(R.drawable.image_erwei);
				} else {
					// The icon is loaded only while the flattened index lies inside iconList;
					// otherwise the image and visibility are left as they were.
					if (position * 4 + 0 < owner.iconList.size()) {
						BitmapStore imgCache = BitmapStore.getInstance();
						Bitmap imgBitmap = imgCache.loadCachedBitmap(context, (path + owner.iconList.get(position * 4 + 0)));

						holder.cell1.setVisibility(View.VISIBLE);
						holder.image1
						.setBackgroundDrawable(new BitmapDrawable(imgBitmap));
					}
				}
				// An empty or null title hides the label but leaves cell 1 clickable.
				if (!TextUtils.isEmpty(((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(0)).getTitle())) {
					holder.content1.setVisibility(View.VISIBLE);
					holder.content1.setText((((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(0)).getTitle()));
				} else {
					holder.content1.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.cell1.setVisibility(View.INVISIBLE);
				holder.cell1.setClickable(false);
			}
			// Cell 2 needs at least two items and a non-null item 1. When it is missing, the cell
			// is only hidden and its clickability is not changed here.
			if(((TabRow)list.get(position)).getItems().size() >= 2 &&  ((TabRow)list.get(position)).getItems().get(1) != null)
			{
				if(menuBackground!= null){
					holder.cell2.setBackgroundDrawable(new BitmapDrawable(menuBackground));
				}
    			
    			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) ((TabRow)list.get(position)).getItems().get(1);
    			if (fragmentInfo.getSysTabName().equals("SQCollect_Info_Tab")) {
					holder.cell2.setVisibility(View.VISIBLE);
    				holder.image2.setBackgroundResource(R.drawable.image_collect);
				} else if (fragmentInfo.getSysTabName().equals(
						"ZXMarketModuleCart")) {
					holder.cell2.setVisibility(View.VISIBLE);
					holder.image2
							.setBackgroundResource(R.drawable.image_shopingcar);
				}else if(fragmentInfo.getSysTabName().equals("SQScan_QRCode")){
					holder.cell2.setVisibility(View.VISIBLE);
					holder.image2.setBackgroundResource(R.drawable.image_erwei);
				} else {
					// Icon index is position*4+1, for example 9 for row 2.
					if (position * 4 + 1 < owner.iconList.size()) {
						BitmapStore imgCache = BitmapStore.getInstance();
						Bitmap imgBitmap = imgCache.loadCachedBitmap(context, (path + owner.iconList.get(position * 4 + 1)));
						holder.cell2.setVisibility(View.VISIBLE);
						holder.image2
								.setBackgroundDrawable(new BitmapDrawable(imgBitmap));
					}
				}
    			// Clickable by default, but switched off below when the title is empty, unlike
    			// cells 1 and 4.
    			holder.cell2.setClickable(true);
				if (!TextUtils.isEmpty(((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(1)).getTitle())) {
					holder.content2.setVisibility(View.VISIBLE);
					holder.content2.setText((((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(1)).getTitle()));
				} else {
					holder.cell2.setClickable(false);
					holder.content2.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.cell2.setVisibility(View.INVISIBLE);
			}
			// Cell 3 follows the same rules as cell 2, using item 2 and icon index position*4+2.
			if(((TabRow)list.get(position)).getItems().size() >= 3 &&  ((TabRow)list.get(position)).getItems().get(2) != null)
			{
				holder.cell3.setClickable(true);
				if(menuBackground!= null){
					holder.cell3.setBackgroundDrawable(new BitmapDrawable(menuBackground));
				}
    			
    			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) ((TabRow)list.get(position)).getItems().get(2);
    			if (fragmentInfo.getSysTabName().equals("SQCollect_Info_Tab")) {
					holder.cell3.setVisibility(View.VISIBLE);
    				holder.image3.setBackgroundResource(R.drawable.image_collect);
				} else if (fragmentInfo.getSysTabName().equals(
						"ZXMarketModuleCart")) {
					holder.cell3.setVisibility(View.VISIBLE);
					holder.image3
							.setBackgroundResource(R.drawable.image_shopingcar);
				}else if(fragmentInfo.getSysTabName().equals("SQScan_QRCode")){
					holder.cell3.setVisibility(View.VISIBLE);
					holder.image3.setBackgroundResource(R.drawable.image_erwei);
				} else {
					if (position * 4 + 2 < owner.iconList.size()) {
						BitmapStore imgCache = BitmapStore.getInstance();
						Bitmap imgBitmap = imgCache.loadCachedBitmap(context, (path + owner.iconList.get(position * 4 + 2)));
						holder.cell3.setVisibility(View.VISIBLE);
						holder.image3
								.setBackgroundDrawable(new BitmapDrawable(imgBitmap));
					}
				}
				if (!TextUtils.isEmpty(((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(2)).getTitle())) {
					holder.content3.setVisibility(View.VISIBLE);
					holder.content3.setText((((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(2)).getTitle()));
				} else {
					holder.cell3.setClickable(false);
					holder.content3.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.cell3.setVisibility(View.INVISIBLE);
			}
			// Cell 4 needs at least four items and a non-null item 3. It stays clickable with an
			// empty title, and is hidden and made unclickable when missing.
			if(((TabRow)list.get(position)).getItems().size() >= 4 &&  ((TabRow)list.get(position)).getItems().get(3) != null)
			{
				if(menuBackground!= null){
					holder.cell4.setBackgroundDrawable(new BitmapDrawable(menuBackground));
				}
				holder.cell4.setClickable(true);
    			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) ((TabRow)list.get(position)).getItems().get(3);
    			if (fragmentInfo.getSysTabName().equals("SQCollect_Info_Tab")) {
					holder.cell4.setVisibility(View.VISIBLE);
    				holder.image4.setBackgroundResource(R.drawable.image_collect);
				} else if (fragmentInfo.getSysTabName().equals(
						"ZXMarketModuleCart")) {
					holder.cell4.setVisibility(View.VISIBLE);
					holder.image4
							.setBackgroundResource(R.drawable.image_shopingcar);
				}else if(fragmentInfo.getSysTabName().equals("SQScan_QRCode")){
					holder.cell4.setVisibility(View.VISIBLE);
					holder.image4.setBackgroundResource(R.drawable.image_erwei);
				} else {
					// Icon index is position*4+3, for example 11 for row 2.
					if (position * 4 + 3 < owner.iconList.size()) {
						BitmapStore imgCache = BitmapStore.getInstance();
						Bitmap imgBitmap = imgCache.loadCachedBitmap(context, (path + owner.iconList.get(position * 4 + 3)));
						holder.cell4.setVisibility(View.VISIBLE);
						holder.image4
								.setBackgroundDrawable(new BitmapDrawable(imgBitmap));
					}
				}
				
				if (!TextUtils.isEmpty(((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(3)).getTitle())) {
					holder.content4.setVisibility(View.VISIBLE);
					holder.content4.setText((((AppsFragmentInfo)((TabRow)list.get(position)).getItems().get(3)).getTitle()));
				} else {
					holder.content4.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.cell4.setClickable(false);
				holder.cell4.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}
}
